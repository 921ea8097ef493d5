/*
 * Builds the processor lists an album list fragment is wired with: three repository processors and
 * one observer processor, each bound to the given fragment. Every call creates a new list with new
 * processor instances, so nothing is shared between fragments or calls.
 */
package br.com.selsafen.harmonic.context.album.manager;

import br.com.selsafen.harmonic.context.album.fragment.AlbumListFragment;
import br.com.selsafen.harmonic.context.album.processor.observer.AlbumListChangedProcessorObserver;
import br.com.selsafen.harmonic.context.album.processor.repository.AlbumListProcessorRepository;
import br.com.selsafen.harmonic.context.album.processor.repository.AlbumListResolveVideoProcessorRepository;
import br.com.selsafen.harmonic.context.album.processor.repository.AlbumNullProcessorRepository;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class AlbumListProcessorManager.
 */
public class AlbumListProcessorManager {

	/**
	 * Gets the repository processors.
	 * 
	 * @param fragment
	 *            the fragment
	 * @return the repository processors
	 */
	public static List<IMatchProcessor> getRepositoryProcessors(
			AlbumListFragment fragment) {
		List<IMatchProcessor> l = new ArrayList<IMatchProcessor>();
		// Added in this order: list, null, resolve-video. Code that walks the returned list meets
		// them in this sequence.
		l.add(new AlbumListProcessorRepository(fragment));
		l.add(new AlbumNullProcessorRepository(fragment));
		l.add(new AlbumListResolveVideoProcessorRepository(fragment));
		return l;
	}

	/**
	 * Gets the observer processors.
	 * 
	 * @param fragment
	 *            the fragment
	 * @return the observer processors
	 */
	public static List<IMatchProcessor> getObserverProcessors(
			AlbumListFragment fragment) {
		List<IMatchProcessor> l = new ArrayList<IMatchProcessor>();
		// The only observer here matches the ALBUM_LIST_CHANGED tag. Both setAlbumList and
		// setAlbumUid on the list model notify with that tag.
		l.add(new AlbumListChangedProcessorObserver(fragment));
		return l;
	}

}
