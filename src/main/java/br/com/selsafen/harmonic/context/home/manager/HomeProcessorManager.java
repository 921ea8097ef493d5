/*
 * Builds the two processor lists the home screen works with: observer processors that react to
 * model change keys, and repository processors. Every processor in both lists is bound to the same
 * HomeFragment. Each call returns a fresh ArrayList, so a caller may change its list without
 * affecting later calls. Both lists follow the same fixed section order: top, secondary, release,
 * playlists, radio.
 */
package br.com.selsafen.harmonic.context.home.manager;

import br.com.selsafen.harmonic.context.home.fragment.HomeFragment;
import br.com.selsafen.harmonic.context.home.processor.observer.HomeObserverPlaylistsRecomendadasHighlightProcessor;
import br.com.selsafen.harmonic.context.home.processor.observer.HomeObserverRadioHighlightProcessor;
import br.com.selsafen.harmonic.context.home.processor.observer.HomeObserverReleaseHighlightProcessor;
import br.com.selsafen.harmonic.context.home.processor.observer.HomeObserverSecondaryHighlightProcessor;
import br.com.selsafen.harmonic.context.home.processor.observer.HomeObserverTopHighlightProcessor;
import br.com.selsafen.harmonic.context.home.processor.repository.HomeRepositoryPlaylistsHighlightsProcessor;
import br.com.selsafen.harmonic.context.home.processor.repository.HomeRepositoryRadioHighlightsProcessor;
import br.com.selsafen.harmonic.context.home.processor.repository.HomeRepositoryReleaseHighlightsProcessor;
import br.com.selsafen.harmonic.context.home.processor.repository.HomeRepositorySecondaryHighlightsProcessor;
import br.com.selsafen.harmonic.context.home.processor.repository.HomeRepositoryTopHighlightsProcessor;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

import java.util.ArrayList;
import java.util.List;

public class HomeProcessorManager
{	
	/**
	 * Returns five observer processors. Each one's match accepts a single HomeModel key, and no
	 * two of them share a key.
	 */
	public static List<IMatchProcessor> getObserverList(HomeFragment fragment)
	{
		List<IMatchProcessor> list = new ArrayList<IMatchProcessor>();
		
		list.add(new HomeObserverTopHighlightProcessor(fragment));
		list.add(new HomeObserverSecondaryHighlightProcessor(fragment));
		list.add(new HomeObserverReleaseHighlightProcessor(fragment));
		list.add(new HomeObserverPlaylistsRecomendadasHighlightProcessor(fragment));
		list.add(new HomeObserverRadioHighlightProcessor(fragment));

		return list;
	}

	/**
	 * Returns five repository processors in the same section order. Here they only receive the
	 * fragment; what each one fetches is decided in its own class.
	 */
	public static List<IMatchProcessor> getRepositoryList(HomeFragment fragment)
	{
		List<IMatchProcessor> list = new ArrayList<IMatchProcessor>();

		list.add(new HomeRepositoryTopHighlightsProcessor(fragment));
		list.add(new HomeRepositorySecondaryHighlightsProcessor(fragment));
		list.add(new HomeRepositoryReleaseHighlightsProcessor(fragment));
		list.add(new HomeRepositoryPlaylistsHighlightsProcessor(fragment));
		list.add(new HomeRepositoryRadioHighlightsProcessor(fragment));

		return list;
	}

}
