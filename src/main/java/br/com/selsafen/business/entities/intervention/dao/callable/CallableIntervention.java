/*
 * Base class for the intervention save callables. It holds the three DAOs and provides saveBatch,
 * which persists an intervention, then its item list, then each item's data list, and links the
 * persisted objects back into one tree. Subclasses supply call() and decide how many interventions
 * go through saveBatch.
 */
package br.com.selsafen.business.entities.intervention.dao.callable;

import br.com.selsafen.business.base.dao.callable.CallableDependency;
import br.com.selsafen.business.entities.intervention.entity.Intervention;
import br.com.selsafen.business.entities.intervention.entity.InterventionData;
import br.com.selsafen.business.entities.intervention.entity.InterventionItem;

import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

public abstract class CallableIntervention<T> extends CallableDependency<T> {

	protected Dao<Intervention, ?> daoIntervention;
	protected Dao<InterventionItem, ?> daoInterventionItem;
	protected Dao<InterventionData, ?> daoInterventionData;

	public CallableIntervention(Dao<Intervention, ?> daoIntervention, Dao<InterventionItem, ?> daoInterventionItem,
			Dao<InterventionData, ?> daoInterventionData) {
		this.daoIntervention = daoIntervention;
		this.daoInterventionItem = daoInterventionItem;
		this.daoInterventionData = daoInterventionData;
	}

	public Intervention saveBatch(Intervention object) throws Exception {

		final Intervention result = super.persistDependencyItem(daoIntervention, object);

		final List<InterventionItem> itens = super.persistDependencyList(daoInterventionItem,
				object.getInterventionItems());

		// Items are matched to their persisted copies by position; for example, items [X,Y]
		// persist as [X',Y'], and X's data is saved and attached to X'. This relies on
		// persistDependencyList returning one entry per input in the same order.
		for (int i = 0; i < object.getInterventionItems().size(); i++) {
			final InterventionItem mappedItem = itens.get(i);
			// The items are copied into a list so they can be indexed by position, whatever
			// collection type getInterventionItems returns.
			final List<InterventionItem> convertedItemList = new ArrayList<>(object.getInterventionItems());
			final InterventionItem item = convertedItemList.get(i);

			final List<InterventionData> dataList = super.persistDependencyList(daoInterventionData,
					item.getInterventionData());

			mappedItem.setInterventionData(dataList);
		}

		// The result gets the persisted items, not the caller's originals.
		result.setInterventionItems(itens);

		return result;
	}
}
