/*
 * Maps one playlist row in the "playlist" table through ORMLite annotations, extending BaseVO,
 * which supplies the uid that the join tables reference. Scalar columns sit beside a foreign
 * UserProfile and three eagerly loaded child collections: media links, image links and media-type
 * entries. The media and media-type getters hand out copies, while the image getter returns the
 * stored collection itself.
 */
package br.com.selsafen.business.entities.playlist.entity;

import br.com.selsafen.business.base.vo.BaseVO;
import br.com.selsafen.business.entities.media.entity.MediaTypeEntity;
import br.com.selsafen.business.entities.playlist.enums.PlaylistVisibility;
import br.com.selsafen.business.entities.userprofile.entity.UserProfile;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

@DatabaseTable(tableName = "playlist")
public class Playlist extends BaseVO {

	/**
	 * Matches the column name ORMLite derives from the name field, so queries can refer to that
	 * column without a literal string.
	 */
	public static final String NAME = "name";
	
	@DatabaseField
	private String nameFone;

	@DatabaseField
	private long length;

	@DatabaseField
	private String name;

	@DatabaseField
	private String userId;

	/**
	 * The custom column definition adds a database foreign key to user_profile(uid), so deleting
	 * or re-keying a profile cascades to its playlists. The auto-create flag makes ORMLite insert
	 * an unsaved profile before the playlist, and the auto-refresh flag loads the full profile on
	 * every read.
	 */
	@DatabaseField(columnDefinition = "VARCHAR references user_profile(uid) on delete cascade on update cascade", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
	private UserProfile userProfileVO;

	@DatabaseField
	private Date dtCreated;

	@DatabaseField
	private Date dtModificated;

	@DatabaseField
	private int playCount;

	/**
	 * ORMLite stores the enum by its constant name by default, so renaming a constant leaves
	 * existing rows unreadable.
	 */
	@DatabaseField
	private PlaylistVisibility visibility;

	/**
	 * Boxed, so this can be null when never set; unboxing it without a check throws.
	 */
	@DatabaseField
	private Boolean imageStatus;

	@DatabaseField
	private Boolean offline;

	/**
	 * Eager loading runs a query on playlist_media for every playlist read. The empty initial list
	 * lets getMedias work on a new object, but after setMedias(null) getMedias throws because it
	 * copies the collection.
	 */
	@ForeignCollectionField(eager = true)
	private Collection<PlaylistMedia> medias = new ArrayList<PlaylistMedia>();

	/**
	 * No initializer, so this stays null until ORMLite loads it or setImages is called.
	 */
	@ForeignCollectionField(eager = true)
	private Collection<PlaylistImage> images;

	@ForeignCollectionField(eager = true)
	private Collection<MediaTypeEntity> mediasAmount = new ArrayList<MediaTypeEntity>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Date getDtCreated() {
		return dtCreated;
	}

	public void setDtCreated(Date dtCreated) {
		this.dtCreated = dtCreated;
	}

	public Date getDtModificated() {
		return dtModificated;
	}

	public void setDtModificated(Date dtModificated) {
		this.dtModificated = dtModificated;
	}

	public int getPlayCount() {
		return playCount;
	}

	public void setPlayCount(int playCount) {
		this.playCount = playCount;
	}

	public String getNameFone() {
		return nameFone;
	}

	public void setNameFone(String nameFone) {
		this.nameFone = nameFone;
	}

	public Boolean getImageStatus() {
		return imageStatus;
	}

	public void setImageStatus(Boolean imageStatus) {
		this.imageStatus = imageStatus;
	}

	public long getLength() {
		return length;
	}

	public void setLength(long length) {
		this.length = length;
	}

	/**
	 * Adding to or removing from the returned copy leaves the playlist unchanged; call setMedias
	 * to replace its contents.
	 */
	public Collection<PlaylistMedia> getMedias() {
		return new ArrayList<PlaylistMedia>(medias);
	}

	public void setMedias(Collection<PlaylistMedia> medias) {
		this.medias = medias;
	}

	public UserProfile getUserProfileVO() {
		return userProfileVO;
	}

	public void setUserProfileVO(UserProfile userProfileVO) {
		this.userProfileVO = userProfileVO;
	}

	public PlaylistVisibility getVisibility() {
		return visibility;
	}

	public void setVisibility(PlaylistVisibility visibility) {
		this.visibility = visibility;
	}

	public Boolean getOffline() {
		return offline;
	}

	public void setOffline(Boolean offline) {
		this.offline = offline;
	}

	public Collection<MediaTypeEntity> getMediasAmount() {
		return new ArrayList<MediaTypeEntity>(mediasAmount);
	}

	public void setMediasAmount(Collection<MediaTypeEntity> mediasAmount) {
		this.mediasAmount = mediasAmount;
	}

	public Collection<PlaylistImage> getImages() {
		return images;
	}

	public void setImages(Collection<PlaylistImage> images) {
		this.images = images;
	}

}
