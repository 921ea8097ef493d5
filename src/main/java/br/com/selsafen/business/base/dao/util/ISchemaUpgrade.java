package br.com.selsafen.business.base.dao.util;

/**
 * Interface que suporta a criação de updates de Schema do banco de dados
 *
 *
 */
public interface ISchemaUpgrade {

	/**
	 * Aplica Updates de schema no banco de dados
	 * @param oldVersion Versão anterior (int)
	 * @param newVersion Versão atual (int)
	 */
	public void onUpgrade(int oldVersion, int newVersion);
	
}
