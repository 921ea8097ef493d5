/*
 * Completes a login once the server answers with a LoginDTO payload. success may first record
 * Facebook bind data. It then overlays the server profile onto the local profile matched by the
 * previously saved email, saves that profile through the DAO, updates the stored credentials and
 * subscription status, and stores any interventions sent. The saved profile replaces the payload.
 * Errors in these steps are attached to the same response instead of being thrown. The second
 * constructor is for OAuth logins and leaves password null.
 */
package br.com.selsafen.business.bo.user.authentication.rest.handler;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.authentication.dto.LoginDTO;
import br.com.selsafen.business.bo.user.dto.UserCredentialsDTO;
import br.com.selsafen.business.entities.intervention.dao.InterventionDAO;
import br.com.selsafen.business.entities.intervention.dto.InterventionDTO;
import br.com.selsafen.business.entities.intervention.wrapper.InterventionWrapper;
import br.com.selsafen.business.entities.userprofile.dao.UserProfileDao;
import br.com.selsafen.business.entities.userprofile.entity.UserProfile;
import br.com.selsafen.business.entities.userprofile.wrapper.UserWrapper;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.util.Validator;

import java.util.List;

/**
 * Handles finalization of the login operation
 *
 */
public class UserLoginHandler implements IRestHandler<ReturnModel> {
	private EntityEnums commandType;
	private UserProfileDao userDao;
	private Context context;
	private String password;
	private String userId;
	private String token;

	public UserLoginHandler(EntityEnums commandType, UserProfileDao userDao, Context context, String password) {
		Validator.notNull(commandType, "commandType");
		Validator.notNull(userDao, "userDao");
		Validator.notNull(context, "context");
		this.commandType = commandType;
		this.userDao = userDao;
		this.context = context;
		this.password = password;
	}

	public UserLoginHandler(EntityEnums commandType, UserProfileDao userDao, Context context, String userId, String token) {
		Validator.notNull(commandType, "commandType");
		Validator.notNull(userDao, "userDao");
		Validator.notNull(context, "context");
		this.commandType = commandType;
		this.userDao = userDao;
		this.context = context;
		this.userId = userId;
		this.token = token;
	}

	@Override
	public ReturnModel success(ReturnModel r) {
		// Only the OAuth constructor sets token. This write happens before the try block, so the
		// bind data stays saved even if the later steps fail.
		if( token != null ){
			persistUserInformation(userId, token);
		}
		try{
			LoginDTO loginResult = (LoginDTO)r.getPayload();
			// The profile lookup must run before persistDTO, because it matches on the email
			// already stored, which persistDTO then overwrites with the email from this login.
			UserProfile oldUser = getAtualUserProfile(loginResult);
			UserProfile newUser = userDao.save(oldUser);
			persistDTO(loginResult, password);
			persistInterventions(loginResult.getInterventions());
			r.setPayload(newUser);
		}catch(Exception e){
			// On an error the response is still returned. If the error comes before setPayload,
			// the payload remains the LoginDTO.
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
			// With no stored email, or no profile holding it, a new profile is built from the
			// login data alone.
			oldUser = userDao.findByStringField("email", getEmail());
		}
		if( oldUser == null ){
			oldUser = new UserProfile();
		}
		oldUser = UserWrapper.wrapLoginDTO(oldUser, loginResult);
		return oldUser;
	}

	protected void persistDTO(LoginDTO loginDTO, String password){
		UserCredentialsDTO dto = UserTools.getCredentials(context);
		dto.setMail(loginDTO.getUserProfile().getEmail());
		dto.setUserProfileId(loginDTO.getUserProfile().getUid());
		dto.setName(loginDTO.getUserProfile().getName());
		// For an OAuth login password is null, and that null is passed to setPassword.
		dto.setPassword(password);
		UserTools.saveCredentials(context, dto);
		UserTools.saveLastSubscriptionStatus(context, loginDTO.getSubscriptionStatusType());
	}

	private void persistInterventions(List<InterventionDTO> interventions) throws Exception{
		// A null or empty list does nothing, so no DAO is created.
		if( interventions != null && !interventions.isEmpty() ){
			InterventionDAO dao = new InterventionDAO(DatabaseManager.getInstance());
			dao.saveAll(InterventionWrapper.wrapInterventionDTOList(interventions));
		}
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
