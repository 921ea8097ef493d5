/*
 * Holds the six highlight lists of the home screen and announces every assignment to observers.
 * Each setter stores the list it is given as a reference, not a copy. It then marks the model
 * changed and notifies with a string key naming that section. The observer processors compare that
 * key in match to pick the one that rebuilds its view. Notification happens even when the new
 * value is null or equal to the old one.
 */
package br.com.selsafen.harmonic.context.home.model;

import br.com.selsafen.business.entities.highlights.dto.HighlightDTO;
import br.com.selsafen.infra.mvc.base.BaseFragmentModel;

import java.util.List;

public class HomeModel extends BaseFragmentModel
{	
	/**
	 * Keys passed to notifyObservers. The observer processors read these same constants in match,
	 * so a section is recognised by its key alone.
	 */
	public static final String TOP_CHANGED = "topChanged";
	public static final String SECONDARY_CHANGED = "secondaryChanged";
	public static final String RELEASE_CHANGED = "releaseChanged";
	public static final String PLAYLIST_CHANGED = "playlistChanged";
	public static final String RADIO_CHANGED = "radioChanged";
	public static final String VIDEO_CHANGED = "videoChanged";

	private List<HighlightDTO> top;
	private List<HighlightDTO> secondary;
	private List<HighlightDTO> release;
	private List<HighlightDTO> playlist;
	private List<HighlightDTO> radio;
	private List<HighlightDTO> video;
	
	public List<HighlightDTO> getTop()
	{
		return top;
	}

	public void setTop(List<HighlightDTO> top)
	{
		this.top = top;

		this.setChanged();
		this.notifyObservers(TOP_CHANGED);
	}

	public List<HighlightDTO> getSecondary()
	{
		return secondary;
	}

	public void setSecondary(List<HighlightDTO> secondary)
	{
		this.secondary = secondary;

		this.setChanged();
		this.notifyObservers(SECONDARY_CHANGED);
	}

	public List<HighlightDTO> getRelease()
	{
		return release;
	}

	public void setRelease(List<HighlightDTO> release)
	{
		this.release = release;

		this.setChanged();
		this.notifyObservers(RELEASE_CHANGED);
	}

	public List<HighlightDTO> getPlaylist()
	{
		return playlist;
	}

	public void setPlaylist(List<HighlightDTO> playlist)
	{
		this.playlist = playlist;

		this.setChanged();
		this.notifyObservers(PLAYLIST_CHANGED);
	}

	public List<HighlightDTO> getRadio()
	{
		return radio;
	}

	public void setRadio(List<HighlightDTO> radio)
	{
		this.radio = radio;

		this.setChanged();
		this.notifyObservers(RADIO_CHANGED);
	}

	public List<HighlightDTO> getVideo()
	{
		return video;
	}

	public void setVideo(List<HighlightDTO> video)
	{
		this.video = video;

		this.setChanged();
		this.notifyObservers(VIDEO_CHANGED);
	}
	
	/**
	 * Copies all six sections from another model through the setters. Observers therefore get six
	 * notifications in the order top, secondary, release, playlist, radio, video, including for
	 * sections the source leaves null.
	 */
	public void loadHomeModel(HomeModel model)
	{
		this.setTop(model.getTop());
		this.setSecondary(model.getSecondary());
		this.setRelease(model.getRelease());
		this.setPlaylist(model.getPlaylist());
		this.setRadio(model.getRadio());
		this.setVideo(model.getVideo());
	}
}
