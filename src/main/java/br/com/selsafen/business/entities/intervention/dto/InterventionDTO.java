/*
 * Jackson-mapped transfer object for an intervention, carrying its uid, periodicity, callback
 * flag, InterventionType and nested item DTOs. Unknown JSON properties are ignored, so extra
 * fields from the sender do not make parsing fail.
 */
package br.com.selsafen.business.entities.intervention.dto;

import br.com.selsafen.business.entities.intervention.enums.InterventionType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InterventionDTO {

	@JsonProperty
	private String uid;

	/**
	 * Because these are primitives, a periodicity missing from the JSON stays at 0 and a missing
	 * needsCallback stays false.
	 */
	@JsonProperty
	private long periodicity;

	/**
	 * Stays null when the JSON leaves out the items; no empty list is created.
	 */
	@JsonProperty
	private List<InterventionItemDTO> interventionItems;

	@JsonProperty
	private boolean needsCallback;

	@JsonProperty
	private InterventionType interventionType;

	public String getUid() {
		return this.uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public long getPeriodicity() {
		return this.periodicity;
	}

	public void setPeriodicity(long periodicity) {
		this.periodicity = periodicity;
	}

	public List<InterventionItemDTO> getInterventionItems() {
		return this.interventionItems;
	}

	public void setInterventionItems(List<InterventionItemDTO> interventionItems) {
		this.interventionItems = interventionItems;
	}

	public boolean isNeedsCallback() {
		return this.needsCallback;
	}

	public void setNeedsCallback(boolean needsCallback) {
		this.needsCallback = needsCallback;
	}

	public InterventionType getInterventionType() {
		return this.interventionType;
	}

	public void setInterventionType(InterventionType interventionType) {
		this.interventionType = interventionType;
	}

}
