/*
 * Shows the albums of one artist, fetched either by the favourite-albums command or by the
 * album-by-artist command, as chosen by the collection flag the model gets on first load.
 * executeFirstLoad reads an AlbumContextDTO from the bundle, stores the artist uid and flag on the
 * model, and requests the first slice through a command proxy. Command results come back through
 * repositorySuccess and repositoryFail, and observable notifications come through update. Each of
 * these builds a MatchProcessor over one of two processor lists that initializeView fills, so
 * initializeView must run before any result or notification arrives.
 */
package br.com.selsafen.harmonic.context.album.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.wrapper.IncomingParametersWrapper;
import br.com.selsafen.business.entities.album.command.AlbumFindByArtistUidCommand;
import br.com.selsafen.business.entities.favorite.command.FavoriteGetAlbumsByArtistUidUserUidCommand;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentSmartphone;
import br.com.selsafen.harmonic.context.album.dto.AlbumContextDTO;
import br.com.selsafen.harmonic.context.album.helper.AlbumListViewHelper;
import br.com.selsafen.harmonic.context.album.manager.AlbumListProcessorManager;
import br.com.selsafen.harmonic.context.album.model.AlbumListModel;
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
 * @see BaseFragment to see inherited methods and methods to override
 */
@FragmentModel(path = "br.com.selsafen.harmonic.context.album.model.AlbumListModel")
public class AlbumListFragment extends BaseFragmentSmartphone implements IRepositoryListener<ReturnModel> {
	
	/**
	 * Bundle key under which executeFirstLoad expects the AlbumContextDTO; it is the same literal
	 * as the key in AlbumPageFragment.
	 */
	public static final String ALBUM_CONTEXT = "ALBUM_CONTEXT";
	/**
	 * Processors run for observable notifications in update and reloadView; filled in
	 * initializeView.
	 */
	private List<IMatchProcessor> processorObserverList;
	/**
	 * Processors run on command results: on every success, and on failure only in collection mode.
	 */
	private List<IMatchProcessor> processorRepositoryList;
	/**
	 * Holds the last processor built by update or a repository callback; each call replaces it.
	 */
	private MatchProcessor matchProcessor;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		//Inflate layout fragment
		rootLayout = inflater.inflate(br.com.selsafen.harmonic.R.layout.fragment_album_list, container, false);
		return rootLayout;
	}
	
	public AlbumListModel getModel() {
		return (AlbumListModel) getFragmentModel();
	}

	@Override
	public void initializeView() {
		super.initializeView();

		// Blanks the action bar title, which needs the holding activity to have a support action
		// bar.
		mActivityHoldingMe.getSupportActionBar().setTitle("");

		//+-** CREATES THE VIEW HELPER OBJECT WITH IT'S RESPECTIVE WIDGETS.
		viewHelper = new AlbumListViewHelper(this);
		
		processorRepositoryList = AlbumListProcessorManager.getRepositoryProcessors(this);
		
		processorObserverList = AlbumListProcessorManager.getObserverProcessors(this);		
	}
	
	@Override
	public void executeFirstLoad(Bundle savedInstanceState) {
		// Precondition: the bundle is non-null and holds an AlbumContextDTO under ALBUM_CONTEXT,
		// otherwise this line or the next throws.
		AlbumContextDTO dto = (AlbumContextDTO) savedInstanceState.getSerializable(ALBUM_CONTEXT);

		getModel().setArtistUid(dto.getUid());
		getModel().setCollectionTag(dto.isCollectionContext());
		
		// The first request uses pagDelta 0 and regDelta 20. The model fields set above must
		// already be in place, because callAlbumListCommand reads them.
		callAlbumListCommand(0, 20);
	}
	
	@Override
	public void reloadView() {
		// The helper rebuild is posted, so it runs later on the handler's thread, and processAll
		// is given null data there.
		handler.post(new Runnable() {

			@Override
			public void run() {
				//Recarga a ViewHelper sendo usada atualmente
				viewHelper = new AlbumListViewHelper(AlbumListFragment.this);
				MatchProcessor matchProcessor = new MatchProcessor(null, AlbumListFragment.this.processorObserverList);
				matchProcessor.processAll();
			}
		});

		// This runs at once, before the posted runnable, so the new request is issued while the
		// old view helper is still in place.
		callAlbumListCommand(0, 20);
	}

	public void callAlbumListCommand(int pagDelta, int regDelta) {
		// The collection flag picks the favourite command; otherwise the album-by-artist command
		// is used. Both take the artist uid and the same deltas. Any exception from building or
		// executing the proxy goes to the error manager along with the params, so nothing is
		// thrown to the caller.
		if (getModel().isCollectionTag()) {
			CommandCreatorParams<FavoriteGetAlbumsByArtistUidUserUidCommand, IncomingParameters<String>> params = buildCollectionParams(getModel().getArtistUid(), pagDelta, regDelta);
			try {
				CommandProxy<FavoriteGetAlbumsByArtistUidUserUidCommand, IncomingParameters<String>> command = CommandFactory.createCommandProxy(params);
				command.execute(AndroidAdapter.getContext());
			} catch (Exception e) {
				getErrorManager().registerCommandError(this, params, e);
			}
		} else {
			CommandCreatorParams<AlbumFindByArtistUidCommand, IncomingParameters<String>> params = buildAlbumParams(getModel().getArtistUid(), pagDelta, regDelta);
			try {
				CommandProxy<AlbumFindByArtistUidCommand, IncomingParameters<String>> command = CommandFactory.createCommandProxy(params);
				command.execute(AndroidAdapter.getContext());
			} catch (Exception e) {
				getErrorManager().registerCommandError(this, params, e);
			}
		}
	}
	
	@Override
	public void update(Observable observable, final Object data) {
		// Notifications that canUpdate rejects are dropped. Accepted ones are processed on the
		// handler's thread, since an Observable may notify from any thread.
		if (super.canUpdate(data)) {
			/*
			 * Rode em uma thread principal.
			 */
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					matchProcessor = new MatchProcessor(data, processorObserverList);
					matchProcessor.process();
				}
			});
		}
	}
	
	@Override
	public void repositorySuccess(ReturnModel returnModel) {
		// Runs on the calling thread, unlike update, which posts its work.
		matchProcessor = new MatchProcessor(returnModel, processorRepositoryList);
		matchProcessor.process();
	}

	@Override
	public void repositoryFail(ReturnModel returnModel) {
		// In collection mode the repository processors handle the failure just as they handle a
		// success. In album mode the error is registered instead, with params rebuilt for pagDelta
		// 0 and regDelta 20, whatever deltas the failed call used.
		if (getModel().isCollectionTag()) {
			matchProcessor = new MatchProcessor(returnModel, processorRepositoryList);
			matchProcessor.process();
		} else {
			CommandCreatorParams<AlbumFindByArtistUidCommand, IncomingParameters<String>> params = buildAlbumParams(getModel().getArtistUid(), 0, 20);
			getErrorManager().registerCommandError(this, params, returnModel.getException());
		}

	}
	
	@Override
	public AlbumListViewHelper getViewHelper() {
		// Creates the helper lazily, so calls made before initializeView still get one.
		if (viewHelper == null) {
			viewHelper = new AlbumListViewHelper(this);
		}
		return (AlbumListViewHelper) viewHelper;
	}

	private CommandCreatorParams<AlbumFindByArtistUidCommand, IncomingParameters<String>> buildAlbumParams(String artistUid, int pagDelta, int regDelta) {  
		IncomingParameters<String> incomingParameters = IncomingParametersWrapper.wrapIncomingParameters(artistUid, pagDelta, regDelta); 
		// Only the album request is tagged with the AUDIO media type; the collection request
		// carries none.
		incomingParameters.setMediaType(EntityEnums.AUDIO.name());
		// This fragment is passed as the command's single constructor argument, typed as
		// IRepositoryListener.
		return new CommandCreatorParams.Builder<AlbumFindByArtistUidCommand, IncomingParameters<String>>()
				.commandClass(AlbumFindByArtistUidCommand.class)
				.commandConstructorParameters(this)
				.commandConstructorParameterTypes(IRepositoryListener.class)
				.commandExecutionIncomingParameters(incomingParameters)
				.build();
	}

	/**
	 * Public, unlike buildAlbumParams. It has the same shape but a different command class and no
	 * media type.
	 */
	public CommandCreatorParams<FavoriteGetAlbumsByArtistUidUserUidCommand, IncomingParameters<String>> buildCollectionParams(String uid, int pagDelta, int regDelta) {  
		IncomingParameters<String> incomingParameters = IncomingParametersWrapper.wrapIncomingParameters(uid, pagDelta, regDelta);  
		return new CommandCreatorParams.Builder<FavoriteGetAlbumsByArtistUidUserUidCommand, IncomingParameters<String>>()
				.commandClass(FavoriteGetAlbumsByArtistUidUserUidCommand.class)
				.commandConstructorParameters(this)
				.commandConstructorParameterTypes(IRepositoryListener.class)
				.commandExecutionIncomingParameters(incomingParameters)
				.build();
	}
}
