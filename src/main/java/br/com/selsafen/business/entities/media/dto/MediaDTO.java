/*
 * Carries one media item between JSON and the app: Jackson fills and writes the annotated fields,
 * and unknown JSON keys are skipped. Identity rests on uid alone, so equals and hashCode treat two
 * instances as the same item whenever their uids match, whatever else differs. The image list and
 * cover URL fall back to the album's images when the item has none of its own. The pass phrase and
 * images are kept out of JSON by their annotations.
 */
package br.com.selsafen.business.entities.media.dto;

import br.com.selsafen.business.base.vo.ISearchDTO;
import br.com.selsafen.business.entities.genre.dto.GenreRelatedDTO;
import br.com.selsafen.business.entities.image.dto.ImageDTO;
import br.com.selsafen.business.entities.media.enums.MediaPermissionType;
import br.com.selsafen.business.entities.media.enums.MediaType;
import br.com.selsafen.business.entities.recorderlabel.dto.RecordLabelRelatedDTO;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MediaDTO implements ISearchDTO {
	
	@JsonProperty
	private MediaAlbumDTO album;
	
	@JsonProperty
	private List<MediaArtistDTO> artists;
	
	@JsonProperty
	private String copyright;
	
	@JsonProperty
	private int discNumber;	
	
	@JsonProperty
	private String displayArtist;
	
	@JsonProperty
	private int duration;
		
	@JsonProperty
	private boolean favorited;
	
	@JsonProperty
	private List<GenreRelatedDTO> genres;
	
	@JsonProperty
	private boolean hidden;
	
	/**
	 * Excluded from JSON, so images arrive only through setImages, and getImages may return the
	 * album's list in place of this one.
	 */
	@JsonIgnore
	private List<ImageDTO> images;
	
	@JsonProperty
	private Date insertDate;
	
	@JsonProperty
	private RecordLabelRelatedDTO label;
	
	@JsonProperty
	private MediaLyricDTO lyric;
	
	@JsonProperty
	private MediaType mediaType;
	
	@JsonProperty
	private String name;
	
	@JsonProperty
	private boolean offline;
	
	/**
	 * Kept out of JSON in both directions, so it is only set and read in code through its
	 * accessors.
	 */
	@JsonIgnore
	private String passPhrase;
	
	@JsonProperty
	private String path;
	
	/**
	 * Keyed by permission type; a type missing from the map has no entry rather than false, so a
	 * lookup can yield null.
	 */
	@JsonProperty
	private Map<MediaPermissionType, Boolean> permissions;
	
	@JsonProperty
	private int plays;
	
	/**
	 * Held as a boxed Long, so null means no release date was given, where a primitive would
	 * default to zero.
	 */
	@JsonProperty
	private Long releaseDate;
	
	@JsonProperty
	private int trackNumber;
	
	@JsonProperty
	private String uid;
	
	public String getPassPhrase() {
		return passPhrase;
	}

	public void setPassPhrase(String passPhrase) {
		this.passPhrase = passPhrase;
	}

	@Override
	public String getUid() {
		return uid;
	}

	@Override
	public void setUid(String uid) {
		this.uid = uid;
	}

	@Override
	public String getDisplayArtist() {
		return displayArtist;
	}

	@Override
	public void setDisplayArtist(String displayArtist) {
		this.displayArtist = displayArtist;
	}

	public String getCopyright() {
		return copyright;
	}

	public void setCopyright(String copyright) {
		this.copyright = copyright;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	public int getTrackNumber() {
		return trackNumber;
	}

	public void setTrackNumber(int trackNumber) {
		this.trackNumber = trackNumber;
	}

	public int getPlays() {
		return plays;
	}

	public void setPlays(int plays) {
		this.plays = plays;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getDiscNumber() {
		return discNumber;
	}

	public void setDiscNumber(int discNumber) {
		this.discNumber = discNumber;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public MediaType getMediaType() {
		return mediaType;
	}

	public void setMediaType(MediaType mediaType) {
		this.mediaType = mediaType;
	}

	public Long getReleaseDate() {
		return releaseDate;
	}

	public void setReleaseDate(Long releaseDate) {
		this.releaseDate = releaseDate;
	}

	public boolean isOffline() {
		return offline;
	}

	public void setOffline(boolean offline) {
		this.offline = offline;
	}

	public boolean isFavorited() {
		return favorited;
	}

	public void setFavorited(boolean favorited) {
		this.favorited = favorited;
	}

	public RecordLabelRelatedDTO getLabel() {
		return label;
	}

	public void setLabel(RecordLabelRelatedDTO label) {
		this.label = label;
	}

	public List<GenreRelatedDTO> getGenres() {
		return genres;
	}

	public void setGenres(List<GenreRelatedDTO> genres) {
		this.genres = genres;
	}

	public List<MediaArtistDTO> getArtists() {
		return artists;
	}

	public void setArtists(List<MediaArtistDTO> artists) {
		this.artists = artists;
	}

	public Date getInsertDate() {
		return insertDate;
	}

	public void setInsertDate(Date insertDate) {
		this.insertDate = insertDate;
	}

	public MediaAlbumDTO getAlbum() {
		return album;
	}

	public void setAlbum(MediaAlbumDTO album) {
		this.album = album;
	}
	
	public MediaLyricDTO getLyric() {
		return lyric;
	}

	public void setLyric(MediaLyricDTO lyric) {
		this.lyric = lyric;
	}

	public Map<MediaPermissionType, Boolean> getPermissions() {
		return permissions;
	}

	public void setPermissions(Map<MediaPermissionType, Boolean> permissions) {
		this.permissions = permissions;
	}

	/**
	 * Returns this item's own list when it is set; only when it is null does it fall back to the
	 * album's list, and only if the album and its list exist. An empty own list is returned as is,
	 * without the fallback.
	 */
	@Override
	public List<ImageDTO> getImages() {
		return images == null && album != null && album.getImages() != null ? album.getImages() : images;
	}

	@Override
	public void setImages(List<ImageDTO> images) {
		this.images = images;		
	}

	@Override
	public int getAudiosAmount() {
		return 0;
	}

	@Override
	public void setAudiosAmount(int audiosAmount) {		
	}

	@Override
	public int getVideosAmount() {	
		return 0;
	}

	@Override
	public void setVideosAmount(int videosAmount) {		
	}

	/**
	 * Hashes uid only, to match equals: a null uid gives 31*1 + 0 = 31, and a uid u gives 31 +
	 * u.hashCode().
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((uid == null) ? 0 : uid.hashCode());
		return result;
	}

	/**
	 * Two instances are equal when they have the same runtime class and equal uids, both null
	 * included; every other field is ignored, so a set keeps at most one entry per uid.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing exact classes means a subclass instance never equals a plain MediaDTO, even
		// with the same uid.
		if (getClass() != obj.getClass())
			return false;
		MediaDTO other = (MediaDTO) obj;
		if (uid == null) {
			if (other.uid != null)
				return false;
		} else if (!uid.equals(other.uid))
			return false;
		return true;
	}
	
	/**
	 * Writes only uid, display artist and media type, one per line with each ending in a newline;
	 * a null field prints as the word null.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("uid ->").append(this.uid).append("\n");
		sb.append("display artist ->").append(this.displayArtist).append("\n");
		sb.append("media type ->").append(this.mediaType).append("\n");		
		return sb.toString();
	}

	/**
	 * Returns the path of the album's first image, or null when there is no album, no image list
	 * or an empty one; unlike getImages it never looks at this item's own images.
	 */
	public String parseCoverUrl(){
		return album != null && album.getImages() != null && !album.getImages().isEmpty() ? album.getImages().get(0).getPath() : null;
	}
}
