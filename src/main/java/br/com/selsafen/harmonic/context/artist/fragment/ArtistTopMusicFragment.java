/*
 * Lists an artist's audio media sorted by play count. executeFirstLoad stores the artist uid in
 * the model and asks for the first page through MediaFindByArtistUidCommand. This fragment is that
 * command's repository listener. Command results go to the repository processor. Observable
 * updates are posted to the observer processor. reloadView rebuilds the view helper and replays
 * the observer processor. callMediasListCommand is public and takes any offset and limit, and
 * always reads the uid from the model.
 */
package br.com.selsafen.harmonic.context.artist.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.selsafen.business.base.wrapper.IncomingParametersWrapper;
import br.com.selsafen.business.entities.media.command.MediaFindByArtistUidCommand;
import br.com.selsafen.business.entities.media.enums.MediaType;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.activities.BootstrapActivity;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentSmartphone;
import br.com.selsafen.harmonic.context.artist.helper.ArtistTopMusicViewHelper;
import br.com.selsafen.harmonic.context.artist.model.ArtistTopMusicModel;
import br.com.selsafen.harmonic.context.artist.processor.observer.ArtistTopMusicProcessorObserver;
import br.com.selsafen.harmonic.context.artist.processor.repository.ArtistTopMusicProcessorRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.annotations.FragmentModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.mvc.processor.MatchProcessor;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

@FragmentModel(path = "br.com.selsafen.harmonic.context.artist.model.ArtistTopMusicModel")
public class ArtistTopMusicFragment extends BaseFragmentSmartphone implements
        IRepositoryListener<ReturnModel>
{

	/**
	 * Same key string as ArtistPageFragment.ARTIST_UID. OpenArtistTopMusicFragmentListener puts
	 * the uid under this constant.
	 */
	public static final String ARTIST_UID = "ARTIST_UID";

	/**
	 * Created together with the fragment. initializeView appends the processors to both lists.
	 */
	private List<IMatchProcessor> processorRepositoryList = new ArrayList<IMatchProcessor>();
	private List<IMatchProcessor> processorObserverList = new ArrayList<IMatchProcessor>();

	// Vars -----------------------------
	private MatchProcessor matchProcessor;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootLayout = inflater.inflate(R.layout.fragment_artist_top_music, container, false);

		return rootLayout;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Paired with onPause, so the adapter observer is registered only while the fragment is
		// resumed.
		getViewHelper().registerAdapterObserver();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		getViewHelper().unregisterAdapterObserver();
	}

	@Override
	public void initializeView()
	{
		((BootstrapActivity) getActivity()).getSupportActionBar()
		        .setTitle(R.string.artist_page_top_musics_title);

		// getViewHelper creates the helper when none exists. Assigning the result keeps the field
		// set.
		viewHelper = getViewHelper();

		// Adds one repository processor and one observer processor on each call.
		processorRepositoryList.add(new ArtistTopMusicProcessorRepository(this));
		processorObserverList.add(new ArtistTopMusicProcessorObserver(this));

	}

	@Override
	public void executeFirstLoad(Bundle savedInstanceState)
	{
		// Na primeira chamada o offset é 0.
		String artistUid = savedInstanceState.getString(ARTIST_UID);
		// callMediasListCommand reads the uid back from the model, so this must be set before the
		// first request.
		getModel().setArtistUid(artistUid);
		// The first page starts at offset 0 with limit 20, covering the first 20 items.
		callMediasListCommand(0, 20);
	}

	@Override
	public void reloadView()
	{
		// Posted so that the helper rebuild and the observer replay, with null data and
		// processAll, run on the handler's thread.
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				viewHelper = new ArtistTopMusicViewHelper(ArtistTopMusicFragment.this);
				new MatchProcessor(null, processorObserverList).processAll();
			}
		});

	}

	@Override
	public ArtistTopMusicViewHelper getViewHelper()
	{
		if (viewHelper == null)
		{
			viewHelper = new ArtistTopMusicViewHelper(this);
		}

		return (ArtistTopMusicViewHelper) viewHelper;
	}

	@Override
	public void repositorySuccess(ReturnModel returnModel)
	{
		// Success and failure share the repository processors, which handle the ReturnModel.
		matchProcessor = new MatchProcessor(returnModel, processorRepositoryList);
		matchProcessor.process();

	}

	@Override
	public void repositoryFail(ReturnModel returnModel)
	{
		matchProcessor = new MatchProcessor(returnModel, processorRepositoryList);
		matchProcessor.process();
	}

	@Override
	public void update(Observable observable, final Object data)
	{

		// Unlike ArtistPageFragment, there is no canUpdate gate here. After super.update, every
		// notification is dispatched.
		super.update(observable, data);

		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				matchProcessor = new MatchProcessor(data, processorObserverList);
				matchProcessor.process();
			}
		});
	}

	// Getters and Setters ----------------

	public ArtistTopMusicModel getModel()
	{
		return (ArtistTopMusicModel) getFragmentModel();
	}

	/**
	 * Executes MediaFindByArtistUidCommand (list of artist top musics)
	 */
	public void callMediasListCommand(int offset, int limit)
	{
		// The uid always comes from the model, so executeFirstLoad must have stored it first.
		CommandCreatorParams<MediaFindByArtistUidCommand, IncomingParameters<String>> params = buildParams(getModel().getArtistUid(), offset, limit);
		try
		{
			CommandProxy<MediaFindByArtistUidCommand, IncomingParameters<String>> command;
			command = CommandFactory.createCommandProxy(params);
			command.execute(AndroidAdapter.getContext());
		}
		catch (Exception e)
		{
			// A failure while creating or running the command is registered with the error manager
			// along with the params, and is not rethrown.
			getErrorManager().registerCommandError(this, params, e);
		}
	}

	/**
	 * Build Command Creator Params for MediaFindByArtistUidCommand
	 * 
	 * @see MediaFindByArtistUidCommand
	 * @return CommandCreatorParams
	 */
	public CommandCreatorParams<MediaFindByArtistUidCommand, IncomingParameters<String>> buildParams(
	        String artistUid, int offset, int limit)
	{
		// Wraps the uid together with the paging values offset and limit.
		IncomingParameters<String> inParam = IncomingParametersWrapper.wrapIncomingParameters(artistUid, offset, limit);

		// Restricts results to the string form of MediaType.AUDIO.
		inParam.setMediaType("" + MediaType.AUDIO);

		// Adds the URL parameter sort=plays:desc, which orders results by plays, descending.
		inParam.getUrlParams().put("sort", "plays:desc");

		// This fragment is the command's constructor argument, declared as IRepositoryListener, so
		// results can reach repositorySuccess and repositoryFail.
		CommandCreatorParams<MediaFindByArtistUidCommand, IncomingParameters<String>> params = new CommandCreatorParams.Builder<MediaFindByArtistUidCommand, IncomingParameters<String>>()
		        .commandClass(MediaFindByArtistUidCommand.class)
		        .commandConstructorParameters(this)
		        .commandConstructorParameterTypes(IRepositoryListener.class)
		        .commandExecutionIncomingParameters(inParam)
		        .build();

		return params;
	}
}
