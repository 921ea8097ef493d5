/*
 * Callback contract through which an adapter hands the tapped item's DTO to its host, one method
 * per kind of row.
 */
package br.com.selsafen.harmonic.common.adapter.listener;

import br.com.selsafen.business.entities.album.dto.AlbumDTO;
import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistDTO;
import br.com.selsafen.business.entities.highlights.dto.HighlightDTO;
import br.com.selsafen.business.entities.media.dto.MediaDTO;

public interface OnCommonRecyclerAdapterItemClickListener {
    /**
     * Release, playlist and radio clicks all carry HighlightDTO, so the method called, not the
     * argument type, tells them apart.
     */
    void onAdapterReleaseItemClick(HighlightDTO highlightDTO);
    void onAdapterPlaylistItemClick(HighlightDTO highlightDTO);
    void onAdapterLastPlaylistsItemClick(EditorialPlaylistDTO editorialPlaylistDTO);
    void onAdapterTopAlbunsItemClick(AlbumDTO albumDTO);
    void onAdapterTopVideosItemClick(MediaDTO mediaDTO);
    void onAdapterRadioItemClick(HighlightDTO highlightDTO);
}
