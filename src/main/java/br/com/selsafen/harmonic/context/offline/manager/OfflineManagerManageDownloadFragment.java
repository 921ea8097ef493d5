/*
 * Assembles the processors for the manage-download fragment. One repository processor loads the
 * items. Three observer processors all react to the same model notification keys and refresh,
 * respectively, the start/pause button, the downloaded/total counters with their progress bar, and
 * the list adapter. Each call creates new instances bound to the given fragment.
 */
package br.com.selsafen.harmonic.context.offline.manager;

import br.com.selsafen.harmonic.context.offline.fragment.OfflineManageDownloadFragment;
import br.com.selsafen.harmonic.context.offline.processor.observer.OfflineManageDownloadButtonItemsChangedProcessor;
import br.com.selsafen.harmonic.context.offline.processor.observer.OfflineManageDownloadItemsChangedProcessor;
import br.com.selsafen.harmonic.context.offline.processor.observer.OfflineManageDownloadQuantityItemsChangedProcessor;
import br.com.selsafen.harmonic.context.offline.processor.repository.OfflineLoadManageDownloadItemsProcessor;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

import java.util.ArrayList;
import java.util.List;

public class OfflineManagerManageDownloadFragment {

    public static List<IMatchProcessor> getRepositoryProcessors(OfflineManageDownloadFragment offlineManageDownloadFragment) {
        List<IMatchProcessor> processors = new ArrayList<IMatchProcessor>();
        processors.add(new OfflineLoadManageDownloadItemsProcessor(offlineManageDownloadFragment));
        return processors;
    }

    public static List<IMatchProcessor> getObserverProcessors(OfflineManageDownloadFragment fragment) {
        List<IMatchProcessor> processors = new ArrayList<IMatchProcessor>();
        // All three processors match OFFLINE_ITEM_STATUS_CHANGES and "MEDIA_LIST_CHANGED", so a
        // single notification can reach each of them. They are added to the list in this order.
        processors.add(new OfflineManageDownloadButtonItemsChangedProcessor(fragment));
        processors.add(new OfflineManageDownloadQuantityItemsChangedProcessor(fragment));
        processors.add(new OfflineManageDownloadItemsChangedProcessor(fragment));
        return processors;
    }
}
