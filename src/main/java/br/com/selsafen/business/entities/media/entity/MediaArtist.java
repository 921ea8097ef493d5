/*
 * Maps one row of the media_artist link table, joining a media to an artist; both foreign columns
 * are not null and cascade on delete and update.
 */
package br.com.selsafen.business.entities.media.entity;

import br.com.selsafen.business.base.vo.BaseManyToManyVO;
import br.com.selsafen.business.entities.artist.entity.Artist;
import br.com.selsafen.business.entities.media.interfaces.IMediaChildren;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "media_artist")
public class MediaArtist extends BaseManyToManyVO implements IMediaChildren {

	@DatabaseField(columnDefinition = "VARCHAR references artist(uid) on delete cascade on update cascade not null ", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
	private Artist artist;
	
	@DatabaseField(columnDefinition = "VARCHAR references media(uid) on delete cascade on update cascade not null ", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
	private Media media;

	/**
	 * Always derived from the two linked rows rather than read from a stored value.
	 */
	@Override
	public String getUid() {
		return getCompositePrimaryKey();
	}

	/**
	 * Concatenates media uid then artist uid and caches the result in the inherited uid field;
	 * while either side is null it returns null and leaves uid unchanged.
	 */
	@Override
	public String getCompositePrimaryKey() {

		if (media != null && artist != null) {
			uid = media.getUid() + artist.getUid();
			return uid;
		} else {
			return null;
		}
	}

	public Artist getArtist() {
		return artist;
	}

	public void setArtist(Artist artist) {
		this.artist = artist;
	}

	@Override
	public Media getMedia() {
		return media;
	}

	public void setMedia(Media media) {
		this.media = media;
	}

}
