package br.com.selsafen.business.tasks.cleaner.util;

import com.j256.ormlite.table.DatabaseTable;

/**
 * Utilitarios do limpador de cache.
 */
public class CleanerUtil {

	/**
	 * Nome da tabela da entidade: o tableName do @DatabaseTable ou, sem ele, o nome simples da
	 * classe em minusculas (o padrao do ORMLite).
	 */
	public String getTableName(Class<?> clazz) {
		DatabaseTable table = clazz.getAnnotation(DatabaseTable.class);
		if (table != null && table.tableName().length() > 0) {
			return table.tableName();
		}
		return clazz.getSimpleName().toLowerCase();
	}

}
