/*
 * Maps one row of the join table artist_recorder, linking an Artist to a RecorderLabel through uid
 * foreign keys. Deletes and updates cascade, and ORMLite creates referenced rows on insert and
 * refreshes them on read. getUid always rebuilds the key from both linked objects, so the stored
 * uid follows whatever artist and label are currently set.
 */
package br.com.selsafen.business.entities.artist.entity;

import br.com.selsafen.business.base.vo.BaseManyToManyVO;
import br.com.selsafen.business.entities.recorderlabel.entity.RecorderLabel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName="artist_recorder")
public class ArtistRecorderLabel extends BaseManyToManyVO{

	@DatabaseField(columnDefinition="VARCHAR references artist(uid) on delete cascade on update cascade not null ",
			foreign = true, foreignAutoCreate = true, foreignAutoRefresh=true)
	private Artist artist;
	
	@DatabaseField(columnDefinition="VARCHAR references recorder(uid) on delete cascade on update cascade not null ",
			foreign = true, foreignAutoCreate = true, foreignAutoRefresh=true)
	private RecorderLabel recorderLabel;

	@Override
	public String getUid() {
		return getCompositePrimaryKey();
	}
	
	@Override
	public String getCompositePrimaryKey() {
		// Concatenates artist uid then label uid, so "a1" and "r9" give "a1r9"; yields null while
		// either reference is null.
		if(this.artist != null && this.recorderLabel != null){
			this.uid = this.artist.getUid() + this.recorderLabel.getUid();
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

	public RecorderLabel getRecorderLabel() {
		return recorderLabel;
	}

	public void setRecorderLabel(RecorderLabel recorderLabel) {
		this.recorderLabel = recorderLabel;
	}

}
