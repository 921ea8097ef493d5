/*
 * Takes the playlist highlights from a HIGHLIGHTS response, keeps at most the first ten in the
 * home fragment's model, and stores that model in HomeCache. match must accept a ReturnModel
 * before execute runs, because only a successful match sets the model that execute reads.
 */
package br.com.selsafen.harmonic.context.home.processor.repository;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.highlights.dto.HighlightDTO;
import br.com.selsafen.business.entities.highlights.dto.HighlightHomeDTO;
import br.com.selsafen.harmonic.context.home.cache.HomeCache;
import br.com.selsafen.harmonic.context.home.fragment.HomeFragment;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

import java.util.ArrayList;
import java.util.List;

public class HomeRepositoryPlaylistsHighlightsProcessor implements IMatchProcessor {
    
    /**
     * Set only when match returns true, so execute run without a successful match finds it null.
     */
    private ReturnModel returnModel;
    private HomeFragment fragment;
    
    public HomeRepositoryPlaylistsHighlightsProcessor(HomeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public boolean match(Object object) {
        boolean result = false;
        // A non-ReturnModel argument throws ClassCastException; a different command type leaves
        // the stored model as it was.
        if (EntityEnums.HIGHLIGHTS.equals(((ReturnModel) object).getCommandType())) {
            this.returnModel = (ReturnModel) object;
            result = true;
        }
        return result;
    }
    
    @Override
    public Object execute() {
        HighlightHomeDTO highlightsDTO = (HighlightHomeDTO) this.returnModel.getPayload();
        
        // Lowered to the list size when shorter: 4 playlists give 4 copied, 15 give the first 10.
        int qtyPlaylist = 10;
        
        /**
         * Playlist
         */
        if (highlightsDTO.getPlaylistList() != null && !highlightsDTO.getPlaylistList().isEmpty()) {
            
            if (highlightsDTO.getPlaylistList().size() < qtyPlaylist) {
                qtyPlaylist = highlightsDTO.getPlaylistList().size();
            }
            
            List<HighlightDTO> highlightPlaylistList = new ArrayList<>();
            for (int i = 0; i < qtyPlaylist; i++) {
                highlightPlaylistList.add(highlightsDTO.getPlaylistList().get(i));
            }

            // Skipped for a null or empty list, leaving the model's earlier playlist value in
            // place.
            this.fragment.getModel().setPlaylist(highlightPlaylistList);
            
        }
        
        // Runs whether or not the playlist section changed.
        HomeCache.getInstance().setHomeModel(this.fragment.getModel());
        
        return null;
    }
    
}
