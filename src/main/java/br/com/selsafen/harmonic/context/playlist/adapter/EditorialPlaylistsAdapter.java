/*
 * Binds editorial playlists to list rows. Each row shows a four-image composite, the playlist name
 * and a media/video count line. Clicking the composite column is routed to
 * EditorialPlaylistsItemClickListener with that playlist's uid. The constructor reads an item size
 * once from resources into tam. getView applies it to the container height and the column width
 * only when the fragment's view helper reports isDisplayMetric. Rows are inflated only when no
 * recycled view is passed in, so every bound value is set again on each call to keep recycled rows
 * from showing the previous playlist.
 */
package br.com.selsafen.harmonic.context.playlist.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.selsafen.business.base.image.ImageUrlParser;
import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.image.LoadCompositeFourImages;
import br.com.selsafen.harmonic.common.util.MediaTypeUtil;
import br.com.selsafen.harmonic.common.view.GenericViewHolder;
import br.com.selsafen.harmonic.context.playlist.fragment.EditorialPlaylistsFragment;
import br.com.selsafen.harmonic.context.playlist.listener.EditorialPlaylistsItemClickListener;

import java.util.ArrayList;

public class EditorialPlaylistsAdapter extends ArrayAdapter<EditorialPlaylistDTO> {

  private EditorialPlaylistsFragment fragment;
  private int resource;
  /**
   * Size in pixels from the dimension resource; the int cast truncates, so for example 120.6
   * becomes 120.
   */
  int tam;
  private ImageUrlParser imageUrlParser = new ImageUrlParser(AndroidAdapter.getContext());

  public EditorialPlaylistsAdapter(Context context, int resource, ArrayList<EditorialPlaylistDTO> objects,
      EditorialPlaylistsFragment fragment) {
    super(context, resource, objects);
    this.fragment = fragment;
    this.resource = resource;
    tam = (int) fragment.getResources().getDimension(R.dimen.fragment_playlists_recomendadas_item_tam);
  }

  @SuppressLint("ViewHolder")
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
      convertView = inflater.inflate(resource, parent, false);
    }

    View column = GenericViewHolder.get(convertView, R.id.ll_composite_column);
    final TextView tvPlaylistsNome = GenericViewHolder.get(convertView, R.id.tv_playlists_recomendadas_nome);
    // This view is found directly with findViewById, while the other two go through
    // GenericViewHolder.
    final TextView tvPlaylistsQtde = (TextView) convertView.findViewById(R.id.tv_playlists_recomendadas_qtde);

    EditorialPlaylistDTO dtoPosition = getItem(position);

    // The layout params objects are changed in place, so the container and the column take the tam
    // size from the params they already hold; when the check is false, the layout's own sizes
    // stay.
    if (fragment.getViewHelper().isDisplayMetric()) {
      LinearLayout container = (LinearLayout) convertView.findViewById(R.id.ll_container_composite_edplaylist);
      ViewGroup.LayoutParams params = container.getLayoutParams();
      ViewGroup.LayoutParams column_params = column.getLayoutParams();
      params.height = tam;
      column_params.width = tam;
    }

    // Images are loaded into the column view rather than the whole row, so the composite fills
    // only that column.
    LoadCompositeFourImages.doLoad4Images(imageUrlParser, column, dtoPosition.getImages());

    tvPlaylistsNome.setText(dtoPosition.getName());
    // A new listener is attached on every bind, so a recycled column always opens the playlist now
    // at this position.
    column.setOnClickListener(new EditorialPlaylistsItemClickListener(fragment, dtoPosition.getUid()));

    // Both the music and the video texts come from the same getMediasAmount value, each paired
    // with its own plural and singular string resources.
    String musica = MediaTypeUtil.concatMediasAmount(dtoPosition.getMediasAmount(),
        R.string.collection_list_musica_subtitle_plural, R.string.collection_list_musica_subtitle_singular);

    String video = MediaTypeUtil.concatVideosAmount(dtoPosition.getMediasAmount(),
        R.string.collection_list_video_subtitle_plural, R.string.collection_list_video_subtitle_singular);

    tvPlaylistsQtde.setText(MediaTypeUtil.textSubtitle(musica, video));

    return convertView;
  }
}
