/*
 * Post-processes the highlights response for a page. success takes the HighlightHomeDTO payload
 * and runs each of its six highlight lists (top, release, playlist, radio, secondary and video)
 * through HighlightWrapper.castReferenceObject. That fills in each highlight's typed reference
 * object. Any exception during this work replaces the result with a fresh model built by fail.
 */
package br.com.selsafen.business.entities.highlights.rest.handler;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.highlights.dto.HighlightDTO;
import br.com.selsafen.business.entities.highlights.dto.HighlightHomeDTO;
import br.com.selsafen.business.entities.highlights.wrapper.HighlightWrapper;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.List;

public class HighlightsListHandler implements IRestHandler<ReturnModel> {

    @Override
    public ReturnModel success(ReturnModel returnModel) {
        // The payload must be a HighlightHomeDTO; a null payload passes through unchanged. A
        // reference object that cannot be mapped turns the result into the fail model.
        try {
            returnModel.setPayload(castHighlights((HighlightHomeDTO) returnModel.getPayload()));
        } catch (Exception e) {
            return fail(e, null);
        }
        return returnModel;
    }

    @Override
    public ReturnModel fail(Exception exception, Object incoming) {
        // fail ignores the incoming object and returns a new model that carries only the
        // HIGHLIGHTS command type and the exception.
        ReturnModel model = new ReturnModel();
        model.setCommandType(EntityEnums.HIGHLIGHTS);
        model.setException(exception);
        return model;
    }

    @SuppressWarnings("unchecked")
    private HighlightHomeDTO castHighlights(HighlightHomeDTO response) throws JsonParseException, JsonMappingException, IOException, InstantiationException, IllegalAccessException {
        if (response != null) {
            // All six lists are converted before any setter runs. The wrapper converts elements in
            // place and returns the list it was given, so the setters store the same lists back.
            // If one list fails, the lists converted before it have already been changed.
            List<HighlightDTO> newTopList = HighlightWrapper.castReferenceObject(response.getTopList());
            List<HighlightDTO> newReleaseList = HighlightWrapper.castReferenceObject(response.getReleaseList());
            List<HighlightDTO> newPlaylistList = HighlightWrapper.castReferenceObject(response.getPlaylistList());
            List<HighlightDTO> newRadioList = HighlightWrapper.castReferenceObject(response.getRadioList());
            List<HighlightDTO> newSecondaryList = HighlightWrapper.castReferenceObject(response.getSecondaryList());
            List<HighlightDTO> newVideoList = HighlightWrapper.castReferenceObject(response.getVideoList());

            response.setPlaylistList(newPlaylistList);
            response.setRadioList(newRadioList);
            response.setReleaseList(newReleaseList);
            response.setSecondaryList(newSecondaryList);
            response.setTopList(newTopList);
            response.setVideoList(newVideoList);
        }
        return response;
    }

}
