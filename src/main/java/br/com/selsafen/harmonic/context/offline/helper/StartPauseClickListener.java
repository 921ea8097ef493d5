/*
 * Toggles the offline download service from the start/pause button. Like the other listeners here,
 * onClick passes a StartPauseClickClosure to AspectOnClickConnectivity's around advice, which may
 * proceed into handleClick. handleClick sends non-subscribers to the intervention screen.
 * Otherwise it cancels a running download, or starts one for the fragment model's media list,
 * consulting the mobile-data settings held by OfflinePeterGriffin when on a data connection.
 */
package br.com.selsafen.harmonic.context.offline.helper;

import android.view.View;

import br.com.selsafen.business.base.network.ConnectivityEnum;
import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.validation.NotSubscribedValidation;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.dialog.DownloadMediaOver3GAlertDialog;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackMessageDialogTools;
import br.com.selsafen.harmonic.common.enums.DialogTypeEnum;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.context.offline.clicklistener.DownloadMediaOver3GAddMediaNegativeAnswer;
import br.com.selsafen.harmonic.context.offline.clicklistener.DownloadMediaOver3GAddMediaPositiveAnswer;
import br.com.selsafen.harmonic.download.service.OfflinePeterGriffin;
import br.com.selsafen.infra.mvc.event.VoidEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StartPauseClickListener implements View.OnClickListener {

    /**
     * Set once at class load and reused for every join point that onClick creates.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    final OfflineManageDownloadViewHelper viewHelper;

    static {
        initStaticParts();
    }

    StartPauseClickListener(OfflineManageDownloadViewHelper viewHelper) {
        this.viewHelper = viewHelper;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("OfflineManageDownloadViewHelper.java", StartPauseClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "br.com.selsafen.harmonic.context.offline.helper.StartPauseClickListener", "android.view.View",
                "v", "", "void"), 77);
    }

    @Override
    public void onClick(View v) {
        // the click runs through the connectivity aspect
        try {
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            Object[] state = {this, v, point};
            // The state order (listener, view, join point) must match what StartPauseClickClosure
            // reads.
            connectivity.onClickAround(new StartPauseClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows whatever the advice throws, unchanged.
            throw sneakyThrow(throwable);
        }
    }

    static final void handleClick(StartPauseClickListener listener, View v, JoinPoint point) {

        /*
        * If user isn't subscribed, he should
        * open the intervention screen
        * */
        NotSubscribedValidation notSubsValidation = new NotSubscribedValidation();
        // The subscription check comes first, so non-subscribers can neither start nor cancel a
        // download.
        if (!notSubsValidation.isCommandValid(AndroidAdapter.getContext())){
            VoidEventData openIntervention = new VoidEventData(EventsEnum.OPEN_INTERVENTION, null,listener.viewHelper.fragment.getActivity());
            EventListenerDispatcher.getInstance().dispatch(openIntervention);
        } else if (!OfflinePeterGriffin.getInstance().isServiceDownloading()) {

            // Reached only when no download is running; the connection type decides whether the
            // mobile-data rules apply.
            ConnectivityEnum connectivity =       ConnectivityUtil.getConnectivityType(AndroidAdapter.getContext());
            if(ConnectivityEnum.DATA.equals(connectivity)){

                // Once the user has answered, he is not asked again.
                if(!OfflinePeterGriffin.getInstance().isAskUserForDownloadOverMobileData()){
                    // With the question already answered, the stored preference decides: either
                    // start and relabel the button to pause, or only show an info message and
                    // leave the label as it is.
                    if(OfflinePeterGriffin.getInstance().isDownloadOverMobileData()){
                        OfflinePeterGriffin.getInstance().download(listener.viewHelper.fragment.getModel().getMediaListDTO());
                        listener.viewHelper.btStartPause.setText(R.string.offline_manage_service_pause);
                    } else {
                        FeedbackMessageDialogTools.showFeedbackMessage(listener.viewHelper.fragment.getActivity().getSupportFragmentManager(),
                                AndroidAdapter.getContext().getString(R.string.offline_download_media_3g_not_start), null, DialogTypeEnum.INFO);
                    }
                } else {
                    // The user has not answered yet: the positive answer handler gets the button
                    // and the media list, and the negative one gets the fragment. This branch
                    // itself neither starts a download nor relabels the button.
                    new DownloadMediaOver3GAlertDialog( R.string.offline_download_media_over_3g_alert_one,  new DownloadMediaOver3GAddMediaPositiveAnswer(listener.viewHelper.btStartPause,listener.viewHelper.fragment.getModel().getMediaListDTO()), new DownloadMediaOver3GAddMediaNegativeAnswer(listener.viewHelper.fragment)).show(listener.viewHelper.fragment.getFragmentManager(), "DELETE_MEDIA_OVER_3G_ALERT_DIALOG");
                }

            } else {
                // Any connectivity value other than DATA, null included, starts the download at
                // once without asking.
                OfflinePeterGriffin.getInstance().download(listener.viewHelper.fragment.getModel().getMediaListDTO());
                listener.viewHelper.btStartPause.setText(R.string.offline_manage_service_pause);
            }

        } else {
            // A tap while a download runs cancels it and resets the label to start.
            OfflinePeterGriffin.getInstance().cancelDownload();
            listener.viewHelper.btStartPause.setText(R.string.offline_manage_service_start);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
