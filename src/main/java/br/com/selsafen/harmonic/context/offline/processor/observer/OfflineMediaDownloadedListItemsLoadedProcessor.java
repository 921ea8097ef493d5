/*
 * Refreshes the downloaded-media list screen once the model announces its list under the
 * TOTAL_ITEMS key. On the main thread it rebinds the list adapter to the model list and shows the
 * item count and the used space reported by the download service. It then hides the loading
 * indicator and shows the top section.
 */
package br.com.selsafen.harmonic.context.offline.processor.observer;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import br.com.selsafen.harmonic.context.offline.fragment.OfflineMediaDownloadedListFragment;
import br.com.selsafen.harmonic.context.offline.model.OfflineMediaDownloadedListModel;
import br.com.selsafen.harmonic.download.service.OfflinePeterGriffin;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class OfflineMediaDownloadedListItemsLoadedProcessor implements IMatchProcessor{
    /** Referência para o fragment */
    private OfflineMediaDownloadedListFragment fragment;

    /** Referência para a thread principal */
    private Handler handler;
    // =============================================================================================

    // =============================================================================================
    // INITIALIZER
    // =============================================================================================

    /**
     * Construtor
     */
    public OfflineMediaDownloadedListItemsLoadedProcessor(OfflineMediaDownloadedListFragment fragment) {
        this.fragment = fragment;
        // Handler
        handler = new Handler(Looper.getMainLooper());
    }
    // =============================================================================================

    // =============================================================================================
    // PROCESSOS
    // =============================================================================================
    @Override
    public boolean match(Object object) {
        // Only TOTAL_ITEMS matches. OfflineMediaDownloadedListModel sends it from setMediaListDTO
        // after refilling its list.
        return OfflineMediaDownloadedListModel.TOTAL_ITEMS.equals(object);
    }

    @Override
    public Object execute() {
        // Nothing is checked before or inside the Runnable, so the fragment, its model list and
        // its view helper must all be non-null when it runs.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Seta os novos itens alterados através da entidade das mídias existentes na Model
                fragment.getViewHelper().setOfflineListAdapter(fragment.getModel().getMediaListDTO());

                // The count shown is the model list size; for example, a list of 4 medias sets the
                // text to "4", with string concatenation turning the int into text.
                fragment.getViewHelper().getTvQuantity().setText(""+fragment.getModel().getMediaListDTO().size());

                // Seta os novos itens alterados através da entidade das mídias existentes na Model
                fragment.getViewHelper().setOfflineListAdapter(fragment.getModel().getMediaListDTO());

                // Atualiza espaço utilizado
                fragment.getViewHelper().getTvUsedSpace().setText(OfflinePeterGriffin.getInstance().getStoredMediasUsedSpace());

                // Finaliza
                fragment.getViewHelper().getPbLoading().setVisibility(View.GONE);
                // The loading indicator is hidden and the top section shown only after the adapter
                // and texts have been set within the same Runnable.
                fragment.getViewHelper().getLlTop().setVisibility(View.VISIBLE);
            }
        });
        // Returns null without waiting for the posted update.
        return null;
    }
    // =============================================================================================
}
