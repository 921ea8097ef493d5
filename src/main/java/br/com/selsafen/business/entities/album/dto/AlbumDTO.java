/*
 * Carries an album's display and statistics values for Jackson binding, and implements ISearchDTO,
 * whose members carry @Override. State is plain fields with accessors. The only logic is in the
 * ISearchDTO counts: the audio count shares storage with mediasAmount, and the video count is
 * fixed at zero.
 */
package br.com.selsafen.business.entities.album.dto;

import br.com.selsafen.business.base.vo.ISearchDTO;
import br.com.selsafen.business.entities.genre.dto.GenreRelatedDTO;
import br.com.selsafen.business.entities.image.dto.ImageDTO;
import br.com.selsafen.business.entities.media.enums.MediaPermissionType;
import br.com.selsafen.business.entities.media.enums.MediaType;
import br.com.selsafen.business.entities.recorderlabel.dto.RecordLabelRelatedDTO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

/**
 * Unknown properties are skipped instead of failing deserialization. Every field is optional, so a
 * missing number or flag stays 0 or false, and a missing object or list stays null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AlbumDTO implements ISearchDTO {
    @JsonProperty(required = false)
    private String uid;
    @JsonProperty(required = false)
    private int mediasAmount;
    @JsonProperty(required = false)
    private int plays;
    /**
     * Both dates are raw longs that this class never converts. They stay 0 when the property is
     * not supplied.
     */
    @JsonProperty(required = false)
    private long insertDate;
    @JsonProperty(required = false)
    private long releaseDate;
    @JsonProperty(required = false)
    private int duration;
    @JsonProperty(required = false)
    private MediaType mediaType;
    @JsonProperty(required = false)
    private String name;
    @JsonProperty(required = false)
    private List<ImageDTO> images;
    @JsonProperty(required = false)
    private String displayArtist;
    @JsonProperty(required = false)
    private boolean favorited;
    @JsonProperty(required = false)
    private RecordLabelRelatedDTO label;
    /**
     * Genre and artist lists are stored as given, without copying or filtering. They are null when
     * absent, so iterate only after a null check.
     */
    @JsonProperty(required = false)
    private List<GenreRelatedDTO> genres;
    @JsonProperty(required = false)
    private List<AlbumArtistDTO> artists;
    @JsonProperty(required = false)
    private boolean offline;
    
    @JsonProperty
    private int mediasStreamableAmount;
    
    /**
     * Counts keyed by MediaPermissionType. The map stays null when the property is absent, so
     * callers must null-check before lookups.
     */
    @JsonProperty
    private Map<MediaPermissionType,Integer> mediasPermissionAmount;
    
    
    @Override
    public String getUid() {
        return uid;
    }
    
    @Override
    public void setUid(String uid) {
        this.uid = uid;
    }
    
    public int getMediasAmount() {
        return mediasAmount;
    }
    
    public void setMediasAmount(int mediasAmount) {
        this.mediasAmount = mediasAmount;
    }
    
    public int getPlays() {
        return plays;
    }
    
    public void setPlays(int plays) {
        this.plays = plays;
    }
    
    public long getInsertDate() {
        return insertDate;
    }
    
    public void setInsertDate(long insertDate) {
        this.insertDate = insertDate;
    }
    
    public long getReleaseDate() {
        return releaseDate;
    }
    
    public void setReleaseDate(long releaseDate) {
        this.releaseDate = releaseDate;
    }
    
    public int getDuration() {
        return duration;
    }
    
    public void setDuration(int duration) {
        this.duration = duration;
    }
    
    public MediaType getMediaType() {
        return mediaType;
    }
    
    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }
    
    @Override
    public String getName() {
        return name;
    }
    
    @Override
    public void setName(String name) {
        this.name = name;
    }
    
    @Override
    public List<ImageDTO> getImages() {
        return images;
    }
    
    @Override
    public void setImages(List<ImageDTO> images) {
        this.images = images;
    }
    
    @Override
    public String getDisplayArtist() {
        return displayArtist;
    }
    
    @Override
    public void setDisplayArtist(String displayArtist) {
        this.displayArtist = displayArtist;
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
    
    public List<AlbumArtistDTO> getArtists() {
        return artists;
    }
    
    public void setArtists(List<AlbumArtistDTO> artists) {
        this.artists = artists;
    }
    
    public boolean isOffline() {
        return offline;
    }
    
    public void setOffline(boolean offline) {
        this.offline = offline;
    }
    
    /**
     * Albums report no videos: this returns 0 whatever value was passed to setVideosAmount.
     */
    @Override
    public int getVideosAmount() {
        return 0;
    }
    
    /**
     * The argument is discarded, which keeps getVideosAmount at 0.
     */
    @Override
    public void setVideosAmount(int videoAmount) {
    }
    
    /**
     * The audio count is the mediasAmount field itself, so after setMediasAmount(12) this returns
     * 12.
     */
    @Override
    public int getAudiosAmount() {
        return mediasAmount;
    }
    
    /**
     * Writes mediasAmount, overwriting whatever setMediasAmount stored. For example,
     * setMediasAmount(5) followed by setAudiosAmount(8) leaves both getters returning 8.
     */
    @Override
    public void setAudiosAmount(int audiosAmount) {
        this.mediasAmount = audiosAmount;
    }

	public int getMediasStreamableAmount() {
		return mediasStreamableAmount;
	}

	public void setMediasStreamableAmount(int mediasStreamableAmount) {
		this.mediasStreamableAmount = mediasStreamableAmount;
	}

	public Map<MediaPermissionType,Integer> getMediasPermissionAmount() {
		return mediasPermissionAmount;
	}

	public void setMediasPermissionAmount(Map<MediaPermissionType,Integer> mediasPermissionAmount) {
		this.mediasPermissionAmount = mediasPermissionAmount;
	}

}
