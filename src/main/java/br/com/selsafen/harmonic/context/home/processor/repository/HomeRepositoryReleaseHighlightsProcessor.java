/*
 * Takes the release highlights from a HIGHLIGHTS response, keeps at most the first ten in the home
 * fragment's model, and puts that model into HomeCache. The ReturnModel used by execute is stored
 * only by a match call that returns true, so match must succeed before execute.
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

public class HomeRepositoryReleaseHighlightsProcessor implements IMatchProcessor {
    
    /**
     * Stays null until match accepts an object; execute reads its payload directly.
     */
    private ReturnModel returnModel;
    private HomeFragment fragment;
    
    public HomeRepositoryReleaseHighlightsProcessor(HomeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public boolean match(Object object) {
        boolean result = false;
        // Throws ClassCastException when the argument is not a ReturnModel.
        if (EntityEnums.HIGHLIGHTS.equals(((ReturnModel) object).getCommandType())) {
            this.returnModel = (ReturnModel) object;
            result = true;
        }
        return result;
    }
    
    @Override
    public Object execute() {
        HighlightHomeDTO highlightsDTO = (HighlightHomeDTO) this.returnModel.getPayload();
        
        // Reduced to the list size when shorter: 2 releases copy 2, 20 copy the first 10.
        int qtyRelease = 10;
        
        /**
         * Release
         */
        if (highlightsDTO.getReleaseList() != null && !highlightsDTO.getReleaseList().isEmpty()) {
            
            if (highlightsDTO.getReleaseList().size() < qtyRelease) {
                qtyRelease = highlightsDTO.getReleaseList().size();
            }
            
            List<HighlightDTO> highlightReleaseList = new ArrayList<>();
            for (int i = 0; i < qtyRelease; i++) {
                highlightReleaseList.add(highlightsDTO.getReleaseList().get(i));
            }

            // Not reached for a null or empty list; the model's previous release value then stays.
            this.fragment.getModel().setRelease(highlightReleaseList);
            
        }
        
        // The model is cached whether or not the release section was updated.
        HomeCache.getInstance().setHomeModel(this.fragment.getModel());
        
        return null;
    }
    
}
