package br.com.selsafen.business.bo.versioncontrol.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Uma configuracao do app (chave e valor), gravada nas preferencias por UserTools.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfigurationVO {

	@JsonProperty(required = false)
	private String key;

	@JsonProperty(required = false)
	private String value;

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
