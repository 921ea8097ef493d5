/*
 * ORMLite entity stored in the image table, holding a path and three optional foreign references
 * (artist, genre-related record, user profile). Each reference is refreshed automatically when an
 * image is read and created with the image when it is missing. The column definitions make the
 * database cascade deletes and updates from the referenced row onto this one.
 */
package br.com.selsafen.business.entities.image.entity;

import br.com.selsafen.business.base.vo.BaseVO;
import br.com.selsafen.business.entities.artist.entity.Artist;
import br.com.selsafen.business.entities.genre.entity.GenreRelated;
import br.com.selsafen.business.entities.userprofile.entity.UserProfile;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "image")
public class Image extends BaseVO {

	@DatabaseField
	private String path;

	/**
	 * The column is VARCHAR because it points at the artist's string uid; deleting or changing
	 * that artist removes or updates this image row through the cascade.
	 */
	@DatabaseField(foreign = true, foreignAutoRefresh = true, foreignAutoCreate = true, columnDefinition = "VARCHAR references artist(uid) on delete cascade on update cascade")
	private Artist artist;

	@DatabaseField(foreign = true, foreignAutoRefresh = true, foreignAutoCreate = true, columnDefinition = "VARCHAR references genre_related(uid) on delete cascade on update cascade")
	private GenreRelated genreRelated;

	@DatabaseField(foreign = true, foreignAutoRefresh = true, foreignAutoCreate = true, columnDefinition = "VARCHAR references user_profile(uid) on delete cascade on update cascade")
	private UserProfile userProfile;
	
	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Artist getArtist() {
		return artist;
	}

	public void setArtist(Artist artist) {
		this.artist = artist;
	}

}
