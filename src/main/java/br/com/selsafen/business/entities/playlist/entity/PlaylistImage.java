/*
 * Links one playlist to one image as a row of the playlist_image join table. Its uid is not stored
 * separately but rebuilt from the two linked entities each time it is asked for.
 */
package br.com.selsafen.business.entities.playlist.entity;

import br.com.selsafen.business.base.vo.BaseManyToManyVO;
import br.com.selsafen.business.entities.image.entity.Image;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "playlist_image")
public class PlaylistImage extends BaseManyToManyVO {

	/**
	 * Both foreign keys are not null and cascade, so deleting either the playlist or the image
	 * removes this link row.
	 */
	@DatabaseField(columnDefinition = "VARCHAR references playlist(uid) on delete cascade on update cascade not null ", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
	private Playlist playlist;

	@DatabaseField(columnDefinition = "VARCHAR references image(uid) on delete cascade on update cascade not null ", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
	private Image image;

	@Override
	public String getUid() {
		return getCompositePrimaryKey();
	}

	/**
	 * Concatenates the two uids with no separator and also writes the result into the inherited
	 * uid field; playlist "p1" with image "i9" gives "p1i9". Returns null while either side is
	 * unset.
	 */
	@Override
	public String getCompositePrimaryKey() {
		if ((playlist != null) && (image != null)) {
			uid = playlist.getUid() + image.getUid();
			return uid;
		}

		return null;
	}

	public Playlist getPlaylist() {
		return playlist;
	}

	public void setPlaylist(Playlist playlist) {
		this.playlist = playlist;
	}

	public Image getImage() {
		return image;
	}

	public void setImage(Image image) {
		this.image = image;
	}

}
