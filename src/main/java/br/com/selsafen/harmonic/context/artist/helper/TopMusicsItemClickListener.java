/*
 * Handles taps on the artist's top-music rows by building a playlist and sending a play event.
 * onItemClick builds a join point and passes a closure to the connectivity aspect's around advice.
 * The closure then runs onItemClickBody, which reads the media list from the helper's top-music
 * list adapter. That list must be a CommonMediaItemAdapter, so rows can only be handled after
 * setTopMusicAdapter has run. The body returns without dispatching when the list as a whole fails
 * the streaming check, when the tapped item's STREAMING permission is false, or when the wrapped
 * list is empty. Otherwise the wrapped list is played from the tapped media.
 */
package br.com.selsafen.harmonic.context.artist.helper;

import android.view.View;
import android.widget.AdapterView;

import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.media.enums.MediaPermissionType;
import br.com.selsafen.business.entities.token.enums.ConsumeOriginType;
import br.com.selsafen.harmonic.common.adapter.CommonMediaItemAdapter;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.permission.PermissionsUtil;
import br.com.selsafen.harmonic.common.permission.PermissionsWrapper;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistMediaEventDTO;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistMediaEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Holds the helper so that the static body can reach its top-music list and fragment.
 */
class TopMusicsItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * Built once in the static initializer and shared by every onItemClick call.
         */
        private static JoinPoint.StaticPart onItemClickJoinPoint = null;
        final ArtistPageViewHelper helper;

        TopMusicsItemClickListener(ArtistPageViewHelper helper) {
            this.helper = helper;
        }

        // The item click body runs through the connectivity aspect's around advice.
        @Override
        public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
            try {
                // position and id are boxed because the join point and the closure state carry
                // only Objects. The state order (listener, adapter, view, position, id, join
                // point) must match the indices read in TopMusicsItemClickClosure.run.
                JoinPoint point = Factory.makeJP(onItemClickJoinPoint, this, this, new Object[]{adapter, view, Conversions.intObject(position), Conversions.longObject(id)});
                AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
                Object[] state = new Object[]{this, adapter, view, Conversions.intObject(position), Conversions.longObject(id), point};
                connectivity.onItemClickAround(new TopMusicsItemClickClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        /**
         * position indexes the adapter's full media list, not the wrapped one; the adapter view,
         * view, id and join point are not read.
         */
        static final void onItemClickBody(TopMusicsItemClickListener listener, AdapterView adapter, View view, int position, long id, JoinPoint thisJoinPoint) {
            List<MediaDTO> mediaList = ((CommonMediaItemAdapter) listener.helper.listTopMusics.getAdapter()).getMediaDTOList();
			// If PermissionsUtil rejects the list as a whole, the tap is dropped before anything
			// is wrapped.
			if( !PermissionsUtil.hasStreamingPermission(mediaList) ){
				return;
			}
            List<ExtendedMediaDTO> mediaListWithStreamingPermission = PermissionsWrapper.wrapAllMediasThatHaveStreamingPermission(mediaList);
			// Only an explicit false under STREAMING in the tapped item's permission map blocks
			// the tap. A null or empty map, or a missing STREAMING entry, lets it through; for
			// example, a map holding only another permission still plays.
			if( mediaList != null && !mediaList.isEmpty() && mediaList.get(position) != null
					&& mediaList.get(position).getPermissions() != null && !mediaList.get(position).getPermissions().isEmpty() ) {
				if( mediaList.get(position).getPermissions().get(MediaPermissionType.STREAMING) != null ) {
					if( mediaList.get(position).getPermissions().get(MediaPermissionType.STREAMING).equals(false) ) {
						return;
					}
				}
			}
			// With nothing wrapped there is nothing to play, so no event is sent.
			if( mediaListWithStreamingPermission.size() <= 0 ){
				return;
			}
            PlaylistMediaEventDTO param = new PlaylistMediaEventDTO();
            // position indexes the unfiltered list, but the playlist is the filtered one: the
            // tapped media is found there by its uid (the first one when it is not there).
            int index = mediaListWithStreamingPermission.size() - 1;
            // Example: wrapped uids [a, c, d] and a tap on c. The index starts at 2, d does not
            // match, it moves to 1, c matches, and the position becomes 1. A tap on b, which is
            // absent, ends at 0.
            while (index > 0 && !mediaListWithStreamingPermission.get(index).getUid().equals(mediaList.get(position).getUid())) {
                index--;
            }
            param.setPosition(index);
            // Playback starts at once from that index, and the play is counted with the TOP_ARTIST
            // origin.
            param.setPlayPositionWhenReady(true);
			param.setMediaList(mediaListWithStreamingPermission);
			param.setConsumeOriginType(ConsumeOriginType.TOP_ARTIST);

            // The event's parameter starts as null and is set to the playlist DTO before dispatch.
            PlaylistMediaEventData eventData = new PlaylistMediaEventData(EventsEnum.PLAYLIST_CREATE_MEDIA_BEHAVIOUR, null, listener.helper.fragment.getActivity());
            eventData.setParam(param);
            EventListenerDispatcher.getInstance().dispatch(eventData);
        }

        static {
            initJoinPoints();
        }

        /**
         * Describes onItemClick as a method-execution join point with its four parameter types and
         * names, so the aspect sees its full signature.
         */
        private static void initJoinPoints() {
            Factory factory = new Factory("ArtistPageViewHelper.java", TopMusicsItemClickListener.class);
            onItemClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "br.com.selsafen.harmonic.context.artist.helper.ArtistPageViewHelper$3", "android.widget.AdapterView:android.view.View:int:long", "adapter:view:position:id", "", "void"), 210);
        }

        // Rethrows any throwable without wrapping it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
