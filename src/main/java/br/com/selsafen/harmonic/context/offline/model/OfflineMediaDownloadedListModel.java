package br.com.selsafen.harmonic.context.offline.model;

import br.com.selsafen.business.entities.media.dto.MediaListDTO;
import br.com.selsafen.infra.mvc.base.BaseFragmentModel;

/**
 * Model for the downloaded-media screen. Only setMediaListDTO notifies observers, and it uses
 * TOTAL_ITEMS.
 */
public class OfflineMediaDownloadedListModel extends BaseFragmentModel {

    /** Chave usada para indicar que a lista de mídias baixadas foi alterada */
    public static final String TOTAL_ITEMS = "total_items";

    /** Armazena a quantidade de musicas já baixadas/salvas */
    private Integer mSongQuantity;

    /** Tamanho total de todos os offline itens armazenados na biblioteca */
    private String mUsedSpace;

    private MediaListDTO mediaListDTO;
    // =============================================================================================

    // =============================================================================================
    // TRATAMENTO DE DADOS
    // =============================================================================================
    /**
     * Obtenção da quantidade de mídias salvas.
     * @return Integer
     */
    public Integer getSongQuantity() {
        return mSongQuantity;
    }

    /**
     * Sends no notification. The observer shown displays the list size, not this value.
     */
    public void setSongQuantity(Integer mSongQuantity) {
        this.mSongQuantity = mSongQuantity;
    }

    /**
     * Obtenção do espaço ocupado em memória.
     * @return String
     */
    public String getUsedSpace() {
        return mUsedSpace;
    }

    /**
     * Sends no notification. The observer reads the used space from OfflinePeterGriffin, not from
     * this field.
     */
    public void setUsedSpace(String mUsedSpace) {
        this.mUsedSpace = mUsedSpace;
    }

    /**
     * Obtenção das mídias salvas da lista.
     * @return MediaList {@link MediaListDTO}
     */
    public MediaListDTO getMediaListDTO() {
        return mediaListDTO;
    }

    /**
     * Replaces the contents of the model's own list with the argument's entries, creating that
     * list on first use. It then announces TOTAL_ITEMS.
     */
    public void setMediaListDTO(MediaListDTO mediaListDTO) {
        if (this.mediaListDTO == null) {
            this.mediaListDTO = new MediaListDTO();
        } else {
            this.mediaListDTO.clear();
        }

        this.mediaListDTO.addAll(mediaListDTO);
        setChanged();
        notifyObservers(TOTAL_ITEMS);
    }
    // =============================================================================================

}
