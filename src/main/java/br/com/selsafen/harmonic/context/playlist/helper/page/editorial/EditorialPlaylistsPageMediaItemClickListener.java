/*
 * Item click listener for the editorial playlist media list. onItemClick boxes position and id,
 * builds a join point and passes a six-entry closure to the connectivity aspect's
 * onItemClickAround; running that closure calls onItemClick_aroundBody0. That body maps the list
 * position to a media. When the media lacks streaming permission, it rebuilds the list from the
 * medias that have it, asks the player to start at that media through a
 * PLAYLIST_CREATE_MEDIA_BEHAVIOUR event, and then calls the fragment's editorial playlist verifier
 * command.
 */
package br.com.selsafen.harmonic.context.playlist.helper.page.editorial;

import android.view.View;
import android.widget.AdapterView;

import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistMediaDTO;
import br.com.selsafen.business.entities.token.enums.ConsumeOriginType;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.permission.PermissionsUtil;
import br.com.selsafen.harmonic.common.permission.PermissionsWrapper;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.player.dto.parser.ExtendedMediaDTOParser;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistMediaEventDTO;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistMediaEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class EditorialPlaylistsPageMediaItemClickListener implements AdapterView.OnItemClickListener {
    private static JoinPoint.StaticPart onItemClickStaticPart = null;
    final EditorialPlaylistsPageViewHelper helper;

    EditorialPlaylistsPageMediaItemClickListener(EditorialPlaylistsPageViewHelper editorialPlaylistsPageViewHelper) {
        this.helper = editorialPlaylistsPageViewHelper;
    }

    // Runs the click body through the connectivity aspect
    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        try {
            // Closure state order is listener, adapter, view, boxed position, boxed id, join
            // point; EditorialPlaylistsPageMediaItemClickListenerClosure.run unboxes in that same
            // order.
            AspectOnClickConnectivity.aspectOf().onItemClickAround(new EditorialPlaylistsPageMediaItemClickListenerClosure(new Object[]{this, adapter, view, Conversions.intObject(position), Conversions.longObject(id), Factory.makeJP(onItemClickStaticPart, this, this, new Object[]{adapter, view, Conversions.intObject(position), Conversions.longObject(id)})}).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    static final void onItemClick_aroundBody0(EditorialPlaylistsPageMediaItemClickListener listener, AdapterView adapter, View view, int position, long id, JoinPoint joinPoint) {
        // Every medias entry of the fragment's model is converted in turn, so list indexes follow
        // model order.
        List<ExtendedMediaDTO> list = new ArrayList<>();

        for(EditorialPlaylistMediaDTO mediaDTO : listener.helper.fragment.getModel().getMedias()){
            list.add(ExtendedMediaDTOParser.parseToPlaylistMediaDTO(mediaDTO.getMedia()));
        }

        // List position p maps to list index p - 1: position 3 selects list.get(2). Position 0,
        // and any position past the list size, return with no action.
        if (position < 1 || position > list.size()) {
            return;
        }
        ExtendedMediaDTO media = list.get(position - 1);
        // Only a media without streaming permission is handled below. The list is then replaced by
        // the medias that have permission, so the media's position must be looked up again in that
        // new list.
        if (!PermissionsUtil.hasStreamingPermission(media, list)) {
            list = PermissionsWrapper.wrapAllMediasThatHaveStreamingPermission(listener.helper.fragment.getModel().getMedias());
            if (list != null && list.size() > 0) {
                position = listener.helper.findMediaPositionInMediaList(list, media);
                // A negative position means the media is not in the permitted list; this return
                // also skips the verifier command.
                if (position < 0) {
                    return;
                }
                //Inicializa a musica selecionada da playlist
                PlaylistMediaEventDTO eventDTO = new PlaylistMediaEventDTO();
                eventDTO.setPosition(position);
                eventDTO.setPlayPositionWhenReady(true);
                // A copy goes into the event, so the event does not share the list object built
                // here.
                eventDTO.setMediaList(new ArrayList<>(list));
                eventDTO.setConsumeOriginType(ConsumeOriginType.PLAYLIST_EDITORIAL);
                PlaylistMediaEventData event = new PlaylistMediaEventData(EventsEnum.PLAYLIST_CREATE_MEDIA_BEHAVIOUR, null, listener.helper.fragment.getActivity());
                event.setParam(eventDTO);
                EventListenerDispatcher.getInstance().dispatch(event);
            }
            // Runs whenever the media lacked permission and was not missing from a non-empty
            // permitted list, including when that list is null or empty and no event is sent.
            listener.helper.fragment.callEditorialPlaylistVerifierCommand();
        }
    }

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("EditorialPlaylistsPageViewHelper.java", EditorialPlaylistsPageMediaItemClickListener.class);
        onItemClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "br.com.selsafen.harmonic.context.playlist.helper.page.editorial.EditorialPlaylistsPageMediaItemClickListener", "android.widget.AdapterView:android.view.View:int:long", "adapter:view:position:id", "", "void"), 102);
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
