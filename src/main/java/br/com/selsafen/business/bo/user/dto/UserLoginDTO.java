package br.com.selsafen.business.bo.user.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Cadastro de usuario: os dados do usuario e, opcionalmente, o token OAuth.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserLoginDTO {

	@JsonProperty(required = false)
	private UserDTO user;

	@JsonProperty(required = false)
	private OAuthDTO oAuth;

	public UserDTO getUser() {
		return user;
	}

	public void setUser(UserDTO user) {
		this.user = user;
	}

	public OAuthDTO getoAuth() {
		return oAuth;
	}

	public void setoAuth(OAuthDTO oAuth) {
		this.oAuth = oAuth;
	}
}
