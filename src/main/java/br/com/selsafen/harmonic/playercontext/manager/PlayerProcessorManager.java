/*
 * Builds the observer processors for a player fragment: six processors of distinct types, each
 * built around the same fragment. Each call creates a new list and new processor instances, so
 * repeated calls never share state between the sets they return.
 */
package br.com.selsafen.harmonic.playercontext.manager;

import br.com.selsafen.harmonic.playercontext.fragment.PlayerFragment;
import br.com.selsafen.harmonic.playercontext.processor.observer.FullPlayerPlaylistChangedProcessor;
import br.com.selsafen.harmonic.playercontext.processor.observer.PlayerBehaviourChangedProcessor;
import br.com.selsafen.harmonic.playercontext.processor.observer.PlayerDownloadedChangedProcessor;
import br.com.selsafen.harmonic.playercontext.processor.observer.PlayerExecutionStatusChangedProcessor;
import br.com.selsafen.harmonic.playercontext.processor.observer.PlayerMediaPositionChangedProcessor;
import br.com.selsafen.harmonic.playercontext.processor.observer.PlayerProgressChangedProcessor;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

import java.util.ArrayList;
import java.util.List;

public class PlayerProcessorManager {

	/**
	 * Returns a mutable ArrayList whose order is the order of the add calls below, so iterating
	 * callers see the processors in that sequence.
	 */
	public static List<IMatchProcessor> getObserverProcessors(PlayerFragment playerFragment){

		List<IMatchProcessor> processorList = new ArrayList<IMatchProcessor>();
		processorList.add(new PlayerExecutionStatusChangedProcessor(playerFragment));
		processorList.add(new PlayerMediaPositionChangedProcessor(playerFragment));
		processorList.add(new PlayerProgressChangedProcessor(playerFragment));
		processorList.add(new FullPlayerPlaylistChangedProcessor(playerFragment));
		processorList.add(new PlayerBehaviourChangedProcessor(playerFragment));
		processorList.add(new PlayerDownloadedChangedProcessor(playerFragment));

		return processorList;
	}

}
