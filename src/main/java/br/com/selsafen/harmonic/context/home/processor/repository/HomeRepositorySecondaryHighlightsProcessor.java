/*
 * Takes the secondary highlights from a HIGHLIGHTS response, keeps at most the first two in the
 * home fragment's model, and stores that model in HomeCache. execute depends on match having
 * returned true, because only then is the ReturnModel kept.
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

public class HomeRepositorySecondaryHighlightsProcessor implements IMatchProcessor {
    
    /**
     * Filled only by a successful match; read without a null check in execute.
     */
    private ReturnModel returnModel;
    private HomeFragment fragment;
    
    public HomeRepositorySecondaryHighlightsProcessor(HomeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public boolean match(Object object) {
        boolean result = false;
        // A non-ReturnModel argument fails the cast with ClassCastException before any comparison.
        if (EntityEnums.HIGHLIGHTS.equals(((ReturnModel) object).getCommandType())) {
            this.returnModel = (ReturnModel) object;
            result = true;
        }
        return result;
    }
    
    @Override
    public Object execute() {
        HighlightHomeDTO highlightsDTO = (HighlightHomeDTO) this.returnModel.getPayload();
        
        // Lowered to the list size when shorter: 1 entry gives 1 copied, 5 entries give indexes 0
        // and 1.
        int qtySecondary = 2;
        
        /**
         * Secondary
         */
        if (highlightsDTO.getSecondaryList() != null && !highlightsDTO.getSecondaryList().isEmpty()) {
            
            if (highlightsDTO.getSecondaryList().size() < qtySecondary) {
                qtySecondary = highlightsDTO.getSecondaryList().size();
            }
            
            List<HighlightDTO> highlightSecondaryList = new ArrayList<>();
            for (int i = 0; i < qtySecondary; i++) {
                highlightSecondaryList.add(highlightsDTO.getSecondaryList().get(i));
            }

            // A null or empty list leaves the model's earlier secondary value untouched.
            this.fragment.getModel().setSecondary(highlightSecondaryList);
            
        }
        
        // Executed on every run, independent of the section above.
        HomeCache.getInstance().setHomeModel(this.fragment.getModel());
        
        return null;
    }
    
}
