/*
 * Handles the server reply to a tag command. match stores its argument and checks for the TAG
 * command type. execute must follow it. When the payload is a TagDTO, it rebuilds the Tag entity
 * and deletes it locally; any other reply only logs the model's exception.
 */
package br.com.selsafen.harmonic.context.userconsume.processor;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.tag.dao.TagDAO;
import br.com.selsafen.business.entities.tag.dto.TagDTO;
import br.com.selsafen.business.entities.tag.wrapper.TagWrapper;
import br.com.selsafen.harmonic.common.error.ErrorManager;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class UserTagProcessor implements IMatchProcessor {

	private ReturnModel returnModel;

	@Override
	public boolean match(Object object) {
		returnModel = (ReturnModel) object;
		// A null model or a null command type gives false.
		return returnModel != null ? EntityEnums.TAG.equals(returnModel
				.getCommandType()) : false;
	}

	@Override
	public Object execute() {		
		if (null != returnModel && returnModel.getPayload() != null) {
			if (returnModel.getPayload() instanceof TagDTO) {
				success((TagDTO) returnModel.getPayload());
			} else {
				fail(returnModel.getException());
			}
		} else {
			fail(new Exception("invalid returnModel"));
		}
		return null;
	}

	private void success(TagDTO dto) {
		try {
			TagDAO dao = new TagDAO(DatabaseManager.getInstance());
			// Deletes just the tag rebuilt from the returned DTO; tags not confirmed stay stored
			// for the next run.
			dao.delete(TagWrapper.wrapTagDTO(dto));		
		} catch (Exception e) {	
			fail(e);
		}
	}

	private void fail(Exception e) {
		ErrorManager.logError(getClass().getSimpleName(), "fail", e);
	}
}
