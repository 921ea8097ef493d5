/*
 * Finishes a password change. An HTTP OK payload stores the new password, given at construction,
 * in the saved credentials. A missing or other status is returned as a failure model instead of
 * the response.
 */
package br.com.selsafen.business.bo.user.authentication.rest.handler;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.dto.UserCredentialsDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

import org.springframework.http.HttpStatus;

public class UserChangePasswordHandler implements IRestHandler<ReturnModel> {
	private Context context;
	private String newPassword;

	public UserChangePasswordHandler(Context context, String newPassword) {
		this.context = context;
		this.newPassword = newPassword;
	}

	@Override
	public ReturnModel success(ReturnModel r) {
		HttpStatus status = (HttpStatus)r.getPayload();
		if( status != null && status == HttpStatus.OK ) {
			persistUserInformation(newPassword);
		}else{
			// The caller then gets only the command type and an exception whose message is the
			// status text, or "null" when the payload had none; the original response is dropped.
			return fail(new Exception(String.valueOf(status)), null);
		}
		return r;
	}

	@Override
	public ReturnModel fail(Exception e, Object incoming) {
		ReturnModel model = new ReturnModel();
		model.setCommandType(EntityEnums.USER_CHANGE_PASSWORD);
		model.setException(e);
		return model;
	}	

	protected void persistUserInformation(String password) {
		UserCredentialsDTO dto = UserTools.getCredentials(context);
		dto.setPassword(password);
		UserTools.saveCredentials(context, dto);
	}

}
