/*
 * Root contract for persisted entities, which expose a string uid.
 */
package br.com.selsafen.business.base.vo;

public interface IEntity {
	/**
	 * Interface fields are implicitly static and final. "uid" matches the column name
	 * BaseManyToManyVO gives its uid field.
	 */
	public static final String uid = "uid";
	
	public abstract String getUid();
}
