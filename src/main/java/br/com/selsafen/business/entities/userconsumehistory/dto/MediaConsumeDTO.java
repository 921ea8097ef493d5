/*
 * JSON form of one consumed media item, bound by Jackson: each field is marked @JsonProperty, and
 * properties the class does not declare are skipped instead of failing the read. It carries the
 * media type, artists, album, clip flag, name, consume count, uid and genres, with plain getters
 * and setters and no checks.
 */
package br.com.selsafen.business.entities.userconsumehistory.dto;

import br.com.selsafen.business.entities.genre.dto.GenreRelatedListDTO;
import br.com.selsafen.business.entities.media.dto.MediaAlbumDTO;
import br.com.selsafen.business.entities.media.dto.MediaArtistListDTO;
import br.com.selsafen.business.entities.media.enums.MediaType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class MediaConsumeDTO {
	
	@JsonProperty
	private MediaType mediaType;

	@JsonProperty
	private MediaArtistListDTO artists;
	
	@JsonProperty 
	private MediaAlbumDTO album;
	
	/**
	 * clip and totalConsume are primitives, so when the JSON lacks them they read as false and 0,
	 * and a missing value cannot be told apart from a real false or zero.
	 */
	@JsonProperty
	private boolean clip;
	
	@JsonProperty
	private String name;
	
	@JsonProperty
	private int totalConsume;
	
	/**
	 * Stays null when the JSON has no uid; nothing in this class rejects that.
	 */
	@JsonProperty
	private String uid;
	@JsonProperty
	private GenreRelatedListDTO genres;
	
	public MediaType getMediaType() {
		return mediaType;
	}

	public void setMediaType(MediaType mediaType) {
		this.mediaType = mediaType;
	}

	public MediaArtistListDTO getArtists() {
		return artists;
	}

	public void setArtists(MediaArtistListDTO artists) {
		this.artists = artists;
	}

	public MediaAlbumDTO getAlbum() {
		return album;
	}

	public void setAlbum(MediaAlbumDTO album) {
		this.album = album;
	}

	public boolean isClip() {
		return clip;
	}

	public void setClip(boolean clip) {
		this.clip = clip;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getTotalConsume() {
		return totalConsume;
	}

	public void setTotalConsume(int totalConsume) {
		this.totalConsume = totalConsume;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public GenreRelatedListDTO getGenres() {
		return genres;
	}

	public void setGenres(GenreRelatedListDTO genres) {
		this.genres = genres;
	}
	
}
