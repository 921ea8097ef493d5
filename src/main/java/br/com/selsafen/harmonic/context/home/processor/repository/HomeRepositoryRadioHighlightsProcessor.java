/*
 * Takes the radio highlights from a HIGHLIGHTS response, keeps at most the first ten in the home
 * fragment's model, and caches the model in HomeCache. Only a true result from match stores the
 * ReturnModel that execute reads, so the two calls must come in that order.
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

public class HomeRepositoryRadioHighlightsProcessor implements IMatchProcessor {
    
    /**
     * Assigned only on a successful match; execute dereferences it without a null check.
     */
    private ReturnModel returnModel;
    private HomeFragment fragment;
    
    public HomeRepositoryRadioHighlightsProcessor(HomeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public boolean match(Object object) {
        boolean result = false;
        // Casting happens before the comparison, so a non-ReturnModel argument throws
        // ClassCastException.
        if (EntityEnums.HIGHLIGHTS.equals(((ReturnModel) object).getCommandType())) {
            this.returnModel = (ReturnModel) object;
            result = true;
        }
        return result;
    }
    
    @Override
    public Object execute() {
        HighlightHomeDTO highlightsDTO = (HighlightHomeDTO) this.returnModel.getPayload();
        
        // Capped to the list size when smaller: 6 radio entries copy 6, 12 copy indexes 0 to 9.
        int qtyRadio = 10;
        
        /**
         * Radio
         */
        if (highlightsDTO.getRadioList() != null && !highlightsDTO.getRadioList().isEmpty()) {
            
            if (highlightsDTO.getRadioList().size() < qtyRadio) {
                qtyRadio = highlightsDTO.getRadioList().size();
            }
            
            List<HighlightDTO> highlightRadioList = new ArrayList<>();
            for (int i = 0; i < qtyRadio; i++) {
                highlightRadioList.add(highlightsDTO.getRadioList().get(i));
            }

            // A null or empty radio list skips this, so the model keeps its former radio value.
            this.fragment.getModel().setRadio(highlightRadioList);
            
        }
        
        // The cache is refreshed on every run, even when nothing was set.
        HomeCache.getInstance().setHomeModel(this.fragment.getModel());
        
        return null;
    }
    
}
