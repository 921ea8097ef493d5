/*
 * Builds the explore screen's views and routes genre taps to the rest of the app. A header holding
 * a paged highlight carousel and its circle indicator is inflated and attached to the genre list
 * from the fragment's root layout. The constructor runs findViewsById before setListeners, so the
 * list exists when its click listener is attached. Callers then fill the list and the carousel
 * through the two adapter setters, which depend on the views found earlier.
 */
package br.com.selsafen.harmonic.context.explore.helper;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import br.com.selsafen.business.entities.genre.dto.GenreRelatedDTO;
import br.com.selsafen.business.entities.highlights.dto.HighlightDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.view.SmartViewPager;
import br.com.selsafen.harmonic.context.explore.adapter.ExploreGenreAdapter;
import br.com.selsafen.harmonic.context.explore.adapter.ExploreTopHighlightAdapter;
import br.com.selsafen.harmonic.context.explore.fragment.ExploreFragment;
import br.com.selsafen.infra.mvc.base.helper.IViewHelper;
import br.com.selsafen.infra.mvc.event.StringEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;
import br.com.selsafen.infra.util.Validator;

import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

import java.util.List;

public class ExploreViewHelper implements IViewHelper {

	private SmartViewPager viewPager;
	private PageIndicator indicator;
	ExploreFragment fragment;
	private ListView listViewGenre;

	public ExploreViewHelper(final ExploreFragment fragment) {
		Validator.notNull(fragment, "fragment");
		this.fragment = fragment;
		findViewsById();
		setListeners();
	}

	@SuppressLint("InflateParams")
	@Override
	public void findViewsById() {

		// The header is inflated with no parent, which is what the InflateParams suppression
		// covers; the list takes it over when it is added as a header below.
		final View header = LayoutInflater.from(AndroidAdapter.getContext()).inflate(
				R.layout.fragment_explore_header, null);

		this.listViewGenre = (ListView) fragment.getRootLayout().findViewById(R.id.list_genres);

		this.indicator = (CirclePageIndicator) header.findViewById(R.id.topIndicator);
		this.viewPager = (SmartViewPager) header.findViewById(R.id.viewpager);
		// The header is added during construction, before setGenreAdapter can set the adapter,
		// which older ListView versions require.
		this.listViewGenre.addHeaderView(header);
	}

	public void setGenreAdapter(final List<GenreRelatedDTO> genreRelatedList) {
		final ExploreGenreAdapter adapter = new ExploreGenreAdapter(AndroidAdapter.getContext(),
				R.layout.fragment_explore_item, genreRelatedList, this.fragment);
		this.listViewGenre.setAdapter(adapter);
	}

	public void setHighlightAdapter(final List<HighlightDTO> highlightList, final FragmentActivity activity) {
		final ExploreTopHighlightAdapter adapter = new ExploreTopHighlightAdapter(highlightList, activity);
		this.viewPager.setAdapter(adapter);
		// The indicator is bound only after the pager has its adapter, because it reads the page
		// count from that adapter.
		this.indicator.setViewPager(getViewPager());
	}

	@Override
	public void setListeners() {
		this.listViewGenre.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
				// Positions include the header row, so tapping the header at position 0 yields a
				// null item and the handler returns without dispatching.
				GenreRelatedDTO dto = (GenreRelatedDTO) adapter.getItemAtPosition(position);
				if (dto == null) {
					return;
				}
				// The event carries the tapped genre's uid and the hosting activity, so whoever
				// handles it can open that genre's page.
				StringEventData event = new StringEventData(EventsEnum.OPEN_EXPLORE_PAGE_FRAGMENT, dto.getUid(),
						fragment.getActivity());
				EventListenerDispatcher.getInstance().dispatch(event);
			}
		});
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	public ListView getListViewGenre() {
		return listViewGenre;
	}
}
