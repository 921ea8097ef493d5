package br.com.selsafen.business.tasks.cleaner.vo;

import br.com.selsafen.business.base.vo.IEntity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Validade (em milissegundos) dos registros de uma tabela; o uid e o nome da tabela. A classe da
 * entidade nao e gravada: CleanerConfigurationSearch a preenche na leitura.
 */
@DatabaseTable(tableName = "cleaner_configuration")
public class CleanerConfigurationVO implements IEntity {

	@DatabaseField(id = true, canBeNull = false, unique = true, columnName = "uid")
	private String uid;

	@DatabaseField
	private Long expires;

	private Class<?> entityClass;

	public CleanerConfigurationVO() {
	}

	public CleanerConfigurationVO(String tableName, Long expires, Class<?> entityClass) {
		this.uid = tableName;
		this.expires = expires;
		this.entityClass = entityClass;
	}

	@Override
	public String getUid() {
		return uid;
	}

	public Long getExpires() {
		return expires;
	}

	public Class<?> getEntityClass() {
		return entityClass;
	}

	public void setEntityClass(Class<?> entityClass) {
		this.entityClass = entityClass;
	}

}
