/*
 * Takes the top highlights from a HIGHLIGHTS response and keeps at most the first five in the home
 * fragment's model. The first image path of each kept entry gets a highlight-type suffix. The
 * model is then stored in HomeCache. match must return true before execute, since only a
 * successful match keeps the ReturnModel whose payload execute reads.
 */
package br.com.selsafen.harmonic.context.home.processor.repository;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.highlights.dto.HighlightDTO;
import br.com.selsafen.business.entities.highlights.dto.HighlightHomeDTO;
import br.com.selsafen.business.entities.highlights.enums.HighlightType;
import br.com.selsafen.harmonic.context.home.cache.HomeCache;
import br.com.selsafen.harmonic.context.home.fragment.HomeFragment;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

import java.util.ArrayList;
import java.util.List;

public class HomeRepositoryTopHighlightsProcessor implements IMatchProcessor {
    
    /**
     * Set only when match succeeds; execute uses it without checking for null.
     */
    private ReturnModel returnModel;
    private HomeFragment fragment;
    
    public HomeRepositoryTopHighlightsProcessor(HomeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public boolean match(Object object) {
        boolean result = false;
        // Throws ClassCastException for an argument that is not a ReturnModel.
        if (EntityEnums.HIGHLIGHTS.equals(((ReturnModel) object).getCommandType())) {
            this.returnModel = (ReturnModel) object;
            result = true;
        }
        return result;
    }
    
    @Override
    public Object execute() {
        HighlightHomeDTO highlightsDTO = (HighlightHomeDTO) this.returnModel.getPayload();
        
        // Lowered to the list size when shorter: 3 entries copy all 3, 7 entries copy indexes 0 to
        // 4.
        int qtyTop = 5;
        
        /**
         * Top
         */
        if (highlightsDTO.getTopList() != null && !highlightsDTO.getTopList().isEmpty()) {
            
            if (highlightsDTO.getTopList().size() < qtyTop) {
                qtyTop = highlightsDTO.getTopList().size();
            }
            
            List<HighlightDTO> highlightTopList = new ArrayList<>();
            for (int i = 0; i < qtyTop; i++) {
                
                HighlightDTO highlight = highlightsDTO.getTopList().get(i);
                
                // Entries without images are kept unchanged; only the first image of the others is
                // retagged.
                if (highlight.getImages() != null && !highlight.getImages().isEmpty()) {
                    // Changes the payload's image object in place; "a?id=1" becomes
                    // "a?id=1&HIGHLIGHTTYPE=TOP", and a null path turns into
                    // "null&HIGHLIGHTTYPE=TOP" through String.valueOf.
                    highlight.getImages().get(0)
                            .setPath(new StringBuilder(
                                    String.valueOf(highlight.getImages().get(0).getPath())).append("&")
                                    .append("HIGHLIGHTTYPE=").append(HighlightType.TOP.name()).toString());
                }
                
                highlightTopList.add(highlight);
                
            }
            
            // A null or empty top list skips this, keeping the model's previous top value.
            this.fragment.getModel().setTop(highlightTopList);
            
        }
        
        // The cache gets the model even if the top section was skipped.
        HomeCache.getInstance().setHomeModel(this.fragment.getModel());
        
        return null;
    }
    
}
