/*
 * Plain mutable holder for a show event that carries both a single media item and a media list
 * with a currentMedia index, plus progress, a play-when-ready flag, track start times and the show
 * uid. The setters do no checking.
 */
package br.com.selsafen.harmonic.player.eventlistener.data;

import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;

import java.util.ArrayList;
import java.util.List;

public class PlaylistShowEventDTO {

	private ExtendedMediaDTO media;
	private int progress;
	private boolean playWhenReady;
	/**
	 * Declared as ArrayList rather than List, so the setter accepts only ArrayList instances.
	 */
	private ArrayList<Integer> tracksStartTime;
	private List<ExtendedMediaDTO> mediaList;
	/**
	 * Index-like int with no bounds check against mediaList; it defaults to 0, and nothing here
	 * ties it to media.
	 */
	private int currentMedia;
	private String showUid;

	public ExtendedMediaDTO getMedia() {
		return media;
	}

	public void setMedia(ExtendedMediaDTO media) {
		this.media = media;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public boolean isPlayWhenReady() {
		return playWhenReady;
	}

	public void setPlayWhenReady(boolean playWhenReady) {
		this.playWhenReady = playWhenReady;
	}

	public ArrayList<Integer> getTracksStartTime() {
		return tracksStartTime;
	}

	public void setTracksStartTime(ArrayList<Integer> tracksStartTime) {
		this.tracksStartTime = tracksStartTime;
	}

	public List<ExtendedMediaDTO> getMediaList() {
		return mediaList;
	}

	public void setMediaList(List<ExtendedMediaDTO> mediaList) {
		this.mediaList = mediaList;
	}

	public int getCurrentMedia() {
		return currentMedia;
	}

	public void setCurrentMedia(int currentMedia) {
		this.currentMedia = currentMedia;
	}

	public String getShowUid() {
		return showUid;
	}

	public void setShowUid(String showUid) {
		this.showUid = showUid;
	}
}
