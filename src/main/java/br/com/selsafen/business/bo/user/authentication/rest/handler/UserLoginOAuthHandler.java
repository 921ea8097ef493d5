/*
 * Completes an OAuth login whose response payload is a LoginDTO. When a token is present, the
 * Facebook user id and token are recorded as bound. The local profile matched by the stored email
 * is then overlaid with the server profile and saved, the credentials and last subscription status
 * are updated, and the saved profile becomes the payload. Unlike the password login, it does not
 * touch the stored password and stores no interventions. Exceptions in the try block are put on
 * the response rather than thrown.
 */
package br.com.selsafen.business.bo.user.authentication.rest.handler;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.authentication.dto.LoginDTO;
import br.com.selsafen.business.bo.user.dto.UserCredentialsDTO;
import br.com.selsafen.business.entities.userprofile.dao.UserProfileDao;
import br.com.selsafen.business.entities.userprofile.entity.UserProfile;
import br.com.selsafen.business.entities.userprofile.wrapper.UserWrapper;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

/**
 * Handles finalization of the OAuth login operation
 */
public class UserLoginOAuthHandler implements IRestHandler<ReturnModel> {
	private EntityEnums commandType;
	private UserProfileDao userDao;
	private Context context;
	private String userId;
	private String token;

	public UserLoginOAuthHandler(EntityEnums commandType, UserProfileDao userDao, Context context, String userId, String token) {
		this.commandType = commandType;
		this.userDao = userDao;
		this.context = context;
		this.userId = userId;
		this.token = token;
	}

	@Override
	public ReturnModel success(ReturnModel r) {
		// This runs before and outside the try, so the bind data is saved even when the profile
		// steps fail.
		if( token != null ){
			persistUserInformation(userId, token);
		}
		try{
			LoginDTO loginResult = (LoginDTO)r.getPayload();
			UserProfile oldUser = getAtualUserProfile(loginResult);
			UserProfile newUser = userDao.save(oldUser);
			persistDTO(loginResult);
			r.setPayload(newUser);
		}catch(Exception e){
			// The original response is returned either way. An error before setPayload leaves the
			// LoginDTO as the payload.
			r.setException(e);
		}
		return r;
	}

	@Override
	public ReturnModel fail(Exception e, Object incoming) {
		ReturnModel model = new ReturnModel();
		model.setCommandType(commandType);
		model.setException(e);
		return model;
	}	

	/**
	 * Retrieves current persisted user profile, and overlays it with data from
	 * login procedure
	 * @param loginResult
	 * @return Updated user profile
	 * @throws Exception
	 */
	protected UserProfile getAtualUserProfile(LoginDTO loginResult) throws Exception {
		UserProfile oldUser = null;
		String email = getEmail();
		if( email != null ){
			// The email read here is the one from the previous login. persistDTO runs afterwards
			// and replaces it, so the call order in success matters.
			oldUser = userDao.findByStringField("email", getEmail());
		}
		if( oldUser == null ){
			oldUser = new UserProfile();
		}
		oldUser = UserWrapper.wrapLoginDTO(oldUser, loginResult);
		return oldUser;
	}

	protected void persistDTO(LoginDTO loginDTO){
		UserCredentialsDTO dto = UserTools.getCredentials(context);
		dto.setMail(loginDTO.getUserProfile().getEmail());
		dto.setUserProfileId(loginDTO.getUserProfile().getUid());
		dto.setName(loginDTO.getUserProfile().getName());
		UserTools.saveCredentials(context, dto);
		UserTools.saveLastSubscriptionStatus(context, loginDTO.getSubscriptionStatusType());
	}

	protected String getEmail(){
		UserCredentialsDTO dto = UserTools.getCredentials(context);
		return dto.getMail();
	}

	protected void persistUserInformation(String userId, String token) {
		UserCredentialsDTO dto = UserTools.getCredentials(context);
		dto.setFacebookUserId(userId);
		dto.setFacebookToken(token);
		dto.setFacebookBind(true);
		UserTools.saveCredentials(context, dto);
	}

}
