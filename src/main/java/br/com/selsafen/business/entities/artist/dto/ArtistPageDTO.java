/*
 * Groups what an artist page shows: the artist itself plus its top albums, top audios and top
 * videos. Jackson binds it with unknown properties ignored and every field optional. Each field is
 * a plain reference behind a getter and setter, and no list is created on read, so a list missing
 * from the input comes back null.
 */
package br.com.selsafen.business.entities.artist.dto;

import br.com.selsafen.business.entities.album.dto.AlbumDTO;
import br.com.selsafen.business.entities.media.dto.MediaDTO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ArtistPageDTO {
	
	/**
	 * Holds an ArtistDTO despite the VO suffix; the JSON key follows the field and getter name,
	 * artistVO.
	 */
	@JsonProperty(required=false)
	private ArtistDTO artistVO;
	
	@JsonProperty(required=false)
	private List<AlbumDTO> topAlbums;
	
	@JsonProperty(required=false)
	private List<MediaDTO> topAudios;
	
	@JsonProperty(required=false)
	private List<MediaDTO> topVideos;

	public List<MediaDTO> getTopAudios() {
		return topAudios;
	}

	public void setTopAudios(List<MediaDTO> topAudios) {
		this.topAudios = topAudios;
	}

	public ArtistDTO getArtistVO() {
		return artistVO;
	}

	public void setArtistVO(ArtistDTO artistVO) {
		this.artistVO = artistVO;
	}

	public List<AlbumDTO> getTopAlbums() {
		return topAlbums;
	}

	public void setTopAlbums(List<AlbumDTO> topAlbums) {
		this.topAlbums = topAlbums;
	}

	public List<MediaDTO> getTopVideos() {
		return topVideos;
	}

	public void setTopVideos(List<MediaDTO> topVideos) {
		this.topVideos = topVideos;
	}
}
