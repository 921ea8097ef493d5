/*
 * Shows a single genre's explore page, backed by ExplorePageModel. First load shows the general
 * progress indicator, prepares the processor lists and stores in the model the genre uid read
 * under GENRE_UID. reloadView re-applies cached model values when a uid is present. Repository
 * results, success or failure, and model notifications all go to a MatchProcessor over the
 * matching processor list. The view helper's adapter observer is registered in onResume and
 * unregistered in onPause.
 */
package br.com.selsafen.harmonic.context.explore.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentSmartphone;
import br.com.selsafen.harmonic.context.explore.helper.ExplorePageViewHelper;
import br.com.selsafen.harmonic.context.explore.manager.ExplorePageProcessorManager;
import br.com.selsafen.harmonic.context.explore.model.ExplorePageModel;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.annotations.FragmentModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.mvc.processor.MatchProcessor;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;

import java.util.List;
import java.util.Observable;

/**
 * 
 * Fragment view for exploring genre page.
 *
 */
@FragmentModel(path = "br.com.selsafen.harmonic.context.explore.model.ExplorePageModel")
public class ExplorePageFragment extends BaseFragmentSmartphone implements
		IRepositoryListener<ReturnModel> {

	/**
	 * Key under which OpenExplorePageFragmentEventListener stores the genre uid and under which
	 * executeFirstLoad reads it.
	 */
	public static final String GENRE_UID = "GENRE_UID";
	private List<IMatchProcessor> processorRepositoryList;
	private List<IMatchProcessor> processorUpdateList;
	private MatchProcessor matchProcessor;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootLayout = inflater.inflate(R.layout.fragment_explore_page, container, false);
		return rootLayout;
	}
	
	/**
	 * This method is called when the fragment is resumed.
	 */
	@Override
	public void onResume() {
		super.onResume();
		this.getViewHelper().registerAdapterObserver();
	}
	
	/**
	 * This method is called when the fragment is paused.
	 */
	@Override
	public void onPause() {
		super.onPause();
		this.getViewHelper().unregisterAdapterObserver();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public ExplorePageModel getModel() {
		return (ExplorePageModel) getFragmentModel();
	}

	@Override
	public void initializeView() {
		super.initializeView();
		mActivityHoldingMe.getSupportActionBar().setTitle(R.string.explore_explore);
	}

	@Override
	public void executeFirstLoad(Bundle savedInstanceState) {
		this.viewHelper = new ExplorePageViewHelper(this);
		this.getViewHelper().progressGeneralVisibility(true);
		
		this.processorRepositoryList = ExplorePageProcessorManager.getRepositoryProcessors(this);
		this.processorUpdateList = ExplorePageProcessorManager.getObserverProcessors(this);
		// A missing key gives a null uid, which later makes reloadView skip restoring the cached
		// values.
		String genreUid = savedInstanceState.getString(GENRE_UID);

		getModel().setGenreUid(genreUid);

	}

	@Override
	public void reloadView() {
		
		this.viewHelper = new ExplorePageViewHelper(this);
		
		// Cached values are re-set only when a non-empty uid exists. The progress indicator is
		// hidden first, and each setter receives the value the model already holds.
		if (getModel().getGenreUid() != null && !getModel().getGenreUid().equals("") ) {

			this.getViewHelper().progressGeneralVisibility(false);
			getModel().setTopMusicList(getModel().getTopMusicList());
			getModel().setGenreImageUrl(getModel().getGenreImageUrl());
			getModel().setGenreName(getModel().getGenreName());
			getModel().setHighlightList(getModel().getHighlightList());
			getModel().setLastPlaylistsList(getModel().getLastPlaylistsList());
			getModel().setTopVideoList(getModel().getTopVideoList());

		}

	}

	@Override
	public void update(Observable observable, Object data) {
		// Unlike ExploreFragment, canUpdate is checked when the notification arrives, not when the
		// posted work runs.
		if (super.canUpdate(data)) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					matchProcessor = new MatchProcessor(data,
							processorUpdateList);
					matchProcessor.process();
				}
			});
		}

	}

	@Override
	public void repositorySuccess(ReturnModel r) {
		matchProcessor = new MatchProcessor(r, processorRepositoryList);
		matchProcessor.process();
	}

	@Override
	public void repositoryFail(ReturnModel r) {
		// Failures use the same processor list as successes; no error manager is involved here.
		matchProcessor = new MatchProcessor(r, processorRepositoryList);
		matchProcessor.process();
	}

	@Override
	public ExplorePageViewHelper getViewHelper() {
		if(viewHelper == null) {
			viewHelper = new ExplorePageViewHelper(this); 
		}
		
		return (ExplorePageViewHelper)viewHelper;
	}

}
