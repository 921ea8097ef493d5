/*
 * Drives the album page: a paged media list whose header holds a cover view pager, and side pages
 * that hold the favourite and offline-sync controls. The constructor finds the views, wires the
 * list's click and paging listeners, then builds the cover adapter. setMediaListAdapter is called
 * as media pages arrive; it creates the list adapter once, afterwards only notifies it, and shares
 * it with the scroll listener and the adapter observer. The other methods reach the child page
 * fragments through the cover adapter and do nothing while a link in that chain is null.
 */
package br.com.selsafen.harmonic.context.album.helper;

import android.annotation.SuppressLint;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.selsafen.business.entities.album.dto.AlbumDTO;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.token.enums.ConsumeOriginType;
import br.com.selsafen.custom.listview.CustomListView;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.adapter.CommonMediaAlbumItemAdapter;
import br.com.selsafen.harmonic.common.adapter.observer.CommonAdapterObserver;
import br.com.selsafen.harmonic.common.util.ViewUtil;
import br.com.selsafen.harmonic.common.view.SmartViewPager;
import br.com.selsafen.harmonic.context.album.adapter.AlbumPageCoverAdapter;
import br.com.selsafen.harmonic.context.album.fragment.AlbumPageFragment;
import br.com.selsafen.infra.mvc.base.helper.IViewHelper;
import br.com.selsafen.infra.util.Validator;
import br.com.selsafen.infra.view.ListViewPageScrollListener;

import java.util.List;

public class AlbumPageViewHelper implements IViewHelper {

	/**
	 * Position 0 of this list is the inflated header, and the footer follows the last media.
	 */
	private CustomListView listViewAlbum;

	/**
	 * Package-private so ItemClickListener can read the fragment's model.
	 */
	AlbumPageFragment fragment;
	/**
	 * Stays null until setMediaListAdapter first receives a non-null media list.
	 */
	public CommonMediaAlbumItemAdapter adapter;

	private AlbumPageCoverAdapter coverAdapter;
	private SmartViewPager viewPagerCover;
	private ListViewPageScrollListener listViewPageScrollListener;

	private ProgressBar progressListView;
	private TextView titleRowText;
	private TextView countRowText;
	private TextView durationRowText;

	/**
	 * Always holds the current list adapter; registerAdapterObserver and unregisterAdapterObserver
	 * let the owner pair its registration.
	 */
	private CommonAdapterObserver commonAdapterObserver = new CommonAdapterObserver();

	public AlbumPageViewHelper(AlbumPageFragment fragment) {
		Validator.notNull(fragment, "fragment");
		this.fragment = fragment;
		this.findViewsById();
		this.setListeners();
		this.setCoverAdapter();
	}

	/**
	 * Header and footer are inflated without a parent because they are attached through
	 * addHeaderView and addFooterView, hence the suppressed lint warning.
	 */
	@SuppressLint("InflateParams")
	@Override
	public void findViewsById() {
				
		LayoutInflater li = LayoutInflater.from(AndroidAdapter.getContext());
		View header = li.inflate(R.layout.fragment_album_page_header, null);
		View footer = li.inflate(R.layout.include_footer, null);

		listViewAlbum = (CustomListView) fragment.getRootLayout().findViewById(R.id.list_medias);
		progressListView = (ProgressBar) fragment.getRootLayout().findViewById(R.id.pb_listview);
		titleRowText = (TextView) fragment.getRootLayout().findViewById(R.id.tv_music_name);
		countRowText = (TextView) fragment.getRootLayout().findViewById(R.id.tv_music_position);
		durationRowText = (TextView) fragment.getRootLayout().findViewById(R.id.tv_music_duration);

		// The cover pager is part of the header, not the root layout, so it is looked up on the
		// inflated header view.
		viewPagerCover = (SmartViewPager) header.findViewById(R.id.view_pager_cover);

		this.listViewAlbum.addHeaderView(header);
		this.listViewAlbum.addFooterView(footer);

	}

	/* (non-Javadoc)
	 * @see br.com.selsafen.infra.mvc.base.helper.IViewHelper#setListeners()
	 */
	@Override
	public void setListeners() {

		this.listViewAlbum.setOnItemClickListener(new ItemClickListener(this));

		this.listViewPageScrollListener = new ListViewPageScrollListener() {

			@Override
			public void callNextPage(int newOffset) {
				// Each time the scroll listener reports a new offset, the fragment requests the
				// next page from that offset, with 20 as the second argument.
				fragment.callAlbumPageCommand(newOffset, 20);
			}
		};
		this.listViewAlbum.setOnScrollListener(listViewPageScrollListener);

	}

	/**
	 * A null list is ignored. The first list becomes the adapter's data; later calls only notify
	 * and never pass mediaList on, so the adapter keeps the list object it was built with.
	 */
	public void setMediaListAdapter(List<MediaDTO> mediaList) {

		if (mediaList != null) {

			if (adapter == null) {
				adapter = new CommonMediaAlbumItemAdapter(AndroidAdapter.getContext(), R.layout.common_row_position_name_duration, mediaList, fragment, ConsumeOriginType.ALBUM);
				listViewAlbum.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			// Both holders are re-pointed on every call, so they always refer to the live adapter.
			listViewPageScrollListener.setAdapter(adapter);
			commonAdapterObserver.setAdapter(adapter);
		}

	}
	
	public void registerAdapterObserver(){
		commonAdapterObserver.register();
	}
	
	public void unregisterAdapterObserver(){
		commonAdapterObserver.unregister();
	}

	/**
	 * The pager opens on item 1, leaving the page at index 0 on its left. An offscreen limit of 2
	 * keeps neighbouring page fragments alive instead of destroying them when they are swiped
	 * away.
	 */
	private void setCoverAdapter() {

		coverAdapter = new AlbumPageCoverAdapter(fragment.getChildFragmentManager(), this.fragment);
		viewPagerCover.setAdapter(coverAdapter);
		viewPagerCover.setOffscreenPageLimit(2);
		viewPagerCover.setCurrentItem(1);

		// Negative margin lets the neighbouring pages peek in at the sides
		DisplayMetrics dm = AndroidAdapter.getContext().getResources().getDisplayMetrics();
		int deviceWidth = dm.widthPixels;
		// Integer division truncates the offset: a 1080-pixel-wide screen gives 180, so the margin
		// is -180; a 1000-pixel screen gives 166.
		int offset = deviceWidth / 6;
		viewPagerCover.setPageMargin(offset * -1);
	}

	/**
	 * Forwards to the cover page's helper and is skipped silently while the adapter, the cover
	 * fragment or its helper is missing.
	 */
	public void setMediaCover(MediaDTO mDTO) {
		if ( this.coverAdapter != null &&
				this.coverAdapter.getAlbumPageCoverFragment() != null &&
				this.coverAdapter.getAlbumPageCoverFragment().getViewHelper() != null ){
			this.coverAdapter.getAlbumPageCoverFragment().getViewHelper().setMediaCover(mDTO);
		}
	}

	/**
	 * aDTO is dereferenced unchecked whenever the cover helper exists, so callers must pass a
	 * non-null album.
	 */
	public void setCoverTitleAndSubtitle(AlbumDTO aDTO) {

		if (this.getAlbumPageCoverViewHelper() != null) {
			this.getAlbumPageCoverViewHelper().getTitleMediaText().setText(aDTO.getName());
			this.getAlbumPageCoverViewHelper().getSubTitleMediaText().setText(aDTO.getDisplayArtist());
		}
	}

	/**
	 * albumDTO only gates the update; the state comes from the fragment's model. A
	 * collection-tagged album always shows favourite as selected, otherwise favourite and sync
	 * mirror the model album's favorited and offline flags.
	 */
	public void setCoverSelections(AlbumDTO albumDTO) {

		if ( this.coverAdapter != null && this.coverAdapter.getAlbumPageLeftFragment() != null  && this.coverAdapter.getAlbumPageLeftFragment().getViewHelper() != null ){
			if ( albumDTO != null ) {				
				if (this.fragment.getModel().isCollectionTag()){
					this.coverAdapter.getAlbumPageLeftFragment().getViewHelper().getBtFavorite().setSelected(true);
				} else {
					this.coverAdapter.getAlbumPageLeftFragment().getViewHelper().getBtFavorite().setSelected(this.fragment.getModel().getAlbumDTO().isFavorited());
				}
				this.coverAdapter.getAlbumPageLeftFragment().getViewHelper().getBtSync().setSelected(this.fragment.getModel().getAlbumDTO().isOffline());
			}
		}
	}

	/**
	 * Returns null when the adapter or the cover fragment is missing, which
	 * setCoverTitleAndSubtitle treats as its guard.
	 */
	private AlbumPageCoverViewHelper getAlbumPageCoverViewHelper() {

		if (coverAdapter != null && coverAdapter.getAlbumPageCoverFragment() != null) {
			return coverAdapter.getAlbumPageCoverFragment().getViewHelper();
		}
		return null;
	}

	/**
	 * Counterpart of disabledFavoriteProcess, which disables the button and shows the spinner.
	 * This method re-enables the button, sets its selected state and hides the spinner. If any of
	 * the five checked links is null, nothing changes.
	 */
	public void enabledFavoriteProcess(boolean selected){
		
		if( this.coverAdapter != null && 
				this.coverAdapter.getAlbumPageLeftFragment() != null &&
				this.coverAdapter.getAlbumPageLeftFragment().getViewHelper() != null &&
				this.coverAdapter.getAlbumPageLeftFragment().getViewHelper().getBtFavorite() != null &&
				this.coverAdapter.getAlbumPageLeftFragment().getViewHelper().getSpinnerFavorite() != null ){
			
			ViewUtil.enableDisableView(this.coverAdapter.getAlbumPageLeftFragment().getViewHelper().getBtFavorite(), true);
			this.coverAdapter.getAlbumPageLeftFragment().getViewHelper().getBtFavorite().setSelected(selected);
			this.coverAdapter.getAlbumPageLeftFragment().getViewHelper().getSpinnerFavorite().setVisibility(View.GONE);
			
		}
	}
	
	public void disabledFavoriteProcess(){
		
		if( this.coverAdapter != null && 
				this.coverAdapter.getAlbumPageLeftFragment() != null &&
				this.coverAdapter.getAlbumPageLeftFragment().getViewHelper() != null &&
				this.coverAdapter.getAlbumPageLeftFragment().getViewHelper().getBtFavorite() != null &&
				this.coverAdapter.getAlbumPageLeftFragment().getViewHelper().getSpinnerFavorite() != null ){
			
			ViewUtil.enableDisableView(this.coverAdapter.getAlbumPageLeftFragment().getViewHelper().getBtFavorite(), false);
			this.coverAdapter.getAlbumPageLeftFragment().getViewHelper().getSpinnerFavorite().setVisibility(View.VISIBLE);
			
		}
	}
	
	/**
	 * Same pattern as the favourite pair, applied to the sync button and its offline spinner.
	 */
	public void enabledSyncOfflineProcess(boolean selected){
		
		if( this.coverAdapter != null && 
				this.coverAdapter.getAlbumPageLeftFragment() != null &&
				this.coverAdapter.getAlbumPageLeftFragment().getViewHelper() != null &&
				this.coverAdapter.getAlbumPageLeftFragment().getViewHelper().getBtSync() != null &&
				this.coverAdapter.getAlbumPageLeftFragment().getViewHelper().getSpinnerSyncOffline() != null ){
			
			ViewUtil.enableDisableView(this.coverAdapter.getAlbumPageLeftFragment().getViewHelper().getBtSync(), true);
			this.coverAdapter.getAlbumPageLeftFragment().getViewHelper().getBtSync().setSelected(selected);
			this.coverAdapter.getAlbumPageLeftFragment().getViewHelper().getSpinnerSyncOffline().setVisibility(View.GONE);
			
		}
	}
	
	public void disabledSyncOfflineProcess(){
		
		if( this.coverAdapter != null && 
				this.coverAdapter.getAlbumPageLeftFragment() != null &&
				this.coverAdapter.getAlbumPageLeftFragment().getViewHelper() != null &&
				this.coverAdapter.getAlbumPageLeftFragment().getViewHelper().getBtSync() != null &&
				this.coverAdapter.getAlbumPageLeftFragment().getViewHelper().getSpinnerSyncOffline() != null ){
			
			ViewUtil.enableDisableView(this.coverAdapter.getAlbumPageLeftFragment().getViewHelper().getBtSync(), false);
			this.coverAdapter.getAlbumPageLeftFragment().getViewHelper().getSpinnerSyncOffline().setVisibility(View.VISIBLE);
			
		}
	}

	/**
	 * Pushes the list to each existing page helper so its buttons re-validate. A null adapter or a
	 * null list does nothing.
	 */
	public void setViewPagerButtons(List<MediaDTO> mediaList){
		if ( this.coverAdapter != null && mediaList != null )
		{
			if ( this.coverAdapter.getAlbumPageCoverFragment() != null ){
				this.coverAdapter.getAlbumPageCoverFragment().getViewHelper().mediaListChanged(mediaList);
			}
			if ( this.coverAdapter.getAlbumPageLeftFragment() != null){
				this.coverAdapter.getAlbumPageLeftFragment().getViewHelper().mediaListChanged(mediaList);
			}
			if ( this.coverAdapter.getAlbumPageRightFragment() != null){
				this.coverAdapter.getAlbumPageRightFragment().getViewHelper().mediaListChanged(mediaList);
			}
		}
	}

	
	public CustomListView getListViewAlbum() {
		return listViewAlbum;
	}

	public ProgressBar getProgressListView() {
		return progressListView;
	}

	public TextView getTitleRowText() {
		return this.titleRowText;
	}
	
	public TextView getCountRowText() {
		return this.countRowText;
	}
	
	public TextView getDurationRowText() {
		return this.durationRowText;
	}

	public SmartViewPager getViewPagerCover() {
		return viewPagerCover;
	}

	public AlbumPageCoverAdapter getCoverAdapter() {
		return coverAdapter;
	}

	/**
	 * Null until setMediaListAdapter first gets a non-null list.
	 */
	public CommonMediaAlbumItemAdapter getAdapter() {
		return adapter;
	}

}
