/*
 * Keeps the start/pause button of the manage-download screen in step with the download service
 * whenever the model reports an item status change or a list change. execute moves to the main
 * thread through a Handler and compares the model list size with the service's downloaded count.
 * It hides the button when nothing is left, or when the user or the device is offline. Otherwise
 * the button is shown and its text follows the service state, with a delayed re-check before
 * switching to the start label.
 */
package br.com.selsafen.harmonic.context.offline.processor.observer;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.context.offline.fragment.OfflineManageDownloadFragment;
import br.com.selsafen.harmonic.context.offline.model.OfflineManageDownloadModel;
import br.com.selsafen.harmonic.download.service.OfflinePeterGriffin;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class OfflineManageDownloadButtonItemsChangedProcessor implements IMatchProcessor {

    /** Referência para o fragment */
    private OfflineManageDownloadFragment fragment;

    /** Referência para a thread principal */
    private Handler handler;
    // =============================================================================================

    // =============================================================================================
    // INITIALIZER
    // =============================================================================================

    /**
     * Construtor
     */
    public OfflineManageDownloadButtonItemsChangedProcessor(OfflineManageDownloadFragment fragment) {
        // Fragment
        this.fragment = fragment;

        // Handler
        handler = new Handler(Looper.getMainLooper());
    }


    @Override
    public boolean match(Object object) {
        // Matches both the model's status key and the literal "MEDIA_LIST_CHANGED". Since equals
        // is called on the constants, any other object, including null, returns false.
        return OfflineManageDownloadModel.OFFLINE_ITEM_STATUS_CHANGES.equals(object) ||
                "MEDIA_LIST_CHANGED".equals(object);
    }

    @Override
    public synchronized Object execute() {
        // These checks run on the calling thread before posting. They are repeated inside the
        // Runnable because the fragment's model or view helper may have changed by the time it
        // runs on the main thread.
        if (fragment!= null && fragment.getModel().getMediaListDTO() != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (fragment != null && fragment.getModel()!=null && fragment.getViewHelper()!= null
                            && fragment.getModel().getMediaListDTO() != null) {
                        // Itens baixados e a baixar
                        int mediasDoneCounter = OfflinePeterGriffin.getInstance().getTotalDownloadedCount();
                        // Example: 10 medias in the model and 7 already downloaded by the service
                        // gives 3 still available, so the button stays visible.
                        int availableToDownload = fragment.getModel().getMediaListDTO().size() - mediasDoneCounter;

                        // Seta texto no botão principal
                        if (UserTools.isUserOnline(AndroidAdapter.getContext()) && ConnectivityUtil.isConnected(AndroidAdapter.getContext())) {
                            // When nothing is left to download, the button is hidden rather than
                            // relabelled.
                            if (availableToDownload == 0) {
                                fragment.getViewHelper().getBtStartPause().setVisibility(View.INVISIBLE);
                            } else {
                                fragment.getViewHelper().getBtStartPause().setVisibility(View.VISIBLE);
                                if (OfflinePeterGriffin.getInstance().isServiceDownloading()) {
                                    // While the service is downloading, the button offers to
                                    // pause.
                                    fragment.getViewHelper().getBtStartPause().setText(R.string.offline_manage_service_pause);
                                } else {
                                    // Aguarda um pouco e confere de novo se o serviço continua parado
                                    // antes de trocar o texto do botão.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!OfflinePeterGriffin.getInstance().isServiceDownloading()) {
                                                fragment.getViewHelper().getBtStartPause().setText(R.string.offline_manage_service_start);
                                            }
                                        }
                                    }, 750);
                                }
                            }
                        } else {
                            // If the user is offline or there is no connection, the button is
                            // hidden no matter how many items are left.
                            fragment.getViewHelper().getBtStartPause().setVisibility(View.INVISIBLE);
                        }
                    }
                }
            });
        }

        // Always returns null; the real work is done by the posted Runnable.
        return null;
    }
}
