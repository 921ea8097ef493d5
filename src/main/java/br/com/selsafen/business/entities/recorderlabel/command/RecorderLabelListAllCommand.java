/*
 * Loads every recorder label by passing the Void input, which can only be null, to a
 * RecorderLabelListAllRepository. The repository is built with the inherited listener, the
 * DatabaseManager singleton and the context, and is wrapped in a RepositoryManager. execute
 * returns nothing, and the listener given to the constructor is the one handed to the repository.
 */
package br.com.selsafen.business.entities.recorderlabel.command;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.recorderlabel.repository.RecorderLabelListAllRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class RecorderLabelListAllCommand extends AbstractCommand<Void, ReturnModel> {

	/**
	 * Construtor, insere o listener de callback da view.
	 * @param listener Listener de callback da view.
	 */
	public RecorderLabelListAllCommand(IRepositoryListener<ReturnModel> listener) throws Exception {
		super(listener);
	}

	@Override
	public void execute(Context context, Void data)
		throws Exception
	{
		RepositoryManager<Void, ReturnModel> repository =
			new RepositoryManager<Void,
				ReturnModel>(
					new RecorderLabelListAllRepository(
						listener,
						DatabaseManager
							.getInstance(),
						context
					)
				);
		repository.process(data);
	}

	@Override
	protected void initValidators() {
		
	}

	@Override
	public List<IValidation> getValidators() {
		// Returns null, not an empty list, since initValidators sets up no validators.
		return null;
	}
}
