/*
 * Shows the collection screen's empty state. On first load it registers one repository processor
 * and one observer processor. It then requests the HOME highlights through a HighlightsListCommand
 * that reports back to this fragment as its IRepositoryListener. Command results pass through
 * repositorySuccess to the repository processors, while Observable updates and reloads run the
 * observer processors on the handler. Before any processor runs, each path checks that the user is
 * online and the device is connected. That check shows or hides the layout through the view
 * helper, and processing happens only when the layout is shown.
 */
package br.com.selsafen.harmonic.context.collection.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.entities.highlights.command.HighlightsListCommand;
import br.com.selsafen.business.entities.highlights.enums.HighlightPageType;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentSmartphone;
import br.com.selsafen.harmonic.common.sidebar.MenuItemEnum;
import br.com.selsafen.harmonic.context.collection.helper.CollectionNullViewHelper;
import br.com.selsafen.harmonic.context.collection.model.CollectionModel;
import br.com.selsafen.harmonic.context.collection.processor.observer.CollectionObserverNullHighlightProcessor;
import br.com.selsafen.harmonic.context.collection.processor.repository.CollectionRepositoryNullHighlightsProcessor;
import br.com.selsafen.harmonic.context.sidebar.fragment.NavigationDrawerFragment;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.annotations.FragmentModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.mvc.processor.MatchProcessor;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * The model class is named by a string path, and getModel() casts the fragment model to that same
 * CollectionModel type.
 */
@FragmentModel(path = "br.com.selsafen.harmonic.context.collection.model.CollectionModel")
public class CollectionEmptyFragment extends BaseFragmentSmartphone implements IRepositoryListener<ReturnModel> {

    /**
     * Processors for command results, used by repositorySuccess. They are filled in
     * executeFirstLoad, so the list is empty before that.
     */
    private List<IMatchProcessor> repositoryProcessorList = new ArrayList<IMatchProcessor>();
    /**
     * Processors for Observable updates and reloads, also filled in executeFirstLoad.
     */
    private List<IMatchProcessor> observerProcessorList = new ArrayList<IMatchProcessor>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = inflater.inflate(R.layout.fragment_collection_null, container, false);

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
        // The helper and both processor lists must be ready before the command is issued, because
        // its callbacks use them.
        viewHelper = new CollectionNullViewHelper(this);
        repositoryProcessorList.add(new CollectionRepositoryNullHighlightsProcessor(this));
        observerProcessorList.add(new CollectionObserverNullHighlightProcessor(this));

        callHighlightsReleaseCommand();
    }

    @Override
    public void reloadView() {

        // The work is posted to the handler, so it runs after reloadView returns. The helper is
        // rebuilt each time before the visibility toggle.
        handler.post(new Runnable() {
            @Override
            public void run() {
                viewHelper = new CollectionNullViewHelper(CollectionEmptyFragment.this);
                if (UserTools.isUserOnline(AndroidAdapter.getContext())
                        && ConnectivityUtil.isConnected(AndroidAdapter.getContext())) {
                    getViewHelper().visibilityLayout(true);
                    // Runs the observer processors through processAll with null data, unlike
                    // update(), which passes the received data to process().
                    new MatchProcessor(null, observerProcessorList).processAll();
                } else {
                    getViewHelper().visibilityLayout(false);
                }
            }
        });
    }

    private void callHighlightsReleaseCommand() {

        // Built before the try so the catch block can report the same parameters with the error.
        CommandCreatorParams<HighlightsListCommand, HighlightPageType> params = buildParams(HighlightPageType.HOME);

        try {

            if (UserTools.isUserOnline(AndroidAdapter.getContext())
                    && ConnectivityUtil.isConnected(AndroidAdapter.getContext())) {
                getViewHelper().visibilityLayout(true);
                // This fragment is the command's listener, so completion arrives later through
                // repositorySuccess or repositoryFail, not here.
                CommandProxy<HighlightsListCommand, HighlightPageType> highlightsListCommand = CommandFactory.createCommandProxy(params);
                highlightsListCommand.execute(AndroidAdapter.getContext());
            } else {
                getViewHelper().visibilityLayout(false);
            }

        } catch (Exception e) {
            // Any failure while creating or starting the command is reported, not thrown, so the
            // first load does not crash.
            getErrorManager().registerCommandError(this, params, e);
        }
    }

    @Override
    public void update(Observable observable, final Object data) {

        // Updates that canUpdate rejects are ignored. Accepted ones are handled on the handler.
        if (super.canUpdate(data)) {
            handler.post(new Runnable() {
                @Override
                public void run() {

                    if (UserTools.isUserOnline(AndroidAdapter.getContext())
                            && ConnectivityUtil.isConnected(AndroidAdapter.getContext())) {
                        getViewHelper().visibilityLayout(true);
                        new MatchProcessor(data, observerProcessorList).process();
                    } else {
                        getViewHelper().visibilityLayout(false);
                    }
                }
            });
        }
    }

    public CollectionModel getModel() {
        return (CollectionModel) getFragmentModel();
    }

    @Override
    public void repositorySuccess(ReturnModel model) {
        // Hands the command result to whichever repository processors match it.
        new MatchProcessor(model, repositoryProcessorList).process();
    }

    @Override
    public void repositoryFail(ReturnModel model) {
        // The parameters are rebuilt exactly as in callHighlightsReleaseCommand (HOME page), so
        // the error entry describes the failed request.
        CommandCreatorParams<HighlightsListCommand, HighlightPageType> params = buildParams(HighlightPageType.HOME);
        getErrorManager().registerCommandError(this, params, model.getException());
    }

    /**
     * @return the viewHelper
     */
    @Override
    public CollectionNullViewHelper getViewHelper() {
        // Created on demand, so the callbacks work even if executeFirstLoad has not set the helper
        // yet.
        if (viewHelper == null) {
            viewHelper = new CollectionNullViewHelper(this);
        }
        return (CollectionNullViewHelper) viewHelper;
    }

    private CommandCreatorParams<HighlightsListCommand, HighlightPageType> buildParams(HighlightPageType incomingParameters) {
        // Makes the command be constructed with this fragment typed as IRepositoryListener and run
        // with the given page type.
        return new CommandCreatorParams.Builder<HighlightsListCommand, HighlightPageType>()
                .commandClass(HighlightsListCommand.class)
                .commandConstructorParameters(this)
                .commandConstructorParameterTypes(IRepositoryListener.class)
                .commandExecutionIncomingParameters(incomingParameters)
                .build();
    }
}
