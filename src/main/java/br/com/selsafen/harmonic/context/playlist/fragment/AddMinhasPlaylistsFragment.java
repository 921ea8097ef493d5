/*
 * Fetches a playlist list through PlaylistMinhasPlaylistsCommand so the user can pick one as the
 * destination for an item, with results coming back to this fragment as the repository listener.
 * executeFirstLoad registers the repository and observer processors and issues the command. When
 * the fragment is recreated, it also restores the saved AddPlaylistEventDTO into the model.
 * repositorySuccess hands each result to the repository processors, and update hands accepted
 * observable data to the observer processor on the handler. reloadView rebuilds the view helper,
 * replays the observer processors and fetches the list again. Failures dismiss the progress dialog
 * and are reported with the same request parameters.
 */
package br.com.selsafen.harmonic.context.playlist.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.selsafen.business.entities.highlights.enums.HighlightReferenceType;
import br.com.selsafen.business.entities.playlist.command.PlaylistMinhasPlaylistsCommand;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.clicklistener.event.AddPlaylistEventDTO;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentSmartphone;
import br.com.selsafen.harmonic.common.view.ProgressDialogManager;
import br.com.selsafen.harmonic.context.playlist.helper.AddMinhasPlaylistsViewHelper;
import br.com.selsafen.harmonic.context.playlist.model.AddMinhasPlaylistsModel;
import br.com.selsafen.harmonic.context.playlist.processor.observer.AddMinhasPlaylistsObserverProcessor;
import br.com.selsafen.harmonic.context.playlist.processor.repository.AddMinhasPlaylistsAndBackPressedRepositoryProcessor;
import br.com.selsafen.harmonic.context.playlist.processor.repository.AddMinhasPlaylistsRepositoryProcessor;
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

@FragmentModel(path = "br.com.selsafen.harmonic.context.playlist.model.AddMinhasPlaylistsModel")
public class AddMinhasPlaylistsFragment extends BaseFragmentSmartphone implements IRepositoryListener<ReturnModel> {

	/**
	 * Processors that repositorySuccess matches against each ReturnModel; the list stays empty
	 * until executeFirstLoad fills it.
	 */
	private List<IMatchProcessor> repositoryProcessorList = new ArrayList<>();
	/**
	 * Bundle key from which executeFirstLoad reads back the AddPlaylistEventDTO that describes the
	 * item being added.
	 */
	public static final String MEDIA_LIST = "MEDIA_LIST";
	/**
	 * Processors used both by update, for single matches, and by reloadView, which runs all of
	 * them through processAll.
	 */
	private List<IMatchProcessor> observerProcessorList = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootLayout = inflater.inflate(R.layout.fragment_playlist_minhas_playlists_list, container, false);
		return rootLayout;
	}

	@Override
	public void initializeView() {
		super.initializeView();
		mActivityHoldingMe.getSupportActionBar().setTitle(R.string.playlists_add_page_my_playlists);
		viewHelper = new AddMinhasPlaylistsViewHelper(this);
	}

	@Override
	public void executeFirstLoad(Bundle savedInstanceState) {
		// Processors are registered before the command is issued, because results delivered to
		// repositorySuccess or update are matched only against these lists.
		repositoryProcessorList.add(new AddMinhasPlaylistsRepositoryProcessor(this));
		repositoryProcessorList.add(new AddMinhasPlaylistsAndBackPressedRepositoryProcessor(this));
		observerProcessorList.add(new AddMinhasPlaylistsObserverProcessor(this));
		viewHelper = new AddMinhasPlaylistsViewHelper(this);

		callMinhasPlaylistsCommand();
		// Each non-null item copies its DTO into the model and overwrites the reference type, so
		// when several are present the last check wins. For example, an event holding both a media
		// and a playlist ends up as PLAYLIST; the precedence is PLAYLIST, then EDITORIAL_PLAYLIST,
		// then MEDIA, then ALBUM.
		if(null != savedInstanceState) {
			getModel().setAddPlaylistEventDTO((AddPlaylistEventDTO)savedInstanceState.getSerializable(MEDIA_LIST));
			if (null != getModel().getAddPlaylistEventDTO().getAlbumDTO()) {
				getModel().setAlbumDTO(getModel().getAddPlaylistEventDTO().getAlbumDTO());
				getModel().getAddPlaylistEventDTO().setReferenceType(HighlightReferenceType.ALBUM);
			}
			if (null != getModel().getAddPlaylistEventDTO().getMediaDTO()) {
				getModel().setMediaDTO(getModel().getAddPlaylistEventDTO().getMediaDTO());
				getModel().getAddPlaylistEventDTO().setReferenceType(HighlightReferenceType.MEDIA);
			}
			if (null != getModel().getAddPlaylistEventDTO().getEditorialPlaylistDTO()) {
				getModel().setEditorialPlaylistDTO(getModel().getAddPlaylistEventDTO().getEditorialPlaylistDTO());
				getModel().getAddPlaylistEventDTO().setReferenceType(HighlightReferenceType.EDITORIAL_PLAYLIST);
			}
			if (null != getModel().getAddPlaylistEventDTO().getPlaylistDTO()) {
				getModel().setPlaylistDTO(getModel().getAddPlaylistEventDTO().getPlaylistDTO());
				getModel().getAddPlaylistEventDTO().setReferenceType(HighlightReferenceType.PLAYLIST);
			}
		}

	}

	/**
	 * Builds the request, creates a proxy through CommandFactory and executes it with the
	 * application context. An exception from either creation or execution is passed to the error
	 * manager together with the request parameters.
	 */
	private void callMinhasPlaylistsCommand() {
		CommandCreatorParams<PlaylistMinhasPlaylistsCommand, IncomingParameters<Void>> params = buildParams();
		try {
			CommandProxy<PlaylistMinhasPlaylistsCommand, IncomingParameters<Void>> command = CommandFactory.<PlaylistMinhasPlaylistsCommand, IncomingParameters<Void>>createCommandProxy(params);
			command.execute(AndroidAdapter.getContext());
		} catch (Exception e) {
			getErrorManager().registerCommandError(this, params, e);
		}
	}

	@Override
	public void reloadView() {
		// The helper rebuild and observer replay are posted to the handler, but the command is
		// issued right away without waiting for that runnable to run.
		handler.post(new Runnable() {
			@Override
			public void run() {
				viewHelper = new AddMinhasPlaylistsViewHelper(AddMinhasPlaylistsFragment.this);
				new MatchProcessor(null, observerProcessorList).processAll();
			}
		});
		callMinhasPlaylistsCommand();
	}

	@Override
	public void update(Observable observable, final Object data) {
		// Only data that canUpdate accepts is posted to the observer processors; everything else
		// is dropped.
		if(super.canUpdate(data)){
			handler.post(new Runnable() {
				@Override
				public void run() {
					new MatchProcessor(data, observerProcessorList).process();
				}
			});
		}	
	}

	@Override
	public void repositorySuccess(ReturnModel r) {
		// Unlike update, matching here runs on whichever thread delivers the result rather than
		// being posted to the handler.
		new MatchProcessor(r, repositoryProcessorList).process();
	}

	@Override
	public void repositoryFail(ReturnModel r) {
		ProgressDialogManager.getInstance().dismiss();
		// The parameters are rebuilt from buildParams, so they are identical to the request that
		// failed.
		CommandCreatorParams<PlaylistMinhasPlaylistsCommand, IncomingParameters<Void>> params = buildParams();
		getErrorManager().registerCommandError(this, params, r.getException());
	}

	public AddMinhasPlaylistsModel getModel() {
		return (AddMinhasPlaylistsModel) getFragmentModel();
	}

	@Override
	public AddMinhasPlaylistsViewHelper getViewHelper() {
		// Creates the helper lazily, so callers get a helper even before initializeView or
		// executeFirstLoad has run.
		if (viewHelper == null) {
			viewHelper = new AddMinhasPlaylistsViewHelper(this);
		}
		return (AddMinhasPlaylistsViewHelper)viewHelper;
	}

	private CommandCreatorParams<PlaylistMinhasPlaylistsCommand, IncomingParameters<Void>> buildParams() {
		IncomingParameters<Void> incoming = new IncomingParameters<Void>();
		// Requests a single page of up to 500 playlists starting at offset 0; this fragment never
		// asks for a further page.
		incoming.setLimit(500);
		incoming.setOffset(0);

		// Passing this as the IRepositoryListener constructor argument is what routes the
		// command's results to repositorySuccess and repositoryFail.
		return new CommandCreatorParams.Builder<PlaylistMinhasPlaylistsCommand, IncomingParameters<Void>>()
				.commandClass(PlaylistMinhasPlaylistsCommand.class)
				.commandConstructorParameters(this)
				.commandConstructorParameterTypes(IRepositoryListener.class)
				.commandExecutionIncomingParameters(incoming)
				.build();
	}

}
