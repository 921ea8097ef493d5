/*
 * Plain bean with no Jackson annotations, holding the email and password login, the profile id,
 * and the Facebook id and token together with a bind flag.
 */
package br.com.selsafen.business.bo.user.dto;

/**
 * Credenciais do usuario guardadas nas preferencias (UserTools).
 */
public class UserCredentialsDTO {

	private String name;

	private String mail;

	/**
	 * Kept exactly as set, because this class does no hashing or validation.
	 */
	private String password;

	private String userProfileId;

	private String facebookUserId;

	private String facebookToken;

	/**
	 * Primitive, so it reads false until set, whereas every String field here starts null.
	 */
	private boolean facebookBind;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUserProfileId() {
		return userProfileId;
	}

	public void setUserProfileId(String userProfileId) {
		this.userProfileId = userProfileId;
	}

	public String getFacebookUserId() {
		return facebookUserId;
	}

	public void setFacebookUserId(String facebookUserId) {
		this.facebookUserId = facebookUserId;
	}

	public String getFacebookToken() {
		return facebookToken;
	}

	public void setFacebookToken(String facebookToken) {
		this.facebookToken = facebookToken;
	}

	public boolean isFacebookBind() {
		return facebookBind;
	}

	public void setFacebookBind(boolean facebookBind) {
		this.facebookBind = facebookBind;
	}
}
