/*
 * Maps one row of the join table artist_genre, linking an Artist to a GenreRelated. Each foreign
 * column references the target's uid, with deletes and updates cascading. ORMLite creates
 * referenced rows on insert and loads them on read. The row's uid is not stored independently but
 * derived from the two linked uids.
 */
package br.com.selsafen.business.entities.artist.entity;

import br.com.selsafen.business.base.vo.BaseManyToManyVO;
import br.com.selsafen.business.entities.genre.entity.GenreRelated;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName="artist_genre")
public class ArtistGenre extends BaseManyToManyVO {

	@DatabaseField(columnDefinition="VARCHAR references artist(uid) on delete cascade on update cascade not null ",
			foreign = true, foreignAutoCreate = true, foreignAutoRefresh=true)
	private Artist artist;
	
	@DatabaseField(columnDefinition="VARCHAR references genre_related(uid) on delete cascade on update cascade not null ",
			foreign = true, foreignAutoCreate = true, foreignAutoRefresh=true)
	private GenreRelated genre;

	@Override
	public String getUid() {
		return getCompositePrimaryKey();
	}
	
	@Override
	public String getCompositePrimaryKey() {
		// Joins the two uids with no separator, so artist "a1" and genre "g2" give "a1g2"; returns
		// null while either side is unset, and caches the result in uid each time.
		if(this.artist != null && this.genre != null){
			this.uid = this.artist.getUid() + this.genre.getUid();
			return this.uid;
		}else{
			return null;
		}
	}	

	public Artist getArtist() {
		return artist;
	}

	public void setArtist(Artist artist) {
		this.artist = artist;
	}

	public GenreRelated getGenreRelated() {
		return genre;
	}

	public void setGenreRelated(GenreRelated genre) {
		this.genre = genre;
	}

}
