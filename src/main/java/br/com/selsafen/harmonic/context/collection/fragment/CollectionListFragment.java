/*
 * Shows the user's collection as a list of favorite artists. On first load it registers two
 * repository processors and two observer processors, then starts a
 * FavoriteGetArtistByUserUidCommand. The command starts only if the user is online and connected,
 * or if OfflinePeterGriffin reports its file loading finished. Otherwise the fragment registers as
 * an OfflinePeterGriffin observer and waits for update(), and it unregisters in onDestroy. Command
 * results reach the repository processors through repositorySuccess, and through repositoryFail
 * when there is no exception. Observable updates go to the observer processors on the handler.
 */
package br.com.selsafen.harmonic.context.collection.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.base.wrapper.IncomingParametersWrapper;
import br.com.selsafen.business.entities.favorite.command.FavoriteGetArtistByUserUidCommand;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentSmartphone;
import br.com.selsafen.harmonic.common.sidebar.MenuItemEnum;
import br.com.selsafen.harmonic.context.collection.helper.CollectionListViewHelper;
import br.com.selsafen.harmonic.context.collection.model.CollectionModel;
import br.com.selsafen.harmonic.context.collection.processor.observer.CollectionObserverListFavoriteProcessor;
import br.com.selsafen.harmonic.context.collection.processor.observer.CollectionObserverOfflineProcessor;
import br.com.selsafen.harmonic.context.collection.processor.repository.CollectionRepositoryEmptyListFavoriteProcessor;
import br.com.selsafen.harmonic.context.collection.processor.repository.CollectionRepositoryListFavoriteProcessor;
import br.com.selsafen.harmonic.context.sidebar.fragment.NavigationDrawerFragment;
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
import java.util.Arrays;
import java.util.List;
import java.util.Observable;

@FragmentModel(path = "br.com.selsafen.harmonic.context.collection.model.CollectionModel")
public class CollectionListFragment extends BaseFragmentSmartphone implements IRepositoryListener<ReturnModel> {

    private List<IMatchProcessor> repositoryProcessorList = new ArrayList<IMatchProcessor>();
    private List<IMatchProcessor> observerProcessorList = new ArrayList<IMatchProcessor>();
    /**
     * Holds the most recently built MatchProcessor. Every update or repository callback replaces
     * it.
     */
    private MatchProcessor matchProcessor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = inflater.inflate(R.layout.fragment_collection_list, container, false);
        return rootLayout;
    }

    @Override
    public void initializeView() {
        super.initializeView();
        mActivityHoldingMe.getSupportActionBar().setTitle(R.string.collection);
        NavigationDrawerFragment.setItemMenuSelected(MenuItemEnum.MINHA_COLECAO);
    }

    @Override
    public void executeFirstLoad(Bundle savedInstanceState) {

        // The helper and processor lists must exist before the command starts, because its
        // callbacks use them. The processors run in the order they are added here.
        viewHelper = new CollectionListViewHelper(this);
        repositoryProcessorList.add(new CollectionRepositoryListFavoriteProcessor(this));
        repositoryProcessorList.add(new CollectionRepositoryEmptyListFavoriteProcessor(this));
        observerProcessorList.add(new CollectionObserverListFavoriteProcessor(this));
        observerProcessorList.add(new CollectionObserverOfflineProcessor(this));

        // For example, offline with loading finished gives true, so the command runs on local
        // data. Offline with loading unfinished gives false, so the fragment waits for an observer
        // update instead.
        if ((UserTools.isUserOnline(AndroidAdapter.getContext())
                && ConnectivityUtil.isConnected(AndroidAdapter.getContext()))
                || OfflinePeterGriffin.getInstance().isLoadFilesFinished()) {
            doArtistCollectionCommand();
        } else {
            // The registration is undone in onDestroy. Without it, the observer would keep a
            // reference to a destroyed fragment.
            OfflinePeterGriffin.getInstance().registerObserver(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OfflinePeterGriffin.getInstance().unregisterObserver(this);
    }

    @Override
    public void reloadView() {

        // The reload uses a fresh list holding only a favorites observer processor, not
        // observerProcessorList, so the offline processor is not run here.
        ArrayList<IMatchProcessor> arrayToReload = new ArrayList<IMatchProcessor>(Arrays
                .asList(
                new CollectionObserverListFavoriteProcessor(this)));

        handler.post(new Runnable() {
            @Override
            public void run() {
                viewHelper = new CollectionListViewHelper(CollectionListFragment.this);
                // The view helper is recreated and the favorites processor runs with null data
                // through processAll. This is posted, so it runs after reloadView has returned.
                new MatchProcessor(null, arrayToReload).processAll();
            }
        });
        // Uses the same gate as executeFirstLoad, so a reload either re-requests the favorites or
        // registers to wait for an offline update.
        if ((UserTools.isUserOnline(AndroidAdapter.getContext())
                && ConnectivityUtil.isConnected(AndroidAdapter.getContext()))
                || OfflinePeterGriffin.getInstance().isLoadFilesFinished()) {
            doArtistCollectionCommand();
        } else {
            OfflinePeterGriffin.getInstance().registerObserver(this);
        }
    }

    private void doArtistCollectionCommand() {
        CommandCreatorParams<FavoriteGetArtistByUserUidCommand, IncomingParameters<String>> params = buildParams();

        try {
            CommandProxy<FavoriteGetArtistByUserUidCommand, IncomingParameters<String>> command = CommandFactory.createCommandProxy(params);
            command.execute(AndroidAdapter.getContext());
        } catch (Exception e) {
            // Errors while creating or starting the command are reported with the same parameters
            // instead of being thrown.
            getErrorManager().registerCommandError(this, params, e);
        }
    }

    @Override
    public void update(Observable observable, final Object data) {
        // Only updates accepted by canUpdate are processed. The processing is posted to the
        // handler.
        if (super.canUpdate(data)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    matchProcessor = new MatchProcessor(data, observerProcessorList);
                    matchProcessor.process();
                }
            });
        }
    }

    public CollectionModel getModel() {
        return (CollectionModel) getFragmentModel();
    }

    @Override
    public void repositorySuccess(ReturnModel model) {
        // The command's result goes to whichever repository processors match it.
        matchProcessor = new MatchProcessor(model, repositoryProcessorList);
        matchProcessor.process();
    }

    @Override
    public void repositoryFail(ReturnModel model) {
        // Only a failure that carries an exception is reported as an error. A null model, or a
        // failure without an exception, goes to the repository processors just like a success.
        if ((model != null && model.getException() != null)) {
            CommandCreatorParams<FavoriteGetArtistByUserUidCommand, IncomingParameters<String>> params = buildParams();
            getErrorManager().registerCommandError(this, params, model != null ? model.getException() : null);
        } else {
            matchProcessor = new MatchProcessor(model, repositoryProcessorList);
            matchProcessor.process();
        }
    }

    @Override
    public CollectionListViewHelper getViewHelper() {
        if (viewHelper == null) {
            viewHelper = new CollectionListViewHelper(this);
        }
        return (CollectionListViewHelper) viewHelper;
    }

    /**
     * The side index height is read before full-screen mode is set, and the event is then passed
     * on to the activity.
     */
    public void onWindowFocusChanged(boolean hasFocus){
        // Store the current height of the side index
        getViewHelper().sideIndexHeight = getViewHelper().sideIndex.getHeight();
        // Make layout full screen
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.getActivity().onWindowFocusChanged(hasFocus);
    }

    private CommandCreatorParams<FavoriteGetArtistByUserUidCommand, IncomingParameters<String>> buildParams() {
        // Wraps the current user's profile id from the stored credentials together with the values
        // 0 and 99999.
        IncomingParameters<String> incomingParameters = IncomingParametersWrapper.wrapIncomingParameters(
                UserTools.getCredentials(AndroidAdapter.getContext()).getUserProfileId(), 0, 99999);

        // The command is constructed with this fragment as its IRepositoryListener, so its outcome
        // comes back through repositorySuccess or repositoryFail.
        return new CommandCreatorParams.Builder<FavoriteGetArtistByUserUidCommand, IncomingParameters<String>>()
                .commandClass(FavoriteGetArtistByUserUidCommand.class)
                .commandConstructorParameters(this)
                .commandConstructorParameterTypes(IRepositoryListener.class)
                .commandExecutionIncomingParameters(incomingParameters)
                .build();
    }
}
