/*
 * Finishes an OAuth bind request. When the response payload is an HTTP OK status, the Facebook
 * user id and token given at construction are written into the stored credentials and marked as
 * bound. Any other status becomes a failure result.
 */
package br.com.selsafen.business.bo.user.authentication.rest.handler;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.dto.UserCredentialsDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

import org.springframework.http.HttpStatus;

public class UserBindOAuthHandler implements IRestHandler<ReturnModel> {
	private Context context;
	private String userId;
	private String token;

	public UserBindOAuthHandler(Context context, String userId, String token) {
		this.context = context;
		this.userId = userId;
		this.token = token;
	}

	@Override
	public ReturnModel success(ReturnModel r) {
		HttpStatus status = (HttpStatus)r.getPayload();
		if( status != null && status == HttpStatus.OK ){
			persistUserInformation(userId, token);
		}else{
			// Returning the fail model replaces the response. The message is the status's string
			// form, or "null" when the payload carried no status.
			return fail(new Exception(String.valueOf(status)), null);
		}
		return r;
	}

	@Override
	public ReturnModel fail(Exception e, Object incoming) {
		ReturnModel model = new ReturnModel();
		model.setCommandType(EntityEnums.USER_BIND_OAUTH);
		model.setException(e);
		return model;
	}	

	protected void persistUserInformation(String userId, String token) {
		// The credentials are read, three fields are changed, and the same object is saved back,
		// so the other fields are passed back as read.
		UserCredentialsDTO dto = UserTools.getCredentials(context);
		dto.setFacebookUserId(userId);
		dto.setFacebookToken(token);
		dto.setFacebookBind(true);
		UserTools.saveCredentials(context, dto);
	}

}
