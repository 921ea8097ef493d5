/*
 * Key/value row of table intervention_data, mapped by ORMLite and tied to one InterventionItem;
 * key is not declared unique, so one item can hold several pairs with the same key.
 */
package br.com.selsafen.business.entities.intervention.entity;

import br.com.selsafen.business.base.vo.BaseVO;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "intervention_data")
public class InterventionData extends BaseVO {

	/**
	 * Stored as a VARCHAR foreign key to intervention_item(uid): deleting or renaming the item
	 * deletes or updates this row, saving inserts an item that has no id yet, and reading reloads
	 * the whole item.
	 */
	@DatabaseField(columnDefinition = "VARCHAR references intervention_item(uid) on delete cascade on update cascade", foreign = true,
			foreignAutoCreate = true, foreignAutoRefresh = true)
	private InterventionItem interventionItem;

	@DatabaseField
	private String key;

	@DatabaseField
	private String value;

	public InterventionItem getInterventionItem() {
		return interventionItem;
	}

	public void setInterventionItem(InterventionItem interventionItem) {
		this.interventionItem = interventionItem;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
