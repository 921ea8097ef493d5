/*
 * Builds processor lists for a ShowsFragment. The observer list holds one
 * ShowsObserverShowProcessor, which fills the shows list on "showsChanged". The repository list
 * holds one ShowsRepositoryShowProcessor bound to the same fragment.
 */
package br.com.selsafen.harmonic.context.show.manager;

import br.com.selsafen.harmonic.context.show.fragment.ShowsFragment;
import br.com.selsafen.harmonic.context.show.processor.observer.ShowsObserverShowProcessor;
import br.com.selsafen.harmonic.context.show.processor.repository.ShowsRepositoryShowProcessor;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

import java.util.ArrayList;
import java.util.List;

public class ShowsProcessorManager {

	public static List<IMatchProcessor> getObserverList(ShowsFragment showsFragment) {
		// Each call returns a fresh ArrayList with one processor.
		List<IMatchProcessor> list = new ArrayList<IMatchProcessor>();
		list.add(new ShowsObserverShowProcessor(showsFragment));
		return list;
	}

	public static List<IMatchProcessor> getRepositoryList(ShowsFragment showsFragment) {
		List<IMatchProcessor> list = new ArrayList<IMatchProcessor>();
		list.add(new ShowsRepositoryShowProcessor(showsFragment));
		return list;
	}

}
