package br.com.selsafen.business.bo.user.authentication.rest.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

import org.junit.Test;
import org.springframework.http.HttpStatus;

public class NonOkReplyHandlersTest {

	private static ReturnModel reply(EntityEnums command, HttpStatus status) {
		ReturnModel model = new ReturnModel();
		model.setCommandType(command);
		model.setPayload(status);
		return model;
	}

	/**
	 * Recovery and logout (UserNoChangeHandler), Facebook bind and unbind: a 2xx reply other than
	 * 200 comes back as a failure of the same command (nothing stored), 200 as the reply itself.
	 */
	@Test
	public void onlyAnOkReplyIsASuccess() {
		EntityEnums[] commands = { EntityEnums.USER_RECOVERY_PASSWORD, EntityEnums.USER_BIND_OAUTH, EntityEnums.USER_UNBIND_OAUTH };
		// The context is only used to store what a 200 brings, so none is needed for a 202.
		@SuppressWarnings("unchecked")
		IRestHandler<ReturnModel>[] handlers = new IRestHandler[] { new UserNoChangeHandler(EntityEnums.USER_RECOVERY_PASSWORD),
				new UserBindOAuthHandler(null, "123", "local-fb.ana@example.com"), new UserUnBindOAuthHandler(null) };
		for (int i = 0; i < handlers.length; i++) {
			ReturnModel failed = handlers[i].success(reply(commands[i], HttpStatus.ACCEPTED));
			assertNotNull(commands[i].name(), failed.getException());
			assertEquals(commands[i], failed.getCommandType());
		}
		ReturnModel ok = reply(EntityEnums.USER_LOGOUT, HttpStatus.OK);
		assertSame(ok, new UserNoChangeHandler(EntityEnums.USER_LOGOUT).success(ok));
		assertNull(ok.getException());
	}
}
