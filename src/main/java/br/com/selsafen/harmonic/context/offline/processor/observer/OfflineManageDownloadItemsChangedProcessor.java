package br.com.selsafen.harmonic.context.offline.processor.observer;

import android.os.Handler;
import android.os.Looper;

import br.com.selsafen.business.base.file.LocalFilesManagerParser;
import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.media.dto.MediaListDTO;
import br.com.selsafen.business.entities.media.entity.Media;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.context.offline.fragment.OfflineManageDownloadFragment;
import br.com.selsafen.harmonic.context.offline.model.OfflineManageDownloadModel;
import br.com.selsafen.harmonic.download.enums.DownloadPauseReasonEnum;
import br.com.selsafen.harmonic.download.service.OfflinePeterGriffin;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the manage-download list. Online, it shows the model's list. Offline, it first prunes that
 * list against the download service, and it uses the service's stored media when the model list
 * was empty.
 */
public class OfflineManageDownloadItemsChangedProcessor implements IMatchProcessor{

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
    public OfflineManageDownloadItemsChangedProcessor(OfflineManageDownloadFragment fragment) {

        // Fragment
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
        return OfflineManageDownloadModel.OFFLINE_ITEM_STATUS_CHANGES.equals(object) ||
                "MEDIA_LIST_CHANGED".equals(object);
    }

    @Override
    public synchronized Object execute() {
        if (fragment != null && fragment.getModel().getMediaListDTO() != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (fragment != null && fragment.getModel() != null && fragment.getViewHelper() != null
                            && fragment.getModel().getMediaListDTO() != null) {
                        // True means the adapter gets the model's list. False means the list is
                        // rebuilt from the service's offline media.
                        boolean useModelList = false;
                        // Checa conexão para descobrir se pode continuar
                        if ((!ConnectivityUtil.isConnected(AndroidAdapter.getContext()) || !UserTools.isUserOnline(AndroidAdapter.getContext()))) {
                            // SE cair aqui, o usuário está offline. Então checo se há algum item
                            // na lista da Model para mostrar ao usuário. Se não houver,
                            // mostro as mídias offline do service de downloads.
                            if (fragment.getModel() != null && fragment.getModel().getMediaListDTO() != null
                                    && fragment.getModel().getMediaListDTO().size() > 0) {
                                // Emptiness is checked before pruning. A list that pruning then
                                // empties is still shown as the empty model list, not replaced by
                                // the service's media.
                                useModelList = true;
                            } // FIM-SE

                            // Remove da lista de músicas da Model aquelas que não estão
                            // no service de downloads.
                            checkOfflineDifferences();
                        } else {
                            // Online, the model list is always used as it is, and no pruning runs.
                            useModelList = true;
                        }

                        if (!useModelList) {
                            // The DTOs converted from the service's Media go only to the adapter.
                            // The model list is not updated with them.
                            MediaListDTO mediaListDTO = new MediaListDTO();

                            for (Media offlineItemReference : OfflinePeterGriffin.getInstance().getOfflineMediaList()) {
                                MediaDTO mediaDTO = LocalFilesManagerParser.parseMediaToMediaDTO(offlineItemReference);
                                mediaListDTO.add(mediaDTO);
                            }

                            // Finaliza
                            fragment.getViewHelper().setOfflineManageAdapter(mediaListDTO);
                        } else {
                            // Seta os novos itens alterados através da entidade das mídias existentes na Model
                            fragment.getViewHelper().setOfflineManageAdapter(fragment.getModel().getMediaListDTO());
                        }
                    }

                }
            });
        }

        return null;
    }

    /** Quando a lista da Model e a lista de ids do service de downloads têm tamanhos diferentes,
     * remove da lista da Model as mídias cujo id não está no service. Nada é feito se o download
     * estiver pausado por problemas de conexão. */
    private synchronized void checkOfflineDifferences() {
        if (!DownloadPauseReasonEnum.CONNECTION_ISSUES.equals(OfflinePeterGriffin.getInstance().getDownloadPauseReasonEnum())) {
            try {
                // Only the sizes are compared, so lists of equal length are left alone even if
                // their ids differ. For example, with 5 model items and 4 service ids, each model
                // item whose uid is missing from the service is removed.
                if (fragment.getModel().getMediaListDTO().size() != OfflinePeterGriffin.getInstance().getOfflineMediaIDList().size()) {
                    // The bound is fixed before any removal, and the indexes always read the copy.
                    // The copy's length never changes while items are removed from the model list.
                    int size = fragment.getModel().getMediaListDTO().size();
                    // Percorre uma cópia para poder remover da lista original
                    List<MediaDTO> mediaList = new ArrayList<>(fragment.getModel().getMediaListDTO());
                    for (int i = 0; i < size; i++) {
                        // Se o service não contém dado mídia, então a mesma deve ser removida da list principal
                        if (!OfflinePeterGriffin.getInstance().getOfflineMediaIDList().contains(mediaList.get(i).getUid())) {
                            // Removal is by equality with the copied element, so one matching
                            // entry leaves the model list.
                            fragment.getModel().getMediaListDTO().remove(mediaList.get(i));
                        }
                    }
                }
            } catch (Exception e) {
                // Falhas ao atualizar a lista são ignoradas
            }
        }
    }
    // =============================================================================================
}
