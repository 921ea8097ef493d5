/*
 * Pairs a media type with a count in a row linked to a playlist; deleting or re-keying the
 * playlist cascades to this row.
 */
package br.com.selsafen.business.entities.media.entity;

import br.com.selsafen.business.base.vo.BaseVO;
import br.com.selsafen.business.entities.media.enums.MediaType;
import br.com.selsafen.business.entities.playlist.entity.Playlist;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "media_type_entity")
public class MediaTypeEntity extends BaseVO{

	@DatabaseField
	private int count;
	
	@DatabaseField
	private MediaType mediaType;
	
	/**
	 * Foreign key with auto create and refresh: saving this row creates the playlist when it has
	 * no id, and reading this row loads the playlist.
	 */
	@DatabaseField(columnDefinition = "VARCHAR references playlist(uid) on delete cascade on update cascade", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
	private Playlist playlist;
	
	/**
	 * Needed by ORMLite to create instances when reading rows.
	 */
	public MediaTypeEntity(){}
	
	/**
	 * Leaves playlist null until setPlaylist is called.
	 */
	public MediaTypeEntity(MediaType mediaType, int count){
		this.mediaType = mediaType;
		this.count = count;
	}
	
	public MediaType getMediaType() {
		return mediaType;
	}

	public void setMediaType(MediaType mediaType) {
		this.mediaType = mediaType;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public Playlist getPlaylist() {
		return playlist;
	}

	public void setPlaylist(Playlist playlist) {
		this.playlist = playlist;
	}
}
