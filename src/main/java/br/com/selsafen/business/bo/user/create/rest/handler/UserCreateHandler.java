/*
 * Turns a successful user-creation reply into local state. success takes the UserLoginDTO payload,
 * converts it to a UserProfile, saves it through the DAO, and then stores credentials built from
 * the same DTO and the password held since construction. When every step works, the payload is
 * replaced by the saved UserProfile. fail ignores the incoming object and builds a fresh model
 * tagged CREATE_USER.
 */
package br.com.selsafen.business.bo.user.create.rest.handler;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.dto.UserCredentialsDTO;
import br.com.selsafen.business.bo.user.dto.UserLoginDTO;
import br.com.selsafen.business.entities.userprofile.dao.UserProfileDao;
import br.com.selsafen.business.entities.userprofile.entity.UserProfile;
import br.com.selsafen.business.entities.userprofile.wrapper.UserWrapper;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

public class UserCreateHandler implements IRestHandler<ReturnModel>{
	
	private Context context;
	private String password;
	
	private UserProfileDao userDao;

	public UserCreateHandler(UserProfileDao userDao, Context context, String password) {
		this.userDao = userDao;
		this.context = context;
		this.password = password;
	}

	@Override
	public ReturnModel success(ReturnModel r) {
		try
		{
			// A payload of any other type throws ClassCastException here, which the catch below
			// stores on the same model.
			UserLoginDTO newUserResult = (UserLoginDTO) r.getPayload();

			UserProfile userProfile = UserWrapper.wrapUserProfileDTO(newUserResult);

			// The saved profile is kept because it becomes the payload; if persistDTO then throws,
			// the profile is already saved but the payload stays the original DTO, with the
			// exception attached.
			userProfile = userDao.save(userProfile);
			
			persistDTO(newUserResult, password);
			
			r.setPayload(userProfile);
		}catch(Exception e){
			r.setException(e);
		}
		
		return r;
	}
	
	@Override
	public ReturnModel fail(Exception e, Object incoming) {
		ReturnModel model = new ReturnModel();
		model.setCommandType(EntityEnums.CREATE_USER);
		model.setException(e);
		
		return model;
	}
	
	/**
	 * Starts from the stored credentials, so any field not set here keeps its old value; the
	 * Facebook fields change only when the DTO carries an oAuth object.
	 */
	protected void persistDTO(UserLoginDTO userDTO, String password) {
		UserCredentialsDTO dto = UserTools.getCredentials(context);
		if(null != userDTO.getoAuth())
		{
			dto.setFacebookUserId(userDTO.getoAuth().getUserId());
			dto.setFacebookBind(true);
		}
		dto.setMail(userDTO.getUser().getEmail());
		dto.setUserProfileId(userDTO.getUser().getUserProfileId());
		dto.setName(userDTO.getUser().getName());
		dto.setPassword(password);
		UserTools.saveCredentials(context, dto);
	}
}
