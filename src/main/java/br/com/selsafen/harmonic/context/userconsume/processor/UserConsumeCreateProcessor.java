/*
 * Handles the server reply to the create command. match stores its argument and reports whether
 * the command type is USER_CONSUME_CREATE. execute reads that stored model, so it must follow
 * match. When the payload is HttpStatus OK it deletes all local create records; any other reply is
 * only logged.
 */
package br.com.selsafen.harmonic.context.userconsume.processor;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.userconsumehistory.dao.UserConsumeCreateDAO;
import br.com.selsafen.harmonic.common.error.ErrorManager;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

import org.springframework.http.HttpStatus;

public class UserConsumeCreateProcessor implements IMatchProcessor {

	private ReturnModel returnModel;

	@Override
	public boolean match(Object object) {
		// A null argument is kept and gives false. Any object that is not a ReturnModel throws
		// ClassCastException here.
		returnModel = (ReturnModel) object;
		boolean match = false;
		if (null != returnModel && null != returnModel.getCommandType()) {
			match = returnModel.getCommandType().equals(
					EntityEnums.USER_CONSUME_CREATE);
		}
		return match;
	}

	@Override
	public Object execute() {
		if (null != returnModel && returnModel.getPayload() != null) {
			if (returnModel.getPayload() instanceof HttpStatus &&
					((HttpStatus) returnModel.getPayload()).equals(HttpStatus.OK)) {
				success();
			} else {
				// A non-OK status or any other payload type logs the exception carried by the
				// model.
				fail(returnModel.getException());
			}
		} else {
			fail(new Exception("invalid returnModel"));
		}
		return null;
	}
	
	private void success() {
		try {
			UserConsumeCreateDAO dao = new UserConsumeCreateDAO(DatabaseManager.getInstance());
			// Deletes every create record, not just the one that was sent; there is only one per
			// device.
			dao.deleteAll();	
		} catch (Exception e) {
			fail(e);
		}
	}

	private void fail(Exception e) {
		ErrorManager.logError(getClass().getSimpleName(), "fail", e);
	}
}
