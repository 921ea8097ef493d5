/*
 * Pages a carousel of highlights: each page shows a title and the first image of a HighlightDTO,
 * loaded with Universal Image Loader. As the ViewPager scrolls or settles, the page at the current
 * position is scaled toward full size and the others toward half size, through views kept in a
 * position-keyed map. Tapping an image posts a task to the main thread that builds a selection
 * event for that highlight and hands it to the shared event dispatcher. Scroll callbacks update
 * currentPosition, which the layout listener reads to reapply the settled scales.
 */
package br.com.selsafen.harmonic.context.explore.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.selsafen.business.base.image.ImageUrlParser;
import br.com.selsafen.business.entities.highlights.dto.HighlightDTO;
import br.com.selsafen.business.entities.image.dto.ImageDTO;
import br.com.selsafen.business.entities.token.enums.ConsumeOriginType;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.tools.EventTool;
import br.com.selsafen.harmonic.common.view.FrameLayoutCarousel;
import br.com.selsafen.harmonic.context.explore.fragment.ExploreFragment;
import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.HashMap;
import java.util.List;

public class ExploreCarouselPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ImageLoader				imageLoader			= ImageLoader.getInstance();
    private ExploreFragment			fragment;
    private List<HighlightDTO>		highlightList;
    private LayoutInflater			inflater;
    /**
     * Written by onPageScrolled and read by each image's layout listener, which passes it to
     * onPageSelected.
     */
    private int						currentPosition		= 0;
    private ImageUrlParser			imageUrlParser		= new ImageUrlParser(AndroidAdapter.getContext());
    /**
     * Bound to the main looper, so posted click work runs on the UI thread.
     */
    private Handler                 handler;

    /**
     * Entries are added in instantiateItem and not removed in destroyItem, so the scaling loops
     * still reach views that have left the container.
     */
    private HashMap<Integer, FrameLayoutCarousel>	inflatedViews	= new HashMap<Integer, FrameLayoutCarousel>();

    public ExploreCarouselPagerAdapter(final List<HighlightDTO> highlightList, ExploreFragment fragment) {
        this.fragment = fragment;
        this.highlightList = highlightList;
        this.inflater = fragment.getActivity().getLayoutInflater();
        this.handler = new Handler(Looper.getMainLooper());

    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        // Removes only the view from the pager; its inflatedViews entry stays.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.highlightList.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // Inflated with attachToRoot false and added to the container explicitly below.
        final FrameLayoutCarousel linearCarousel = (FrameLayoutCarousel) this.inflater.inflate(R.layout.fragment_explore_item_carousel, container, false);
        assert linearCarousel != null;

        final ImageView imageView = (ImageView) linearCarousel.findViewById(R.id.image);
        final ProgressBar spinner = (ProgressBar) linearCarousel.findViewById(R.id.loading);
        final TextView txtName = (TextView) linearCarousel.findViewById(R.id.txt_name);

        // Any layout change of the image reapplies the settled scales for currentPosition, so a
        // page laid out after a scroll still gets 1 or 0.5.
        imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                onPageSelected(currentPosition);
            }
        });
        imageView.setOnClickListener(this);
        // The position stored as the tag is what onClick reads to choose the highlight.
        imageView.setTag(position);

        txtName.setText(this.highlightList.get(position).getTitle());
        // A highlight with a null or empty image list keeps the layout's default image and no load
        // is started.
        if (highlightList.get(position).getImages() != null && !highlightList.get(position).getImages().isEmpty()) {
            final ImageDTO imageDTO = highlightList.get(position).getImages().get(0);
            // The URL is built in a posted task because the parser receives the image view itself,
            // and posting defers it until the view has been attached.
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    final String url = imageUrlParser.parse(imageDTO.getPath(), imageView);
                    imageLoader.displayImage(url, imageView, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(final String imageUri, final View view) {
                            spinner.setVisibility(View.VISIBLE);
                            imageView.setImageResource(R.drawable.placeholder_album);
                        }

                        @Override
                        public void onLoadingFailed(final String imageUri, final View view, final FailReason failReason) {
                            spinner.setVisibility(View.GONE);
                            imageView.setImageResource(R.drawable.placeholder_album);
                        }

                        @Override
                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                            spinner.setVisibility(View.GONE);
                        }
                    });
                }
            });
        }
        // Added at index 0 of the container, and the map entry for this position is replaced, so a
        // re-created page overwrites the stale view.
        container.addView(linearCarousel, 0);
        this.inflatedViews.put(position, linearCarousel);
        return linearCarousel;
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        // Works because instantiateItem returns the page view itself as the key object.
        return view.equals(object);
    }

    @Override
    public void restoreState(final Parcelable state, final ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // No adapter state is saved, and restoreState ignores what it is given.
        return null;
    }

    // PAGER LISTENER
    @Override
    public void onPageScrollStateChanged(final int state) {
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        // position is the left page of the pair currently being dragged between.
        this.currentPosition = position;
        if (positionOffset >= 0f && positionOffset <= 1f) {
            // The left page shrinks from 1 toward 0.5 and the next page grows from 0.5 toward 1. At
            // offset 0.25, currentScale is 0.875 and otherScale is 0.625.
            final float currentScale = 1f - (.5f * positionOffset);
            final float otherScale = .5f + (.5f * positionOffset);
            // The loop runs from 0 while i is below the map size and stops at the first position
            // without a view; with views at 0, 1 and 3, size is 3, so 0 and 1 are scaled, the loop
            // stops at 2 and 3 is left as it was.
            for (int i = 0; i < this.inflatedViews.size()
                    && this.inflatedViews.get(i) != null; i
                    ++) {
                // Only position gets the current page's scale; position + 1 grows.
                if (i == position) {
                    this.inflatedViews.get(i).setScaleBoth(currentScale);
                } else if (i == (position + 1)) {
                    this.inflatedViews.get(i).setScaleBoth(otherScale);
                } else {
                    // Every page other than the dragged pair is held at half size.
                    this.inflatedViews.get(i).setScaleBoth(.5f);
                }
            }
        }
    }

    @Override
    public void onPageSelected(final int position) {
        // The same gap rule applies as in onPageScrolled, with a fixed scale of 1 for position
        // and 0.5 for the others.
        for (int i = 0; i < this.inflatedViews.size()
                && this.inflatedViews.get(i) != null; i
                ++) {
            if (i == position) {
                this.inflatedViews.get(i).setScaleBoth(1f);
            } else {
                this.inflatedViews.get(i).setScaleBoth(.5f);
            }
        }
    }

    @Override
    public void onClick(final View v) {
        // Dispatch is posted so it runs after the current click handling finishes on the main
        // thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                dispatchEvent((Integer) v.getTag());
            }
        });
    }

    /**
     * Builds a selection event only for highlights with a reference object, always using the GENRE
     * consume origin, and dispatches it only when EventTool returns one.
     */
    final void dispatchEvent(final int position) {
        if (this.highlightList.get(position).getReferenceObjectCast() != null) {
            BaseEventData<?> event = EventTool.eventSelection(fragment.getActivity(), highlightList.get(position), ConsumeOriginType.GENRE);

            if(event != null){
                EventListenerDispatcher.getInstance().dispatch(event);
            }
        }
    }

}
