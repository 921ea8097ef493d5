/*
 * Loads the stored offline media list through MyOfflineMediaListCommand and sends both the
 * command's results and change notifications to processor lists supplied by
 * OfflineManagerManageDownloadFragment. executeFirstLoad builds the view helper and both lists,
 * registers with the OfflinePeterGriffin singleton, shows the loading state and starts the
 * command; onDestroy removes the registration. Command outcomes come back through
 * repositorySuccess and repositoryFail, and notifications arrive in update and are replayed on the
 * handler. reloadView sends a MEDIA_LIST_CHANGED notification through update instead of running
 * the command again.
 */
package br.com.selsafen.harmonic.context.offline.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.selsafen.business.base.wrapper.IncomingParametersWrapper;
import br.com.selsafen.business.entities.media.command.MyOfflineMediaListCommand;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.actionbar.strategy.VoidActionbarStrategy;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentSmartphone;
import br.com.selsafen.harmonic.context.offline.helper.OfflineManageDownloadViewHelper;
import br.com.selsafen.harmonic.context.offline.manager.OfflineManagerManageDownloadFragment;
import br.com.selsafen.harmonic.context.offline.model.OfflineManageDownloadModel;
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

@FragmentModel(path = "br.com.selsafen.harmonic.context.offline.model.OfflineManageDownloadModel")
public class OfflineManageDownloadFragment extends BaseFragmentSmartphone implements IRepositoryListener<ReturnModel> {
    /**
     * Handlers for data passed to update. Null until executeFirstLoad fills it.
     */
    private List<IMatchProcessor> processorObserverList;
    /**
     * Handlers for command results. Likewise null until executeFirstLoad fills it.
     */
    private List<IMatchProcessor> processorRepositoryList;
    private boolean hasAlreadyCalledMethods = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = inflater.inflate(R.layout.fragment_offline_music_manage, container, false);
        return rootLayout;
    }

    public OfflineManageDownloadFragment() {
    }

    @Override
    public void initializeView() {
        super.initializeView();
        setActionbarStrategy(VoidActionbarStrategy.class);
        mActivityHoldingMe.getSupportActionBar().setTitle(R.string.offline_manage_list_songs);
    }

    @Override
    public void update(Observable observable, final Object data) {
        // The base class sees the notification first. The matching itself is posted to the
        // handler, so the processors run on that handler's looper rather than on the notifying
        // thread.
        super.update(observable, data);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Notifications use processAllMatch, while command results go through process.
                new MatchProcessor(data, processorObserverList).processAllMatch();
            }
        });
    }

    @Override
    public void repositorySuccess(ReturnModel r) {
        // A success with a null payload is ignored. A failure, by contrast, is always passed to
        // the processors.
        if (r.getPayload() != null) {
            new MatchProcessor(r, processorRepositoryList).process();
        }
    }

    @Override
    public void repositoryFail(ReturnModel r) {
        new MatchProcessor(r, processorRepositoryList).process();
    }

    @Override
    public void executeFirstLoad(Bundle savedInstanceState) {
        // The helper is created before the processors and before prepareViewForLoading, which
        // reads its views.
        viewHelper = new OfflineManageDownloadViewHelper(this);

        processorRepositoryList = OfflineManagerManageDownloadFragment.getRepositoryProcessors(this);
        processorObserverList = OfflineManagerManageDownloadFragment.getObserverProcessors(this);

        // Registration happens after both lists exist, so an early notification finds the observer
        // processors ready. onDestroy removes it.
        OfflinePeterGriffin.getInstance().registerObserver(this);

        hasAlreadyCalledMethods = true;
        // The loading state is set before the command starts, so the progress view is already
        // visible when any result arrives.
        prepareViewForLoading();
        callRestAndLocalFavoriteManager();
    }

    @Override
    public void reloadView() {
        hasAlreadyCalledMethods = true;
        viewHelper = new OfflineManageDownloadViewHelper(this);
        // Passes a synthetic notification with no Observable through update. The observer
        // processors handle it as if the singleton had reported a change, and no command is run
        // again.
        update(null, "MEDIA_LIST_CHANGED");
    }

    public OfflineManageDownloadModel getModel() {
        return (OfflineManageDownloadModel) getFragmentModel();
    }

    @Override
    public OfflineManageDownloadViewHelper getViewHelper() {
        // Created lazily, so any call before executeFirstLoad or reloadView still gets a helper.
        if (viewHelper == null) {
            viewHelper = new OfflineManageDownloadViewHelper(this);
        }
        return (OfflineManageDownloadViewHelper) viewHelper;
    }

    //---------------------------------
    // API calls
    //---------------------------------

    private void callRestAndLocalFavoriteManager() {
        // The payload is null, which fits the Void parameter type. The numbers are passed to the
        // wrapper unchanged.
        IncomingParameters<Void> incomingParameters = IncomingParametersWrapper.wrapIncomingParameters(null, 0, 1000);
        // This fragment is the command's single constructor argument, typed as
        // IRepositoryListener, so results can be delivered to repositorySuccess and
        // repositoryFail.
        CommandCreatorParams<MyOfflineMediaListCommand, IncomingParameters<Void>> commandCreatorParams = new CommandCreatorParams.Builder<MyOfflineMediaListCommand, IncomingParameters<Void>>()
                .commandClass(MyOfflineMediaListCommand.class)
                .commandConstructorParameters(this)
                .commandConstructorParameterTypes(IRepositoryListener.class)
                .commandExecutionIncomingParameters(incomingParameters)
                .build();

        try {
            CommandProxy<MyOfflineMediaListCommand, IncomingParameters<Void>> commandProxy = CommandFactory
                    .createCommandProxy(commandCreatorParams);
            commandProxy.execute(AndroidAdapter.getContext());
        } catch (Exception e) {
            // Any failure to create or execute the command goes to the error manager with the
            // params. No repository callback is made from here, so the loading state set earlier
            // remains as it is.
            getErrorManager().registerCommandError(this, commandCreatorParams, e);
        }
    }

    private void prepareViewForLoading() {
        getViewHelper().getPbLoading().setVisibility(View.VISIBLE);
        getViewHelper().getLlTop().setVisibility(View.GONE);
        getViewHelper().getLlBotton().setVisibility(View.GONE);
        // INVISIBLE keeps the list's layout space while it is hidden, unlike the top and bottom
        // bars, which are GONE.
        getViewHelper().getLvOfflineList().setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registerObserver call in executeFirstLoad, so the singleton stops notifying
        // this fragment after destruction.
        OfflinePeterGriffin.getInstance().unregisterObserver(this);
    }
}
