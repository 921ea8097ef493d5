/*
 * Loads one album's media list, from the album page command or the favourite media command
 * depending on the collection flag, and drives the album page view through AlbumPageViewHelper.
 * executeFirstLoad reads the album uid and flag from the bundle and requests the first slice.
 * Results reach repositorySuccess or repositoryFail, and a success runs the repository processors
 * through a MatchProcessor. A second path, callAlbumPageVerifierCommand, requests from the current
 * list size onward and routes its results to a PlaylistVerifier instead of this fragment. The
 * cover, left and right child fragments read this same model's media list.
 */
package br.com.selsafen.harmonic.context.album.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.selsafen.business.base.wrapper.IncomingParametersWrapper;
import br.com.selsafen.business.entities.album.command.AlbumFindByUidPageCommand;
import br.com.selsafen.business.entities.favorite.command.FavoriteGetMediasByAlbumUidUserUidCommand;
import br.com.selsafen.business.entities.token.enums.ConsumeOriginType;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentSmartphone;
import br.com.selsafen.harmonic.common.tools.PlaylistVerifier;
import br.com.selsafen.harmonic.context.album.dto.AlbumContextDTO;
import br.com.selsafen.harmonic.context.album.helper.AlbumPageViewHelper;
import br.com.selsafen.harmonic.context.album.manager.AlbumPageProcessorManager;
import br.com.selsafen.harmonic.context.album.model.AlbumPageModel;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.annotations.FragmentModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.mvc.processor.MatchProcessor;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;

import java.util.List;
import java.util.Observable;

/**
 * @see BaseFragment to see inherited methods and methods to override
 */
@FragmentModel(path = "br.com.selsafen.harmonic.context.album.model.AlbumPageModel")
public class AlbumPageFragment extends BaseFragmentSmartphone implements IRepositoryListener<ReturnModel> {

	/**
	 * Bundle key read by executeFirstLoad.
	 */
	public static final String ALBUM_CONTEXT = "ALBUM_CONTEXT";
	private List<IMatchProcessor> processorObserverList;
	private List<IMatchProcessor> processorRepositoryList;
	private MatchProcessor matchProcessor;
	/**
	 * Created in onCreateView. The verifier param builders use it, so they must not run before the
	 * view exists.
	 */
	private PlaylistVerifier playlistVerifier;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		//Inflate layout fragment
		rootLayout = inflater.inflate(br.com.selsafen.harmonic.R.layout.fragment_album_page, container, false);
		// Tied to the ALBUM consume origin and reused for every verifier request.
		playlistVerifier = new PlaylistVerifier(getActivity(), ConsumeOriginType.ALBUM);
		return rootLayout;
	}

	public void onResume() {
		super.onResume();
		// Paired with the unregister in onPause, so the adapter observer is attached only while
		// the fragment is resumed.
		getViewHelper().registerAdapterObserver();
	}

	public void onPause() {
		super.onPause();
		getViewHelper().unregisterAdapterObserver();
	}

	public AlbumPageModel getModel() {
		return (AlbumPageModel) getFragmentModel();
	}

	@Override
	public void initializeView() {
		super.initializeView();

		//+-** CREATES THE VIEW HELPER OBJECT WITH IT'S RESPECTIVE WIDGETS.
		viewHelper = new AlbumPageViewHelper(this);

		processorRepositoryList = AlbumPageProcessorManager.getRepositoryProcessors(this);

		processorObserverList = AlbumPageProcessorManager.getObserverProcessors(this);
	}

	@Override
	public void executeFirstLoad(Bundle savedInstanceState) {
		// Precondition: the bundle is non-null and holds an AlbumContextDTO under ALBUM_CONTEXT.
		AlbumContextDTO dto = (AlbumContextDTO) savedInstanceState.getSerializable(ALBUM_CONTEXT);
		getModel().setAlbumUid(dto.getUid());
		getModel().setCollectionTag(dto.isCollectionContext());

		// The first slice uses pagDelta 0 and regDelta 20, after the uid and flag above are set.
		callAlbumPageCommand(0, 20);
	}

	@Override
	public void reloadView() {
		// Unlike AlbumListFragment, reload issues no new request. It replays the observer
		// processors with null data on the handler's thread, then re-applies the disabled
		// favourite and offline-sync states if the model still flags them.
		handler.post(new Runnable() {

			@Override
			public void run() {
				MatchProcessor matchProcessor = new MatchProcessor(null, AlbumPageFragment.this.processorObserverList);
				matchProcessor.processAll();
				if(getModel().isFavoriteProcess()) {
					getViewHelper().disabledFavoriteProcess();
				}
				if(getModel().isSyncOfflineProcess()) {
					getViewHelper().disabledSyncOfflineProcess();
				}
			}
		});
	}

	@Override
	public void update(Observable observable, final Object data) {
		// Rejected notifications are dropped. Accepted ones run processAll, not process, on the
		// handler's thread.
		if (super.canUpdate(data)) {
			/*
			 * Rode em uma thread principal.
			 */
			handler.post(new Runnable() {

				@Override
				public void run() {
					matchProcessor = new MatchProcessor(data, processorObserverList);
					matchProcessor.processAll();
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
		// Every failure is registered with the error manager. The params are rebuilt for the
		// current mode with pagDelta 0 and regDelta 20, not taken from the failed call.
		if (getModel().isCollectionTag()) {
			CommandCreatorParams<FavoriteGetMediasByAlbumUidUserUidCommand, IncomingParameters<String>> params = buildParamsForAlbumCollectionPage(getModel().getAlbumUid(), 0, 20);
			getErrorManager().registerCommandError(this, params, r.getException());
		} else {
			CommandCreatorParams<AlbumFindByUidPageCommand, IncomingParameters<String>> params = buildParamsForAlbumPage(getModel().getAlbumUid(), 0, 20);
			getErrorManager().registerCommandError(this, params, r.getException());
		}
	}

	@Override
	public AlbumPageViewHelper getViewHelper() {
		if (viewHelper == null) {
			viewHelper = new AlbumPageViewHelper(this);
		}
		return (AlbumPageViewHelper) viewHelper;
	}

	public void callAlbumPageCommand(int pagDelta, int regDelta) {

		// Raw type, so one variable and commandExecutor can hold the params for either command.
		CommandCreatorParams params;

		if (getModel().isCollectionTag()) {
			params = buildParamsForAlbumCollectionPage(getModel().getAlbumUid(), pagDelta, regDelta);
		} else {
			params = buildParamsForAlbumPage(getModel().getAlbumUid(), pagDelta, regDelta);
		}
		commandExecutor(params);

	}

	public void callAlbumPageVerifierCommand() {

		CommandCreatorParams params;

		if (getModel().isCollectionTag()) {
			// The request starts from the current list size: with 20 media loaded it becomes (20,
			// 9999). Results go to playlistVerifier, not to repositorySuccess. The model's media
			// list must be non-null here.
			params = buildParamsForAlbumCollectionVerifier(getModel().getAlbumUid(), getModel().getMediaList().size(), 9999);
		} else {
			params = buildParamsForAlbumVerifier(getModel().getAlbumUid(), getModel().getMediaList().size(), 9999);
		}
		commandExecutor(params);
	}

	private CommandCreatorParams<AlbumFindByUidPageCommand, IncomingParameters<String>> buildParamsForAlbumPage(
			final String albumUid, final int pagDelta, final int regDelta) {
		return buildParams(AlbumFindByUidPageCommand.class, this, albumUid, pagDelta, regDelta);
	}

	private CommandCreatorParams<AlbumFindByUidPageCommand, IncomingParameters<String>> buildParamsForAlbumVerifier(
			final String albumUid, final int pagDelta, final int regDelta) {
		// The verifier is given this album uid before it becomes the command's listener.
		playlistVerifier.setCurrentPlaylistUid(albumUid);
		return buildParams(AlbumFindByUidPageCommand.class, playlistVerifier, albumUid, pagDelta, regDelta);
	}

	public CommandCreatorParams<FavoriteGetMediasByAlbumUidUserUidCommand, IncomingParameters<String>> buildParamsForAlbumCollectionVerifier(
			final String albumUid, final int pagDelta, final int regDelta) {
		playlistVerifier.setCurrentPlaylistUid(albumUid);
		return buildParams(FavoriteGetMediasByAlbumUidUserUidCommand.class, playlistVerifier, albumUid, pagDelta, regDelta);
	}

	public CommandCreatorParams<FavoriteGetMediasByAlbumUidUserUidCommand, IncomingParameters<String>> buildParamsForAlbumCollectionPage(
			final String albumUid, final int pagDelta, final int regDelta) {
		return buildParams(FavoriteGetMediasByAlbumUidUserUidCommand.class, this, albumUid, pagDelta, regDelta);
	}

	/**
	 * Shared builder. The listener becomes the command's single constructor argument, typed as
	 * IRepositoryListener, and the uid and deltas are wrapped as the execution parameters. No
	 * media type is set, unlike in AlbumListFragment's album request.
	 */
	private <T extends AbstractCommand<IncomingParameters<String>, ReturnModel>> CommandCreatorParams<T, IncomingParameters<String>> buildParams(
			Class<T> commandClass, IRepositoryListener<ReturnModel> iRepositoryListener, final String uid, final int pagDelta, final int regDelta) {  
		IncomingParameters<String> incomingParameters = IncomingParametersWrapper.wrapIncomingParameters(uid, pagDelta, regDelta);  
		return new CommandCreatorParams.Builder<T, IncomingParameters<String>>()
		.commandClass(commandClass)
		.commandConstructorParameters(iRepositoryListener)
		.commandConstructorParameterTypes(IRepositoryListener.class)
		.commandExecutionIncomingParameters(incomingParameters)
		.build();
	}

	/**
	 * Errors from creating or executing the proxy are registered with this fragment as source,
	 * even when the listener is the verifier; nothing is rethrown.
	 */
	private void commandExecutor(CommandCreatorParams params) {
		try {
			CommandProxy command = CommandFactory.createCommandProxy(params);
			command.execute(AndroidAdapter.getContext());
		} catch (Exception e) {
			getErrorManager().registerCommandError(this, params, e);
		}
	}
}
