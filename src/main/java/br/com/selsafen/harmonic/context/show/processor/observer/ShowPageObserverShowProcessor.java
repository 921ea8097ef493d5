/*
 * Redraws the show page when the model reports SHOW_CHANGED. execute hides the general progress
 * and shows the track list. It fills the artist and name texts and the track adapter from the
 * model's show, then starts the background image load. That load is posted to the image view: the
 * first image path becomes a URL through ImageUrlParser and goes to Universal Image Loader, whose
 * callbacks toggle a spinner. Views come from the fragment's view helper on each use.
 */
package br.com.selsafen.harmonic.context.show.processor.observer;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import br.com.selsafen.business.base.image.ImageUrlParser;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.context.show.fragment.ShowPageFragment;
import br.com.selsafen.harmonic.context.show.helper.ShowPageViewHelper;
import br.com.selsafen.harmonic.context.show.model.ShowPageModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ShowPageObserverShowProcessor implements IMatchProcessor {

	private ShowPageFragment fragment;

    /**
     * options is never assigned here, so null reaches displayImage and the loader falls back to
     * its configured defaults.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Built with the application context from AndroidAdapter when the processor is created.
     */
    private ImageUrlParser imageUrlParser = new ImageUrlParser(AndroidAdapter.getContext());
    private DisplayImageOptions options;

    public ShowPageObserverShowProcessor(ShowPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean match(Object object) {
		// Arguments must be Strings or null; null yields false.
		return ShowPageModel.SHOW_CHANGED.equals((String) object);
	}

	@Override
	public Object execute() {

        // build show page
        getViewHelper().getProgressGeneral().setVisibility(View.INVISIBLE);
        getViewHelper().getShowTrackListView().setVisibility(View.VISIBLE);
        // Texts are set only when a show exists; the progress and list visibility change either
        // way.
        if (fragment.getModel().getShow() != null) {
            getViewHelper().getTvShowPageText01().setText(fragment.getModel().getShow().getDisplayArtist());
            getViewHelper().getTvShowPageText02().setText(fragment.getModel().getShow().getName());
        }

        // Without a track list, setShowPageAdapter is not called.
        if (fragment.getModel().getShow() != null && fragment.getModel().getShow().getTracksList() != null) {
            getViewHelper().setShowPageAdapter(fragment.getModel().getShow().getTracksList());
        }

        setImageView();

		return null;
	}

	private void setImageView() {

		// Needs a show whose first image has a path; otherwise no load starts and the spinner is
		// not touched.
		if (fragment.getModel().getShow() != null && fragment.getModel().getShow().getImages() != null && !fragment.getModel().getShow().getImages().isEmpty() && fragment.getModel().getShow().getImages().get(0).getPath() != null) {

			ImageView ivImage = getViewHelper().getIvShowPageBackground();
			// The load runs later from the view's message queue. The model is read again then, so
			// a show set in between is the one loaded.
			ivImage.post(new Runnable() {

				@Override
				public void run() {

                    // The parser gets the target view along with the path to build the URL.
                    String url = imageUrlParser.parse(fragment.getModel().getShow().getImages().get(0).getPath(), getViewHelper().getIvShowPageBackground());

                    imageLoader.displayImage(url, getViewHelper().getIvShowPageBackground(), options, new SimpleImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            // The spinner is visible while the image loads.
                            getViewHelper().getSpinner().setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            // On failure the spinner is removed from layout, same as on success.
                            getViewHelper().getSpinner().setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            getViewHelper().getSpinner().setVisibility(View.GONE);
                        }
                    });
				}
			});
		}
	}

	/**
	 * Fetched from the fragment on every use rather than cached.
	 */
	private ShowPageViewHelper getViewHelper() {
		return fragment.getViewHelper();
	}

}
