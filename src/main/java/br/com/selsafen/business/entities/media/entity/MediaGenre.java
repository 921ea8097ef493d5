/*
 * Maps one row of the media_genre link table, tying a media to an entry in genre_related; deleting
 * or re-keying either side cascades to this row.
 */
package br.com.selsafen.business.entities.media.entity;

import br.com.selsafen.business.base.vo.BaseManyToManyVO;
import br.com.selsafen.business.entities.genre.entity.GenreRelated;
import br.com.selsafen.business.entities.media.interfaces.IMediaChildren;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "media_genre")
public class MediaGenre extends BaseManyToManyVO implements IMediaChildren {

	/**
	 * Reached through getGenreRelated and setGenreRelated, not through accessors named after the
	 * field.
	 */
	@DatabaseField(columnDefinition = "VARCHAR references genre_related(uid) on delete cascade on update cascade not null ", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
	private GenreRelated genre;
	
	@DatabaseField(columnDefinition = "VARCHAR references media(uid) on delete cascade on update cascade not null ", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
	private Media media;

	@Override
	public String getUid() {
		return getCompositePrimaryKey();
	}

	/**
	 * The key is the media uid followed by the genre uid, stored in the inherited uid; it is null
	 * while either side is missing.
	 */
	@Override
	public String getCompositePrimaryKey() {

		if (media != null && genre != null) {
			uid = media.getUid() + genre.getUid();
			return uid;
		} else {
			return null;
		}
	}

	@Override
	public Media getMedia() {
		return media;
	}

	public void setMedia(Media media) {
		this.media = media;
	}

	public GenreRelated getGenreRelated() {
		return genre;
	}

	public void setGenreRelated(GenreRelated genre) {
		this.genre = genre;
	}
}
