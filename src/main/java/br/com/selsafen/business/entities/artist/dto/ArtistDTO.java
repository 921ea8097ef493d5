/*
 * Carries artist data as JSON through Jackson, which ignores unknown properties and treats every
 * field as optional, and it fills the ISearchDTO contract. Audio and video counts are not separate
 * fields but entries of the single mediasAmount map keyed by MediaType. The audio and video
 * accessors read and write that same map, so setMediasAmount and setAudiosAmount or
 * setVideosAmount change the same data. The display artist is read from name.
 */
package br.com.selsafen.business.entities.artist.dto;

import br.com.selsafen.business.base.vo.ISearchDTO;
import br.com.selsafen.business.entities.artist.enums.RelationType;
import br.com.selsafen.business.entities.genre.dto.GenreDTO;
import br.com.selsafen.business.entities.image.dto.ImageDTO;
import br.com.selsafen.business.entities.media.enums.MediaType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ArtistDTO implements ISearchDTO{

	@JsonProperty(required=false)
	private Integer plays;

	public Integer getPlays() {
		return plays;
	}

	public void setPlays(Integer plays) {
		this.plays = plays;
	}

	@JsonProperty(required=false)
	private long old_id;

	public long getOld_id() {
		return old_id;
	}

	public void setOld_id(long old_id) {
		this.old_id = old_id;
	}

	@JsonProperty(required=false)
	private List<ImageDTO> images;

	@JsonProperty(required=false)
	private String name;

	@JsonProperty(required=false)
	private List<RelationType> relateds;

	@JsonProperty(required=false)
	private Date insertDate;

	@JsonProperty(required=false)
	private String uid;

	@JsonProperty(required=false)
	private List<GenreDTO> genres;

	/**
	 * Holds the counts that getAudiosAmount and getVideosAmount read, one entry per MediaType.
	 */
	@JsonProperty(required=false)
	private Map<MediaType, Integer> mediasAmount;

	@JsonProperty(required=false)
	private Map<MediaType, Integer> albumsAmount;

	@JsonProperty(required=false)
	private List<String> albumUidList;

	@Override
	public List<ImageDTO> getImages() {
		return images;
	}

	@Override
	public void setImages(List<ImageDTO> images) {
		this.images = images;
	}

	@Override
	public String getName() {
		return name;
	}
	
	@Override
	public void setName(String name) {
		this.name = name;
	}

	public List<RelationType> getRelateds() {
		return relateds;
	}

	public void setRelateds(List<RelationType> relateds) {
		this.relateds = relateds;
	}

	public Date getInsertDate() {
		return insertDate;
	}

	public void setInsertDate(Date insertDate) {
		this.insertDate = insertDate;
	}

	@Override
	public String getUid() {
		return uid;
	}

	@Override
	public void setUid(String uid) {
		this.uid = uid;
	}

	public List<GenreDTO> getGenres() {
		return genres;
	}

	public void setGenres(List<GenreDTO> genres) {
		this.genres = genres;
	}

	public Map<MediaType, Integer> getMediasAmount() {
		return mediasAmount;
	}

	public void setMediasAmount(Map<MediaType, Integer> mediasAmount) {
		this.mediasAmount = mediasAmount;
	}

	public Map<MediaType, Integer> getAlbumsAmount() {
		return this.albumsAmount;
	}
	
	public void setAlbumsAmount(Map<MediaType, Integer> albumsAmount) {
		this.albumsAmount = albumsAmount;
	}
	
	public List<String> getAlbumUidList() {
		// Creates and keeps an empty list on first read, so a caller can add uids to the returned
		// list without a null check and the additions stay on this object.
		if(this.albumUidList == null) {
			this.albumUidList = new ArrayList<String>();
		}
		return this.albumUidList;
	}
	
	public void setAlbumUidList(List<String> albumUidList) {
		this.albumUidList = albumUidList;
	}
	
	/**
	 * Returns name, so the display artist changes whenever setName does.
	 */
	@Override
	public String getDisplayArtist() {
		return name;
	}

	@Override
	public void setDisplayArtist(String artist) {
	}

	@Override
	public int getAudiosAmount() {
		// Gives 0 when the map or its AUDIO entry is missing, which also avoids unboxing a null;
		// for a map of {VIDEO=3} this returns 0.
		return (mediasAmount != null && mediasAmount.get(MediaType.AUDIO) != null) ? mediasAmount.get(MediaType.AUDIO) : 0;
	}

	@Override
	public void setAudiosAmount(int mediasAmount) {
		// Creates the map on first write; if a map was already given through setMediasAmount, the
		// count is put into that same map instance.
		if(this.mediasAmount == null) {
			this.mediasAmount = new HashMap<>();
		}
		this.mediasAmount.put(MediaType.AUDIO, mediasAmount);
	}

	@Override
	public int getVideosAmount() {
		// Same rule as the audio count: with {VIDEO=3} this returns 3, and with no map it returns
		// 0.
		return (mediasAmount != null && mediasAmount.get(MediaType.VIDEO) != null) ? mediasAmount.get(MediaType.VIDEO) : 0;
	}

	@Override
	public void setVideosAmount(int videosAmount) {
		// Creates the map lazily, as the audio setter does, so either setter may run first.
		if(this.mediasAmount == null) {
			this.mediasAmount = new HashMap<>();
		}
		this.mediasAmount.put(MediaType.VIDEO, videosAmount);
	}
}
