/*
 * Batch callable that saves one intervention tree through saveBatch and returns the persisted
 * intervention with its persisted items attached. The intervention is fixed at construction, so
 * each instance saves a single object.
 */
package br.com.selsafen.business.entities.intervention.dao.callable;

import br.com.selsafen.business.entities.intervention.entity.Intervention;
import br.com.selsafen.business.entities.intervention.entity.InterventionData;
import br.com.selsafen.business.entities.intervention.entity.InterventionItem;

import com.j256.ormlite.dao.Dao;

public class CallableSaveIntervention extends CallableIntervention<Intervention> {

	private Intervention object;

	public CallableSaveIntervention(Dao<Intervention, ?> daoIntervention, Dao<InterventionItem, ?> daoInterventionItem,
			Dao<InterventionData, ?> daoInterventionData, Intervention object) {
		super(daoIntervention, daoInterventionItem, daoInterventionData);
		this.object = object;
	}

	@Override
	public Intervention call() throws Exception {

		return saveBatch(object);
	}
}
