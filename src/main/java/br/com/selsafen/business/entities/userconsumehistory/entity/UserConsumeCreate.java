/*
 * ORMLite entity for the user_consume_create table: one consumption event with its type and
 * device, and the MediaConsume rows that point back to it.
 */
package br.com.selsafen.business.entities.userconsumehistory.entity;

import br.com.selsafen.business.base.vo.BaseVO;
import br.com.selsafen.business.entities.userconsumehistory.enums.ConsumeType;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;

@DatabaseTable(tableName = "user_consume_create")
public class UserConsumeCreate extends BaseVO {

	@DatabaseField
	private ConsumeType consume;

	@DatabaseField
	private String device;
	
	/**
	 * eager=true makes ORMLite load all child media rows whenever this row is read; on a new
	 * object the collection is whatever the caller set, and CallableUserConsumeCreate replaces it
	 * with the saved list.
	 */
	@ForeignCollectionField(eager=true)
	private Collection<MediaConsume> medias; 
	
	public Collection<MediaConsume> getMedias() {
		return medias;
	}

	public void setMedias(Collection<MediaConsume> medias) {
		this.medias = medias;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public ConsumeType getConsume() {
		return consume;
	}

	public void setConsume(ConsumeType consume) {
		this.consume = consume;
	}
}
