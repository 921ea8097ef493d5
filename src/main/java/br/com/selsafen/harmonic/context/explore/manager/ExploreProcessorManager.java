/*
 * Assembles the processor lists for the explore screen fragment: one repository processor that
 * loads genres, and observers that apply the genres and the carousel position. Each call builds
 * new instances bound to the given fragment inside a new ArrayList owned by the caller.
 */
package br.com.selsafen.harmonic.context.explore.manager;

import br.com.selsafen.harmonic.context.explore.fragment.ExploreFragment;
import br.com.selsafen.harmonic.context.explore.processor.observer.ExplorePagerPositionProcessor;
import br.com.selsafen.harmonic.context.explore.processor.observer.ExploreSetGenresProcessor;
import br.com.selsafen.harmonic.context.explore.processor.repository.ExploreLoadGenresProcessor;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

import java.util.ArrayList;
import java.util.List;

public class ExploreProcessorManager {
    
    public static List<IMatchProcessor> getRepositoryProcessors(ExploreFragment fragment){
        List<IMatchProcessor> processors = new ArrayList<IMatchProcessor>();
        processors.add(new ExploreLoadGenresProcessor(fragment));
        return processors;
    }
    
    /**
     * The two observers cover the two changes the explore model announces, genres being set and
     * the carousel page moving.
     */
    public static List<IMatchProcessor> getObserverProcessors(ExploreFragment fragment){
        List<IMatchProcessor> processors = new ArrayList<IMatchProcessor>();
        processors.add(new ExploreSetGenresProcessor(fragment));
        processors.add(new ExplorePagerPositionProcessor(fragment));
        return processors;
    }
    
}
