/*
 * ORMLite-mapped link row in album_genre that joins one album to one GenreRelated. getUid
 * delegates to getCompositePrimaryKey, which builds the key by concatenating the album uid and
 * genre uid, and caches it in the inherited uid field.
 */
package br.com.selsafen.business.entities.album.entity;

import br.com.selsafen.business.base.vo.BaseManyToManyVO;
import br.com.selsafen.business.entities.album.interfaces.IAlbumChildren;
import br.com.selsafen.business.entities.genre.entity.GenreRelated;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "album_genre")
public class AlbumGenre extends BaseManyToManyVO implements IAlbumChildren {

	@DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, columnDefinition = "VARCHAR references album(uid) on delete cascade on update cascade not null ")
	private Album album;
	/**
	 * The genre column references genre_related(uid) with cascading delete and update.
	 * foreignAutoCreate and foreignAutoRefresh make ORMLite create a referenced genre whose id is
	 * unset and reload it when this row is queried.
	 */
	@DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, columnDefinition = "VARCHAR references genre_related(uid) on delete cascade on update cascade not null ")
	private GenreRelated genre;

	@Override
	public String getUid() {
		return (this.getCompositePrimaryKey());
	}

	@Override
	public String getCompositePrimaryKey() {
		String key = null;

		// Both references must be set first; otherwise the result is null and the stored uid keeps
		// its previous value. For example, album "a1" with genre "g2" yields "a1g2".
		if ((album != null) && (genre != null)) {
			uid = album.getUid() + genre.getUid();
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

	public GenreRelated getGenreRelated() {
		return genre;
	}

	public void setGenreRelated(GenreRelated genre) {
		this.genre = genre;
	}

}
