/*
 * Converts between the app's user transfer objects and its local UserProfile, City and State
 * entities, and builds request objects for login, sign-up, password change, profile update and
 * avatar calls. Every method is static. The only outside state read is in getUserHash, which uses
 * the default SharedPreferences. Methods that update a profile write into the UserProfile they are
 * given and return that same instance, while builders create a fresh object on each call. City
 * conversion builds the State first so the City can be given its finished State.
 */
package br.com.selsafen.business.entities.userprofile.wrapper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import br.com.selsafen.business.bo.user.authentication.dto.LoginDTO;
import br.com.selsafen.business.bo.user.dto.CityDTO;
import br.com.selsafen.business.bo.user.dto.OAuthDTO;
import br.com.selsafen.business.bo.user.dto.StateDTO;
import br.com.selsafen.business.bo.user.dto.UserDTO;
import br.com.selsafen.business.bo.user.dto.UserLoginDTO;
import br.com.selsafen.business.bo.user.dto.UserProfileDTO;
import br.com.selsafen.business.bo.user.enums.OAuthType;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.bo.user.enums.UserGender;
import br.com.selsafen.business.bo.user.enums.VisibilityType;
import br.com.selsafen.business.entities.image.wrapper.ImageWrapper;
import br.com.selsafen.business.entities.userprofile.dto.AvatarDTO;
import br.com.selsafen.business.entities.userprofile.entity.City;
import br.com.selsafen.business.entities.userprofile.entity.State;
import br.com.selsafen.business.entities.userprofile.entity.UserProfile;
import br.com.selsafen.business.entities.userprofile.enums.ClientType;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;

public class UserWrapper {
	/**
	 * Copies billing, trial and subscription fields, plus uid and email, from the login response
	 * into the given profile and returns it. loginDTO.getUserProfile() must be non-null. Images
	 * are replaced only when the response has a non-empty list, so a null or empty list keeps the
	 * profile's current images.
	 */
	public static UserProfile wrapLoginDTO(UserProfile userProfile, LoginDTO loginDTO) throws Exception {
		
		userProfile.setBillingId(loginDTO.getBillingId());
		userProfile.setClientType(loginDTO.getClientType());
		userProfile.setExpirationTrialDate(loginDTO.getExpirationTrialDate());
		userProfile.setStartTrialDate(loginDTO.getStartTrialDate());
		userProfile.setSubscriptionStatusType(loginDTO.getSubscriptionStatusType());
		userProfile.setHasFunds(loginDTO.hasFunds());
		userProfile.setTotalTrialTime(loginDTO.getTotalTrialTime());
		userProfile.setTrialTimeUsed(loginDTO.getTrialTimeUsed());;
		
		userProfile.setUid(loginDTO.getUserProfile().getUid());
		userProfile.setEmail(loginDTO.getUserProfile().getEmail());

		if(loginDTO.getUserProfile().getImages() != null && !loginDTO.getUserProfile().getImages().isEmpty()) {
			userProfile.setImages(ImageWrapper.wrapListDTO(loginDTO.getUserProfile().getImages()));
		}

		return userProfile;
	}

	/**
	 * The first argument is stored in the email field whether it holds an email or a name.
	 */
	public static UserDTO wrapEmailPassword(String emailOrName, String password) throws Exception {
		UserDTO userDTO = new UserDTO();
		userDTO.setEmail(emailOrName);
		userDTO.setPassword(password);

		return userDTO;
	}

	/**
	 * Calls wrapEmailPassword with the old password, then adds the new password. It also sets the
	 * stored user hash as userProfileId, which is an empty string when no hash was saved.
	 */
	public static UserDTO wrapEmailPasswordNewPassword(Context context, String emailOrName, String oldPassword, String newPassword) throws Exception {
		UserDTO userDTO = wrapEmailPassword(emailOrName, oldPassword);
		userDTO.setNewPassword(newPassword);
		userDTO.setUserProfileId(getUserHash(context));

		return userDTO;
	}

    /**
     * Reads USER_HASH from the default SharedPreferences and returns an empty string rather than
     * null when the key is absent.
     */
    protected static String getUserHash(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString("USER_HASH", "");
    }

	public static UserLoginDTO wrapNewUser(String name, String email, String password, ClientType clientType,
			PlatformType platformType, String hash, OAuthType oAuthType, String instance, String document) throws Exception {
		UserLoginDTO userLoginDTO = new UserLoginDTO();
		UserDTO userDTO = new UserDTO();
		userDTO.setName(name);
		userDTO.setEmail(email);
		userDTO.setPassword(password);
		userDTO.setClient(clientType);
		userDTO.setSource(platformType);
		userDTO.setInstance(instance);
		userDTO.setDocument(document);

		userLoginDTO.setUser(userDTO);

		// OAuth data is attached only when both the token and the type are given. If either is
		// null, the request carries only the user block.
		if (hash != null && oAuthType != null) {
			OAuthDTO oAuthDTO = new OAuthDTO();
			oAuthDTO.setToken(hash);
			oAuthDTO.setType(oAuthType);
			userLoginDTO.setoAuth(oAuthDTO);
		}

		return userLoginDTO;
	}

	/**
	 * Builds a new profile from the user part of the result, so result.getUser() must be non-null.
	 * The uid comes from the user's userProfileId.
	 */
	public static UserProfile wrapUserProfileDTO(UserLoginDTO result) throws Exception {
		UserProfile userProfile = new UserProfile();
		userProfile.setUid(result.getUser().getUserProfileId());
		userProfile.setEmail(result.getUser().getEmail());
		userProfile.setClientType(result.getUser().getClient());
		userProfile.setName(result.getUser().getName());
		
		return userProfile;
	}

	/**
	 * The email is put in the OAuth userId field here. wrapNewUser, by contrast, sets no userId.
	 */
	public static OAuthDTO wrapOauth(String email, String hash, OAuthType oAuthType) {
		OAuthDTO oAuthDTO = new OAuthDTO();
		oAuthDTO.setUserId(email);
		oAuthDTO.setToken(hash);
		oAuthDTO.setType(oAuthType);

		return oAuthDTO;
	}

	/**
	 * Overwrites profile, visibility, name, customer id and gender on the given profile. As in
	 * wrapLoginDTO, images change only for a non-empty list. The city is left as it is when the
	 * DTO has none.
	 */
	public static UserProfile wrapUserProfileDTO(UserProfile userProfile, UserProfileDTO userProfileDTO) throws Exception {
		userProfile.setProfile(userProfileDTO.getProfile());
		userProfile.setVisibility(userProfileDTO.getVisibility());
		userProfile.setName(userProfileDTO.getName());
		userProfile.setCostumerId(userProfileDTO.getCustomerId());
		userProfile.setGender(userProfileDTO.getGender());

		if (userProfileDTO.getImages() != null && !userProfileDTO.getImages().isEmpty()) {
			userProfile.setImages(ImageWrapper.wrapListDTO(userProfileDTO.getImages()));
		}
		if (userProfileDTO.getCity() != null) {
			// The State is built before the City so the City can hold it. A city with no state
			// gets a null State, and setStateUid then does nothing because it checks the city's
			// state first.
			State state = userProfileDTO.getCity().getState() != null ? wrapState(userProfileDTO.getCity().getState()) : null;
			setStateUid(userProfileDTO.getCity(), state);

			userProfile.setCity(wrapCity(userProfileDTO.getCity(), state));
		}

		return userProfile;
	}

	/**
	 * Usa a sigla do estado da cidade como UID do {@link State}.
	 */
	public static void setStateUid(CityDTO cityDTO, State state) {
		if (cityDTO != null && cityDTO.getState() != null) {
			state.setUid(cityDTO.getState().getAbbreviation());
		}
	}

	/**
	 * @param userProfile - Dados do {@link UserProfile} a ser convertido para UserProfileDTO
	 * @param visibilityType - Tipo de visibilidade {@link VisibilityType}
	 */
	public static UserProfileDTO wrapUserProfile(UserProfile userProfile, String name, VisibilityType visibilityType,
			CityDTO city, UserGender gender, String currentPassword, String newPassword) throws Exception {
		// uid, email, customer id and profile come from the stored entity. Name, visibility, city
		// and gender come from the caller's new values.
		UserProfileDTO userProfileDTO = new UserProfileDTO();
		userProfileDTO.setUid(userProfile.getUid());
		userProfileDTO.setEmail(userProfile.getEmail());
		userProfileDTO.setCustomerId(userProfile.getCostumerId());
		userProfileDTO.setName(name);
		userProfileDTO.setProfile(userProfile.getProfile());
		userProfileDTO.setVisibility(visibilityType);
		userProfileDTO.setCity(city);
		userProfileDTO.setGender(gender);

		// Each password is set only when it is non-null and non-empty, so blank password fields
		// leave both unset on the DTO.
		if ((currentPassword != null) && (!currentPassword.equals(""))) {
			userProfileDTO.setCurrentPassword(currentPassword);
		}
		if ((newPassword != null) && (!newPassword.equals(""))) {
			userProfileDTO.setNewPassword(newPassword);
		}
		
		return userProfileDTO;
	}  

	protected static StateDTO wrapStateDTO(State state) {
		StateDTO stateDTO = new StateDTO();
		stateDTO.setAbbreviation(state.getAbbreviation());
		stateDTO.setName(state.getName());

		return stateDTO;
	}

	public static CityDTO wrapCityDTO(City city, StateDTO state) {
		CityDTO dto = new CityDTO();
		dto.setName(city.getName());
		dto.setUid(city.getUid());
		dto.setState(state);

		return dto;
	}

	public static City wrapCity(CityDTO dto, State state) {
		City city = new City();
		city.setUid(dto.getUid());
		city.setName(dto.getName());
		city.setState(state);
		
		return city;
	}
	
	/**
	 * The abbreviation is used as both the uid and the abbreviation, which is the same value
	 * setStateUid assigns.
	 */
	public static State wrapState(StateDTO dto) {
		State state = new State();
		state.setUid(dto.getAbbreviation());
		state.setAbbreviation(dto.getAbbreviation());
		state.setName(dto.getName());
		
		return state;
	}

	public static IncomingParameters<AvatarDTO> wrapAvatarIncomingParams(String userId, String width, String height) {
		IncomingParameters<AvatarDTO> avatarIncoming = new IncomingParameters<AvatarDTO>();

		AvatarDTO avatarDTO = new AvatarDTO();
		avatarDTO.setUid(userId);

		avatarIncoming.setIncoming(avatarDTO);

		// A null or empty width or height is skipped and left unset on the parameters.
		if (width != null && !width.equals("")) {
			avatarIncoming.setWidth(width);
		}

		if (height != null && !height.equals("")) {
			avatarIncoming.setHeigt(height);
		}

		return avatarIncoming;
	}

	/**
	 * Builds the same parameters as the three-argument overload, then sets the image path on the
	 * AvatarDTO those parameters already hold.
	 */
	public static IncomingParameters<AvatarDTO> wrapAvatarIncomingParams(String userId, String avatarPath, String width, String height) {
		IncomingParameters<AvatarDTO> avatarIncoming = wrapAvatarIncomingParams(userId, width, height);
		avatarIncoming.getIncoming().setImagePath(avatarPath);

		return avatarIncoming;
	}
}
