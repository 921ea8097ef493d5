/*
 * Carries an editorial playlist as JSON, with every property optional and unknown ones ignored. It
 * mirrors EditorialPlaylistDTO's properties but stays a plain bean. Visibility is a raw String
 * rather than VisibilityType, and platformType is one value rather than a list. It does not
 * implement ISearchDTO and has no derived audio or video counts. Values move only through the
 * getters and setters, with no checks applied.
 */
package br.com.selsafen.business.entities.editorialplaylist.dto;

import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.genre.dto.GenreRelatedDTO;
import br.com.selsafen.business.entities.image.dto.ImageDTO;
import br.com.selsafen.business.entities.media.enums.MediaType;
import br.com.selsafen.business.entities.playlist.dto.PlaylistUserProfileDTO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EditorialPlaylistResponseDTO {
    
    // Informações diversas da playlist
    @JsonProperty(required = false)
    private double duration;
    @JsonProperty(required = false)
    private PlaylistUserProfileDTO userProfile;
    /**
     * A plain map with no defaults: a missing MediaType key stays missing, and the map itself may
     * be null.
     */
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
     * Kept as raw text, so any string binds, including ones that no VisibilityType constant
     * matches.
     */
    @JsonProperty(required = false)
    private String visibility;
    @JsonProperty(required = false)
    private List<ImageDTO> images;
    @JsonProperty(required = false)
    private List<GenreRelatedDTO> genres;
    @JsonProperty(required = false)
    private long old_id;
    /**
     * A single platform, whereas EditorialPlaylistDTO keeps a list, so copying between the two is
     * not a direct assignment.
     */
    @JsonProperty(required = false)
    private PlatformType platformType;
    
    
    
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
    
    /**
     * Returns the stored map itself, so changes made by the caller show up in this object.
     */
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
    
    public String getUid() {
        return uid;
    }
    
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
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    /**
     * Returns exactly the string that was set or bound, unchecked.
     */
    public String getVisibility() {
        return visibility;
    }
    
    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }
    
    public List<ImageDTO> getImages() {
        return images;
    }
    
    public void setImages(List<ImageDTO> images) {
        this.images = images;
    }
    
    public List<GenreRelatedDTO> getGenres() {
        return genres;
    }
    
    public void setGenres(List<GenreRelatedDTO> genres) {
        this.genres = genres;
    }
    
    public long getOld_id() {
        return old_id;
    }
    
    public void setOld_id(long old_id) {
        this.old_id = old_id;
    }
    
    public PlatformType getPlatformType() {
        return platformType;
    }
    
    /**
     * Accepts null, which leaves the platform unset.
     */
    public void setPlatformType(PlatformType platformType) {
        this.platformType = platformType;
    }
    
}
