/*
 * Drives the paged list of shows on the shows screen. The constructor finds the list and progress
 * views, then builds a single MapScrollListener as the list's scroll listener. Retract, alpha and
 * select-position animation listeners are added to it, followed by a page listener that asks the
 * fragment for 20 more shows. setShowsAdapter depends on that page listener, so it must run only
 * after the constructor. Each call also refreshes the item click listener and paints the list
 * background black.
 */
package br.com.selsafen.harmonic.context.show.helper;

import android.graphics.Color;
import android.widget.ListView;
import android.widget.ProgressBar;

import br.com.selsafen.business.entities.show.dto.ShowDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.maplistener.MapScrollListener;
import br.com.selsafen.harmonic.context.show.adapter.ShowsAdapter;
import br.com.selsafen.harmonic.context.show.animation.AlphaScrollListener;
import br.com.selsafen.harmonic.context.show.animation.RetractScrollListener;
import br.com.selsafen.harmonic.context.show.animation.SelectPositionScrollListener;
import br.com.selsafen.harmonic.context.show.fragment.ShowsFragment;
import br.com.selsafen.harmonic.context.show.listener.ShowsItemClickListener;
import br.com.selsafen.infra.mvc.base.helper.IViewHelper;
import br.com.selsafen.infra.util.Validator;
import br.com.selsafen.infra.view.ListViewPageScrollListener;

import java.util.ArrayList;
import java.util.List;

public class ShowsViewHelper implements IViewHelper {
	
	private ShowsFragment fragment;
	private ProgressBar progress;
	private MapScrollListener mapScrollListener = new MapScrollListener();
	/**
	 * Created in setListeners; setShowsAdapter calls setAdapter on it, so it has to exist before
	 * the first data arrives.
	 */
	private ListViewPageScrollListener listViewPageScrollListener;

	public static final float scrollSpeedLimit = 10.0f;
	private ShowsAdapter showsAdapter;
	
	private ListView showListView;
	
	public ShowsViewHelper(ShowsFragment fragment) {
		Validator.notNull(fragment, "fragment");
		this.fragment = fragment;
 
		findViewsById();
		setListeners();
	}
	
	@Override
	public void findViewsById() {
		showListView = (ListView) fragment.getRootLayout().findViewById(R.id.lv_shows);
		progress = (ProgressBar) fragment.getRootLayout().findViewById(R.id.progress_general);
		
	}
	
	@Override
	public void setListeners() {
		// The animations join the map before the page listener, so they come first in its
		// collection.
		registerAnimations();
		listViewPageScrollListener = new ListViewPageScrollListener(){
			@Override
			public void callNextPage(int newOffset) {
				// Requests a page of 20 shows starting at the offset that the page listener
				// computes.
				fragment.callShowHomeCommand(newOffset, 20);
			}
		};
		
		mapScrollListener.addOnScrollListener(listViewPageScrollListener);
		showListView.setOnScrollListener(mapScrollListener);
	}
	
	private void registerAnimations() {
		mapScrollListener.addOnScrollListener(new RetractScrollListener());
		mapScrollListener.addOnScrollListener(new AlphaScrollListener(R.id.ll_dark_alpha));
		mapScrollListener.addOnScrollListener(new SelectPositionScrollListener());
	}
	
	/**
	 * The first call binds the adapter to the shows loaded so far (all pages, when the view is
	 * rebuilt), not to the argument. Later calls append the argument to the adapter's list.
	 */
	public void setShowsAdapter(List<ShowDTO> list) {
		if(showsAdapter == null){
			showsAdapter = new ShowsAdapter(AndroidAdapter.getContext(), 
					R.layout.fragment_shows_show_item, 
					new ArrayList<ShowDTO>(fragment.getModel().getLoadedShows()),
					fragment);
			
			showListView.setAdapter(showsAdapter);
		}else{
			// Using the current size as the insert index appends the new page at the end of the
			// existing rows.
			showsAdapter.getShowList().addAll(showsAdapter.getShowList().size(), list);
			showsAdapter.notifyDataSetChanged();
		}
		
		// The page listener is pointed at the adapter on every call, so it always sees the current
		// row count.
		listViewPageScrollListener.setAdapter(showsAdapter);
		
		// A new click listener built from the current adapter replaces the previous one on each
		// call.
		showListView.setOnItemClickListener(new ShowsItemClickListener(fragment, showsAdapter));
		
		showListView.setBackgroundColor(Color.BLACK);
	}

	public ProgressBar getProgress() {
		return progress;
	}

}
