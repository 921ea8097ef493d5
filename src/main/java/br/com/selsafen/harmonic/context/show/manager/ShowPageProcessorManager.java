/*
 * Builds processor lists for a ShowPageFragment. The observer list holds one
 * ShowPageObserverShowProcessor, which redraws the page when the model reports SHOW_CHANGED. The
 * repository list holds one ShowPageRepositoryShowProcessor bound to the same fragment.
 */
package br.com.selsafen.harmonic.context.show.manager;

import br.com.selsafen.harmonic.context.show.fragment.ShowPageFragment;
import br.com.selsafen.harmonic.context.show.processor.observer.ShowPageObserverShowProcessor;
import br.com.selsafen.harmonic.context.show.processor.repository.ShowPageRepositoryShowProcessor;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

import java.util.ArrayList;
import java.util.List;

public class ShowPageProcessorManager {

	public static List<IMatchProcessor> getObserverList(ShowPageFragment showPageFragment) {
		// A new list is made on every call, so callers never share one.
		List<IMatchProcessor> list = new ArrayList<IMatchProcessor>();
		list.add(new ShowPageObserverShowProcessor(showPageFragment));
		return list;
	}

	public static List<IMatchProcessor> getRepositoryList(ShowPageFragment showPageFragment) {
		List<IMatchProcessor> list = new ArrayList<IMatchProcessor>();
		list.add(new ShowPageRepositoryShowProcessor(showPageFragment));
		return list;
	}
}
