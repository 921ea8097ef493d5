/*
 * Builds the processor lists for an artist page fragment: one repository processor that sets the
 * artist, and four observer processors for the artist, top albums, top audio and top videos. Each
 * call creates a new list of new processor instances, all bound to the given fragment, so separate
 * fragments never share processors.
 */
package br.com.selsafen.harmonic.context.artist.manager;

import br.com.selsafen.harmonic.context.artist.fragment.ArtistPageFragment;
import br.com.selsafen.harmonic.context.artist.processor.observer.ArtistPageArtistProcessor;
import br.com.selsafen.harmonic.context.artist.processor.observer.ArtistPageTopAlbumsProcessor;
import br.com.selsafen.harmonic.context.artist.processor.observer.ArtistPageTopAudioProcessor;
import br.com.selsafen.harmonic.context.artist.processor.observer.ArtistPageTopVideosProcessor;
import br.com.selsafen.harmonic.context.artist.processor.repository.ArtistPageSetArtistProcessor;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * <code>ArtistPageProcessorManager</code> is responsible to manage ArtistPage
 * Processor list.
 * 
 * 
 */
public class ArtistPageProcessorManager {

	public static List<IMatchProcessor> getRepositoryProcessors(final ArtistPageFragment fragment) {
		// A fresh mutable list per call, so a caller can add or remove processors without
		// affecting other callers.
		List<IMatchProcessor> processors = new ArrayList<IMatchProcessor>();
		processors.add(new ArtistPageSetArtistProcessor(fragment));
		return processors;
	}

	public static List<IMatchProcessor> getObserverProcessors(ArtistPageFragment fragment) {
		List<IMatchProcessor> processors = new ArrayList<IMatchProcessor>();
		// The observers are added in a fixed order: artist, top albums, top audio, then top
		// videos.
		processors.add(new ArtistPageArtistProcessor(fragment));
		processors.add(new ArtistPageTopAlbumsProcessor(fragment));
		processors.add(new ArtistPageTopAudioProcessor(fragment));
		processors.add(new ArtistPageTopVideosProcessor(fragment));
		return processors;
	}
}
