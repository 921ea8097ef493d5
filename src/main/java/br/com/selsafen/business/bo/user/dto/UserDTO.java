/*
 * Jackson binding for a user in which every property is optional and unknown ones are ignored.
 * Callers fill only the fields their request needs and leave the rest null.
 */
package br.com.selsafen.business.bo.user.dto;

import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.userprofile.enums.ClientType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Usuario enviado nas chamadas de login, cadastro, troca e recuperacao de senha.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserDTO {

	@JsonProperty(required = false)
	private String userProfileId;

	@JsonProperty(required = false)
	private String name;

	@JsonProperty(required = false)
	private String email;

	@JsonProperty(required = false)
	private String password;

	/**
	 * Holds a second password alongside password, so one object can carry both the old and the new
	 * value.
	 */
	@JsonProperty(required = false)
	private String newPassword;

	/**
	 * Client type as a ClientType constant, serialized by its name.
	 */
	@JsonProperty(required = false)
	private ClientType client;

	@JsonProperty(required = false)
	private PlatformType source;

	@JsonProperty(required = false)
	private String instance;

	/**
	 * Write-only in Java, just like source: it can be set and is sent in JSON through the
	 * annotated field, but no getter reads it back.
	 */
	@JsonProperty(required = false)
	private String document;

	public String getUserProfileId() {
		return userProfileId;
	}

	public void setUserProfileId(String userProfileId) {
		this.userProfileId = userProfileId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public ClientType getClient() {
		return client;
	}

	public void setClient(ClientType client) {
		this.client = client;
	}

	public void setSource(PlatformType source) {
		this.source = source;
	}

	public String getInstance() {
		return instance;
	}

	public void setInstance(String instance) {
		this.instance = instance;
	}

	public void setDocument(String document) {
		this.document = document;
	}
}
