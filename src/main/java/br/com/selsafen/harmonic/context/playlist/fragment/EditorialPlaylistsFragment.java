/*
 * Lists editorial playlists fetched in pages through EditorialPlaylistsRecomendadasCommand, with
 * results delivered back to this fragment as the repository listener. executeFirstLoad registers
 * the processors and the view helper, then requests the first page at offset 0 with limit 20.
 * Because callEditorialPlaylistsCommand is public, other offsets and limits can be requested
 * through it. Results pass through the repository processor, and accepted observable data passes
 * through the observer processor on the handler. reloadView rebuilds the helper and replays every
 * observer processor without fetching again. The scroll position is snapshotted on pause and the
 * model is cleared on destroy.
 */
package br.com.selsafen.harmonic.context.playlist.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.selsafen.business.entities.editorialplaylist.command.EditorialPlaylistsRecomendadasCommand;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentSmartphone;
import br.com.selsafen.harmonic.context.playlist.helper.EditorialPlaylistsViewHelper;
import br.com.selsafen.harmonic.context.playlist.model.EditorialPlaylistsModel;
import br.com.selsafen.harmonic.context.playlist.processor.observer.EditorialPlaylistsObserverProcessor;
import br.com.selsafen.harmonic.context.playlist.processor.repository.EditorialPlaylistsRepositoryProcessor;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

@FragmentModel(path = "br.com.selsafen.harmonic.context.playlist.model.EditorialPlaylistsModel")
public class EditorialPlaylistsFragment extends BaseFragmentSmartphone implements IRepositoryListener<ReturnModel> {

	private List<IMatchProcessor> repositoryProcessorList = new ArrayList<>();
	private List<IMatchProcessor> observerProcessorList = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootLayout = inflater.inflate(R.layout.fragment_playlists_recomendadas, container, false);
		return rootLayout;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Each time the fragment attaches, its uuid is removed from the FragmentContainerManager
		// tags.
		FragmentContainerManager.getInstance().removeFragmentTag(getUuid());
	}

	@Override
	public void onPause() {
		super.onPause();
		// getViewHelper creates a helper if none exists yet, so the snapshot call always has a
		// helper to work on.
		if (getViewHelper() != null) {
			getViewHelper().snapshotScrollPosition();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The model's data is cleared once the fragment is destroyed, so nothing loaded here
		// outlives the fragment through the model.
		getModel().clearAll();
	}

	@Override
	public void initializeView() {
		super.initializeView();
		mActivityHoldingMe.getSupportActionBar().setTitle(R.string.playlists_title);
	}

	@Override
	public void executeFirstLoad(Bundle savedInstanceState) {
		repositoryProcessorList.add(new EditorialPlaylistsRepositoryProcessor(this));
		observerProcessorList.add(new EditorialPlaylistsObserverProcessor(this));
		viewHelper = new EditorialPlaylistsViewHelper(this);
		// Requests the first page: offset 0, up to 20 playlists.
		callEditorialPlaylistsCommand(0,20);
	}

	@Override
	public void reloadView() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				viewHelper = new EditorialPlaylistsViewHelper(EditorialPlaylistsFragment.this);
				// Unlike the add-to-playlist screen, reload issues no command and relies on the
				// observer processors replaying what is already in the model.
				new MatchProcessor(null, observerProcessorList).processAll();
			}
		});
	}

	/**
	 * Offset and limit go straight into the request; for example, (20, 20) asks for the second
	 * page of 20. Errors from creating or executing the command are reported with this request's
	 * parameters.
	 */
	public void callEditorialPlaylistsCommand(int offset, int limit) {
		CommandCreatorParams<EditorialPlaylistsRecomendadasCommand, IncomingParameters<Void>> params = buildParams(offset, limit);
		try {
			CommandProxy<EditorialPlaylistsRecomendadasCommand, IncomingParameters<Void>> command = CommandFactory.<EditorialPlaylistsRecomendadasCommand, IncomingParameters<Void>>createCommandProxy(params);
			command.execute(AndroidAdapter.getContext());
		} catch (Exception e) {
			getErrorManager().registerCommandError(this, params, e);
		}
	}
	
	@Override
	public void update(Observable observable, final Object data) {
		// Only data that canUpdate accepts is posted to the observer processor.
		if(super.canUpdate(data)){
			handler.post(new Runnable() {
				@Override
				public void run() {
					new MatchProcessor(data, observerProcessorList).process();
				}
			});
		}
	}

	public EditorialPlaylistsModel getModel() {
		return (EditorialPlaylistsModel) getFragmentModel();
	}

	@Override
	public void repositorySuccess(ReturnModel r) {
		new MatchProcessor(r, repositoryProcessorList).process();
	}

	@Override
	public void repositoryFail(ReturnModel r) {
		// Failures are always registered with first-page parameters (0, 20), whatever page was
		// requested; a failed request at offset 40 is therefore reported as offset 0.
		CommandCreatorParams<EditorialPlaylistsRecomendadasCommand, IncomingParameters<Void>> params = buildParams(0, 20);
		getErrorManager().registerCommandError(this, params, r.getException());
	}

	@Override
	public EditorialPlaylistsViewHelper getViewHelper() {
		if (viewHelper == null) {
			viewHelper = new EditorialPlaylistsViewHelper(this);
		}
		return (EditorialPlaylistsViewHelper)viewHelper;
	}

	/**
	 * The command is built with this fragment as its IRepositoryListener, so every page's result
	 * comes back through repositorySuccess or repositoryFail.
	 */
	private CommandCreatorParams<EditorialPlaylistsRecomendadasCommand, IncomingParameters<Void>> buildParams(int offset, int limit) {
		IncomingParameters<Void> incoming = new IncomingParameters<Void>();
		incoming.setLimit(limit);
		incoming.setOffset(offset);

		return new CommandCreatorParams.Builder<EditorialPlaylistsRecomendadasCommand, IncomingParameters<Void>>()
				.commandClass(EditorialPlaylistsRecomendadasCommand.class)
				.commandConstructorParameters(this)
				.commandConstructorParameterTypes(IRepositoryListener.class)
				.commandExecutionIncomingParameters(incoming)
				.build();
	}
}
