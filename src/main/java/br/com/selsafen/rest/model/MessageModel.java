/*
 * Bound by Jackson straight to the private annotated fields, since there are no setters. Every
 * property is optional and unknown ones are ignored, so a partial or extended body still parses,
 * leaving absent fields null.
 */
package br.com.selsafen.rest.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Corpo de erro devolvido pelo servidor: codigo HTTP, codigo interno e mensagens.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MessageModel {

	@JsonProperty(required = false)
	private String code;

	@JsonProperty(required = false)
	private String internalCode;

	@JsonProperty(required = false)
	private String message;

	@JsonProperty(required = false)
	private String technicalMessage;

	public String getCode() {
		return code;
	}

	public String getInternalCode() {
		return internalCode;
	}

	public String getMessage() {
		return message;
	}

	public String getTechnicalMessage() {
		return technicalMessage;
	}

	@Override
	public String toString() {
		// Null fields print as the text null.
		return "MessageModel [code=" + code + ", internalCode=" + internalCode + ", message=" + message + ", technicalMessage=" + technicalMessage + "]";
	}
}
