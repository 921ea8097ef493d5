/*
 * Maps one row of the ORMLite table "editorial_playlist" onto a BaseVO subclass, whose annotated
 * fields become columns. The wrapper in this package fills an instance from a DTO, and the
 * find-by-name repository queries the table through the NAME constant. The accessors only read and
 * write fields, with no checks or conversion. The media collection is kept apart from the mapped
 * columns.
 */
package br.com.selsafen.business.entities.editorialplaylist.entity;

import br.com.selsafen.business.base.vo.BaseVO;
import br.com.selsafen.business.bo.user.enums.VisibilityType;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;
import java.util.Date;

@DatabaseTable(tableName = "editorial_playlist")
public class EditorialPlaylist extends BaseVO {
    public static final String NAME = "name";
    /**
     * The wrapper fills this from the DTO's insert date, and dtModificated below from its update
     * date.
     */
    @DatabaseField
    private Date dtCreated;
    @DatabaseField
    private Date dtModificated;
    @DatabaseField
    private double duration;
    @DatabaseField
    private Boolean imageStatus;
    @DatabaseField
    private VisibilityType levelShare;
    private Collection<EditorialPlaylistMedia> medias;
    @DatabaseField
    private String midiaType;
    @DatabaseField
    private String name;
    @DatabaseField
    private String nameFone;
    @DatabaseField
    private int playCount;
    @DatabaseField
    private String shortUrl;
    /**
     * A primitive long, so it holds 0 in a playlist built by the wrapper, which does not set it.
     */
    @DatabaseField
    private long userId;

    /**
     *
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     *
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     *
     * @return userId
     */
    public long getUserId() {
        return userId;
    }

    /**
     *
     * @param userId
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     *
     * @return dtCreated
     */
    public Date getDtCreated() {
        return this.dtCreated;
    }

    /**
     *
     * @param dtCreated
     */
    public void setDtCreated(Date dtCreated) {
        this.dtCreated = dtCreated;
    }

    /**
     *
     * @return dtModificated
     */
    public Date getDtModificated() {
        return dtModificated;
    }

    /**
     *
     * @param dtModificated
     */
    public void setDtModificated(Date dtModificated) {
        this.dtModificated = dtModificated;
    }

    /**
     *
     * @return levelShare
     */
    public VisibilityType getLevelShare() {
        return levelShare;
    }

    /**
     *
     * @param levelShare
     */
    public void setLevelShare(VisibilityType levelShare) {
        this.levelShare = levelShare;
    }

    /**
     *
     * @return playCount
     */
    public int getPlayCount() {
        return this.playCount;
    }

    /**
     *
     * @param playCount
     */
    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    /**
     *
     * @return nameFone
     */
    public String getNameFone() {
        return nameFone;
    }

    /**
     *
     * @param nameFone
     */
    public void setNameFone(String nameFone) {
        this.nameFone = nameFone;
    }

    /**
     *
     * @return midiaType
     */
    public String getMidiaType() {
        return this.midiaType;
    }

    /**
     *
     * @param midiaType
     */
    public void setMidiaType(String midiaType) {
        this.midiaType = midiaType;
    }

    /**
     *
     * @return imageStatus
     */
    public Boolean getImageStatus() {
        return this.imageStatus;
    }

    /**
     *
     * @param imageStatus
     */
    public void setImageStatus(Boolean imageStatus) {
        this.imageStatus = imageStatus;
    }

    /**
     *
     * @return shortUrl
     */
    public String getShortUrl() {
        return shortUrl;
    }

    /**
     *
     * @param shortUrl
     */
    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    /**
     *
     * @return medias
     */
    public Collection<EditorialPlaylistMedia> getMedias() {
        // Returns the stored reference itself, so changes made through it show in this object. It
        // is null until setMedias is called.
        return this.medias;
    }

    /**
     *
     * @param medias
     */
    public void setMedias(Collection<EditorialPlaylistMedia> medias) {
        this.medias = medias;
    }

    /**
     *
     * @return duration
     */
    public double getDuration() {
        return this.duration;
    }

    /**
     *
     * @param duration
     */
    public void setDuration(double duration) {
        this.duration = duration;
    }

}
