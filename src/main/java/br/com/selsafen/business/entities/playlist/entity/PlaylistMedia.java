/*
 * Links one media item to a playlist as a row of the playlist_media join table, with an int
 * position column. As with the image link, the uid is rebuilt from the two linked entities
 * whenever it is requested.
 */
package br.com.selsafen.business.entities.playlist.entity;

import br.com.selsafen.business.base.vo.BaseManyToManyVO;
import br.com.selsafen.business.entities.media.entity.Media;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "playlist_media")
public class PlaylistMedia extends BaseManyToManyVO {

	@DatabaseField(columnDefinition = "VARCHAR references playlist(uid) on delete cascade on update cascade not null ", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
	private Playlist playlist;

	@DatabaseField(columnDefinition = "VARCHAR references media(uid) on delete cascade on update cascade not null ", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
	private Media media;

	/**
	 * Plain int column that reads 0 when never set, so several rows can share the same value.
	 */
	@DatabaseField
	private int position;

	@Override
	public String getUid(){
		return getCompositePrimaryKey();
	}
	
	/**
	 * Builds the key as the playlist uid followed directly by the media uid; "p1" and "m4" give
	 * "p1m4". The key is stored into the inherited uid field before it is returned, and the method
	 * returns null until both sides are set.
	 */
	@Override
	public String getCompositePrimaryKey() {
		if ((playlist != null) && (media != null)) {
			uid = playlist.getUid() + media.getUid();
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

	public Media getMedia() {
		return media;
	}

	public void setMedia(Media media) {
		this.media = media;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

}
