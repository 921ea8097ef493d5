/*
 * Feeds a ViewPager of highlight cards. Each page inflates an item layout and loads its
 * highlight's first image through Universal Image Loader. The title stays hidden until that image
 * arrives. A tap on the image goes through the connectivity aspect: onClick builds a join point
 * and hands an ExploreTopHighlightAdapterClickClosure to the aspect's around advice, and the
 * closure's run calls onClickBody. onClickBody posts dispatchEvent to the UI thread, and
 * dispatchEvent turns the tapped highlight into an event via EventTool and sends it through the
 * shared EventListenerDispatcher.
 */
package br.com.selsafen.harmonic.context.explore.adapter;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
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
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.tools.EventTool;
import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;
import br.com.selsafen.infra.util.Validator;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.ref.WeakReference;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ExploreTopHighlightAdapter extends PagerAdapter implements
		View.OnClickListener {

	/**
	 * Static description of the onClick execution. It is built once in the static initializer and
	 * combined with each click's adapter and view into a join point.
	 */
	private static JoinPoint.StaticPart onClickStaticPart = null;
	private List<HighlightDTO> highlightList;
	private FragmentActivity activity;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	static {
		initJoinPoints();
	}

	/**
	 * Builds the static join point describing the execution of onClick.
	 */
	private static void initJoinPoints() {
		Factory factory = new Factory("ExploreTopHighlightAdapter.java",
				ExploreTopHighlightAdapter.class);
		onClickStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick",
						"br.com.selsafen.harmonic.context.explore.adapter.ExploreTopHighlightAdapter",
						"android.view.View", "v", "", "void"), 123);
	}

	/**
	 * The activity is checked with Validator.notNull because it inflates every page and runs click
	 * handling on the UI thread. A null list is accepted and gives zero pages through getCount.
	 */
	public ExploreTopHighlightAdapter(List<HighlightDTO> highlightList,
			FragmentActivity activity) {
		Validator.notNull(activity, "activity");
		this.highlightList = highlightList;
		this.activity = activity;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// object is the page layout that instantiateItem returned, so it can be removed from the
		// container directly.
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return highlightList == null ? 0 : highlightList.size();
	}

	@SuppressWarnings("unused")
	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		View imageLayout = activity.getLayoutInflater().inflate(
				R.layout.fragment_explore_highlight_item, container, false);

		// The image view is held through a WeakReference so the loader listener keeps no strong
		// reference to it; the listener checks get() before each use.
		final WeakReference<ImageView> weakImageView = new WeakReference<ImageView>(
				(ImageView) imageLayout.findViewById(R.id.iv_explore_item));

		final ProgressBar spinner = (ProgressBar) imageLayout
				.findViewById(R.id.pb_explorer_item);

		final TextView tvTopText = (TextView) imageLayout
				.findViewById(R.id.tv_explore_top_text);

		// The title starts hidden and is only shown in onLoadingComplete, so a highlight without a
		// usable first image, or a failed load, never shows its title.
		tvTopText.setVisibility(View.INVISIBLE);

		HighlightDTO highlight = highlightList.get(position);

		tvTopText.setText(highlight.getTitle());

		// Only the first image is used, and only when the list is non-empty and that image's path
		// is non-null.
		if (highlight.getImages() != null && !highlight.getImages().isEmpty()
				&& highlight.getImages().get(0).getPath() != null) {

			ImageDTO imageDTO = highlight.getImages().get(0);

			String url = ImageUrlParser.parseHighlight(imageDTO.getPath(), weakImageView.get() );

			imageLoader.displayImage(url, weakImageView.get(), new SimpleImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
					// On start the spinner shows and the placeholder fills the image. On failure
					// the spinner hides, the placeholder stays and the title remains hidden.
					spinner.setVisibility(View.VISIBLE);
					if(weakImageView != null  && weakImageView.get() != null) {
						weakImageView.get().setImageResource(R.drawable.placeholder_album);
					}
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					spinner.setVisibility(View.GONE);
					if(weakImageView != null && weakImageView.get() != null) {
						weakImageView.get().setImageResource(R.drawable.placeholder_album);
					}
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					spinner.setVisibility(View.GONE);
					tvTopText.setVisibility(View.VISIBLE);
				}
			});

		}

		// The position stored as the tag is how onClickBody finds the tapped highlight; for
		// example, page 2's image carries Integer 2.
		weakImageView.get().setOnClickListener(this);
		weakImageView.get().setTag(position);

		// The page is added at index 0 of the container.
		container.addView(imageLayout, 0);
		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// A page matches its key because instantiateItem returns the layout view itself as the
		// key.
		return view.equals(object);
	}

	@Override
	public void onClick(View v) {
		try {
			// The join point pairs the static onClick description with this adapter as both this
			// and target, and v as the argument. args keeps the order adapter, view, join point
			// that the closure reads back.
			JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
			AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
			Object[] args = {this, v, point};
			// the click body runs through the connectivity aspect's around advice
			connectivity.onClickAround(new ExploreTopHighlightAdapterClickClosure(args)
					.linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared) {
			// Any throwable from the advice, checked or not, leaves unchanged through rethrow.
			throw rethrow(undeclared);
		}
	}

	static final void onClickBody(final ExploreTopHighlightAdapter adapter,
			final View v, JoinPoint point) {

		// Dispatch is posted with runOnUiThread, which runs it at once if the caller is already on
		// the UI thread.
		adapter.activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The Integer tag set in instantiateItem is unboxed back to the page position.
				adapter.dispatchEvent((int) v.getTag());
			}
		});

	}

	/**
	 * 
	 * dispatch event
	 * 
	 * @param position
	 */
	final void dispatchEvent(final int position) {

		// A highlight without a reference object dispatches nothing. A null event from EventTool
		// is also dropped. The selection is tagged with ConsumeOriginType.GENRE.
		if (highlightList.get(position)
				.getReferenceObjectCast() != null) {
			BaseEventData<?> event = EventTool.eventSelection(activity, highlightList.get(position), ConsumeOriginType.GENRE);
			if (event != null) {
				EventListenerDispatcher.getInstance().dispatch(event);
			}
		}
	}

	/**
	 * Rethrows any throwable without having to declare it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast to T lets a checked throwable escape without a throws clause. The
		// RuntimeException return type only lets callers write throw rethrow(...), because the
		// method never returns normally.
		throw (T) thrown;
	}

}
