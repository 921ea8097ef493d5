package br.com.selsafen.business.entities.recorderlabel.dao;

import br.com.selsafen.business.base.dao.BaseDao;
import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.recorderlabel.entity.RecorderLabel;

public class RecorderLabelDao extends BaseDao<RecorderLabel> {

	/**
	 * Construtor inicializando o Dao OrmLite
	 * @param dbManager {@link DatabaseManager}
	 * @throws Exception
	 */
	public RecorderLabelDao(DatabaseManager dbManager) throws Exception {
		// Wraps the OrmLite DAO that DatabaseManager provides for RecorderLabel. Any failure
		// obtaining it propagates from the constructor.
		super(dbManager.getDaoOrm(RecorderLabel.class));
	}
}
