/*
 * Drives a user's playlist page: it reads the playlist uid from the fragment arguments, loads its
 * media through a PlaylistPageCommand, and routes results and notifications through two lists of
 * match processors. Command outcomes arrive in repositorySuccess or repositoryFail and go to
 * repositoryProcessorList. Observable notifications arrive in update and go, through the handler,
 * to observerProcessorList. Both lists are filled in executeFirstLoad, so anything delivered
 * earlier finds them empty. callPlaylistVerifierCommand needs onCreateView to have run first,
 * because that is where its PlaylistVerifier is created.
 */
package br.com.selsafen.harmonic.context.playlist.fragment.page.regular;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.base.wrapper.IncomingParametersWrapper;
import br.com.selsafen.business.entities.playlist.command.PlaylistPageCommand;
import br.com.selsafen.business.entities.token.enums.ConsumeOriginType;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentSmartphone;
import br.com.selsafen.harmonic.common.tools.PlaylistVerifier;
import br.com.selsafen.harmonic.context.playlist.helper.page.regular.MinhasPlaylistsPageViewHelper;
import br.com.selsafen.harmonic.context.playlist.model.MinhasPlaylistsPageModel;
import br.com.selsafen.harmonic.context.playlist.processor.observer.MinhasPlaylistsPageChangeIconObserverProcessor;
import br.com.selsafen.harmonic.context.playlist.processor.observer.MinhasPlaylistsPageMediasObserverProcessor;
import br.com.selsafen.harmonic.context.playlist.processor.observer.MinhasPlaylistsPageObserverOfflineProcessor;
import br.com.selsafen.harmonic.context.playlist.processor.observer.MinhasPlaylistsPageObserverProcessor;
import br.com.selsafen.harmonic.context.playlist.processor.observer.MinhasPlaylistsPageVisibilityObserverProcessor;
import br.com.selsafen.harmonic.context.playlist.processor.repository.MinhasPlaylistsDeleteRepositoryProcessor;
import br.com.selsafen.harmonic.context.playlist.processor.repository.MinhasPlaylistsPageRepositoryProcessor;
import br.com.selsafen.harmonic.context.playlist.processor.repository.PlaylistsCopyRepositoryProcessor;
import br.com.selsafen.harmonic.context.playlist.util.PlaylistUtil;
import br.com.selsafen.harmonic.download.service.OfflinePeterGriffin;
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

@FragmentModel(path = "br.com.selsafen.harmonic.context.playlist.model.MinhasPlaylistsPageModel")
public class MinhasPlaylistsPageFragment extends BaseFragmentSmartphone implements IRepositoryListener<ReturnModel> {

    /**
     * Key of the playlist uid in the fragment arguments. executeFirstLoad reads it from
     * getArguments() with no check that the Bundle exists, so the arguments must be set when the
     * fragment is created.
     */
    public static final String PLAYLIST_UID = "PLAYLIST_UID";

    /**
     * Handlers for command outcomes delivered to this fragment as an IRepositoryListener.
     */
    private List<IMatchProcessor> repositoryProcessorList = new ArrayList<IMatchProcessor>();

    /**
     * Handlers shared by update, for single notifications, and by reloadView, for a full pass.
     */
    private List<IMatchProcessor> observerProcessorList = new ArrayList<IMatchProcessor>();

    /**
     * Alternate listener for the verifier command. It stays null until onCreateView has run.
     */
    private PlaylistVerifier playlistVerifier;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated against the container with attachToRoot false, so the framework adds the view
        // itself.
        rootLayout = inflater.inflate(R.layout.fragment_playlist_page, container, false);

        playlistVerifier = new PlaylistVerifier(getActivity(), ConsumeOriginType.PLAYLIST);

        return rootLayout;
    }

    @Override
    public void initializeView() {
        super.initializeView();
        mActivityHoldingMe.getSupportActionBar().setTitle(R.string.playlists_title);

        viewHelper = new MinhasPlaylistsPageViewHelper(this);

    }

    @Override
    public void executeFirstLoad(Bundle savedInstanceState) {

        // These calls append, so a second executeFirstLoad on the same instance would register
        // every processor twice.
        repositoryProcessorList.add(new MinhasPlaylistsPageRepositoryProcessor(this));
        repositoryProcessorList.add(new MinhasPlaylistsDeleteRepositoryProcessor(this));
        repositoryProcessorList.add(new PlaylistsCopyRepositoryProcessor(this));

        observerProcessorList.add(new MinhasPlaylistsPageObserverProcessor(this));
        observerProcessorList.add(new MinhasPlaylistsPageObserverOfflineProcessor(this));
        observerProcessorList.add(new MinhasPlaylistsPageMediasObserverProcessor(this));
        observerProcessorList.add(new MinhasPlaylistsPageVisibilityObserverProcessor(this));
        observerProcessorList.add(new MinhasPlaylistsPageChangeIconObserverProcessor(this));

        // Resets the shared tab selection to the first tab whenever the page first loads.
        PlaylistUtil.getInstance().setCurrentTab(0);

        String uid = (String) getArguments().get(PLAYLIST_UID);
        getModel().setUid(uid);

        // Because && binds tighter than ||, this reads as (user online and connected) or offline
        // files loaded. For example, with no connection but isLoadFilesFinished true, the page
        // still loads.
        if (UserTools.isUserOnline(AndroidAdapter.getContext()) && ConnectivityUtil.isConnected(AndroidAdapter.getContext()) ||
                OfflinePeterGriffin.getInstance().isLoadFilesFinished()) {
            // The first page is 20 items starting at offset 0.
            callPlaylistCommand(uid, 0, 20);
        } else {
            // Otherwise the fragment waits as an observer of OfflinePeterGriffin, whose
            // notifications then reach update and the observer processors.
            OfflinePeterGriffin.getInstance().registerObserver(this);

        }
    }

    @Override
    public void reloadView() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs every observer processor with null data. Afterwards, if the model says an
                // offline sync is under way, the helper disables the sync control.
                new MatchProcessor(null, observerProcessorList).processAll();

                if (getModel().isSyncOfflineProcess()) {
                    getViewHelper().disabledSyncOfflineProcess();
                }
            }
        });

    }

    /**
     * Loads totalToReturn items from offset with this fragment as the listener, so the result
     * reaches repositorySuccess or repositoryFail.
     */
    public void callPlaylistCommand(String uid, int offset, int totalToReturn) {
        CommandCreatorParams<PlaylistPageCommand, IncomingParameters<String>> params =
                buildParamsForPlaylistPage(uid, offset, totalToReturn);
        commandExecutor(params);
    }

    /**
     * Requests everything after what is already loaded: the offset is the current media count and
     * the limit is 9999. For example, with 20 medias loaded it asks from offset 20. The result
     * goes to playlistVerifier, not to this fragment. The model's media list must be non-null
     * here.
     */
    public void callPlaylistVerifierCommand() {
        CommandCreatorParams<PlaylistPageCommand, IncomingParameters<String>> params =
                buildParamsForPlaylistVerifier(getModel().getUid(), getModel().getMedias().size(), 9999);
        commandExecutor(params);
    }

    /**
     * Failures while creating or executing the command are caught and passed to the error manager
     * with the params. Nothing is rethrown, so callers return normally either way.
     */
    private void commandExecutor(CommandCreatorParams<PlaylistPageCommand, IncomingParameters<String>> params) {
        try {
            CommandProxy<PlaylistPageCommand, IncomingParameters<String>> command = CommandFactory.createCommandProxy(params);
            command.execute(AndroidAdapter.getContext());
        } catch (Exception e) {
            getErrorManager().registerCommandError(this, params, e);
        }
    }

    @Override
    public void update(final Observable observable, final Object data) {
        // Notifications rejected by canUpdate are dropped. Accepted ones are posted to the
        // handler, so the processors run on that handler's thread instead of the notifier's.
        if (super.canUpdate(data)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    new MatchProcessor(data, observerProcessorList).process();

                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume and removed in onPause, keeping the pair balanced.
        getViewHelper().registerAdapterObserver();
    }

    @Override
    public void onPause() {
        super.onPause();
        getViewHelper().unregisterAdapterObserver();
    }

    public MinhasPlaylistsPageModel getModel() {
        // The cast relies on the fragment model being the MinhasPlaylistsPageModel named in the
        // class annotation.
        return (MinhasPlaylistsPageModel) getFragmentModel();
    }

    @Override
    public void repositorySuccess(ReturnModel r) {
        // Success and failure share one processor list, and the ReturnModel passed in is all that
        // separates the two cases.
        new MatchProcessor(r, repositoryProcessorList).process();
    }

    @Override
    public void repositoryFail(ReturnModel r) {
        new MatchProcessor(r, repositoryProcessorList).process();
    }

    @Override
    public MinhasPlaylistsPageViewHelper getViewHelper() {
        if (viewHelper == null) {
            // The helper is created lazily in case initializeView has not run yet.
            viewHelper = new MinhasPlaylistsPageViewHelper(this);
        }
        return (MinhasPlaylistsPageViewHelper) viewHelper;
    }

    @Override
    public View getRootLayout() {
        return this.rootLayout;
    }

    private CommandCreatorParams<PlaylistPageCommand, IncomingParameters<String>> buildParamsForPlaylistPage(String uid, int offset, int limit) {
        return buildParams(this, uid, offset, limit);
    }

    private CommandCreatorParams<PlaylistPageCommand, IncomingParameters<String>> buildParamsForPlaylistVerifier(String uid, int offset, int limit) {
        // The verifier is told which playlist it is checking before it becomes the command's
        // listener.
        playlistVerifier.setCurrentPlaylistUid(uid);
        return buildParams(playlistVerifier, uid, offset, limit);
    }

    /**
     * The command is built from its class with the listener as its single constructor argument.
     * That argument is declared as IRepositoryListener, so both this fragment and the verifier
     * fit. The uid, offset and limit become the execution parameters.
     */
    private CommandCreatorParams<PlaylistPageCommand, IncomingParameters<String>> buildParams(IRepositoryListener<ReturnModel> listener, String uid, int offset, int limit) {
        IncomingParameters<String> incoming = IncomingParametersWrapper.wrapIncomingParameters(uid, offset, limit);
        return new CommandCreatorParams.Builder<PlaylistPageCommand, IncomingParameters<String>>()
                .commandClass(PlaylistPageCommand.class).commandConstructorParameters(listener)
                .commandConstructorParameterTypes(IRepositoryListener.class).commandExecutionIncomingParameters(incoming)
                .build();
    }
}
