/*
 * Feeds the top highlight pager on the home screen, with one page per HighlightDTO inflated from
 * fragment_home_top_highlight_item. Each page loads its highlight's first image through the shared
 * ImageLoader and shows the title only after that load completes. instantiateItem adds the page to
 * the container and returns the view itself as the page key, and destroyItem removes it. Tapping
 * an image goes through PositionClickListener to dispatchEvent with that page's position, which
 * logs the tap and dispatches the event EventTool builds for the highlight. Pager state is neither
 * saved nor restored.
 */
package br.com.selsafen.harmonic.context.home.adapter;

import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.selsafen.business.base.image.ImageUrlParser;
import br.com.selsafen.business.entities.highlights.dto.HighlightDTO;
import br.com.selsafen.business.entities.token.enums.ConsumeOriginType;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.analytics.GoogleAnalyticsTracker;
import br.com.selsafen.harmonic.common.tools.EventTool;
import br.com.selsafen.harmonic.context.home.fragment.HomeFragment;
import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class HomeTopHighlightAdapter extends PagerAdapter {
    /**
     * A null list gives a count of zero; instantiateItem and dispatchEvent index it directly.
     */
    private List<HighlightDTO> highlightList;
    private LayoutInflater inflater;
    private FragmentActivity activity;
    private HomeFragment fragment;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private ImageUrlParser imageUrlParser = new ImageUrlParser(AndroidAdapter.getContext());

    public HomeTopHighlightAdapter(List<HighlightDTO> highlightList, FragmentActivity activity, HomeFragment fragment) {
        this.highlightList = highlightList;
        this.inflater = LayoutInflater.from(AndroidAdapter.getContext());
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return highlightList == null ? 0 : highlightList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View imageLayout = inflater.inflate(R.layout.fragment_home_top_highlight_item, container, false);
        assert imageLayout != null;
        // The posted Runnable and the load listener reach the image view only through this weak
        // reference, calling get() each time.
        final WeakReference<ImageView> weakImageView = new WeakReference<>((ImageView) imageLayout.findViewById(R.id.image));
        final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
        final TextView tvTopText = (TextView) imageLayout.findViewById(R.id.topText);
        // The title starts hidden and is shown only in onLoadingComplete, so a failed load, or a
        // highlight with no images, leaves it invisible.
        tvTopText.setVisibility(View.INVISIBLE);
        final HighlightDTO highlightDTO = highlightList.get(position);
        tvTopText.setText(highlightDTO.getTitle());
        if (highlightDTO.getImages() != null && !highlightDTO.getImages().isEmpty()) {
            weakImageView.get().post(new Runnable() {

                @Override
                public void run() {
                    String parsedUrl = imageUrlParser.parse(highlightDTO.getImages().get(0).getPath(), weakImageView.get());
                    imageLoader.displayImage(parsedUrl, weakImageView.get(), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            // Clears any previous drawable while the spinner is showing.
                            weakImageView.get().setImageResource(0);
                            spinner.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            spinner.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            spinner.setVisibility(View.GONE);
                            tvTopText.setVisibility(View.VISIBLE);

                        }
                    });
                }
            });

            // Only pages with images get a click listener, and the position is fixed when the page
            // is created.
            weakImageView.get().setOnClickListener(new PositionClickListener(this, position));
            container.addView(imageLayout, 0);
        } else {
            // Both branches add the page as child index 0; they differ only in image loading and
            // click wiring.
            container.addView(imageLayout, 0);
        }
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so equality with the view is what links a
        // page to its key.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null here while restoreState does nothing means no adapter state survives
        // recreation.
        return null;
    }

    final void dispatchEvent(int pos) {
        // A highlight with no reference object ignores taps entirely, and no analytics event is
        // sent.
        if (highlightList.get(pos).getReferenceObjectCast() != null) {
            // The action label is 1-based: a tap on position 0 logs "clickHighlight1" and one on
            // position 2 logs "clickHighlight3".
            GoogleAnalyticsTracker.trackAnalyticsAction(fragment.getClass().getSimpleName(), "Home", "clickHighlight" + String.valueOf(pos + 1), null);
            BaseEventData<?> data = EventTool.eventSelection(activity, highlightList.get(pos), ConsumeOriginType.HOME);
            // EventTool may return no event, and in that case only the analytics hit is recorded.
            if (data != null) {
                EventListenerDispatcher.getInstance().dispatch(data);
            }
        }
    }
}
