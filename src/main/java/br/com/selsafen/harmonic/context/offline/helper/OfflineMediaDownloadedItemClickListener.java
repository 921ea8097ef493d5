package br.com.selsafen.harmonic.context.offline.helper;

import android.view.View;
import android.widget.AdapterView;

import br.com.selsafen.business.entities.token.enums.ConsumeOriginType;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.permission.PermissionsUtil;
import br.com.selsafen.harmonic.common.permission.PermissionsWrapper;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistMediaEventDTO;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistMediaEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;

import java.util.List;

/*Acao para quando o usuario clicar em um item da lista de midias baixadas: cria a playlist
e toca a midia selecionada*/
class OfflineMediaDownloadedItemClickListener implements AdapterView.OnItemClickListener {

    final OfflineMediaDownloadedListViewHelper helper;

    OfflineMediaDownloadedItemClickListener(OfflineMediaDownloadedListViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int positionInQueue, final long id) {

        // Only medias with streaming permission are wrapped, so a row's index in mediaListWrapped
        // may differ from its index in the model list.
        List mediaListWrapped = PermissionsWrapper.wrapAllMediasThatHaveStreamingPermission(helper.fragment.getModel().getMediaListDTO());
        // position is one-based, so position - 1 gives back the clicked row: row 0 gives position
        // 1 and index 0.
        int position = positionInQueue + 1;
        // Nothing is dispatched when mediaListWrapped is empty. Only a media the wrapper kept is played.
        if (PermissionsUtil.hasStreamingPermission(helper.fragment.getModel().getMediaListDTO().get(position - 1))
                && mediaListWrapped.size() > 0) {
            PlaylistMediaEventDTO playlistMedia = new PlaylistMediaEventDTO();
            // Convert the row's index in the full model list to its index in mediaListWrapped: the
            // rows above it that the wrapper kept.
            int wrappedPosition = 0;
            for (int i = 0; i < position - 1; i++) {
                if (PermissionsUtil.hasStreamingPermission(helper.fragment.getModel().getMediaListDTO().get(i))) {
                    wrappedPosition++;
                }
            }
            playlistMedia.setPosition(wrappedPosition);
            playlistMedia.setPlayPositionWhenReady(true);
            playlistMedia.setMediaList(mediaListWrapped);
            playlistMedia.setConsumeOriginType(ConsumeOriginType.SYNC);
            PlaylistMediaEventData event = new PlaylistMediaEventData(EventsEnum.PLAYLIST_CREATE_MEDIA_BEHAVIOUR, null, helper.fragment.getActivity());
            event.setParam(playlistMedia);
            EventListenerDispatcher.getInstance().dispatch(event);
        }
    }
}
