/*
 * Shows the user's own playlists, loaded in pages of offset and limit through
 * PlaylistMinhasPlaylistsCommand, with this fragment as the command's listener. Command results go
 * to repositorySuccess or repositoryFail and are handed to the repository processor. Notifications
 * reach update and are handed to the three observer processors on the handler. When the user is
 * neither online and connected nor able to use finished offline files, no command is sent; the
 * fragment registers with OfflinePeterGriffin and waits, and it unregisters on every pause.
 * lastIndexUsedInCallCommand lets a reload fetch everything loaded so far in a single request from
 * offset 0.
 */
package br.com.selsafen.harmonic.context.playlist.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.entities.playlist.command.PlaylistMinhasPlaylistsCommand;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentSmartphone;
import br.com.selsafen.harmonic.context.playlist.helper.MinhasPlaylistsViewHelper;
import br.com.selsafen.harmonic.context.playlist.model.MinhasPlaylistsModel;
import br.com.selsafen.harmonic.context.playlist.processor.observer.MinhasPlaylistsItemsLoadedProcessor;
import br.com.selsafen.harmonic.context.playlist.processor.observer.MinhasPlaylistsObserverOfflineProcessor;
import br.com.selsafen.harmonic.context.playlist.processor.observer.MinhasPlaylistsObserverProcessor;
import br.com.selsafen.harmonic.context.playlist.processor.repository.MinhasPlaylistsRepositoryProcessor;
import br.com.selsafen.harmonic.download.service.OfflinePeterGriffin;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.annotations.FragmentModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.mvc.processor.MatchProcessor;
import br.com.selsafen.infra.mvc.util.FragmentContainerManager;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

@FragmentModel(path = "br.com.selsafen.harmonic.context.playlist.model.MinhasPlaylistsModel")
public class MinhasPlaylistsFragment extends BaseFragmentSmartphone implements IRepositoryListener<ReturnModel> {

	/**
	 * Command results, both successes and failures other than timeouts, go to
	 * repositoryProcessorList. Observable notifications and the replayed LOAD_FINISHED_CHANGED key
	 * go to observerProcessorList.
	 */
	private List<IMatchProcessor> repositoryProcessorList = new ArrayList<IMatchProcessor>();
	private List<IMatchProcessor> observerProcessorList = new ArrayList<IMatchProcessor>();
	
	/**
	 * End index of the last request, set to offset + limit. For example,
	 * callMinhasPlaylistsCommand(21, 21) stores 42, so reloadView asks for offset 0 and limit 42.
	 * While it is 0, before any call, reloadView falls back to 21.
	 */
	private int lastIndexUsedInCallCommand;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootLayout = inflater.inflate(R.layout.fragment_playlists_minhas_playlists, container, false);

		return rootLayout;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		FragmentContainerManager.getInstance().removeFragmentTag(getUuid());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The model is cleared only here and in reloadView, so loaded playlists survive pause and
		// resume.
		getModel().clearAll();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the registerObserver call in executeFirstLoad, which is made only when no
		// load could start.
		OfflinePeterGriffin.getInstance().unregisterObserver(this);
		
		if (getViewHelper() != null) {
			getViewHelper().snapshotScrollPosition();	
		}
	}
	
	@Override
	public void initializeView() {
		super.initializeView();
		mActivityHoldingMe.getSupportActionBar().setTitle(R.string.playlists_title);
	}

	@Override
	public void executeFirstLoad(Bundle savedInstanceState) {
		// Both lists are cleared first, so a repeated first load does not add each processor a
		// second time.
		repositoryProcessorList.clear();
		observerProcessorList.clear();
		
		repositoryProcessorList.add(new MinhasPlaylistsRepositoryProcessor(this));

		observerProcessorList.add(new MinhasPlaylistsObserverProcessor(this));
		observerProcessorList.add(new MinhasPlaylistsObserverOfflineProcessor(this));
		observerProcessorList.add(new MinhasPlaylistsItemsLoadedProcessor(this));

		viewHelper = new MinhasPlaylistsViewHelper(this);
		
		// The load starts at once if the user is online and the device is connected, or if
		// OfflinePeterGriffin reports its files loaded. Otherwise the fragment waits for a
		// notification through update.
		if ((UserTools.isUserOnline(AndroidAdapter.getContext()) && ConnectivityUtil.isConnected(AndroidAdapter.getContext())) 
				|| OfflinePeterGriffin.getInstance().isLoadFilesFinished()) {
					// First page: offset 0, limit 21.
					callMinhasPlaylistsCommand(0, 21);
		} else {
					OfflinePeterGriffin.getInstance().registerObserver(this);
		}
	}
	
	@Override
	public void reloadView() {
		viewHelper = new MinhasPlaylistsViewHelper(this);
		
		if ((UserTools.isUserOnline(AndroidAdapter.getContext()) && ConnectivityUtil.isConnected(AndroidAdapter.getContext())) 
				|| OfflinePeterGriffin.getInstance().isLoadFilesFinished()) {
					// The model is emptied before the refetch, so the refetched items start from
					// an empty model.
					getModel().clearAll();
					callMinhasPlaylistsCommand(0, lastIndexUsedInCallCommand > 0 ? lastIndexUsedInCallCommand : 21);	
		} else {
					getModel().clearAll();
					// The offline branch sends no command. It replays LOAD_FINISHED_CHANGED
					// through the observer processors on the handler, as if that notification had
					// arrived.
					handler.post(new Runnable() {
						@Override
						public void run() {
							new MatchProcessor("LOAD_FINISHED_CHANGED", observerProcessorList).process();
						}
					});
		}
	}

	public void callMinhasPlaylistsCommand(int offset, int limit) {
		// Recorded before the command is created, so the value is updated even when creation or
		// execution throws.
		lastIndexUsedInCallCommand = offset + limit;
		
		CommandCreatorParams<PlaylistMinhasPlaylistsCommand, IncomingParameters<Void>> params = buildParams(offset, limit);
		
		try {
			CommandProxy<PlaylistMinhasPlaylistsCommand, IncomingParameters<Void>> command = CommandFactory
					.createCommandProxy(params);

			command.execute(AndroidAdapter.getContext());

		} catch (final Exception e) {
			// Errors from creating or executing the command are registered with the same params
			// that were used.
			getErrorManager().registerCommandError(this, params, e);
		}
	}

	@Override
	public void update(Observable observable, final Object data) {
		// Only data accepted by canUpdate is processed, and it is posted to the handler rather
		// than run in the caller of update.
		if (super.canUpdate(data)) {
			handler.post(new Runnable() {	
				public void run() {
					new MatchProcessor(data, observerProcessorList).process();
				}
			});
		}
	}

	public MinhasPlaylistsModel getModel() {
		return (MinhasPlaylistsModel) getFragmentModel();
	}

	@Override
	public void repositorySuccess(ReturnModel r) {
		new MatchProcessor(r, repositoryProcessorList).process();
	}

	@Override
	public void repositoryFail(ReturnModel r) {
		// The loading indicator is hidden for every failure, whichever branch follows.
		getViewHelper().loadingView(false, null);

        // A failure counts as a timeout only when the exception's cause is a
        // SocketTimeoutException. A timeout thrown as the exception itself takes the else branch.
        boolean isExceptionAndTimeOut = r != null && r.getException() != null && r.getException().getCause() != null  && r.getException().getCause() instanceof SocketTimeoutException;
        if (isExceptionAndTimeOut) {
            // The timeout is registered with params for the first page (0, 21), not with the
            // offset and limit of the failed request.
            CommandCreatorParams<PlaylistMinhasPlaylistsCommand, IncomingParameters<Void>> params = buildParams(0, 21);
            getErrorManager().registerCommandError(this, params, r.getException());
		} else {
			new MatchProcessor(r, repositoryProcessorList).process();
		}
	}

	@Override
	public MinhasPlaylistsViewHelper getViewHelper() {
		if (viewHelper == null) {
        	viewHelper = new MinhasPlaylistsViewHelper(this);
        }
        
        return (MinhasPlaylistsViewHelper) viewHelper;
	}
	
	/**
	 * The command is built by reflection from its class, with this fragment as the
	 * IRepositoryListener constructor argument. That is how results come back to repositorySuccess
	 * and repositoryFail.
	 */
	private CommandCreatorParams<PlaylistMinhasPlaylistsCommand, IncomingParameters<Void>> buildParams(int offset, int limit) {
		IncomingParameters<Void> incoming = new IncomingParameters<Void>();
		incoming.setLimit(limit);
		incoming.setOffset(offset);
		
		return new CommandCreatorParams.Builder<PlaylistMinhasPlaylistsCommand, IncomingParameters<Void>>()
			.commandClass(PlaylistMinhasPlaylistsCommand.class)
			.commandConstructorParameters(this)
			.commandConstructorParameterTypes(IRepositoryListener.class)
			.commandExecutionIncomingParameters(incoming)
			.build();
	}
	
}
