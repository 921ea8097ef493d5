/*
 * Maps one row of the ORMLite table media, holding track metadata, a foreign lyric reference and
 * an eagerly loaded collection of permission rows. The album, artist and genre fields carry no
 * column annotations, so ORMLite neither stores nor loads them and they are set in code. The uid
 * that the link tables join on comes from the base class.
 */
package br.com.selsafen.business.entities.media.entity;

import br.com.selsafen.business.base.vo.BaseVO;
import br.com.selsafen.business.entities.lyric.vo.LyricVO;
import br.com.selsafen.business.entities.media.enums.MediaType;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

@DatabaseTable(tableName = "media")
public class Media extends BaseVO {

	/**
	 * Matches the column name ORMLite derives from the name field, since it uses the field name by
	 * default, for use when querying by name.
	 */
	public static final String NAME = "name";
	/**
	 * Not a column: stays null until setAlbum is called.
	 */
	private Collection<MediaAlbum> album;
	private Collection<MediaArtist> artists;

	@DatabaseField
	private String copyRight;

	@DatabaseField
	private int discNumber;

	@DatabaseField
	private String displayArtist;

	@DatabaseField
	private int duration;

	private Collection<MediaGenre> genres;

	@DatabaseField
	private boolean hidden;

	@DatabaseField
	private String length;

	/**
	 * Foreign key to the lyric table: creating this row also creates the lyric when it has no id
	 * yet, reading this row refreshes the lyric, and deleting or re-keying the lyric cascades to
	 * this row.
	 */
	@DatabaseField(columnDefinition = "VARCHAR references lyric(uid) on delete cascade on update cascade", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
	private LyricVO lyric;

	/**
	 * A plain text column beside the foreign lyric; each is set through its own setter.
	 */
	@DatabaseField
	private String lyricId;

	/**
	 * Persisted as an enum column, which ORMLite stores by constant name by default.
	 */
	@DatabaseField
	private MediaType mediatype;

	@DatabaseField
	private String name;

	/**
	 * Boxed, so a row can hold null besides true and false, unlike the DTO's primitive flag.
	 */
	@DatabaseField
	private Boolean offline;

	@DatabaseField
	private long oldId;

	@DatabaseField
	private String passPhrase;

	/**
	 * Loaded together with the media row because the collection is eager; it starts empty so
	 * getPermissions can copy it on a new, unsaved media.
	 */
	@ForeignCollectionField(eager=true)
	private Collection<MediaPermission> permissions = new ArrayList<MediaPermission>();

	@DatabaseField
	private String path;

	@DatabaseField
	private int plays;

	@DatabaseField
	private Date releaseDate;

	@DatabaseField
	private String shortUrlPath;

	@DatabaseField
	private String sourceGenre;

	@DatabaseField
	private Boolean streamable;

	@DatabaseField
	private int trackNumber;

	/**
	 * Returns a fresh copy, so adding to or removing from the result leaves the stored collection
	 * untouched; setPermissions, by contrast, keeps the caller's collection itself.
	 */
	public Collection<MediaPermission> getPermissions() {
		return new ArrayList<MediaPermission>(permissions);
	}

	public void setPermissions(Collection<MediaPermission> permissions) {
		this.permissions = permissions;
	}

	public Collection<MediaAlbum> getAlbum() {
		return album;
	}

	public void setAlbum(Collection<MediaAlbum> album) {
		this.album = album;
	}

	public Collection<MediaArtist> getArtists() {
		return artists;
	}

	public void setArtists(Collection<MediaArtist> artists) {
		this.artists = artists;
	}

	public Collection<MediaGenre> getGenres() {
		return genres;
	}

	public void setGenres(Collection<MediaGenre> genres) {
		this.genres = genres;
	}

	public long getOldId() {
		return oldId;
	}

	public void setOldId(long oldId) {
		this.oldId = oldId;
	}

	public int getDiscNumber() {
		return discNumber;
	}

	public void setDiscNumber(int discNumber) {
		this.discNumber = discNumber;
	}

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public MediaType getMediatype() {
		return mediatype;
	}

	public void setMediatype(MediaType mediatype) {
		this.mediatype = mediatype;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Date getReleaseDate() {
		return releaseDate;
	}

	public void setReleaseDate(Date releaseDate) {
		this.releaseDate = releaseDate;
	}

	public String getLyricId() {
		return lyricId;
	}

	public void setLyricId(String lyricId) {
		this.lyricId = lyricId;
	}

	public Boolean getStreamable() {
		return streamable;
	}

	public void setStreamable(Boolean streamable) {
		this.streamable = streamable;
	}

	public String getSourceGenre() {
		return sourceGenre;
	}

	public void setSourceGenre(String sourceGenre) {
		this.sourceGenre = sourceGenre;
	}

	public String getShortUrlPath() {
		return shortUrlPath;
	}

	public void setShortUrlPath(String shortUrlPath) {
		this.shortUrlPath = shortUrlPath;
	}

	public LyricVO getLyric() {
		return lyric;
	}

	public void setLyric(LyricVO lyric) {
		this.lyric = lyric;
	}

	public String getCopyRight() {
		return copyRight;
	}

	public void setCopyRight(String copyRight) {
		this.copyRight = copyRight;
	}

	public String getDisplayArtist() {
		return displayArtist;
	}

	public void setDisplayArtist(String displayArtist) {
		this.displayArtist = displayArtist;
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

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public Boolean getOffline() {
		return offline;
	}

	public void setOffline(Boolean offline) {
		this.offline = offline;
	}

	public String getPassPhrase() {
		return passPhrase;
	}

	public void setPassPhrase(String passPhrase) {
		this.passPhrase = passPhrase;
	}
}
