/*
 * Batch callable that saves a list of interventions, passing each one through saveBatch in list
 * order, and returns the saved copies in that same order.
 */
package br.com.selsafen.business.entities.intervention.dao.callable;

import br.com.selsafen.business.entities.intervention.entity.Intervention;
import br.com.selsafen.business.entities.intervention.entity.InterventionData;
import br.com.selsafen.business.entities.intervention.entity.InterventionItem;

import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

public class CallableSaveAllIntervention extends CallableIntervention<List<Intervention>> {

	private List<Intervention> list;

	public CallableSaveAllIntervention(Dao<Intervention, ?> daoIntervention,
			Dao<InterventionItem, ?> daoInterventionItem, Dao<InterventionData, ?> daoInterventionData,
			List<Intervention> list) {
		super(daoIntervention, daoInterventionItem, daoInterventionData);
		this.list = list;
	}

	@Override
	public List<Intervention> call() throws Exception {

		List<Intervention> result = null;

		// Null or empty input returns null, not an empty list, and no DAO is touched.
		if (list != null && !list.isEmpty()) {
			result = new ArrayList<>();

			for (Intervention entity : list) {
				result.add(saveBatch(entity));
			}
		}

		return result;
	}
}
