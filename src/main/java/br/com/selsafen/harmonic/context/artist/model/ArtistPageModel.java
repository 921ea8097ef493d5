package br.com.selsafen.harmonic.context.artist.model;

import br.com.selsafen.business.entities.album.dto.AlbumDTO;
import br.com.selsafen.business.entities.artist.dto.ArtistDTO;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.infra.mvc.base.BaseFragmentModel;

import java.util.List;

/**
 * Observable model of the artist page. Every setter except setArtistUid notifies observers with
 * its own *_CHANGED key, so observers tell the updates apart by that string.
 */
public class ArtistPageModel extends BaseFragmentModel {
	public static final String ARTIST_CHANGED = "ARTIST_CHANGED";
	public static final String TOP_ALBUMS_CHANGED = "TOP_ALBUMS_CHANGED";
	public static final String TOP_VIDEOS_CHANGED = "TOP_VIDEOS_CHANGED";
	public static final String TOP_AUDIOS_CHANGED = "TOP_AUDIOS_CHANGED";

	private String artistUid;
	private ArtistDTO artistDTO;
	private List<AlbumDTO> topAlbums;
	private List<MediaDTO> topAudios;
	private List<MediaDTO> topVideos;

	/**
	 * @return the artistUid
	 */
	public String getArtistUid() {
		return artistUid;
	}

	/**
	 * @param artistUid
	 *            the artistUid to set
	 */
	public void setArtistUid(String artistUid) {
		// Setting the uid notifies no observer.
		this.artistUid = artistUid;
	}

	/**
	 * @return the topAudios
	 */
	public List<MediaDTO> getTopAudios() {
		return topAudios;
	}

	/**
	 * @param topAudios
	 *            the topAudios to set
	 */
	public void setTopAudios(List<MediaDTO> topAudios) {
		this.topAudios = topAudios;
		// There is no equality check, so observers are notified even when the same list or null is
		// set again.
		this.setChanged();
		this.notifyObservers(TOP_AUDIOS_CHANGED);
	}

	/**
	 * @return the artistDTO
	 */
	public ArtistDTO getArtistDTO() {
		return artistDTO;
	}

	/**
	 * @param artistDTO
	 *            the artistDTO to set
	 */
	public void setArtistDTO(ArtistDTO artistDTO) {
		this.artistDTO = artistDTO;
		this.setChanged();
		this.notifyObservers(ARTIST_CHANGED);
	}

	/**
	 * @return the topAlbums
	 */
	public List<AlbumDTO> getTopAlbums() {
		return topAlbums;
	}

	/**
	 * @param topAlbums
	 *            the topAlbums to set
	 */
	public void setTopAlbums(List<AlbumDTO> topAlbums) {
		this.topAlbums = topAlbums;
		this.setChanged();
		this.notifyObservers(TOP_ALBUMS_CHANGED);
	}

	/**
	 * @return the topVideos
	 */
	public List<MediaDTO> getTopVideos() {
		return topVideos;
	}

	/**
	 * @param topVideos
	 *            the topVideos to set
	 */
	public void setTopVideos(List<MediaDTO> topVideos) {
		this.topVideos = topVideos;
		this.setChanged();
		this.notifyObservers(TOP_VIDEOS_CHANGED);
	}

}
