/*
 * Playlist data mapped to and from JSON, also exposed through ISearchDTO so code written against
 * that interface can read it. Per-type media counts sit in one map keyed by MediaType, and the
 * audio and video accessors the interface requires read and write that map, treating missing
 * entries as zero. The display artist it reports is the playlist name.
 */
package br.com.selsafen.business.entities.playlist.dto;

import br.com.selsafen.business.base.vo.ISearchDTO;
import br.com.selsafen.business.entities.image.dto.ImageDTO;
import br.com.selsafen.business.entities.media.enums.MediaType;
import br.com.selsafen.business.entities.playlist.enums.PlaylistVisibility;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PlaylistDTO implements ISearchDTO {

    /**
     * Primitive, so a missing JSON value leaves it at 0.
     */
    @JsonProperty
    private int duration;

    @JsonProperty(required = false)
    private List<ImageDTO> images;

    @JsonProperty(required = false)
    private Date insertDate;

    /**
     * Null until set, or until setAudiosAmount or setVideosAmount creates it; other media types in
     * it are kept, but only AUDIO and VIDEO have accessors here.
     */
    @JsonProperty(required = false)
    private Map<MediaType, Integer> mediasAmount;

    @JsonProperty(required = false)
    private String name;

    @JsonProperty(required = false)
    private boolean offline;

    @JsonProperty
    private int plays;

    @JsonProperty
    private String uid;

    @JsonProperty(required = false)
    private Date updateDate;

    @JsonProperty(required = false)
    private PlaylistUserProfileDTO userProfile;

    @JsonProperty
    private PlaylistVisibility visibility;

    public Map<MediaType, Integer> getMediasAmount() {
        return mediasAmount;
    }

    public void setMediasAmount(Map<MediaType, Integer> mediasAmount) {
        this.mediasAmount = mediasAmount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PlaylistUserProfileDTO getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(PlaylistUserProfileDTO userProfile) {
        this.userProfile = userProfile;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public PlaylistVisibility getVisibility() {
        return visibility;
    }

    public void setVisibility(PlaylistVisibility visibility) {
        this.visibility = visibility;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    public int getPlays() {
        return plays;
    }

    public void setPlays(int plays) {
        this.plays = plays;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public List<ImageDTO> getImages() {
        return images;
    }

    public void setImages(List<ImageDTO> images) {
        this.images = images;
    }

    public Date getInsertDate() {
        return insertDate;
    }

    public void setInsertDate(Date insertDate) {
        this.insertDate = insertDate;
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Boolean getOffline() {
        return offline;
    }

    /**
     * Unboxed into a primitive field, so passing null throws NullPointerException.
     */
    public void setOffline(Boolean offline) {
        this.offline = offline;
    }


    /**
     * Returns the playlist name; setDisplayArtist ignores its argument, so changing the name is
     * the only way to change this value.
     */
    @Override
    public String getDisplayArtist() {
        return name;
    }

    @Override
    public void setDisplayArtist(String displayArtist) {
    }

    @Override
    public int getAudiosAmount() {
        // Yields 0 when the map is null or has no AUDIO key; for example, a map holding only
        // VIDEO=3 gives 0 here and 3 from getVideosAmount.
        return mediasAmount == null || mediasAmount.get(MediaType.AUDIO) == null ? 0 : mediasAmount.get(MediaType.AUDIO);
    }

    @Override
    public void setAudiosAmount(int audiosAmount) {
        // Creates the map lazily, so the first call on a playlist with no counts works; existing
        // entries for other types stay untouched.
        if (this.mediasAmount == null) {
            this.mediasAmount = new HashMap<>();
        }
        this.mediasAmount.put(MediaType.AUDIO, audiosAmount);
    }

    @Override
    public int getVideosAmount() {
        // Same rule as the audio count, keyed on VIDEO.
        return mediasAmount == null || mediasAmount.get(MediaType.VIDEO) == null ? 0 : mediasAmount.get(MediaType.VIDEO);
    }

    @Override
    public void setVideosAmount(int videosAmount) {
        if (this.mediasAmount == null) {
            this.mediasAmount = new HashMap<>();
        }
        this.mediasAmount.put(MediaType.VIDEO, videosAmount);
    }
}
