/*
 * Adapts editorial playlists to a RecyclerView of cards. Each card shows a four-image composite,
 * the playlist name and a song/video count subtitle. The composite is aligned left on even
 * positions and right on odd ones. When the fragment's view helper reports display metric, the
 * card height and composite width are forced to a size read once from a dimension resource.
 * Tapping a card opens that playlist by uid.
 */
package br.com.selsafen.harmonic.context.playlist.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.selsafen.business.base.image.ImageUrlParser;
import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.image.LoadCompositeFourImages;
import br.com.selsafen.harmonic.common.util.MediaTypeUtil;
import br.com.selsafen.harmonic.context.playlist.fragment.EditorialPlaylistsFragment;
import br.com.selsafen.harmonic.context.playlist.listener.EditorialPlaylistsItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class EditorialPlaylistsRecyclerAdapter extends RecyclerView.Adapter<EditorialPlaylistsRecyclerAdapter.ViewHolder> {

    /**
     * This holds the caller's list by reference, not a copy, so changes to it need the usual
     * RecyclerView notify calls to show.
     */
    private List<EditorialPlaylistDTO> list;
    private EditorialPlaylistsFragment fragment;
    private int resource;
    private ImageUrlParser imageUrlParser = new ImageUrlParser(AndroidAdapter.getContext());
    /**
     * Pixel size from the dimension resource. getDimension returns a float and the cast truncates
     * it, so 120.6 px becomes 120.
     */
    int tam;

    public EditorialPlaylistsRecyclerAdapter(int resource, ArrayList<EditorialPlaylistDTO> arrayList, EditorialPlaylistsFragment fragment) {
        this.list = arrayList;
        this.fragment = fragment;
        this.resource = resource;
        tam = (int) fragment.getResources().getDimension(R.dimen.fragment_playlists_recomendadas_item_tam);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The view is inflated against the parent for its layout params but not attached, because
        // RecyclerView attaches it itself.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(resource, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        final EditorialPlaylistDTO dtoPosition = list.get(position);
        // Both branches set gravity because holders are reused. For example, position 4 aligns
        // left and position 3 aligns right.
        if (position % 2 == 0) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) viewHolder.imagesWrapper.getLayoutParams();
            lp.gravity = Gravity.LEFT;
            viewHolder.imagesWrapper.setLayoutParams(lp);
        } else {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) viewHolder.imagesWrapper.getLayoutParams();
            lp.gravity = Gravity.RIGHT;
            viewHolder.imagesWrapper.setLayoutParams(lp);
        }

        // The existing LayoutParams objects are edited in place: height on the card container,
        // width on the composite column.
        if (fragment.getViewHelper().isDisplayMetric()) {
            ViewGroup.LayoutParams params = viewHolder.container.getLayoutParams();
            ViewGroup.LayoutParams column1Params = viewHolder.imagesWrapper.getLayoutParams();
            params.height = tam;
            column1Params.width = tam;
        }

        // The composite is filled from the playlist's image list on every bind, replacing what a
        // reused holder showed.
        LoadCompositeFourImages.doLoad4Images(imageUrlParser, viewHolder.imagesWrapper, dtoPosition.getImages());
        viewHolder.tvPlaylistsNome.setText(dtoPosition.getName());

        viewHolder.itemView.setOnClickListener(new EditorialPlaylistsItemClickListener(fragment, dtoPosition.getUid()));

        // Both strings come from the same mediasAmount. MediaTypeUtil picks the plural or singular
        // resource, and textSubtitle joins the two into one line.
        String musica = MediaTypeUtil.concatMediasAmount(dtoPosition.getMediasAmount(), R.string.collection_list_musica_subtitle_plural, R.string.collection_list_musica_subtitle_singular);
        String video = MediaTypeUtil.concatVideosAmount(dtoPosition.getMediasAmount(), R.string.collection_list_video_subtitle_plural, R.string.collection_list_video_subtitle_singular);
        viewHolder.tvPlaylistsQtde.setText(MediaTypeUtil.textSubtitle(musica, video));
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the four views found once per inflation, so binding does no view lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;
        LinearLayout imagesWrapper;
        TextView tvPlaylistsNome;
        TextView tvPlaylistsQtde;

        public ViewHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.ll_container_composite_edplaylist);
            imagesWrapper = (LinearLayout) view.findViewById(R.id.ll_composite_column);
            tvPlaylistsNome = (TextView) view.findViewById(R.id.tv_playlists_recomendadas_nome);
            tvPlaylistsQtde = (TextView) view.findViewById(R.id.tv_playlists_recomendadas_qtde);
        }
    }

}
