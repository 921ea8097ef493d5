package br.com.selsafen.harmonic.context.video.processor.observer;

import android.view.View;

import br.com.selsafen.harmonic.activities.BootstrapActivity;
import br.com.selsafen.harmonic.context.video.fragment.VideoListFragment;
import br.com.selsafen.harmonic.context.video.model.VideoListModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

/**
 * The Class VideoMediaChangedProcessorObserver.
 *
 * An observer is nothing but a couple of methods which are responsible for update the view (fragment, activity) when a property on the model has changed.
 *
 * The MatchProcessor only runs when a notifyObservers is called on the model.
 */
public class VideoMediaChangedProcessorObserver implements IMatchProcessor {

	/**
	 * The fragment.
	 */
	private VideoListFragment fragment;

	/**
	 * Instantiates a new video media changed processor observer.
	 *
	 * @param fragment
	 *            the fragment
	 */
	public VideoMediaChangedProcessorObserver(VideoListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean match(Object object) {
		// The constant is compared against the notification argument, so a null or non-string
		// argument is simply a non-match.
		return VideoListModel.MEDIA_LIST_CHANGED.equals(object);
	}

	@Override
	public Object execute() {

		// The progress bar is hidden before the checks, so it disappears even when the media list
		// is null or empty.
		fragment.getViewHelper().getProgressBar().setVisibility(View.GONE);

		if (fragment.getModel().getMediaList() != null && !fragment.getModel().getMediaList().isEmpty()) {
			// The title comes from the first artist of the first media only. If that media has no
			// artists, the action bar keeps its previous title.
			if (fragment.getModel().getMediaList().get(0).getArtists() != null && !fragment.getModel().getMediaList().get(0).getArtists().isEmpty()) {
				((BootstrapActivity) fragment.getActivity()).getSupportActionBar().setTitle(fragment.getModel().getMediaList().get(0).getArtists().get(0).getName());
			}
			// The adapter is replaced only for a non-empty list, so an empty result leaves the
			// previously shown list in place.
			fragment.getViewHelper().setAlbumsListAdapter(fragment.getModel().getMediaList());
		}

		return null;
	}

}
