/*
 * Carries an editorial playlist's data as JSON, with every property optional and unknown ones
 * ignored. Beyond plain getters and setters, it fulfils the ISearchDTO contract: the display
 * artist reads back the playlist name. The audio and video counts are not separate fields but
 * entries of mediasAmount keyed by MediaType.AUDIO and MediaType.VIDEO, so the count setters and
 * setMediasAmount write the same storage.
 */
package br.com.selsafen.business.entities.editorialplaylist.dto;

import br.com.selsafen.business.base.vo.ISearchDTO;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.bo.user.enums.VisibilityType;
import br.com.selsafen.business.entities.genre.dto.GenreRelatedDTO;
import br.com.selsafen.business.entities.image.dto.ImageDTO;
import br.com.selsafen.business.entities.media.enums.MediaType;
import br.com.selsafen.business.entities.playlist.dto.PlaylistUserProfileDTO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ignoreUnknown lets JSON with extra properties bind without errors. Missing properties keep Java
 * defaults, so the primitive fields duration, plays and old_id read 0 when absent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EditorialPlaylistDTO
        implements ISearchDTO {
    
    // Informações diversas da playlist
    @JsonProperty(required = false)
    private double duration;
    @JsonProperty(required = false)
    private PlaylistUserProfileDTO userProfile;
    @JsonProperty(required = false)
    private Map<MediaType, Integer> mediasAmount;
    @JsonProperty(required = false)
    private int plays;
    @JsonProperty(required = false)
    private Date updateDate;
    @JsonProperty(required = false)
    private String uid;
    @JsonProperty(required = false)
    private Date releaseDate;
    @JsonProperty(required = false)
    private Map<MediaType, Integer> albumsAmount;
    @JsonProperty(required = false)
    private Date insertDate;
    @JsonProperty(required = false)
    private String name;
    /**
     * Typed as VisibilityType here, whereas EditorialPlaylistResponseDTO keeps visibility as a
     * plain String.
     */
    @JsonProperty(required = false)
    private VisibilityType visibility;
    @JsonProperty(required = false)
    private List<ImageDTO> images;
    @JsonProperty(required = false)
    private List<GenreRelatedDTO> genres;
    @JsonProperty(required = false)
    private long old_id;
    /**
     * A list of platforms, whereas EditorialPlaylistResponseDTO holds a single PlatformType.
     */
    @JsonProperty(required = false)
    private List<PlatformType> platformType;
    
    
    public double getDuration() {
        return duration;
    }
    
    public void setDuration(double duration) {
        this.duration = duration;
    }
    
    public PlaylistUserProfileDTO getUserProfile() {
        return userProfile;
    }
    
    public void setUserProfile(PlaylistUserProfileDTO userProfile) {
        this.userProfile = userProfile;
    }
    
    public Map<MediaType, Integer> getMediasAmount() {
        return mediasAmount;
    }
    
    public void setMediasAmount(Map<MediaType, Integer> mediasAmount) {
        this.mediasAmount = mediasAmount;
    }
    
    public int getPlays() {
        return plays;
    }
    
    public void setPlays(int plays) {
        this.plays = plays;
    }
    
    public Date getUpdateDate() {
        return updateDate;
    }
    
    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }
    
    @Override
    public String getUid() {
        return uid;
    }
    
    @Override
    public void setUid(String uid) {
        this.uid = uid;
    }
    
    public Date getReleaseDate() {
        return releaseDate;
    }
    
    public void setReleaseDate(Date releaseDate) {
        this.releaseDate = releaseDate;
    }
    
    public Map<MediaType, Integer> getAlbumsAmount() {
        return albumsAmount;
    }
    
    public void setAlbumsAmount(Map<MediaType, Integer> albumsAmount) {
        this.albumsAmount = albumsAmount;
    }
    
    public Date getInsertDate() {
        return insertDate;
    }
    
    public void setInsertDate(Date insertDate) {
        this.insertDate = insertDate;
    }
    
    @Override
    public String getName() {
        return name;
    }
    
    /**
     * Also changes what getDisplayArtist returns.
     */
    @Override
    public void setName(String name) {
        this.name = name;
    }
    
    public VisibilityType getVisibility() {
        return visibility;
    }
    
    public void setVisibility(VisibilityType visibility) {
        this.visibility = visibility;
    }
    
    @Override
    public List<ImageDTO> getImages() {
        return images;
    }
    
    @Override
    public void setImages(List<ImageDTO> images) {
        this.images = images;
    }
    
    public List<GenreRelatedDTO> getGenres() {
        return genres;
    }
    
    public void setGenres(List<GenreRelatedDTO> genres) {
        this.genres = genres;
    }
    
    public List<PlatformType> getPlatformType() {
        return platformType;
    }
    
    public void setPlatformType(List<PlatformType> platformType) {
        this.platformType = platformType;
    }
    
    public long getOld_id() {
        return old_id;
    }
    
    public void setOld_id(long old_id) {
        this.old_id = old_id;
    }
    
    /**
     * Returns the same value as getName.
     */
    @Override
    public String getDisplayArtist() {
        return this.name;
    }
    
    @Override
    public void setDisplayArtist(String displayArtist) {
        // not stored: the display artist is the playlist name
    }
    
    /**
     * Yields 0 when the map is null or has no AUDIO entry; for mediasAmount {AUDIO=12, VIDEO=3} it
     * returns 12.
     */
    @Override
    public int getAudiosAmount() {
        Integer amount = mediasAmount != null ? mediasAmount.get(MediaType.AUDIO) : null;
        return amount != null ? amount : 0;
    }
    
    /**
     * Creates the map on first use and overwrites only the AUDIO entry; with {VIDEO=3} and a call
     * with 5, the map becomes {VIDEO=3, AUDIO=5}.
     */
    @Override
    public void setAudiosAmount(int audiosAmount) {
        if (mediasAmount == null) {
            mediasAmount = new HashMap<MediaType, Integer>();
        }
        mediasAmount.put(MediaType.AUDIO, audiosAmount);
    }
    
    /**
     * Same rule as getAudiosAmount but for the VIDEO entry, so the map {AUDIO=12} gives 0.
     */
    @Override
    public int getVideosAmount() {
        Integer amount = mediasAmount != null ? mediasAmount.get(MediaType.VIDEO) : null;
        return amount != null ? amount : 0;
    }
    
    /**
     * Creates the map if needed and overwrites only the VIDEO entry. A map handed to
     * setMediasAmount is modified in place, so the caller's map changes too.
     */
    @Override
    public void setVideosAmount(int videosAmount) {
        if (mediasAmount == null) {
            mediasAmount = new HashMap<MediaType, Integer>();
        }
        mediasAmount.put(MediaType.VIDEO, videosAmount);
    }
    
}
