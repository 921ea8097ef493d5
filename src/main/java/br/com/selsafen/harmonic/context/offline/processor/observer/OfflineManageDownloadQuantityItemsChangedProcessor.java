/*
 * Updates the downloaded/total counters and the progress bar of the manage-download screen
 * whenever the model reports an item status change or a list change, then reveals the screen's
 * content. The work is posted to the main thread. There, the total comes from the model list size
 * and the done count comes from the download service.
 */
package br.com.selsafen.harmonic.context.offline.processor.observer;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import br.com.selsafen.harmonic.context.offline.fragment.OfflineManageDownloadFragment;
import br.com.selsafen.harmonic.context.offline.model.OfflineManageDownloadModel;
import br.com.selsafen.harmonic.download.service.OfflinePeterGriffin;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class OfflineManageDownloadQuantityItemsChangedProcessor implements IMatchProcessor {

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
    public OfflineManageDownloadQuantityItemsChangedProcessor(OfflineManageDownloadFragment fragment) {
        // Fragment
        this.fragment = fragment;

        // Handler
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public boolean match(Object object) {
        // Same keys as the other manage-download observers, so all of them are triggered by one
        // notification.
        return OfflineManageDownloadModel.OFFLINE_ITEM_STATUS_CHANGES.equals(object) ||
                "MEDIA_LIST_CHANGED".equals(object);
    }

    @Override
    public synchronized Object execute() {
        // This pre-check runs on the calling thread; the Runnable repeats it, adding null checks
        // for the model and the view helper.
        if (fragment!=null && fragment.getModel().getMediaListDTO() != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (fragment != null && fragment.getModel()!=null && fragment.getViewHelper()!= null
                            && fragment.getModel().getMediaListDTO() != null) {
                        // Itens baixados e total de itens
                        final int mediasDoneCounter = OfflinePeterGriffin.getInstance().getTotalDownloadedCount();
                        // Example: 12 medias in the model and 5 downloaded give the texts 5 and 12
                        // and a bar filled 5 out of 12.
                        final int totalMediaCount = fragment.getModel().getMediaListDTO().size();

                        // Seta as quantidades
                        fragment.getViewHelper().getTvQuantityTo().setText(String.valueOf(totalMediaCount));
                        fragment.getViewHelper().getTvQuantityFrom().setText(String.valueOf(mediasDoneCounter));

                        // ProgressBar clamps setProgress to the current max, so the max is updated
                        // first. Otherwise a done count above the old max would be cut down.
                        fragment.getViewHelper().getPbOfflineItems().setMax(totalMediaCount);
                        fragment.getViewHelper().getPbOfflineItems().setProgress(mediasDoneCounter);

                        // Hides the loading indicator and shows the top, bottom and list sections.
                        // This happens on every call, so repeated notifications leave the screen
                        // in the same visible state.
                        fragment.getViewHelper().getPbLoading().setVisibility(View.GONE);
                        fragment.getViewHelper().getLlTop().setVisibility(View.VISIBLE);
                        fragment.getViewHelper().getLlBotton().setVisibility(View.VISIBLE);
                        fragment.getViewHelper().getLvOfflineList().setVisibility(View.VISIBLE);
                    }

                }
            });
        }
        // Returns null right after posting; the views change later, on the main thread.
        return null;
    }
}
