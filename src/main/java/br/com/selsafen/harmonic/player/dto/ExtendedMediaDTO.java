/*
 * Carries per-media data for the player on top of MediaDTO: identifiers and names of the media,
 * artist and album, two timing values, a passphrase, favorite and offline flags, a permission map
 * and a media type. It has only plain getters and setters with no checks, so any field may be
 * null, zero or false until it is set.
 */
package br.com.selsafen.harmonic.player.dto;

import br.com.selsafen.business.entities.media.enums.MediaPermissionType;
import br.com.selsafen.harmonic.dto.MediaDTO;

import java.util.Map;

public class ExtendedMediaDTO extends MediaDTO {
	
	/**
	 * Permission flags keyed by permission type; the getter returns the same map object that was
	 * set, so callers share it.
	 */
	private Map<MediaPermissionType, Boolean> permissions;
	private String uid;
	/**
	 * ExtendedMediaInfoGetter returns this for MEDIA_NAME requests; it never reads mediaShowName.
	 */
	private String mediaName;
	private String artistName;
	private String artistUid;
	private String albumUid;
	private String albumName;
	/**
	 * Both default to 0 when unset, and this class fixes no unit for them.
	 */
	private int duration;
	private int startingTime;
	private String passphrase;
	/**
	 * ExtendedMediaInfoGetter returns this for COVER_URL requests.
	 */
	private String urlAlbumImage;
	/**
	 * Primitive flags default to false.
	 */
	private boolean isFavorited;
	private boolean isOffline;
	/**
	 * ExtendedMediaInfoGetter reads this: SHOW or VIDEO yields a video content type, and any other
	 * value, including null, yields audio.
	 */
	private ExtendedMediaDTOMediaTypeEnum extendedMediaTypeEnum;
	private String mediaShowName;
	
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getMediaName() {
		return mediaName;
	}
	public void setMediaName(String mediaName) {
		this.mediaName = mediaName;
	}
	public String getArtistName() {
		return artistName;
	}
	public void setArtistName(String artistName) {
		this.artistName = artistName;
	}
	public String getArtistUid() {
		return artistUid;
	}
	public void setArtistUid(String artistUid) {
		this.artistUid = artistUid;
	}
	public String getUrlAlbumImage() {
		return urlAlbumImage;
	}
	public void setUrlAlbumImage(String urlAlbumImage) {
		this.urlAlbumImage = urlAlbumImage;
	}
	public String getAlbumUid() {
		return albumUid;
	}
	public void setAlbumUid(String albumUid) {
		this.albumUid = albumUid;
	}
	public String getAlbumName() {
		return albumName;
	}
	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}
	public int getDuration() {
		return duration;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public int getStartingTime() {
		return startingTime;
	}
	public void setStartingTime(int startingTime) {
		this.startingTime = startingTime;
	}
	public String getPassphrase() {
		return passphrase;
	}
	public void setPassphrase(String passphrase) {
		this.passphrase = passphrase;
	}
	public boolean isFavorited() {
		return isFavorited;
	}
	public void setFavorited(boolean isFavorited) {
		this.isFavorited = isFavorited;
	}
	public boolean isOffline() {
		return isOffline;
	}
	public void setOffline(boolean isOffline) {
		this.isOffline = isOffline;
	}
	
	/*
	 * Default constructor 
	 */
	public ExtendedMediaDTO(){
		super();
	}
	
	public ExtendedMediaDTOMediaTypeEnum getExtendedMediaTypeEnum() {
		return extendedMediaTypeEnum;
	}
	public void setExtendedMediaTypeEnum(
			ExtendedMediaDTOMediaTypeEnum extendedMediaTypeEnum) {
		this.extendedMediaTypeEnum = extendedMediaTypeEnum;
	}
	public Map<MediaPermissionType, Boolean> getPermissions() {
		return permissions;
	}
	public void setPermissions(Map<MediaPermissionType, Boolean> permissions) {
		this.permissions = permissions;
	}

	public String getMediaShowName() {
		return mediaShowName;
	}

	public void setMediaShowName(String mediaShowName) {
		this.mediaShowName = mediaShowName;
	}
	
}
