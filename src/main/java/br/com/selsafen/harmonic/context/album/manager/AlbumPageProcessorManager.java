package br.com.selsafen.harmonic.context.album.manager;

import br.com.selsafen.harmonic.context.album.fragment.AlbumPageFragment;
import br.com.selsafen.harmonic.context.album.processor.observer.AlbumPageChangedProcessorObserver;
import br.com.selsafen.harmonic.context.album.processor.repository.AlbumPageProcessorRepository;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class AlbumPageProcessorManager.
 */
public class AlbumPageProcessorManager {

	/**
	 * Gets the repository processors.
	 *
	 * @param fragment the fragment
	 * @return the repository processors
	 */
	public static List<IMatchProcessor> getRepositoryProcessors(AlbumPageFragment fragment) {
		// Each call builds a new single-entry list with a new processor bound to this fragment.
		List<IMatchProcessor> l = new ArrayList<IMatchProcessor>();
		l.add(new AlbumPageProcessorRepository(fragment));
		return l;
	}

	/**
	 * Gets the observer processors.
	 *
	 * @param fragment the fragment
	 * @return the observer processors
	 */
	public static List<IMatchProcessor> getObserverProcessors(
			AlbumPageFragment fragment) {
		// Only one observer, matching MEDIA_LIST_CHANGED, bound to the given fragment.
		List<IMatchProcessor> l = new ArrayList<IMatchProcessor>();
		l.add(new AlbumPageChangedProcessorObserver(fragment));
		return l;
	}

}
