package br.com.selsafen.harmonic.context.search.actionbar.helper;

import br.com.selsafen.harmonic.activities.BootstrapActivity;
import br.com.selsafen.harmonic.common.actionbar.ActionbarTool;
import br.com.selsafen.harmonic.context.search.actionbar.strategy.SearchActionbarStrategy;

public class SearchActionbarHelper {

	/**
	 * Retorna a estratégia de ActionBarMenu utilizada para os fragments de Search, definindo-a caso a estratégia
	 * atual seja outra.
	 * 
	 * @param activity
	 * @return a estratégia de Search, ou null se não puder ser definida
	 */
	public static SearchActionbarStrategy getSearchActionbarStrategy(BootstrapActivity activity) {
		// Switches the strategy only when the current one is of another type, so an existing
		// search strategy and its state are reused.
		if (!(ActionbarTool.getInstance().getStrategy() instanceof SearchActionbarStrategy))
			ActionbarTool.getInstance().setStrategy(SearchActionbarStrategy.class, activity);

		// Checked again after setting. Null is returned if the tool still holds another strategy,
		// so callers must handle null.
		return ActionbarTool.getInstance().getStrategy() instanceof SearchActionbarStrategy ? (SearchActionbarStrategy) ActionbarTool
				.getInstance().getStrategy() : null;
	}
}
