/*
 * Shows the cover or header part of the artist page as a child of an ArtistPageFragment. It keeps
 * two processor lists. Repository results (ReturnModel) go to the rounded-bitmap processor.
 * Observable updates go to the cover-artist processor. On every resume it pushes the parent's
 * artist DTO into the observer processors, so the header follows the parent's model.
 * initializeView and reloadView fill the lists if needed and rebuild the view helper.
 */
package br.com.selsafen.harmonic.context.artist.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentErrorSupport;
import br.com.selsafen.harmonic.context.artist.helper.ArtistPageCoverViewHelper;
import br.com.selsafen.harmonic.context.artist.processor.observer.ArtistPageCoverArtistProcessor;
import br.com.selsafen.harmonic.context.artist.processor.repository.ArtistPageGetRoundedBitmapProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.annotations.FragmentModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.mvc.processor.MatchProcessor;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.util.Validator;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

@FragmentModel(ignore = true)
@SuppressLint("ValidFragment")
public class ArtistPageCoverFragment extends BaseFragmentErrorSupport implements
        IRepositoryListener<ReturnModel>
{

	// FIELDS ---------------------------- /
	private ArtistPageFragment parentBaseFragment;
	/**
	 * Each dispatch builds a fresh MatchProcessor. This field only holds the most recent one.
	 */
	private MatchProcessor matchProcessor;
	/**
	 * Processors for ReturnModel results from repositorySuccess and repositoryFail.
	 */
	private List<IMatchProcessor> repositoryList;
	/**
	 * Processors fed by update and by the parent's artist DTO in onResume.
	 */
	private List<IMatchProcessor> observerList;

	// CONSTRUCTORS ---------------------- /

	public ArtistPageCoverFragment(ArtistPageFragment parentBaseFragment)
	{
		// The parent is required because onResume reads the artist DTO from its model.
		Validator.notNull(parentBaseFragment, "parentBaseFragment");
		this.parentBaseFragment = parentBaseFragment;
	}

	// OVERRIDE -------------------------- /

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false because the view is returned here for the framework to attach.
		rootLayout = inflater.inflate(R.layout.fragment_artist_page_cover, container, false);
		viewHelper = new ArtistPageCoverViewHelper(this);
		return rootLayout;
	}

	@Override
	public void initializeView()
	{
		// The lists must exist before update or onResume hand them to a MatchProcessor.
		initProcessorsIfNeeded();

		viewHelper = new ArtistPageCoverViewHelper(this);
	}

	@Override
	public void executeFirstLoad(Bundle savedInstanceState)
	{
	}

	@Override
	public void reloadView()
	{
		initProcessorsIfNeeded();

		viewHelper = new ArtistPageCoverViewHelper(this);
	}

	@Override
	public void update(Observable observable, final Object data)
	{
		// Only data that the base class's canUpdate accepts is dispatched.
		if (super.canUpdate(data))
		{
			// Posting runs the processors on the handler's thread instead of the thread that
			// called update.
			handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					matchProcessor = new MatchProcessor(data, observerList);
					matchProcessor.process();
				}
			});
		}
	}

	@Override
	public ArtistPageCoverViewHelper getViewHelper()
	{
		if (viewHelper == null)
		{
			viewHelper = new ArtistPageCoverViewHelper(this);
		}

		return (ArtistPageCoverViewHelper) viewHelper;
	}

	// ----------------- /

	private void initProcessorsIfNeeded()
	{
		// A list is rebuilt only when it is null or empty. Repeated initializeView or reloadView
		// calls therefore keep one processor per list instead of stacking duplicates.
		if (repositoryList == null || repositoryList.isEmpty())
		{
			repositoryList = new ArrayList<IMatchProcessor>();
			repositoryList.add(new ArtistPageGetRoundedBitmapProcessor(this));
		}

		if (observerList == null || observerList.isEmpty())
		{
			observerList = new ArrayList<IMatchProcessor>();
			observerList.add(new ArtistPageCoverArtistProcessor(this));
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Propaga o artistModel do fragment pai para o header

		matchProcessor = new MatchProcessor(parentBaseFragment.getModel().getArtistDTO(), observerList);
		matchProcessor.processAll();
	}

	@Override
	public void repositorySuccess(ReturnModel returnModel)
	{
		// Success and failure share the same path. Choosing what to do with the ReturnModel is
		// left to MatchProcessor and the processors in repositoryList.
		matchProcessor = new MatchProcessor(returnModel, repositoryList);
		matchProcessor.process();
	}

	@Override
	public void repositoryFail(ReturnModel returnModel)
	{
		matchProcessor = new MatchProcessor(returnModel, repositoryList);
		matchProcessor.process();
	}

	// GETTERS & SETTERS ----------------- /

	public ArtistPageFragment getParentBaseFragment()
	{
		return parentBaseFragment;
	}

	// ----------------- /
}
