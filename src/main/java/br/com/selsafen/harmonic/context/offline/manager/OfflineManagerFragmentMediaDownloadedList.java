/*
 * Builds the processor lists that the downloaded-media list fragment registers: one repository
 * processor that loads the list items, and one observer processor that updates the screen once the
 * items are loaded. Each call creates a new list holding a new processor bound to the given
 * fragment.
 */
package br.com.selsafen.harmonic.context.offline.manager;

import br.com.selsafen.harmonic.context.offline.fragment.OfflineMediaDownloadedListFragment;
import br.com.selsafen.harmonic.context.offline.processor.observer.OfflineMediaDownloadedListItemsLoadedProcessor;
import br.com.selsafen.harmonic.context.offline.processor.repository.OfflineLoadMediaDownloadedListItemsProcessor;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

import java.util.ArrayList;
import java.util.List;

public class OfflineManagerFragmentMediaDownloadedList {

    /**
     * Each call builds a new ArrayList, so no list instance is shared between calls or fragments.
     */
    public static List<IMatchProcessor> getRepositoryProcessors(OfflineMediaDownloadedListFragment fragment) {
        List<IMatchProcessor> processors = new ArrayList<IMatchProcessor>();
        processors.add(new OfflineLoadMediaDownloadedListItemsProcessor(fragment));
        return processors;
    }

    /**
     * The observer processor reacts only to the model's TOTAL_ITEMS notification.
     */
    public static List<IMatchProcessor> getObserverProcessors(OfflineMediaDownloadedListFragment fragment) {
        List<IMatchProcessor> processors = new ArrayList<IMatchProcessor>();
        processors.add(new OfflineMediaDownloadedListItemsLoadedProcessor(fragment));
        return processors;
    }
}
