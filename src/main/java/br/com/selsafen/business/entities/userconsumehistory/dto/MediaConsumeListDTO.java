/*
 * Typed list of MediaConsumeDTO items, so Jackson can read a JSON array of media straight into it;
 * it adds nothing to ArrayList.
 */
package br.com.selsafen.business.entities.userconsumehistory.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown=true)
public class MediaConsumeListDTO extends ArrayList<MediaConsumeDTO>{

	private static final long serialVersionUID = 1L;
	
}
