/*
 * Handles taps on video list rows. onItemClick wraps its arguments in a join point and a state
 * array and passes a VideoListViewHelperOnItemClickClosure to the around advice of
 * AspectOnClickConnectivity, and onItemClickBody runs only when that advice proceeds. The body
 * turns the tapped MediaDTO into a one-item playlist and dispatches a
 * PLAYLIST_CREATE_MEDIA_BEHAVIOUR event through EventListenerDispatcher. The static join point
 * part is built once when the class loads and is shared by every instance.
 */
package br.com.selsafen.harmonic.context.video.helper;

import android.view.View;
import android.widget.AdapterView;

import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.token.enums.ConsumeOriginType;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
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

class VideoListViewHelperOnItemClickListener implements AdapterView.OnItemClickListener{

    /**
     * Describes the onItemClick method for each join point. It is assigned once by the static
     * initializer before any instance exists.
     */
    private static JoinPoint.StaticPart onItemClickStaticPart = null;

    VideoListViewHelper helper;

    static {
        initJoinPoints();
    }

    VideoListViewHelperOnItemClickListener(final VideoListViewHelper helper) {
        this.helper = helper;
    }

    /**
     * The declaring type, parameter types and parameter names in this signature describe
     * onItemClick. They must be kept in step with that method if its signature changes.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("VideoListViewHelper.java", VideoListViewHelperOnItemClickListener.class);
        onItemClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick",
                "br.com.selsafen.harmonic.context.video.helper.VideoListViewHelperOnItemClickListener",
                "android.widget.AdapterView:android.view.View:int:long", "adapter:view:position:id", "", "void"), 73);
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        try {
            JoinPoint point = Factory.makeJP(onItemClickStaticPart, this, this,
                    new Object[]{adapter, view, Conversions.intObject(position), Conversions.longObject(id)});
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            // The order here is fixed by the indices that
            // VideoListViewHelperOnItemClickClosure.run reads.
            Object[] state = {this, adapter, view, Conversions.intObject(position), Conversions.longObject(id), point};
            // The connectivity aspect decides whether the click body runs.
            connectivity.onItemClickAround(new VideoListViewHelperOnItemClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Passes any Throwable from the advice on unchanged, checked ones included, without
            // wrapping it.
            throw rethrow(throwable);
        }
    }

    static final void onItemClickBody(VideoListViewHelperOnItemClickListener listener, AdapterView<?> adapter, View view,
            int position, long id, JoinPoint point) {
        // Nothing happens when the row has no item, or when the fragment is missing or no longer
        // attached to an activity. For example, a tap that arrives after the fragment has left its
        // activity is dropped.
        if (adapter.getItemAtPosition(position) != null && listener.helper.fragment != null && listener.helper.fragment.getActivity() != null) {
            MediaDTO selectedMedia = (MediaDTO) adapter.getItemAtPosition(position);
            List<ExtendedMediaDTO> extendedMediaDTOList = new ArrayList<>();
            extendedMediaDTOList.add(ExtendedMediaDTOParser.parseToPlaylistMediaDTO(selectedMedia));

            //Create PLAYLIST
            PlaylistMediaEventDTO mediaEventDTO = new PlaylistMediaEventDTO();
            // Position 0 is the tapped media, since the playlist holds only that item. Setting
            // playPositionWhenReady to true starts it once ready.
            mediaEventDTO.setPosition(0);
            mediaEventDTO.setPlayPositionWhenReady(true);
            mediaEventDTO.setMediaList(extendedMediaDTOList);
            mediaEventDTO.setConsumeOriginType(ConsumeOriginType.ARTIST);

            // The fragment's activity goes with the event, together with the playlist request set
            // as its parameter.
            PlaylistMediaEventData data = new PlaylistMediaEventData(EventsEnum.PLAYLIST_CREATE_MEDIA_BEHAVIOUR, null, listener.helper.fragment.getActivity());
            data.setParam(mediaEventDTO);

            EventListenerDispatcher.getInstance().dispatch(data);
        }
    }

    /**
     * The unchecked cast to T is erased, so the original throwable is thrown as it is. The
     * RuntimeException return type lets callers write throw rethrow(t), which ends that path.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
