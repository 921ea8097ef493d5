/*
 * ORMLite entity for an album row. The annotated fields are columns that sit next to the uid,
 * lastUpdate and useOffline columns inherited from BaseVO. The two collections hold related rows
 * that are not stored in this table.
 */
package br.com.selsafen.business.entities.album.entity;

import br.com.selsafen.business.base.vo.BaseVO;
import br.com.selsafen.business.entities.media.enums.MediaType;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;
import java.util.Date;

/**
 * Mapped to table "album". artists and genres have no DatabaseField annotation: AlbumDAO fills
 * them from album_artist and album_genre.
 */
@DatabaseTable(tableName = "album")
public class Album extends BaseVO {

	@DatabaseField
	private String name;

	/**
	 * Primitive int, so it is 0 rather than null when the column is empty or was never set.
	 */
	@DatabaseField
	private int mediasAmount;

	/**
	 * Written through its setter. ORMLite reads and fills the column through the field itself, so
	 * no getter is needed to persist it.
	 */
	@DatabaseField
	private int plays;

	/**
	 * Both dates have setters only. They are stored and loaded by ORMLite through the fields.
	 */
	@DatabaseField
	private Date insertDate;

	@DatabaseField
	private Date releaseDate;

	@DatabaseField
	private int duration;

	/**
	 * Enum column. By default ORMLite stores the constant's name, so renaming a MediaType constant
	 * leaves old rows unreadable.
	 */
	@DatabaseField
	private MediaType mediaType;

	@DatabaseField
	private String imagePath;

	/**
	 * One stored artist text, kept apart from the artists collection and able to differ from it.
	 */
	@DatabaseField
	private String displayArtist;

	/**
	 * Null until setArtists is called, and never saved by a save of this row.
	 */
	private Collection<AlbumArtist> artists;

	private Collection<AlbumGenre> genres;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getMediasAmount() {
		return mediasAmount;
	}

	public void setMediasAmount(int mediasAmount) {
		this.mediasAmount = mediasAmount;
	}

	public void setPlays(int plays) {
		this.plays = plays;
	}

	public void setInsertDate(Date insertDate) {
		this.insertDate = insertDate;
	}

	public void setReleaseDate(Date releaseDate) {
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

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getDisplayArtist() {
		return displayArtist;
	}

	public void setDisplayArtist(String displayArtist) {
		this.displayArtist = displayArtist;
	}

	public Collection<AlbumArtist> getArtists() {
		return artists;
	}

	public void setArtists(Collection<AlbumArtist> artists) {
		this.artists = artists;
	}

	public Collection<AlbumGenre> getGenres() {
		return genres;
	}

	public void setGenres(Collection<AlbumGenre> genres) {
		this.genres = genres;
	}
}
