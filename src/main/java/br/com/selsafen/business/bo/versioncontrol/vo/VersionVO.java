package br.com.selsafen.business.bo.versioncontrol.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

/**
 * Versao corrente do app no controle de versao; sem expirationDate a versao nao expira.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VersionVO {

	@JsonProperty(required = false)
	private String version;

	@JsonProperty(required = false)
	private Date expirationDate;

	@JsonProperty(required = false)
	private String message;

	public String getVersion() {
		return version;
	}

	public Date getExpirationDate() {
		return expirationDate;
	}

	public String getMessage() {
		return message;
	}
}
