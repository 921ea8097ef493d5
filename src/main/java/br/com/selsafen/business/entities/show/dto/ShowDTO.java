package br.com.selsafen.business.entities.show.dto;

import br.com.selsafen.business.base.vo.ISearchDTO;
import br.com.selsafen.business.entities.image.dto.ImageDTO;
import br.com.selsafen.business.entities.media.dto.MediaArtistDTO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;
import java.util.List;

/**
 * Class used to generate the object that will have the information of Show.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShowDTO implements ISearchDTO {

    /**
     * All fields are optional. Any field missing from the JSON keeps its Java default: null for
     * objects and 0 for duration.
     */
    @JsonProperty(required = false)
    private String uid;

    @JsonProperty(required = false)
    private String name;

    @JsonProperty(required = false)
    private String displayArtist;

    /**
     * Because this is a primitive int, an absent duration reads as 0 rather than null.
     */
    @JsonProperty(required = false)
    private int duration;

    @JsonProperty(required = false)
    private String mediaId;

    @JsonProperty(required = false)
    private Date releaseDate;

    /**
     * Bound to the JSON key "artists", not to the field name.
     */
    @JsonProperty(required = false, value = "artists")
    private List<MediaArtistDTO> artistsList;

    @JsonProperty(required = false, value = "images")
    private List<ImageDTO> images;

    /**
     * Bound to the JSON key "tracks", not to the field name.
     */
    @JsonProperty(required = false, value = "tracks")
    private List<ShowTrackDTO> tracksList;

    /**
     * @return the images
     */
    @Override
    public List<ImageDTO> getImages() {
        return images;
    }

    /**
     * @param pImages the images to set
     */
    @Override
    public void setImages(final List<ImageDTO> pImages) {
        images = pImages;
    }

    /**
     * @return the name
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * @param pName the name to set
     */
    @Override
    public void setName(final String pName) {
        name = pName;
    }


    /**
     * @return the artists list
     */
    public List<MediaArtistDTO> getArtistsList() {
        return artistsList;
    }

    /**
     * @param pArtistsList the artists list set
     */
    public void setArtistsList(final List<MediaArtistDTO> pArtistsList) {
        artistsList = pArtistsList;
    }

    /**
     * Shows carry no audio count. This always returns 0, and setAudiosAmount discards its
     * argument.
     */
    @Override
    public int getAudiosAmount() {
        return 0;
    }

    @Override
    public void setAudiosAmount(final int pAudiosAmount) {

    }

    @Override
    public String getDisplayArtist() {
        return displayArtist;
    }

    /**
     * Shows carry no video count. This always returns 0 whatever is passed to setVideosAmount.
     */
    @Override
    public int getVideosAmount() {
        return 0;
    }



    @Override
    public void setVideosAmount(final int pVideosAmount) {

    }

    @Override
    public void setDisplayArtist(final String pDisplayArtist) {
        this.displayArtist = pDisplayArtist;
    }


    /**
     * @return the duration
     */
    public int getDuration() {
        return duration;
    }

    /**
     * @param pDuration the duration to set
     */
    public void setDuration(final int pDuration) {
        duration = pDuration;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public void setUid(final String pUid) {
        uid = pUid;
    }

    /**
     * @return the releaseDate
     */
    public Date getReleaseDate() {
        return releaseDate;
    }

    /**
     * @param pReleaseDate the releaseDate to set
     */
    public void setReleaseDate(final Date pReleaseDate) {
        releaseDate = pReleaseDate;
    }

    /**
     * @return the mediaId
     */
    public String getMediaId() {
        return mediaId;
    }

    /**
     * @param pMediaId the mediaId to set
     */
    public void setMediaId(final String pMediaId) {
        mediaId = pMediaId;
    }

    /**
     * @return the tracksList
     */
    public List<ShowTrackDTO> getTracksList() {
        return tracksList;
    }

    /**
     * @param pTracksList the tracksList to set
     */
    public void setTracksList(final List<ShowTrackDTO> pTracksList) {
        tracksList = pTracksList;
    }

}
