/*
 * Plain Jackson bean with three optional properties, a user id, a token and a provider type.
 * Missing properties stay null.
 */
package br.com.selsafen.business.bo.user.dto;

import br.com.selsafen.business.bo.user.enums.OAuthType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Token de um provedor OAuth (Facebook) para login, cadastro e vinculo da conta.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OAuthDTO {

	@JsonProperty(required = false)
	private String userId;

	@JsonProperty(required = false)
	private String token;

	/**
	 * Jackson maps the JSON text to an OAuthType constant by the constant's name, so an unmatched
	 * text fails the parse.
	 */
	@JsonProperty(required = false)
	private OAuthType type;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public OAuthType getType() {
		return type;
	}

	public void setType(OAuthType type) {
		this.type = type;
	}
}
