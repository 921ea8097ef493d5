/*
 * Mutable holder for the six strings shown for the current track: cover URL, album name and uid,
 * media name and uid, and artist name. The full constructor is used when building from a media
 * item, while the empty one plus setters is used when reading back from preferences, where any
 * field may stay null.
 */
package br.com.selsafen.harmonic.context.notification.metadata;

public class HarmonicMetadata {
	private String urlCover;
	private String albumName;
	private String mediaUid;
	private String mediaName;
	private String artistName;
	private String albumUid;

	/**
	 * Leaves every field null until the setters fill it.
	 */
	public HarmonicMetadata() {
	}

	public HarmonicMetadata(String urlCover, String albumName, String mediaUid,
			String mediaName, String artistName, String albumUid) {
		this.urlCover = urlCover;
		this.albumName = albumName;
		this.mediaUid = mediaUid;
		this.mediaName = mediaName;
		this.artistName = artistName;
		this.albumUid = albumUid;
	}

	public String getUrlCover() {
		return urlCover;
	}

	public String getAlbumName() {
		return albumName;
	}

	public String getMediaName() {
		return mediaName;
	}

	public String getArtistName() {
		return artistName;
	}

	public String getAlbumUid() {
		return albumUid;
	}

	public void setUrlCover(String urlCover) {
		this.urlCover = urlCover;
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public void setMediaName(String mediaName) {
		this.mediaName = mediaName;
	}

	public void setArtistName(String artistName) {
		this.artistName = artistName;
	}

	public void setAlbumUid(String albumUid) {
		this.albumUid = albumUid;
	}

	public String getMediaUid() {
		return mediaUid;
	}

	public void setMediaUid(String mediaUid) {
		this.mediaUid = mediaUid;
	}

}
