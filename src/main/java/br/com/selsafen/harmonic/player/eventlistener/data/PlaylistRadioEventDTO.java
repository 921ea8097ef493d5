/*
 * Plain mutable holder for a radio event: a RadioTypeEnum, a uid string, a play-when-ready flag, a
 * label and an int progress. Nothing is validated, so uid and label stay null and progress stays 0
 * until set. PlaylistRadioEventData carries it.
 */
package br.com.selsafen.harmonic.player.eventlistener.data;

import br.com.selsafen.business.entities.radio.enums.RadioTypeEnum;

public class PlaylistRadioEventDTO {

	private RadioTypeEnum radioType;
	private String uid;
	private boolean playWhenReady;
	private String radioLabel;
	private int progress;

	public RadioTypeEnum getRadioType() {
		return radioType;
	}

	public void setRadioType(RadioTypeEnum radioType) {
		this.radioType = radioType;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
	
	public boolean isPlayWhenReady() {
		return playWhenReady;
	}

	public void setPlayWhenReady(boolean playWhenReady) {
		this.playWhenReady = playWhenReady;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public String getRadioLabel() {
		return radioLabel;
	}

	public void setRadioLabel(String radioLabel) {
		this.radioLabel = radioLabel;
	}
}
