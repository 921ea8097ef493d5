/*
 * Models one row of the ORMLite link table between an editorial playlist and a media, with its
 * identity derived from the two linked records.
 */
package br.com.selsafen.business.entities.editorialplaylist.entity;

import br.com.selsafen.business.base.vo.BaseManyToManyVO;
import br.com.selsafen.business.entities.media.entity.Media;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "editorial_playlist_media")
public class EditorialPlaylistMedia extends BaseManyToManyVO {

	/**
	 * The column references editorial_playlist(uid) with cascading delete and update. ORMLite
	 * inserts the playlist if it is missing when this row is created, and loads it when this row
	 * is read.
	 */
	@DatabaseField(columnDefinition = "VARCHAR references "
			+ "editorial_playlist(uid) "
			+ "on delete cascade on update cascade not null ", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
	private EditorialPlaylist editorialPlaylist;
	@DatabaseField(columnDefinition = "VARCHAR references "
			+ "media(uid) "
			+ "on delete cascade on update cascade not null ", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
	private Media media;

	@Override
	public String getUid() {
		return getCompositePrimaryKey();
	}

	@Override
	public String getCompositePrimaryKey() {
		// Joins the two uids with no separator, e.g. "p1" and "m9" give "p1m9", and caches the
		// result in uid. If either side is null it returns null and uid keeps its old value.
		if (editorialPlaylist != null && media != null) {
			uid = editorialPlaylist.getUid() + media.getUid();
			return uid;
		}
		return null;
	}

	public Media getMedia() {
		return media;
	}

	public void setMedia(Media media) {
		this.media = media;
	}

	public EditorialPlaylist getEditorialPlaylist() {
		return editorialPlaylist;
	}

	public void setEditorialPlaylist(EditorialPlaylist editorialPlaylist) {
		this.editorialPlaylist = editorialPlaylist;
	}

}
