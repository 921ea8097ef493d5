/*
 * Lists the media already downloaded for offline use by running MyDownloadedMediaListCommand. Its
 * results and OfflinePeterGriffin notifications go to processor lists from
 * OfflineManagerFragmentMediaDownloadedList. The command starts only once OfflinePeterGriffin
 * reports that file loading has finished; otherwise, the LOAD_FINISHED_CHANGED notification makes
 * the request later. executeFirstLoad registers for notifications, prepares the helper and
 * processors and makes the first request. Later resumes and reloadView repeat the request, and
 * onDestroy unregisters.
 */
package br.com.selsafen.harmonic.context.offline.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.selsafen.business.base.wrapper.IncomingParametersWrapper;
import br.com.selsafen.business.entities.media.command.MyDownloadedMediaListCommand;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.actionbar.strategy.VoidActionbarStrategy;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentSmartphone;
import br.com.selsafen.harmonic.context.offline.helper.OfflineMediaDownloadedListViewHelper;
import br.com.selsafen.harmonic.context.offline.manager.OfflineManagerFragmentMediaDownloadedList;
import br.com.selsafen.harmonic.context.offline.model.OfflineMediaDownloadedListModel;
import br.com.selsafen.harmonic.download.model.OfflinePeterGriffinModel;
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

import java.util.List;
import java.util.Observable;

@FragmentModel(path = "br.com.selsafen.harmonic.context.offline.model.OfflineMediaDownloadedListModel")
public class OfflineMediaDownloadedListFragment extends BaseFragmentSmartphone implements IRepositoryListener<ReturnModel> {

    private List<IMatchProcessor> processorObserverList;
    private List<IMatchProcessor> processorRepositoryList;
    /**
     * The most recently built processor, replaced on every notification and every result. The
     * observer and repository paths share this field.
     */
    private MatchProcessor matchProcessor;
    /**
     * Set by executeFirstLoad so the next onResume skips the request that executeFirstLoad has
     * already made.
     */
    private boolean isComingFromFirstExecuteLoad = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = inflater.inflate(R.layout.fragment_offline_music_list, container, false);
        return rootLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public OfflineMediaDownloadedListFragment() {
    }

    @Override
    public void initializeView() {
        setActionbarStrategy(VoidActionbarStrategy.class);
        mActivityHoldingMe.getSupportActionBar().setTitle(R.string.offline_list_title);
    }

    @Override
    public void update(Observable observable, final Object data) {
        super.update(observable, data);
        // Opened before the local files had loaded: the list is asked for once they have.
        if (OfflinePeterGriffinModel.LOAD_FINISHED_CHANGED.equals(data)) {
            callLocalFavoriteManager();
        }
        // Every notification, LOAD_FINISHED_CHANGED included, is also posted to the handler for
        // the observer processors. data is final so that the Runnable can capture it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                matchProcessor= new MatchProcessor(data, processorObserverList);
                matchProcessor.process();
            }
        });
    }

    @Override
    public void repositorySuccess(ReturnModel r) {
        // Success and failure both reach the same repository processors with no payload check,
        // unlike the manage screen, which ignores a success with a null payload.
        createAndProcessMatchProcessor(r);
    }

    @Override
    public void repositoryFail(ReturnModel r) {
        createAndProcessMatchProcessor(r);
    }

    private void createAndProcessMatchProcessor(Object returnModel) {
        matchProcessor = new MatchProcessor(returnModel, processorRepositoryList);
        matchProcessor.process();
    }

    @Override
    public void executeFirstLoad(Bundle savedInstanceState) {
        // Registers before the request below, so a LOAD_FINISHED_CHANGED sent while files are
        // still loading reaches update and triggers the list request.
        OfflinePeterGriffin.getInstance().registerObserver(this);

        isComingFromFirstExecuteLoad = true;

        viewHelper = getViewHelper();

        processorRepositoryList = OfflineManagerFragmentMediaDownloadedList.getRepositoryProcessors(this);
        processorObserverList = OfflineManagerFragmentMediaDownloadedList.getObserverProcessors(this);

        // Does nothing yet if file loading is unfinished; the request then comes from update.
        callLocalFavoriteManager();
    }

    @Override
    public void reloadView() {
        // Refreshes only if file loading has finished; otherwise it relies on the later
        // notification.
        callLocalFavoriteManager();
    }

    public OfflineMediaDownloadedListModel getModel() {
        return (OfflineMediaDownloadedListModel) getFragmentModel();
    }

    @Override
    public OfflineMediaDownloadedListViewHelper getViewHelper() {
        if (viewHelper == null) {
            viewHelper = new OfflineMediaDownloadedListViewHelper(this);
        }
        return (OfflineMediaDownloadedListViewHelper) viewHelper;
    }

    //---------------------------------
    // API calls
    //---------------------------------

    public void doListOfflineSongs() {
        // The payload is null, which fits the Void parameter type. The numbers are passed to the
        // wrapper unchanged.
        IncomingParameters<Void> incomingParameters = IncomingParametersWrapper.wrapIncomingParameters(null, 0, 1000);
        // This fragment is the command's IRepositoryListener constructor argument, so results can
        // come back to repositorySuccess and repositoryFail.
        CommandCreatorParams<MyDownloadedMediaListCommand, IncomingParameters<Void>> commandCreatorParams = new CommandCreatorParams.Builder<MyDownloadedMediaListCommand, IncomingParameters<Void>>()
                .commandClass(MyDownloadedMediaListCommand.class)
                .commandConstructorParameters(this)
                .commandConstructorParameterTypes(IRepositoryListener.class)
                .commandExecutionIncomingParameters(incomingParameters)
                .build();

        try {
            CommandProxy<MyDownloadedMediaListCommand, IncomingParameters<Void>> commandProxy = CommandFactory.createCommandProxy(commandCreatorParams);
            commandProxy.execute(AndroidAdapter.getContext());
        } catch (Exception e) {
            // Creation or execution errors go to the error manager with the params. No repository
            // callback follows from here, so the shown list is not updated.
            getErrorManager().registerCommandError(this, commandCreatorParams, e);
        }
    }

    private void callLocalFavoriteManager() {
        // Every request made inside this class passes through this check. When it returns false
        // the call does nothing, and the LOAD_FINISHED_CHANGED branch in update retries later.
        if (OfflinePeterGriffin.getInstance().isLoadFilesFinished()) {
            doListOfflineSongs();
        }
    }

    //---------------------------------
    // Fragment Flow Handling
    //---------------------------------

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes refresh the list. The resume right after executeFirstLoad only clears the
        // flag, which avoids a second request for the same data.
        if (!isComingFromFirstExecuteLoad) {
            callLocalFavoriteManager();
        } else {
            isComingFromFirstExecuteLoad = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registerObserver call in executeFirstLoad, so the singleton stops notifying
        // this fragment after destruction.
        OfflinePeterGriffin.getInstance().unregisterObserver(this);
    }

}
