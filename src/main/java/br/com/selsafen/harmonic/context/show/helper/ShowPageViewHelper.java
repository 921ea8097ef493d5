/*
 * Looks up and holds the show page's views: a track list whose header row, inflated from its own
 * layout, carries the play button, background image, two texts and a loading spinner. The
 * constructor runs findViewsById before setListeners, because the listeners attach to views that
 * the lookup fills in. The fragment and adapter fields are package-private so that
 * PlayClickListener and TrackItemClickListener can read the model and the adapter directly.
 * setShowPageAdapter creates the adapter on its first call and appends to it afterwards. The
 * adapter observer follows the current adapter and is registered or unregistered only when the
 * caller asks.
 */
package br.com.selsafen.harmonic.context.show.helper;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.selsafen.business.entities.show.dto.ShowTrackDTO;
import br.com.selsafen.custom.listview.CustomListView;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.adapter.observer.CommonAdapterObserver;
import br.com.selsafen.harmonic.context.show.adapter.ShowPageAdapter;
import br.com.selsafen.harmonic.context.show.fragment.ShowPageFragment;
import br.com.selsafen.infra.mvc.base.helper.IViewHelper;
import br.com.selsafen.infra.util.Validator;

import java.util.List;

public class ShowPageViewHelper implements IViewHelper {
	
	/**
	 * Never null after construction, because of the check below; both click listeners read it.
	 */
	ShowPageFragment fragment;
	
	/**
	 * Null until the first setShowPageAdapter call; TrackItemClickListener reads tracks from it by
	 * row index.
	 */
	ShowPageAdapter showPageAdapter;
	private CommonAdapterObserver commonAdapterObserver = new CommonAdapterObserver();
	
	private CustomListView showTrackListView;
	
	private ImageView ivShowPageBackground;
	private TextView tvShowPageText01;
	private TextView tvShowPageText02;
	private Button btMediaPlay;
	private ProgressBar progressGeneral;
	private ProgressBar spinner;
	
	public ShowPageViewHelper(ShowPageFragment fragment){
		Validator.notNull(fragment, "fragment");
		this.fragment = fragment;
		
		findViewsById();
		setListeners();
	}
	
	@SuppressLint("InflateParams")
	@Override
	public void findViewsById() {
		
		// The null parent fits here because the view becomes a list header rather than a child of
		// a container, which explains the lint suppression.
		View headerView = LayoutInflater.from(AndroidAdapter.getContext()).inflate(R.layout.fragment_show_page_header, null);
		
		showTrackListView = (CustomListView) fragment.getRootLayout().findViewById(R.id.lv_show_lista_musica);
		progressGeneral = (ProgressBar) fragment.getRootLayout().findViewById(R.id.progress_general);
		
		btMediaPlay = (Button) headerView.findViewById(R.id.bt_show_media_play);
		ivShowPageBackground = (ImageView) headerView.findViewById(R.id.iv_show_page_background_item);
		tvShowPageText01 = (TextView) headerView.findViewById(R.id.tv_show_page_text_01);
		tvShowPageText02 = (TextView) headerView.findViewById(R.id.tv_show_page_text_02);
		spinner = (ProgressBar) headerView.findViewById(R.id.pb_show_page_loading);
		
		// The header takes list position 0 and pushes every track row down by one, which is the
		// shift TrackItemClickListener subtracts.
		showTrackListView.addHeaderView(headerView);
	}

	@Override
	public void setListeners(){
		btMediaPlay.setOnClickListener(new PlayClickListener(this));
		showTrackListView.setOnItemClickListener(new TrackItemClickListener(this));
	}
	
	public ImageView getIvShowPageBackground() {
		return ivShowPageBackground;
	}
	public TextView getTvShowPageText01() {
		return tvShowPageText01;
	}
	public TextView getTvShowPageText02() {
		return tvShowPageText02;
	}
	
	public ShowPageAdapter getShowPageAdapter() {
		return showPageAdapter;
	}

	/**
	 * Pairs with unregisterAdapterObserver; both only delegate to the shared observer.
	 */
	public void registerAdapterObserver(){
		commonAdapterObserver.register();
	}
	
	public void unregisterAdapterObserver(){
		commonAdapterObserver.unregister();
	}
	
	/**
	 * The first call wraps the given list in a new adapter and attaches it to the list view. Later
	 * calls append to the adapter's own list and refresh it, so calls with 10 tracks and then 5
	 * tracks give 15 rows.
	 */
	public void setShowPageAdapter(List<ShowTrackDTO> list) {
		if(showPageAdapter == null){
			showPageAdapter = new ShowPageAdapter(AndroidAdapter.getContext(),
												  R.layout.common_row_position_name_duration,
												  list,
												  this.fragment);
			
			showTrackListView.setAdapter(showPageAdapter);
		}else{
			showPageAdapter.getTrackList().addAll(showPageAdapter.getTrackList().size(), list);
			showPageAdapter.notifyDataSetChanged();
		} 
		// This runs on every call, but after the first call it always rebinds the same adapter.
		commonAdapterObserver.setAdapter(showPageAdapter);
	}

	public CustomListView getShowTrackListView() {
		return showTrackListView;
	}


	public ProgressBar getProgressGeneral() {
		return progressGeneral;
	}
	
	public ProgressBar getSpinner() {
		return spinner;
	}
}
