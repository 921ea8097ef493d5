package br.com.selsafen.business.entities.token.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Token de streaming devolvido junto da url.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TokenDTO {
}
