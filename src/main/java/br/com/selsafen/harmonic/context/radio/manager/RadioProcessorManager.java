/*
 * Builds the processor lists that a RadioFragment is wired with. One list holds the highlight
 * processor for repository command results. The other holds the genre-list and player-status
 * processors for model notifications. Each call creates fresh processor instances bound to the
 * given fragment, so two calls never share processor objects.
 */
package br.com.selsafen.harmonic.context.radio.manager;

import br.com.selsafen.harmonic.context.radio.fragment.RadioFragment;
import br.com.selsafen.harmonic.context.radio.processor.observer.RadioExecutionStatusChangedProcessor;
import br.com.selsafen.harmonic.context.radio.processor.observer.RadioGenresChangedProcessor;
import br.com.selsafen.harmonic.context.radio.processor.repository.RadioHighlightProcessor;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * Fabrica de processors para o RadioFragment
 */
public class RadioProcessorManager {
    public static List<IMatchProcessor> getRepositoryProcessors(RadioFragment fragment) {
        final List<IMatchProcessor> processors = new ArrayList<>();
        processors.add(new RadioHighlightProcessor(fragment));
        return processors;
    }

    public static List<IMatchProcessor> getObserverProcessors(RadioFragment fragment) {
        final List<IMatchProcessor> processors = new ArrayList<>();
        processors.add(new RadioGenresChangedProcessor(fragment));
        processors.add(new RadioExecutionStatusChangedProcessor(fragment));
        return processors;
    }
}
