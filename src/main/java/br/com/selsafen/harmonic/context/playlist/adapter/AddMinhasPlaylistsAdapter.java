package br.com.selsafen.harmonic.context.playlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.selsafen.business.base.image.ImageUrlParser;
import br.com.selsafen.business.entities.playlist.dto.PlaylistDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.image.LoadCompositeFourImages;
import br.com.selsafen.harmonic.common.util.MediaTypeUtil;
import br.com.selsafen.infra.mvc.base.BaseFragment;

import java.util.List;

/**
 * Adaptador que preenche os itens de um ListView customizado
 * 
 */
public class AddMinhasPlaylistsAdapter extends ArrayAdapter<PlaylistDTO> {
  private BaseFragment fragment;
  private int resourceID;
  private ImageUrlParser imageUrlParser = new ImageUrlParser(AndroidAdapter.getContext());
  private List<PlaylistDTO> mediaList;

  /**
   * @param context
   * @param resource
   * @param playlists
   * @param fragment
   */
  public AddMinhasPlaylistsAdapter(Context context, int resource, List<PlaylistDTO> playlists,
      BaseFragment fragment) {
    super(context, resource, playlists);
    this.fragment = fragment;
    resourceID = resource;
    // This is the same list instance given to ArrayAdapter, so getMediaList() returns the
    // adapter's backing list rather than a copy.
    mediaList = playlists;
  }

  /**
   * Esta classe faz o trabalho de otimizar as chamadas a 'findViewById'.
   * 
   */
  private class ViewHolder {
    TextView title;
    TextView subtitle;
  }

  @Override
  public View getView(int position, View convertView, final ViewGroup parent) {
    ViewHolder viewHolder;
    // A new row inflates the layout and caches its TextViews in the tag. A recycled row reuses the
    // holder instead of calling findViewById again.
    if (convertView == null) {
      viewHolder = new ViewHolder();

      LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
      // attachToRoot is false because the ListView attaches the returned row itself.
      convertView = inflater.inflate(resourceID, parent, false);

      viewHolder.title = (TextView) convertView.findViewById(R.id.tv_list_playlist_title);
      viewHolder.subtitle = (TextView) convertView.findViewById(R.id.tv_list_playlist_subtitle);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }

    PlaylistDTO dtoPosition = getItem(position);
    viewHolder.title.setText(dtoPosition.getName());
    final String media = MediaTypeUtil.concatMediasAmount(dtoPosition.getMediasAmount(),
        R.string.collection_list_musica_subtitle_plural, R.string.collection_list_musica_subtitle_singular);
    final String video = MediaTypeUtil.concatVideosAmount(dtoPosition.getMediasAmount(),
        R.string.collection_list_video_subtitle_plural, R.string.collection_list_video_subtitle_singular);
    viewHolder.subtitle.setText(textSubtitle(media, video));
    // Null or empty image lists get the placeholder from doLoad4Images, so a recycled row does not
    // keep the previous playlist's cover.
    LoadCompositeFourImages.doLoad4Images(imageUrlParser, convertView, dtoPosition.getImages());

    return convertView;
  }

  /**
   * Concatena texto dos amounts de media, e video adicionando E (e) de enumeração de quando existir os dois dados (ou seja midia e video)
   * 
   * @param media
   * @param video
   * @return textoamount
   */
  private String textSubtitle(String media, String video) {
    String concat = "";
    // Example: "A" and "B" give "A e B". If either is empty the other is returned alone, and two
    // empty strings give "". A null argument throws NullPointerException.
    if (!media.equals("") && !video.equals("")) {
      concat = " e ";
    }
    return media.concat(concat).concat(video);
  }

  /**
   * @return the mediaList
   */
  public List<PlaylistDTO> getMediaList() {
    return mediaList;
  }
}
