/*
 * ORMLite-mapped link row in album_artist that joins one album to one artist. Its uid is derived,
 * not assigned: getUid delegates to getCompositePrimaryKey, which concatenates the two uids and
 * stores the result in the inherited uid field.
 */
package br.com.selsafen.business.entities.album.entity;

import br.com.selsafen.business.base.vo.BaseManyToManyVO;
import br.com.selsafen.business.entities.album.interfaces.IAlbumChildren;
import br.com.selsafen.business.entities.artist.entity.Artist;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "album_artist")
public class AlbumArtist extends BaseManyToManyVO implements IAlbumChildren {

	/**
	 * foreignAutoCreate lets ORMLite insert a referenced object whose id is unset, and
	 * foreignAutoRefresh reloads it on query. The column definition cascades deletes and updates
	 * from the album row.
	 */
	@DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, columnDefinition = "VARCHAR references album(uid) on delete cascade on update cascade not null ")
	private Album album;

	@DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, columnDefinition = "VARCHAR references artist(uid) on delete cascade on update cascade not null ")
	private Artist artist;

	@Override
	public String getUid() {
		return (this.getCompositePrimaryKey());
	}

	@Override
	public String getCompositePrimaryKey() {
		String key = null;

		// If either side is null, the key is null and the stored uid is left unchanged. For
		// example, album uid "a1" and artist uid "r9" give "a1r9".
		if ((album != null) && (artist != null)) {
			uid = album.getUid() + artist.getUid();
			key = uid;
		}

		return key;
	}

	@Override
	public Album getAlbum() {
		return album;
	}

	public void setAlbum(Album album) {
		this.album = album;
	}

	public Artist getArtist() {
		return artist;
	}

	public void setArtist(Artist artist) {
		this.artist = artist;
	}

}
