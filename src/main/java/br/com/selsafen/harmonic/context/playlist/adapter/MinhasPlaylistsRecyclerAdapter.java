/*
 * Binds playlists to RecyclerView rows, each showing a four-image composite cover, a name and a
 * subtitle with media counts. Even and odd positions place the image column at the left and right
 * edges. When the view helper reports isDisplayMetric, row height and column width are forced to
 * one size read from resources. Position 0 becomes a create-playlist tile that dispatches an event
 * when the user is online and the device is connected. Every other row opens its playlist by UID.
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
import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.entities.playlist.dto.PlaylistDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.clicklistener.event.AddPlaylistEventData;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.image.LoadCompositeFourImages;
import br.com.selsafen.harmonic.common.util.MediaTypeUtil;
import br.com.selsafen.harmonic.context.playlist.fragment.MinhasPlaylistsFragment;
import br.com.selsafen.harmonic.context.playlist.listener.MinhasPlaylistItemClickListener;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;

import java.util.ArrayList;
import java.util.List;

public class MinhasPlaylistsRecyclerAdapter extends RecyclerView.Adapter<MinhasPlaylistsRecyclerAdapter.ViewHolder> {

    /**
     * resource is the row layout id. tam is a pixel size read once in the constructor and used for
     * both row height and image column width.
     */
    private int resource, tam;
    /**
     * Stored as given and read directly by binding and getItemCount, so changes made by the caller
     * appear only after a notify call.
     */
    private List<PlaylistDTO> list;
    MinhasPlaylistsFragment fragment;

    private ImageUrlParser imageUrlParser = new ImageUrlParser(AndroidAdapter.getContext());

    public MinhasPlaylistsRecyclerAdapter(final int resource, ArrayList<PlaylistDTO> objects, MinhasPlaylistsFragment fragment) {
        super();
        this.list = objects;
        this.fragment = fragment;
        this.resource = resource;
        // getDimension returns float pixels and the cast truncates, so 150.7 becomes 150.
        this.tam = (int) fragment.getResources().getDimension(R.dimen.fragment_playlists_minhas_playlists_item_tam);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(resource, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PlaylistDTO dtoPosition = list.get(position);

        // Positions 0, 2, 4 get LEFT and odd positions get RIGHT. Both branches set gravity
        // because a holder can be rebound at a position of the other parity.
        if(position % 2 == 0){
            // The cast requires imagesWrapper's parent in the layout to be a FrameLayout.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.imagesWrapper.getLayoutParams();
            lp.gravity = Gravity.LEFT;
            holder.imagesWrapper.setLayoutParams(lp);
        }else{
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.imagesWrapper.getLayoutParams();
            lp.gravity = Gravity.RIGHT;
            holder.imagesWrapper.setLayoutParams(lp);
        }

        if (fragment.getViewHelper().isDisplayMetric()) {
            ViewGroup.LayoutParams params = holder.container.getLayoutParams();
            ViewGroup.LayoutParams column1Params = holder.imagesWrapper.getLayoutParams();

            // The params are changed in place, so the sizes take effect when the row is next laid
            // out.
            params.height = tam;
            column1Params.width = tam;
        }

        // The playlist's own image list is passed on every bind, so a recycled holder shows this
        // playlist's cover.
        LoadCompositeFourImages.doLoad4Images(imageUrlParser, holder.imagesWrapper, dtoPosition.getImages());

        holder.tvPlaylistsNome.setText(dtoPosition.getName());

        // All three conditions must hold; otherwise row 0 binds like any playlist and opens its
        // own UID.
        if(position == 0 && UserTools.isUserOnline(fragment.getActivity()) && ConnectivityUtil.isConnected(fragment.getActivity())){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event carries null as its second argument, with the activity as context.
                    AddPlaylistEventData event = new 
                            AddPlaylistEventData(EventsEnum.OPEN_PLAYLIST_CREATE_FRAGMENT, null, fragment.getActivity());
                    EventListenerDispatcher.getInstance().dispatch(event);
                }
            });
            holder.tvPlaylistsNome.setGravity(Gravity.CENTER_HORIZONTAL);
            // Cleared because the holder may still hold a count from an earlier binding.
            holder.tvPlaylistsQtde.setText("");
            // The else branch sets a selector resource, so a holder moving between the tile and a
            // playlist row always swaps background.
            holder.imagesWrapper.setBackgroundColor(AndroidAdapter.getContext().getResources().getColor(R.color.white_alpha_30));
        }else{
            holder.itemView.setOnClickListener(new MinhasPlaylistItemClickListener(fragment, dtoPosition.getUid()));
            holder.imagesWrapper.setBackgroundResource(R.drawable.playlist_listview_selector);
            holder.tvPlaylistsNome.setGravity(Gravity.LEFT);

            // Both strings are derived from the same getMediasAmount value, each picking a plural
            // or singular resource. textSubtitle then combines them.
            String musica = MediaTypeUtil.concatMediasAmount(dtoPosition.getMediasAmount(), R.string.collection_list_musica_subtitle_plural, R.string.collection_list_musica_subtitle_singular);
            String video = MediaTypeUtil.concatVideosAmount(dtoPosition.getMediasAmount(), R.string.collection_list_video_subtitle_plural, R.string.collection_list_video_subtitle_singular);

            holder.tvPlaylistsQtde.setText(MediaTypeUtil.textSubtitle(musica, video));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvPlaylistsNome;
        TextView tvPlaylistsQtde;
        LinearLayout imagesWrapper;
        LinearLayout container;

        public ViewHolder(View itemView) {
            super(itemView);

            // Lookups are done once per holder; the casts require these layout types in the row
            // layout.
            container = (LinearLayout) itemView.findViewById(R.id.ll_container_composite_playlist);
            imagesWrapper = (LinearLayout) itemView.findViewById(R.id.ll_composite_column);
            tvPlaylistsNome = (TextView) itemView.findViewById(R.id.tv_playlists_minhas_playlists_nome);
            tvPlaylistsQtde = (TextView) itemView.findViewById(R.id.tv_playlists_minhas_playlists_qtde);
        }
    }
}
