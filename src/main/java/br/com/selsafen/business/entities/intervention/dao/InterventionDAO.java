/*
 * DAO for interventions saved together with their items and each item's data. It gets ORMLite DAOs
 * for all three entity types from the DatabaseManager, and it routes save and saveAll through
 * callBatchTasks with callables that persist the whole tree as one batch. Both methods are
 * synchronized on the DAO instance, so concurrent saves through one object run one after another.
 */
package br.com.selsafen.business.entities.intervention.dao;

import br.com.selsafen.business.base.dao.BaseDao;
import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.intervention.dao.callable.CallableSaveAllIntervention;
import br.com.selsafen.business.entities.intervention.dao.callable.CallableSaveIntervention;
import br.com.selsafen.business.entities.intervention.entity.Intervention;
import br.com.selsafen.business.entities.intervention.entity.InterventionData;
import br.com.selsafen.business.entities.intervention.entity.InterventionItem;

import com.j256.ormlite.dao.Dao;

import java.util.List;

public class InterventionDAO extends BaseDao<Intervention> {

	protected Dao<InterventionItem, ?> daoInterventionItem;
	protected Dao<InterventionData, ?> daoInterventionData;

	public InterventionDAO(DatabaseManager dbManager) throws Exception {
		super(dbManager.getDaoOrm(Intervention.class));

		// Casts the manager's results to the typed item and data DAOs that the callables expect.
		this.daoInterventionItem = (Dao<InterventionItem, ?>) dbManager.getDaoOrm(InterventionItem.class);
		this.daoInterventionData = (Dao<InterventionData, ?>) dbManager.getDaoOrm(InterventionData.class);
	}

	@Override
	public synchronized Intervention save(Intervention object) throws Exception {

		// The batch runs on the intervention DAO. The callable returns the saved intervention,
		// with its items replaced by their persisted copies.
		return this.dao
				.callBatchTasks(new CallableSaveIntervention(this.dao, daoInterventionItem, daoInterventionData, object));
	}

	@Override
	public synchronized List<Intervention> saveAll(List<Intervention> list) throws Exception {

		return this.dao.callBatchTasks(
				new CallableSaveAllIntervention(this.dao, daoInterventionItem, daoInterventionData, list));
	}
}
