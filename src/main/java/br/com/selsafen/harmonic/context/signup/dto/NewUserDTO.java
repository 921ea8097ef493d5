/*
 * Serializable holder of a new user's e-mail, name, OAuth token and type, user id and phoneCpfCnpj
 * value; every field is a plain property with no checks, so null or empty values are stored as
 * given.
 */
package br.com.selsafen.harmonic.context.signup.dto;

import br.com.selsafen.business.bo.user.enums.OAuthType;

import java.io.Serializable;

/**
 * The new user's data carried from the sign-up start (e-mail or Facebook) to the sign-up form.
 */
public class NewUserDTO implements Serializable {

	/**
	 * The fixed serialVersionUID keeps a serialized instance readable while the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String email;
	private String name;
	private String oAuthToken;
	private OAuthType oAuthType;
	private String userId;
	private String phoneCpfCnpj;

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

	public String getPhoneCpfCnpj() {
		return phoneCpfCnpj;
	}

	public void setPhoneCpfCnpj(String phoneCpfCnpj) {
		this.phoneCpfCnpj = phoneCpfCnpj;
	}
}
