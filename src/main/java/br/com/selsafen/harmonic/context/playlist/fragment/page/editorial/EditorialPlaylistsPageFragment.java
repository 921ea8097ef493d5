/*
 * Shows one editorial playlist, identified by a uid read from the fragment arguments, and loads
 * its media through EditorialPlaylistPageCommand. Page requests report to this fragment, and their
 * results go to two repository processors; observable notifications go to two observer processors
 * on the handler. A second request, the verifier call, reports to a PlaylistVerifier instead and
 * fetches everything after the media already held. The view helper's adapter observer is
 * registered on resume and removed on pause.
 */
package br.com.selsafen.harmonic.context.playlist.fragment.page.editorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.selsafen.business.base.wrapper.IncomingParametersWrapper;
import br.com.selsafen.business.entities.editorialplaylist.command.EditorialPlaylistPageCommand;
import br.com.selsafen.business.entities.token.enums.ConsumeOriginType;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentSmartphone;
import br.com.selsafen.harmonic.common.tools.PlaylistVerifier;
import br.com.selsafen.harmonic.context.playlist.helper.page.editorial.EditorialPlaylistsPageViewHelper;
import br.com.selsafen.harmonic.context.playlist.model.EditorialPlaylistsPageModel;
import br.com.selsafen.harmonic.context.playlist.processor.observer.EditorialPlaylistsPageMediasObserverProcessor;
import br.com.selsafen.harmonic.context.playlist.processor.observer.EditorialPlaylistsPagePlaylistObserverProcessor;
import br.com.selsafen.harmonic.context.playlist.processor.repository.EditorialPlaylistsCopyRepositoryProcessor;
import br.com.selsafen.harmonic.context.playlist.processor.repository.EditorialPlaylistsPageRepositoryProcessor;
import br.com.selsafen.harmonic.context.playlist.util.PlaylistUtil;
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

@FragmentModel(path = "br.com.selsafen.harmonic.context.playlist.model.EditorialPlaylistsPageModel")
public class EditorialPlaylistsPageFragment extends BaseFragmentSmartphone implements IRepositoryListener<ReturnModel> {

	/**
	 * Argument key. executeFirstLoad reads a String under it and stores it in the model as the
	 * uid.
	 */
	public static final String PLAYLIST_RECOMENDADA_UID = "PLAYLIST_RECOMENDADA_UID";

	private List<IMatchProcessor> repositoryProcessorList = new ArrayList<IMatchProcessor>();
	private List<IMatchProcessor> observerProcessorList = new ArrayList<IMatchProcessor>();
	/**
	 * Created in onCreateView, so callEditorialPlaylistVerifierCommand needs the view to have been
	 * created first.
	 */
	private PlaylistVerifier playlistVerifier;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootLayout = inflater.inflate(R.layout.fragment_playlist_recomendada_page, container, false);

		playlistVerifier = new PlaylistVerifier(getActivity(), ConsumeOriginType.PLAYLIST_EDITORIAL);

		return rootLayout;
	}

	@Override
	public void initializeView() {
		super.initializeView();

		mActivityHoldingMe.getSupportActionBar().setTitle(R.string.playlists_recomendada_title);

		viewHelper = new EditorialPlaylistsPageViewHelper(this);
	}

	@Override
	public void executeFirstLoad(Bundle savedInstanceState) {
		repositoryProcessorList.add(new EditorialPlaylistsPageRepositoryProcessor(this));
		repositoryProcessorList.add(new EditorialPlaylistsCopyRepositoryProcessor(this));
		
		observerProcessorList.add(new EditorialPlaylistsPagePlaylistObserverProcessor(this));
		observerProcessorList.add(new EditorialPlaylistsPageMediasObserverProcessor(this));

		// Tab index 1 is stored here; PlaylistsFragment moves its pager to this index on reload.
		PlaylistUtil.getInstance().setCurrentTab(1);

		// Arguments must be set and hold a String under PLAYLIST_RECOMENDADA_UID. With no
		// arguments, this line throws NullPointerException.
		String uid = (String) getArguments().get(PLAYLIST_RECOMENDADA_UID);

		getModel().setUid(uid);

		// First page: offset 0, limit 20.
		callEditorialPlaylistCommand(uid, 0, 20);
	}

	@Override
	public void reloadView() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // On reload, all observer processors run again with null data instead of a
                // notification.
                new MatchProcessor(null, observerProcessorList).processAll();
            }
        });
	}

	public void callEditorialPlaylistCommand(String uid, int offset, int limit) {
		CommandCreatorParams<EditorialPlaylistPageCommand, IncomingParameters<String>> params = buildParamsForEditorialPlaylistPage(
				uid, offset, limit);
		commandExecutor(params);
	}

	public void callEditorialPlaylistVerifierCommand() {
		// The offset is the number of media already in the model, and the limit is 9999. For
		// example, with 20 loaded it asks for up to 9999 items from index 20. The results go to
		// playlistVerifier, not to this fragment's repository processors.
		CommandCreatorParams<EditorialPlaylistPageCommand, IncomingParameters<String>> params = buildParamsForEditorialPlaylistVerifier(
				getModel().getUid(), getModel().getMedias().size(), 9999);
		commandExecutor(params);
	}

	private void commandExecutor(CommandCreatorParams<EditorialPlaylistPageCommand, IncomingParameters<String>> params) {
		try {
			CommandProxy<EditorialPlaylistPageCommand, IncomingParameters<String>> command = CommandFactory.createCommandProxy(params);
			command.execute(AndroidAdapter.getContext());
		} catch (final Exception e) {
			// The error is registered with this fragment even when the listener inside params is
			// the verifier.
			getErrorManager().registerCommandError(this, params, e);
		}
	}

	@Override
	public void update(Observable observable, final Object data) {
		if (super.canUpdate(data)) {
			handler.post(new Runnable() {
				public void run() {
					new MatchProcessor(data, observerProcessorList).process();
				}
			});
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Pairs with unregisterAdapterObserver in onPause, so the observer is registered only
		// while the fragment is resumed.
		getViewHelper().registerAdapterObserver();
	}

	@Override
	public void onPause() {
		super.onPause();
		getViewHelper().unregisterAdapterObserver();
	}

	public EditorialPlaylistsPageModel getModel() {
		return (EditorialPlaylistsPageModel) getFragmentModel();
	}

	@Override
	public void repositorySuccess(ReturnModel r) {
		new MatchProcessor(r, repositoryProcessorList).process();
	}

	@Override
	public void repositoryFail(ReturnModel r) {
		// Failures go to the same processors as successes, so each processor must tell the two
		// apart from the ReturnModel.
		new MatchProcessor(r, repositoryProcessorList).process();
	}

	@Override
	public EditorialPlaylistsPageViewHelper getViewHelper() {
		if (viewHelper == null) {
			viewHelper = new EditorialPlaylistsPageViewHelper(this);
		}

		return (EditorialPlaylistsPageViewHelper) viewHelper;
	}
	
	@Override
	public View getRootLayout() {
	    return rootLayout;
	}

	public CommandCreatorParams<EditorialPlaylistPageCommand, IncomingParameters<String>> buildParamsForEditorialPlaylistPage(String uid, int offset, int limit) {
		return buildParams(this, uid, offset, limit);
	}

	private CommandCreatorParams<EditorialPlaylistPageCommand, IncomingParameters<String>> buildParamsForEditorialPlaylistVerifier(
			String uid, int offset, int limit) {
		// The verifier is given the uid before its command is built.
		playlistVerifier.setCurrentPlaylistUid(uid);

		return buildParams(playlistVerifier, uid, offset, limit);
	}

	private CommandCreatorParams<EditorialPlaylistPageCommand, IncomingParameters<String>> buildParams(IRepositoryListener<ReturnModel> listener, String uid, int offset, int limit) {
		// The wrapper packs the uid together with the offset and limit into the command's incoming
		// parameters.
		IncomingParameters<String> incoming = IncomingParametersWrapper.wrapIncomingParameters(uid, offset, limit);

		return new CommandCreatorParams.Builder<EditorialPlaylistPageCommand, IncomingParameters<String>>()
				.commandClass(EditorialPlaylistPageCommand.class)
				.commandConstructorParameters(listener)
				.commandConstructorParameterTypes(IRepositoryListener.class)
				.commandExecutionIncomingParameters(incoming)
				.build();
	}
}
