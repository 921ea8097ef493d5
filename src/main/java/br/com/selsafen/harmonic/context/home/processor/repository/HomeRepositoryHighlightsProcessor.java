/*
 * Copies the leading highlights of each home section from a HIGHLIGHTS response into the home
 * fragment's model, then stores that model in the shared HomeCache. match must run first: it keeps
 * the ReturnModel that execute reads. execute reads six lists from the payload. Each present,
 * non-empty list is cut to a fixed limit and written to the matching model field. Top entries also
 * get a highlight-type suffix on their first image path.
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

public class HomeRepositoryHighlightsProcessor implements IMatchProcessor {
    
    /**
     * Written by match on every call, even when the command type does not match, and read by
     * execute; the last object passed to match is the one execute works on.
     */
    private ReturnModel returnModel;
    private HomeFragment fragment;
    
    public HomeRepositoryHighlightsProcessor(HomeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public boolean match(Object object) {
        // The cast happens before the type check, so an argument that is not a ReturnModel throws
        // ClassCastException instead of returning false.
        this.returnModel = (ReturnModel) object;
        return EntityEnums.HIGHLIGHTS.equals(this.returnModel.getCommandType());
    }
    
    @Override
    public Object execute() {
        // A HIGHLIGHTS command is expected to carry a HighlightHomeDTO; any other payload type
        // throws ClassCastException here.
        HighlightHomeDTO highlightsDTO = (HighlightHomeDTO) this.returnModel.getPayload();
        
        // Upper limits per section; each is lowered to the list size when the list is shorter, so
        // the loops below never index past the end.
        int qtyTop = 5;
        int qtySecondary = 2;
        int qtyRelease = 10;
        int qtyPlaylist = 10;
        int qtyRadio = 10;
        int qtyVideo = 10;
        
        /**
         * Top
         */
        if (highlightsDTO.getTopList() != null && !highlightsDTO.getTopList().isEmpty()) {
            
            // Example: 3 top entries give qtyTop 3 and all three are copied; 8 entries keep qtyTop
            // 5 and only indexes 0 to 4 are copied.
            if (highlightsDTO.getTopList().size() < qtyTop) {
                qtyTop = highlightsDTO.getTopList().size();
            }
            
            List<HighlightDTO> highlightTopList = new ArrayList<>();
            for (int i = 0; i < qtyTop; i++) {
                
                HighlightDTO highlight = highlightsDTO.getTopList().get(i);
                
                // Only the first image is retagged; entries with a null or empty image list are
                // added unchanged.
                if (highlight.getImages() != null && !highlight.getImages().isEmpty()) {
                    // The path is rewritten on the payload's own image object, not a copy;
                    // "a?id=1" becomes "a?id=1&HIGHLIGHTTYPE=TOP", and a null path becomes
                    // "null&HIGHLIGHTTYPE=TOP" through String.valueOf.
                    highlight.getImages().get(0)
                            .setPath(new StringBuilder(
                                    String.valueOf(highlight.getImages().get(0).getPath())).append("&")
                                    .append("HIGHLIGHTTYPE=").append(HighlightType.TOP.name()).toString());
                }
                
                highlightTopList.add(highlight);
                
            }
            
            // A null or empty top list skips this call, so the model keeps whatever top value it
            // already held; the same holds for every section below.
            this.fragment.getModel().setTop(highlightTopList);
            
        }
        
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

            // At most two secondary entries are kept, in payload order.
            this.fragment.getModel().setSecondary(highlightSecondaryList);
            
        }
        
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

            this.fragment.getModel().setRelease(highlightReleaseList);
            
        }
        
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

            this.fragment.getModel().setPlaylist(highlightPlaylistList);
            
        }
        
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

            // Release, playlist, radio and video each keep at most ten entries, taken from the
            // front of their lists.
            this.fragment.getModel().setRadio(highlightRadioList);
            
        }
        
        /**
         * Video
         */
        if (highlightsDTO.getVideoList() != null && !highlightsDTO.getVideoList().isEmpty()) {
            
            if (highlightsDTO.getVideoList().size() < qtyVideo) {
                qtyVideo = highlightsDTO.getVideoList().size();
            }
            
            List<HighlightDTO> highlightVideoList = new ArrayList<>();
            for (int i = 0; i < qtyVideo; i++) {
                highlightVideoList.add(highlightsDTO.getVideoList().get(i));
            }

            this.fragment.getModel().setVideo(highlightVideoList);
            
        }
        
        // The cache is updated even when every list was null or empty, so it then holds the model
        // unchanged.
        HomeCache.getInstance().setHomeModel(this.fragment.getModel());
        
        // Nothing is returned; the result lives only in the fragment model and the cache.
        return null;
    }
    
}
