/*
 * Command that loads the list of highlight releases. It builds a HighlightsReleaseListRepository
 * from the command's listener, the shared DatabaseManager instance and the context. It then runs
 * that repository through a RepositoryManager, so results reach the listener. No validators are
 * set up.
 */
package br.com.selsafen.business.entities.highlights.command;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.highlights.repository.HighlightsReleaseListRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class HighlightsReleaseListCommand extends AbstractCommand<Void, ReturnModel> {

	public HighlightsReleaseListCommand(IRepositoryListener<ReturnModel> listener) throws Exception {
		super(listener);
	}

	@Override
	public void execute(Context context, Void incoming) throws Exception {
		// Unlike HighlightsListCommand, no execution strategy is set here before processing.
		new RepositoryManager<>(new HighlightsReleaseListRepository(this.listener, DatabaseManager.getInstance(), context)).process(incoming);
	}

	@Override
	protected void initValidators() {
	}

	@Override
	public List<IValidation> getValidators() {
		return null;
	}
}
