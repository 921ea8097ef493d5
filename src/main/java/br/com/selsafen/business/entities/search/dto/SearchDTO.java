/*
 * Jackson-mapped page of search results together with the scroll id returned alongside them;
 * unknown properties are dropped.
 */
package br.com.selsafen.business.entities.search.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Resultado de uma busca; results nunca e nulo antes de um setResults.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchDTO {

	/**
	 * An explicit null in the JSON, or a null passed to setResults, replaces this empty list, and
	 * getResults then returns null.
	 */
	@JsonProperty(required = false)
	private List<SearchItemDTO> results = new ArrayList<SearchItemDTO>();

	@JsonProperty(required = false)
	private String scrollId;

	public List<SearchItemDTO> getResults() {
		return results;
	}

	public void setResults(List<SearchItemDTO> results) {
		this.results = results;
	}

	public String getScrollId() {
		return scrollId;
	}

	public void setScrollId(String scrollId) {
		this.scrollId = scrollId;
	}
}
