/*
 * Maps one row of the media_album link table, joining a media to an album along with the disc
 * number it has there. Both foreign columns are not null and cascade, so deleting either side
 * removes the link row.
 */
package br.com.selsafen.business.entities.media.entity;

import br.com.selsafen.business.base.vo.BaseManyToManyVO;
import br.com.selsafen.business.entities.album.entity.Album;
import br.com.selsafen.business.entities.media.interfaces.IMediaChildren;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "media_album")
public class MediaAlbum extends BaseManyToManyVO implements IMediaChildren {

	@DatabaseField(columnDefinition = "VARCHAR references album(uid) on delete cascade on update cascade not null ", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
	private Album album;

	@DatabaseField
	private int discNumber;
	
	@DatabaseField(columnDefinition = "VARCHAR references media(uid) on delete cascade on update cascade not null ", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
	private Media media;

	@Override
	public String getUid() {
		return getCompositePrimaryKey();
	}

	/**
	 * Builds the key by joining the media uid and the album uid, so media m1 and album a9 give
	 * m1a9, and stores it in the inherited uid; returns null until both sides are set.
	 */
	@Override
	public String getCompositePrimaryKey() {

		if (media != null && album != null) {
			uid = media.getUid() + album.getUid();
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

	public Album getAlbum() {
		return album;
	}

	public void setAlbum(Album album) {
		this.album = album;
	}

	public int getDiscNumber() {
		return discNumber;
	}

	public void setDiscNumber(int discNumber) {
		this.discNumber = discNumber;
	}

}
