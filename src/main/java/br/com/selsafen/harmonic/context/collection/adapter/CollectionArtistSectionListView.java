package br.com.selsafen.harmonic.context.collection.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Artist list of the collection whose letter header stays pinned at the top while the list
 * scrolls. It works with a {@link CollectionArtistSectionListAdapter}: on every scroll the adapter
 * hides the header row of the first visible section and writes that letter on its transparent
 * section view, which this list draws over its top edge.
 */
public class CollectionArtistSectionListView extends ListView implements AbsListView.OnScrollListener {

	private OnScrollListener externalScrollListener;

	public CollectionArtistSectionListView(Context context) {
		super(context);
		init();
	}

	public CollectionArtistSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CollectionArtistSectionListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		super.setOnScrollListener(this);
		setVerticalFadingEdgeEnabled(false);
	}

	/**
	 * The list keeps its own scroll listener; another one set here is called after it.
	 */
	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		this.externalScrollListener = listener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (externalScrollListener != null) {
			externalScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		CollectionArtistSectionListAdapter adapter = getSectionAdapter();
		if (adapter != null && totalItemCount > 0) {
			adapter.makeSectionInvisibleIfFirstInList(firstVisibleItem);
			invalidate();
		}
		if (externalScrollListener != null) {
			externalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	/**
	 * Draws the pinned letter header over the first rows.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		CollectionArtistSectionListAdapter adapter = getSectionAdapter();
		if (adapter == null || adapter.isEmpty() || getChildCount() == 0) {
			return;
		}
		View pinnedSection = adapter.getTransparentSectionView();
		pinnedSection.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		pinnedSection.layout(0, 0, getWidth(), pinnedSection.getMeasuredHeight());
		pinnedSection.draw(canvas);
	}

	private CollectionArtistSectionListAdapter getSectionAdapter() {
		ListAdapter adapter = getAdapter();
		return adapter instanceof CollectionArtistSectionListAdapter ? (CollectionArtistSectionListAdapter) adapter : null;
	}
}
