/*
 * Maps an artist row of the ORMLite table artist, with uid and last update coming from BaseVO.
 * Media and album counts are kept as single string columns, unlike the maps in the DTO. Images are
 * a foreign collection loaded eagerly with the artist. relateds, recorders and genres carry no
 * ORMLite annotation, so they are not columns. clone builds a new Artist from these fields and the
 * inherited uid and last update.
 */
package br.com.selsafen.business.entities.artist.entity;

import br.com.selsafen.business.base.vo.BaseVO;
import br.com.selsafen.business.entities.artist.enums.RelationType;
import br.com.selsafen.business.entities.image.entity.Image;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

@DatabaseTable(tableName="artist")
public class Artist extends BaseVO {
	
	/**
	 * Matches the column name ORMLite derives from the name field.
	 */
	public static final String NAME = "name";
	
	@DatabaseField
	private Integer plays;

	public Integer getPlays() {
		return plays;
	}

	public void setPlays(Integer plays) {
		this.plays = plays;
	}
	
	@DatabaseField
	private long old_id;
	public long getOld_id() {
		return old_id;
	}

	public void setOld_id(long old_id) {
		this.old_id = old_id;
	}

	@DatabaseField
	private String mediasAmount;

	public String getMediasAmount() {
		return mediasAmount;
	}

	public void setMediasAmount(String mediasAmount) {
		this.mediasAmount = mediasAmount;
	}

	/**
	 * eager=true reads the image rows together with the artist; starting as an empty list lets
	 * getImages copy it without a null check unless setImages is given null.
	 */
	@ForeignCollectionField(eager=true)
	private Collection<Image> images = new ArrayList<Image>();
	
	@DatabaseField()
	private String name;
	
	private Collection<RelationType> relateds;
	
	@DatabaseField()
	private String albumsAmount;
	
	@DatabaseField()
	private Date insertDate;
	
	private Collection<ArtistRecorderLabel> recorders;
	
	private Collection<ArtistGenre> genres;

	public Collection<Image> getImages() {
		// Returns a copy, so adding to or removing from the result leaves the artist's own images
		// unchanged.
		return new ArrayList<>(images);
	}

	public void setImages(Collection<Image> images) {
		this.images = images;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Collection<RelationType> getRelateds() {
		return relateds;
	}

	public void setRelateds(Collection<RelationType> relateds) {
		this.relateds = relateds;
	}

	public String getAlbumsAmount() {
		return albumsAmount;
	}

	public void setAlbumsAmount(String albumsAmount) {
		this.albumsAmount = albumsAmount;
	}

	public Date getInsertDate() {
		return insertDate;
	}

	public void setInsertDate(Date insertDate) {
		this.insertDate = insertDate;
	}

	public Collection<ArtistRecorderLabel> getRecorders() {
		return recorders;
	}

	public void setRecorders(Collection<ArtistRecorderLabel> recorders) {
		this.recorders = recorders;
	}

	public Collection<ArtistGenre> getGenres() {
		return genres;
	}

	public void setGenres(Collection<ArtistGenre> genres) {
		this.genres = genres;
	}
	
	/**
	 * Copies field by field instead of calling super.clone; the collections for images, genres,
	 * recorders and relateds are passed by reference, so the clone and the original share them.
	 */
	@Override
	public Artist clone() {
		Artist newArtist = new Artist();
		newArtist.setAlbumsAmount(this.albumsAmount);
		newArtist.setGenres(this.genres);
		newArtist.setImages(this.images);
		newArtist.setInsertDate(this.insertDate);
		newArtist.setName(this.name);
		newArtist.setMediasAmount(this.mediasAmount);
		newArtist.setOld_id(this.old_id);
		newArtist.setPlays(this.plays);
		newArtist.setRecorders(this.recorders);
		newArtist.setRelateds(this.relateds);
		newArtist.setLastUpdate(this.getLastUpdate());
		newArtist.setUid(this.getUid());
		return newArtist;
	}
}
