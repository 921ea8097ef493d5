/*
 * Command that loads a list of highlights for a HighlightPageType. It builds a
 * HighlightsListRepository bound to the command's listener and sets a REST-only execution strategy
 * on it. It then hands the repository to a RepositoryManager to process the page type, and the
 * results go to the listener.
 */
package br.com.selsafen.business.entities.highlights.command;

import android.content.Context;

import br.com.selsafen.business.entities.highlights.enums.HighlightPageType;
import br.com.selsafen.business.entities.highlights.repository.HighlightsListRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class HighlightsListCommand extends AbstractCommand<HighlightPageType, ReturnModel> {

	public HighlightsListCommand(IRepositoryListener<ReturnModel> listener) {
		super(listener);
	}

	@Override
	public void execute(Context context, HighlightPageType pageType) throws Exception {
		HighlightsListRepository repository = new HighlightsListRepository(this.listener, context);
		// The strategy has to be set before process runs, because the strategy is what decides how
		// the repository executes.
		repository.setExecutionStrategy(new RestOnlyRepositoryStrategy<>(repository));
		new RepositoryManager<>(repository).process(pageType);
	}

	@Override
	protected void initValidators() {
	}

	@Override
	public List<IValidation> getValidators() {
		// No validators are registered, so this returns null rather than a list.
		return null;
	}
}
