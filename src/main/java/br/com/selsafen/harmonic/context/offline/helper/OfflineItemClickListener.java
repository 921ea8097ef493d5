/*
 * Handles taps on rows of the offline download list. onItemClick builds an AspectJ join point and
 * hands an OfflineItemClickClosure to AspectOnClickConnectivity's around advice, which may run the
 * closure and so reach handleClick with the original arguments. handleClick ignores the header row
 * and sends non-subscribers to the intervention screen. Otherwise it starts playback of the tapped
 * media through a playlist event, or shows an offline error. It reads and writes state on the
 * shared OfflineManageDownloadViewHelper: the adapter, the media list copy and the time of the
 * last accepted play click.
 */
package br.com.selsafen.harmonic.context.offline.helper;

import android.view.View;
import android.widget.AdapterView;

import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.base.user.validation.NotSubscribedValidation;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.token.enums.ConsumeOriginType;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.permission.PermissionsUtil;
import br.com.selsafen.harmonic.common.permission.PermissionsWrapper;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.download.enums.MediaDownloadStatusEnum;
import br.com.selsafen.harmonic.download.service.OfflinePeterGriffin;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistMediaEventDTO;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistMediaEventData;
import br.com.selsafen.infra.mvc.event.VoidEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;
import br.com.selsafen.infra.util.DateUtil;

import java.util.Date;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class OfflineItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Static description of onItemClick's execution, set once by the static initializer and reused
     * for every join point this class creates.
     */
    private static JoinPoint.StaticPart onItemClickStaticPart = null;

    /**
     * Owning helper; handleClick reaches the fragment, adapter, media list and last-click time
     * only through this field.
     */
    final OfflineManageDownloadViewHelper viewHelper;

    static {
        initStaticParts();
    }

    OfflineItemClickListener(OfflineManageDownloadViewHelper viewHelper) {
        this.viewHelper = viewHelper;
    }

    /**
     * Runs when the class loads, so the static part is ready before the first click can arrive.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("OfflineManageDownloadViewHelper.java", OfflineItemClickListener.class);
        onItemClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick",
                "br.com.selsafen.harmonic.context.offline.helper.OfflineItemClickListener",
                "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 125);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the click runs through the connectivity aspect
        try {
            JoinPoint point = Factory.makeJP(onItemClickStaticPart, this, this,
                    new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            // Position and id are boxed because the array holds objects. The order (listener,
            // parent, view, position, id, join point) must match the indexes
            // OfflineItemClickClosure reads.
            Object[] state = {this, parent, view, Conversions.intObject(position), Conversions.longObject(id), point};
            connectivity.onItemClickAround(new OfflineItemClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Whatever the advice or handleClick throws, checked or not, is rethrown unchanged
            // rather than wrapped.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Static entry point called from OfflineItemClickClosure.run; the point argument is not read
     * here.
     */
    static final void handleClick(OfflineItemClickListener listener, AdapterView<?> parent, View view, int position, long id, JoinPoint point) {

        NotSubscribedValidation notSubsValidation = new NotSubscribedValidation();

        /* position != 0 because position 0 == Header Item */
        if (!(position == 0)){
            // Any row other than the header is blocked for non-subscribers, who get the
            // intervention event instead of playback.
            if (!notSubsValidation.isCommandValid(AndroidAdapter.getContext())){
                VoidEventData openIntervention = new VoidEventData(EventsEnum.OPEN_INTERVENTION, null,listener.viewHelper.fragment.getActivity());
                EventListenerDispatcher.getInstance().dispatch(openIntervention);
            }
            else{
                // we always should subtract one because of the Header Item of the list
                MediaDTO mediaDTO = listener.viewHelper.adapter.getItem(position - 1);

                // The download status lets a fully downloaded media play even when the network
                // checks fail.
                MediaDownloadStatusEnum mediaDownloadStatus = OfflinePeterGriffin.getInstance().getMediaDownloadStatus(mediaDTO);

                // && binds tighter than ||, so this passes when the user is online and connected,
                // or when the status is DONE. Example: an offline device with a DONE media passes;
                // a not-DONE media with no connection goes to the error branch.
                if(UserTools.isUserOnline(AndroidAdapter.getContext()) && ConnectivityUtil.isConnected(AndroidAdapter.getContext()) ||
                        mediaDownloadStatus.equals(MediaDownloadStatusEnum.DONE)){
                    // Taps less than 4000 ms after the last accepted one are ignored silently; a
                    // second tap 1.5 s later does nothing. The field starts at the helper's
                    // creation time, so taps in the first 4 s after construction are ignored too.
                    if(DateUtil.getDiferencaMilliSegundos(listener.viewHelper.lastClickToPlayMusic, new Date()) >= 4000){

                        // Only an accepted tap moves the reference time forward, so ignored taps
                        // do not extend the wait.
                        listener.viewHelper.lastClickToPlayMusic = new Date();

                        // keep only the medias with streaming permission, so the position refers to the wrapped list
                        List<ExtendedMediaDTO>  mediaList = PermissionsWrapper.wrapAllMediasThatHaveStreamingPermission(listener.viewHelper.mediaListDTOInAdapter);

                        // Index into the wrapped list, matched by uid; -1 when the tapped media is
                        // absent, which skips the branch below.
                        int mediaPositionOnDownloadedListMedia = listener.viewHelper.findMediaPositionInsideDownloadedMediaList(mediaList, mediaDTO);

                        // the player is opened only for a media found in the wrapped list
                        if(mediaPositionOnDownloadedListMedia >= 0 && !PermissionsUtil.hasStreamingPermission( mediaList.get(mediaPositionOnDownloadedListMedia), mediaList ))
                        {
                            PlaylistMediaEventDTO mediaPlaylist = new PlaylistMediaEventDTO();

                            // The position indexes mediaList, not the adapter rows, because
                            // mediaList is the list sent with the event.
                            mediaPlaylist.setPosition(mediaPositionOnDownloadedListMedia);
                            mediaPlaylist.setPlayPositionWhenReady(true);
                            mediaPlaylist.setMediaList(mediaList);
                            mediaPlaylist.setConsumeOriginType(ConsumeOriginType.SYNC);

                            // dispatch the event to start the play list
                            PlaylistMediaEventData playlistEvent = new PlaylistMediaEventData(EventsEnum.PLAYLIST_CREATE_MEDIA_BEHAVIOUR, null, listener.viewHelper.fragment.getActivity());
                            playlistEvent.setParam(mediaPlaylist);
                            EventListenerDispatcher.getInstance().dispatch(playlistEvent);
                        }
                    }
                }else if(ActivityUtil.isActivityRunning(listener.viewHelper.fragment.getActivity())){
                    // Reached when the media isn't DONE and the network check failed. The message
                    // is shown only while the fragment's activity is still running, so nothing is
                    // shown for a closed screen.
                    listener.viewHelper.fragment.getErrorManager().showDefaultErrorMessage(listener.viewHelper.fragment.getActivity(), null, AndroidAdapter.getContext().getString(R.string.offline_download_media_offline_error));
                }
            }
        }
    }

    /**
     * The cast to T is unchecked and erased, so the throwable propagates as it is without a throws
     * clause. The RuntimeException return type only lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
