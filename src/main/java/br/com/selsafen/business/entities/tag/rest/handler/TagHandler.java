/*
 * Turns the outcome of a tag request into a ReturnModel. success passes the given model through
 * unchanged. fail converts the held DTO to a Tag and saves it to the local database, so the tag is
 * stored even when the request did not go through.
 */
package br.com.selsafen.business.entities.tag.rest.handler;

import android.util.Log;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.tag.dao.TagDAO;
import br.com.selsafen.business.entities.tag.dto.TagDTO;
import br.com.selsafen.business.entities.tag.entity.Tag;
import br.com.selsafen.business.entities.tag.wrapper.TagWrapper;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

public class TagHandler implements IRestHandler<ReturnModel> {

    private TagDTO dto;
    private TagDAO dao;

    public TagHandler(TagDTO dto) {
        this.dto = dto;
        try {
            // If creating the DAO throws, the error is only logged and dao stays null.
            dao = new TagDAO(DatabaseManager.getInstance());
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "constructor TagHandler", e);
        }
    }

    @Override
    public ReturnModel success(ReturnModel returnModel) {
        return returnModel;
    }

    @Override
    public ReturnModel fail(Exception e, Object incoming) {
        ReturnModel returnModel = new ReturnModel();
        returnModel.setCommandType(EntityEnums.TAG);
        Tag tag = null;

        // Starts from the caller's exception, which is cleared only once the local save completes.
        returnModel.setException(e);
        if( dto != null ){
            try{
                tag = TagWrapper.wrapTagDTO(dto);
                dao.save(tag);
                // A completed local save replaces the request error with null, so callers see
                // success with the saved Tag as payload.
                returnModel.setException(null);
            }catch(Exception ex){
                // Catches errors from both wrapping and saving, including the NullPointerException
                // from a null dao when the constructor failed.
                returnModel.setException(ex);
            }
        }
        // The payload is the wrapped Tag even if saving it then failed. It is null when dto is
        // null or wrapping threw.
        returnModel.setPayload(tag);
        return returnModel;
    }
}
