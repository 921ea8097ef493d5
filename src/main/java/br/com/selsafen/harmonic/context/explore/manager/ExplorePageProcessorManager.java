/*
 * Assembles the processor lists for a single genre page fragment: one repository processor, and
 * observer processors for genre image, name, highlights, last playlists, genre loading, top music
 * and top video. Each call creates new processor instances bound to the given fragment and returns
 * them in a new ArrayList. The caller therefore owns a fresh list each time, and calling twice
 * yields separate instances rather than shared ones.
 */
package br.com.selsafen.harmonic.context.explore.manager;

import br.com.selsafen.harmonic.context.explore.fragment.ExplorePageFragment;
import br.com.selsafen.harmonic.context.explore.processor.observer.ExplorePageGenreImageProcessor;
import br.com.selsafen.harmonic.context.explore.processor.observer.ExplorePageGenreNameProcessor;
import br.com.selsafen.harmonic.context.explore.processor.observer.ExplorePageHighlightsProcessor;
import br.com.selsafen.harmonic.context.explore.processor.observer.ExplorePageLastPlaylistsProcessor;
import br.com.selsafen.harmonic.context.explore.processor.observer.ExplorePageLoadGenresProcessor;
import br.com.selsafen.harmonic.context.explore.processor.observer.ExplorePageTopMusicProcessor;
import br.com.selsafen.harmonic.context.explore.processor.observer.ExplorePageTopVideoProcessor;
import br.com.selsafen.harmonic.context.explore.processor.repository.ExplorePageSetGenresProcessor;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

import java.util.ArrayList;
import java.util.List;

public class ExplorePageProcessorManager {

    /**
     * The only repository processor here sets the page's genres; the list can be extended by the
     * caller since it is a plain ArrayList.
     */
    public static List<IMatchProcessor> getRepositoryProcessors(ExplorePageFragment fragment){
        List<IMatchProcessor> processors = new ArrayList<IMatchProcessor>();
        processors.add(new ExplorePageSetGenresProcessor(fragment));
        return processors;
    }

    /**
     * Seven observers are created, one for each kind of page data the model announces, all sharing
     * the same fragment.
     */
    public static List<IMatchProcessor> getObserverProcessors(ExplorePageFragment fragment) {
        List<IMatchProcessor> processors = new ArrayList<IMatchProcessor>();
        processors.add(new ExplorePageGenreImageProcessor(fragment));
        processors.add(new ExplorePageGenreNameProcessor(fragment));
        processors.add(new ExplorePageHighlightsProcessor(fragment));
        processors.add(new ExplorePageLastPlaylistsProcessor(fragment));
        processors.add(new ExplorePageLoadGenresProcessor(fragment));
        processors.add(new ExplorePageTopMusicProcessor(fragment));
        processors.add(new ExplorePageTopVideoProcessor(fragment));
        return processors;
    }

}
