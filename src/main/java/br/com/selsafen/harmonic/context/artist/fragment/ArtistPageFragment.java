/*
 * Drives the artist page screen. On first load it takes the artist uid from the bundle and stores
 * it in the model. It then runs an ArtistPageCommand through CommandFactory, with this fragment as
 * the command's repository listener. Command results come back through repositorySuccess and
 * repositoryFail to the repository processors from ArtistPageProcessorManager. Observable updates
 * are posted to the observer processors. reloadView replays an artist DTO that is already cached,
 * and loads again only when none exists. The adapter observer is registered only between onResume
 * and onPause.
 */
package br.com.selsafen.harmonic.context.artist.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.selsafen.business.entities.artist.command.ArtistPageCommand;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentSmartphone;
import br.com.selsafen.harmonic.context.artist.helper.ArtistPageViewHelper;
import br.com.selsafen.harmonic.context.artist.manager.ArtistPageProcessorManager;
import br.com.selsafen.harmonic.context.artist.model.ArtistPageModel;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.annotations.FragmentModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.mvc.processor.MatchProcessor;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;

import java.util.List;
import java.util.Observable;

/**
 * Fragment referent a tela do Artist Page
 * 
 * 
 */
@FragmentModel(path = "br.com.selsafen.harmonic.context.artist.model.ArtistPageModel")
public class ArtistPageFragment extends BaseFragmentSmartphone implements
        IRepositoryListener<ReturnModel>
{

	/**
	 * OpenArtistPageFragmentEventListener puts the uid under this key.
	 */
	public static final String ARTIST_UID = "ARTIST_UID";
	private MatchProcessor matchProcessor;
	/**
	 * Handle command results. They are rebuilt in each initializeView call.
	 */
	private List<IMatchProcessor> processorRepositoryList;
	/**
	 * Handle observable updates and the replay in reloadView.
	 */
	private List<IMatchProcessor> processorUpdateList;

	// OVERRIDE -------------------------- /

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootLayout = inflater.inflate(R.layout.fragment_artist_page, container, false);
		return rootLayout;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Paired with the unregister call in onPause, so the adapter observer is attached only
		// while the fragment is resumed.
		getViewHelper().registerAdapterObserver();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		getViewHelper().unregisterAdapterObserver();
	}

	public ArtistPageModel getModel()
	{
		// The cast assumes the fragment model is the ArtistPageModel named in the @FragmentModel
		// path.
		return (ArtistPageModel) getFragmentModel();
	}

	@Override
	public void initializeView()
	{
		super.initializeView();

		mActivityHoldingMe.getSupportActionBar().setTitle(R.string.artist_artist);

		viewHelper = new ArtistPageViewHelper(this);

		// A missing artist DTO means no page has been loaded yet. The general progress indicator
		// shows until results arrive.
		if (getModel().getArtistDTO() == null)
		{
			getViewHelper().progressGeneralVisibility(true);
		}

		processorRepositoryList = ArtistPageProcessorManager.getRepositoryProcessors(this);
		processorUpdateList = ArtistPageProcessorManager.getObserverProcessors(this);
	}

	@Override
	public void executeFirstLoad(Bundle savedInstanceState)
	{
		// The bundle must carry ARTIST_UID. The uid is kept in the model so reloadView can request
		// the page again later.
		String artistUid = savedInstanceState.getString(ARTIST_UID);
		getModel().setArtistUid(artistUid);

		callArtistPage(getModel().getArtistUid());
	}

	@Override
	public void reloadView()
	{
		viewHelper = new ArtistPageViewHelper(this);
		// Progress is hidden first. It is shown again only through initializeView when no DTO
		// exists.
		getViewHelper().progressGeneralVisibility(false);

		// If a DTO is cached, the observer processors redraw from the model through processAll
		// with null data and no request is made. Otherwise the page is fetched again using the
		// stored uid.
		if (getModel().getArtistDTO() != null)
		{
			handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					new MatchProcessor(null, processorUpdateList).processAll();
				}
			});
		}
		else
		{
			callArtistPage(getModel().getArtistUid());
		}

	}

	@Override
	public void update(Observable observable, final Object data)
	{
		// Updates that canUpdate rejects are dropped. Accepted data is processed later on the
		// handler.
		if (super.canUpdate(data))
		{
			handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					matchProcessor = new MatchProcessor(data, processorUpdateList);
					matchProcessor.process();
				}
			});
		}
	}

	@Override
	public void repositorySuccess(ReturnModel returnModelDTO)
	{
		// Success and failure go through the same repository processors. Those processors match on
		// the ReturnModel.
		matchProcessor = new MatchProcessor(returnModelDTO, processorRepositoryList);
		matchProcessor.process();
	}

	@Override
	public void repositoryFail(ReturnModel returnModelDTO)
	{
		matchProcessor = new MatchProcessor(returnModelDTO, processorRepositoryList);
		matchProcessor.process();
	}

	@Override
	public ArtistPageViewHelper getViewHelper()
	{
		if (viewHelper == null)
		{
			viewHelper = new ArtistPageViewHelper(this);
		}

		return (ArtistPageViewHelper) viewHelper;
	}

	// ----------------- /

	/**
	 * Monta os parametros necessarios para executar um comando de ger artist page
	 * @see ArtistPageCommand
	 * @see CommandCreatorParams
	 * 
	 * @param artistUid
	 * @return
	 */
	private CommandCreatorParams<ArtistPageCommand, IncomingParameters<String>> buildParams(
	        String artistUid)
	{

		IncomingParameters<String> inParam = new IncomingParameters<String>();
		inParam.setIncoming(artistUid);

		// This fragment is the command's constructor argument, typed as IRepositoryListener, the
		// interface whose repositorySuccess and repositoryFail this class implements. The uid
		// travels as the execution's incoming parameter.
		CommandCreatorParams<ArtistPageCommand, IncomingParameters<String>> params = new CommandCreatorParams.Builder<ArtistPageCommand, IncomingParameters<String>>()
		        .commandClass(ArtistPageCommand.class)
		        .commandConstructorParameters(this)
		        .commandConstructorParameterTypes(IRepositoryListener.class)
		        .commandExecutionIncomingParameters(inParam)
		        .build();

		return params;
	}

	/**
	 * Executa o comando para carregar a pagina do Artista
	 * @see ArtistPageCommand
	 * 
	 * @param artistUid
	 */
	private void callArtistPage(String artistUid)
	{
		CommandCreatorParams<ArtistPageCommand, IncomingParameters<String>> params = buildParams(artistUid);
		try
		{
			CommandProxy<ArtistPageCommand, IncomingParameters<String>> command;
			command = CommandFactory.createCommandProxy(params);
			// Runs with the application context from AndroidAdapter, not the fragment's activity.
			command.execute(AndroidAdapter.getContext());
		}
		catch (Exception e)
		{
			// A failure while creating or running the command is handed to the error manager
			// together with the params, and is not rethrown.
			getErrorManager().registerCommandError(this, params, e);
		}
	}
}
