/*
 * Adapts the user's own playlists to a ListView with a composite cover, a name and a count per
 * row. Row 0 becomes a "new playlist" entry only while the user is online and connected. It gets a
 * centered name, blank count and tinted background, and tapping it dispatches an
 * OPEN_PLAYLIST_CREATE_FRAGMENT event. Every other row, and row 0 when offline, gets a transparent
 * background, left-aligned name and count subtitle, and opens its playlist by uid. Sizing follows
 * the same display-metric rule as the editorial cards, using a separate dimension.
 */
package br.com.selsafen.harmonic.context.playlist.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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
import br.com.selsafen.harmonic.common.view.GenericViewHolder;
import br.com.selsafen.harmonic.context.playlist.fragment.MinhasPlaylistsFragment;
import br.com.selsafen.harmonic.context.playlist.listener.MinhasPlaylistItemClickListener;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;

import java.util.ArrayList;

public class MinhasPlaylistsAdapter extends ArrayAdapter<PlaylistDTO> {

    MinhasPlaylistsFragment fragment;
    /**
     * Pixel size from the dimension resource, truncated from float by the cast.
     */
    private int tam;
    private int resource;
    private ImageUrlParser imageUrlParser = new ImageUrlParser(AndroidAdapter.getContext());

    public MinhasPlaylistsAdapter(Context context, int resource, ArrayList<PlaylistDTO> list, MinhasPlaylistsFragment fragment) {
        super(context, resource, list);
        this.fragment = fragment;
        this.resource = resource;
        tam = (int) fragment.getResources().getDimension(R.dimen.fragment_playlists_minhas_playlists_item_tam);
    }

    /**
     * The LEFT gravity below is hardcoded, which the RTL lint check would otherwise flag.
     */
    @SuppressLint("RtlHardcoded")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycling: a non-null convertView is reused, and GenericViewHolder.get finds its child
        // views either way.
        if (convertView == null) {
            LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
            convertView = inflater.inflate(resource, parent, false);
        }
        View column = GenericViewHolder.get(convertView, R.id.ll_composite_column);
        TextView tvPlaylistsNome = GenericViewHolder.get(convertView, R.id.tv_playlists_minhas_playlists_nome);
        TextView tvPlaylistsQtde = GenericViewHolder.get(convertView, R.id.tv_playlists_minhas_playlists_qtde);
        PlaylistDTO dtoPosition = getItem(position);

        // Unlike the other lookups, the container is found with findViewById on every bind. Its
        // height and the column width are then edited in place to the fixed size.
        if (fragment.getViewHelper().isDisplayMetric()) {
            LinearLayout container01 = (LinearLayout) convertView.findViewById(R.id.ll_container_composite_playlist);
            ViewGroup.LayoutParams params = container01.getLayoutParams();
            ViewGroup.LayoutParams column1Params = column.getLayoutParams();
            params.height = tam;
            column1Params.width = tam;
        }

        // The composite is loaded for row 0 too, from that DTO's own images.
        LoadCompositeFourImages.doLoad4Images(imageUrlParser, column, dtoPosition.getImages());
        tvPlaylistsNome.setText(dtoPosition.getName());

        // Item com "Nova playlist" (o primeiro item da lista) deve aparecer somente se user estiver ONLINE
        if (position == 0 && UserTools.isUserOnline(fragment.getActivity()) && ConnectivityUtil.isConnected(fragment.getActivity())) {
            // Every property set in this branch (gravity, count text, background, click listener)
            // is set again in the else branch. Rows are recycled, so the create-entry styling must
            // not leak into other rows.
            tvPlaylistsNome.setGravity(Gravity.CENTER_HORIZONTAL);
            tvPlaylistsQtde.setText("");
            column.setBackgroundColor(AndroidAdapter.getContext().getResources().getColor(R.color.white_alpha_30));
            column.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event carries the create-fragment event type, no payload and the
                    // activity. It goes out through the global dispatcher instead of calling the
                    // fragment directly.
                    AddPlaylistEventData event = new AddPlaylistEventData(EventsEnum.OPEN_PLAYLIST_CREATE_FRAGMENT, null, fragment.getActivity());
                    EventListenerDispatcher.getInstance().dispatch(event);
                }
            });
        } else {
            // This branch also handles row 0 when the user is offline or disconnected, showing it
            // as an ordinary playlist that opens by its uid.
            column.setBackgroundColor(AndroidAdapter.getContext().getResources().getColor(R.color.white_transparent));
            tvPlaylistsNome.setGravity(Gravity.LEFT);
            column.setOnClickListener(new MinhasPlaylistItemClickListener(fragment, dtoPosition.getUid()));
            // The subtitle is built from mediasAmount the same way as on the editorial cards:
            // singular or plural per type, then joined.
            String musica = MediaTypeUtil.concatMediasAmount(dtoPosition.getMediasAmount(), R.string.collection_list_musica_subtitle_plural, R.string.collection_list_musica_subtitle_singular);
            String video = MediaTypeUtil.concatVideosAmount(dtoPosition.getMediasAmount(), R.string.collection_list_video_subtitle_plural, R.string.collection_list_video_subtitle_singular);
            tvPlaylistsQtde.setText(MediaTypeUtil.textSubtitle(musica, video));
        }

        return convertView;
    }
}
