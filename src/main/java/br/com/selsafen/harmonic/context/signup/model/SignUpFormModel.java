/*
 * Holds the sign-up form's state as a BaseFragmentModel: a NewUserDTO plus this model's own
 * e-mail, name, OAuth token and type, user id and phoneCpfCnpj fields, the two passwords, a
 * spinner position, a UseTermVO and an OAuth-session flag. Only setNewUserDTO notifies observers;
 * every other setter just stores its value, so views learn of those changes only by reading the
 * getters. The model's fields are separate from the DTO's, so setting one leaves the other
 * unchanged.
 */
package br.com.selsafen.harmonic.context.signup.model;

import br.com.selsafen.business.bo.user.enums.OAuthType;
import br.com.selsafen.business.bo.versioncontrol.vo.UseTermVO;
import br.com.selsafen.harmonic.context.signup.dto.NewUserDTO;
import br.com.selsafen.infra.mvc.base.BaseFragmentModel;

/**
 * Model of the sign-up form: the new user received from the previous screen and the values of
 * the form's fields.
 */
public class SignUpFormModel extends BaseFragmentModel {

	/**
	 * Passed to observers as the notification argument, so they can tell this change apart.
	 */
	public static final String NEW_USER_DTO_CHANGED = "NEW_USER_DTO_CHANGED";

	private NewUserDTO newUserDTO;
	private String email;
	private String name;
	private String oAuthToken;
	private OAuthType oAuthType;
	private String userId;
	private String password;
	private String confirmPassword;
	private String phoneCpfCnpj;
	/**
	 * An int defaults to 0, so a new model reports the first spinner position until it is set.
	 */
	private int spinnerPosition;
	private UseTermVO useTermVO;
	/**
	 * Defaults to false and changes only through its setter; nothing in this class ties it to
	 * oAuthToken.
	 */
	private boolean oAuthTokenSessionUsed;

	public NewUserDTO getNewUserDTO() {
		return newUserDTO;
	}

	/**
	 * Notifies NEW_USER_DTO_CHANGED, so the form shows the new user's name and e-mail.
	 */
	public void setNewUserDTO(NewUserDTO newUserDTO) {
		this.newUserDTO = newUserDTO;
		setChanged();
		notifyObservers(NEW_USER_DTO_CHANGED);
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getoAuthToken() {
		return oAuthToken;
	}

	public void setoAuthToken(String oAuthToken) {
		this.oAuthToken = oAuthToken;
	}

	public OAuthType getoAuthType() {
		return oAuthType;
	}

	public void setoAuthType(OAuthType oAuthType) {
		this.oAuthType = oAuthType;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getConfirmPassword() {
		return confirmPassword;
	}

	public void setConfirmPassword(String confirmPassword) {
		this.confirmPassword = confirmPassword;
	}

	public String getPhoneCpfCnpj() {
		return phoneCpfCnpj;
	}

	public void setPhoneCpfCnpj(String phoneCpfCnpj) {
		this.phoneCpfCnpj = phoneCpfCnpj;
	}

	public int getSpinnerPosition() {
		return spinnerPosition;
	}

	public void setSpinnerPosition(int spinnerPosition) {
		this.spinnerPosition = spinnerPosition;
	}

	public UseTermVO getUseTermVO() {
		return useTermVO;
	}

	public void setUseTermVO(UseTermVO useTermVO) {
		this.useTermVO = useTermVO;
	}

	public boolean isOAuthTokenSessionUsed() {
		return oAuthTokenSessionUsed;
	}

	public void setOAuthTokenSessionUsed(boolean oAuthTokenSessionUsed) {
		this.oAuthTokenSessionUsed = oAuthTokenSessionUsed;
	}
}
