package br.com.selsafen.harmonic.context.offline.model;

import br.com.selsafen.business.entities.media.dto.MediaListDTO;
import br.com.selsafen.infra.mvc.base.BaseFragmentModel;

/**
 * Model for the manage-download screen. Every change is announced with the single key
 * OFFLINE_ITEM_STATUS_CHANGES.
 */
public class OfflineManageDownloadModel extends BaseFragmentModel {

    /** Chave usada para notificar o Observer (fragment OfflineManageDownload) sobre que o status de algum offline item
     * ou a lista de mídias foi alterado. */
    public static final String OFFLINE_ITEM_STATUS_CHANGES = "offline_item_status_changed";

    private MediaListDTO mediaListDTO;
    // =============================================================================================

    // =============================================================================================
    // TRATAMENTO DE DADOS
    // =============================================================================================

    /**
     * Obtenção das mídias salvas da lista.
     * @return MediaList {@link MediaListDTO}
     */
    public MediaListDTO getMediaListDTO() {
        return mediaListDTO;
    }

    /**
     * Keeps a list owned by the model instead of the caller's reference, so later changes to the
     * argument do not reach the model. The list is created on the first call and cleared on later
     * ones. Observers are notified even if the contents are the same.
     */
    public void setMediaListDTO(MediaListDTO mediaListDTO) {
        if (this.mediaListDTO == null) {
            this.mediaListDTO = new MediaListDTO();
        } else {
            this.mediaListDTO.clear();
        }

        this.mediaListDTO.addAll(mediaListDTO);
        // setChanged must come before notifyObservers. This notification is what drives the three
        // manage-download observers.
        setChanged();
        notifyObservers(OFFLINE_ITEM_STATUS_CHANGES);
    }

    /**
     * Notifica todos os observers de que um offline item teve seu status alterado.
     * É usado para fazer a atualização de botões necessária
     */
    public void notifyOfflineItemStatusChanged() {
        // Used when an item's status changes but the list does not. Observers re-read the current
        // list.
        setChanged();
        notifyObservers(OFFLINE_ITEM_STATUS_CHANGES);
    }
    // =============================================================================================

}
