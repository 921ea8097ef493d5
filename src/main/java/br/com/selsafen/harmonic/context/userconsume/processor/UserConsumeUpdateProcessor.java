/*
 * Handles the server reply to an update command. match stores its argument and checks for
 * USER_CONSUME_UPDATE. execute then uses that stored model, so the call order matters. When the
 * payload is a UserConsumeUpdateDTO, it converts the DTO back to an entity and deletes that one
 * local record; other replies are logged.
 */
package br.com.selsafen.harmonic.context.userconsume.processor;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.userconsumehistory.dao.UserConsumeUpdateDAO;
import br.com.selsafen.business.entities.userconsumehistory.dto.UserConsumeUpdateDTO;
import br.com.selsafen.business.entities.userconsumehistory.wrapper.UserConsumeUpdateWrapper;
import br.com.selsafen.harmonic.common.error.ErrorManager;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class UserConsumeUpdateProcessor implements IMatchProcessor {

	private ReturnModel returnModel;

	@Override
	public boolean match(Object object) {
		returnModel = (ReturnModel) object;
		// The enum constant is the receiver of equals, so a null command type gives false instead
		// of throwing.
		return returnModel != null ? EntityEnums.USER_CONSUME_UPDATE
				.equals(returnModel.getCommandType()) : false;
	}

	@Override
	public Object execute() {
		if (null != returnModel && returnModel.getPayload() != null) {
			// The DTO in the payload identifies which local record was sent, so only that record
			// is removed.
			if (returnModel.getPayload() instanceof UserConsumeUpdateDTO) {
				success((UserConsumeUpdateDTO) returnModel.getPayload());
			} else {
				fail(returnModel.getException());
			}
		} else {
			fail(new Exception("invalid returnModel"));
		}
		return null;
	}

	private void success(UserConsumeUpdateDTO dto) {
		try {			
			UserConsumeUpdateDAO dao = new UserConsumeUpdateDAO(DatabaseManager.getInstance());
			// Deletes only the record rebuilt from the returned DTO, leaving unsent or failed
			// records for the next run.
			dao.delete(UserConsumeUpdateWrapper.wrapUserConsumeUpdateDTO(dto));			
		} catch (Exception e) {
			fail(e);
		}
	}
	
	private void fail(Exception e) {
		ErrorManager.logError(getClass().getSimpleName(), "fail", e);
	}
}
