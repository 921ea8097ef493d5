package br.com.selsafen.harmonic.context.video.manager;

import br.com.selsafen.harmonic.context.video.fragment.VideoListFragment;
import br.com.selsafen.harmonic.context.video.processor.observer.VideoMediaChangedProcessorObserver;
import br.com.selsafen.harmonic.context.video.processor.repository.VideoMediaProcessorRepository;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class VideoListProcessorManager.
 * <p>
 * Contains a List of all MatchProcessors that will be used on the video list, either Repository or Observer based.
 */
public class VideoListProcessorManager {

	/**
	 * Gets the repository processors.
	 *
	 * @param fragment
	 *            fragment containing the video list
	 * @return list of processors responsible for update Repository Video related data
	 */
	public static List<IMatchProcessor> getRepositoryProcessors(VideoListFragment fragment) {
		// A new list is built on every call, so a caller can add to or reorder its copy without
		// affecting the processors handed to any other caller.
		List<IMatchProcessor> processors = new ArrayList<IMatchProcessor>();
		processors.add(new VideoMediaProcessorRepository(fragment));
		return processors;
	}

	/**
	 * Gets the observer processors.
	 *
	 * @param fragment
	 *            fragment containing the video list
	 * @return list of processors responsible for update Observer Video related data
	 */
	public static List<IMatchProcessor> getObserverProcessors(VideoListFragment fragment) {
		// Only the media-list change is observed here, so ALBUM_LIST_CHANGED and
		// ARTIST_LIST_CHANGED notifications from the model match no processor in this list.
		List<IMatchProcessor> processors = new ArrayList<IMatchProcessor>();
		processors.add(new VideoMediaChangedProcessorObserver(fragment));
		return processors;
	}

}
