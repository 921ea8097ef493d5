/*
 * Shows the home highlights, backed by the HomeModel class named in the annotation. On first load
 * the model comes from HomeCache when isLoaded accepts it; otherwise a HighlightsListCommand is
 * started with this fragment as its repository listener. Repository results go through
 * repositoryProcessorList, and observer notifications go through observerProcessorList. Both lists
 * come from HomeProcessorManager. Command errors, whether thrown or reported, are registered with
 * the error manager using the same HOME parameters.
 */
package br.com.selsafen.harmonic.context.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.highlights.command.HighlightsListCommand;
import br.com.selsafen.business.entities.highlights.enums.HighlightPageType;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentSmartphone;
import br.com.selsafen.harmonic.common.sidebar.MenuItemEnum;
import br.com.selsafen.harmonic.context.home.cache.HomeCache;
import br.com.selsafen.harmonic.context.home.helper.HomeViewHelper;
import br.com.selsafen.harmonic.context.home.manager.HomeProcessorManager;
import br.com.selsafen.harmonic.context.home.model.HomeModel;
import br.com.selsafen.harmonic.context.sidebar.fragment.NavigationDrawerFragment;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.annotations.FragmentModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.mvc.processor.MatchProcessor;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;

import java.util.List;
import java.util.Observable;

@FragmentModel(path = "br.com.selsafen.harmonic.context.home.model.HomeModel")
public class HomeFragment extends BaseFragmentSmartphone implements IRepositoryListener<ReturnModel> {
    /**
     * Assigned in executeFirstLoad before the cache check or the command, so both exist by the
     * time a result is dispatched from there.
     */
    private List<IMatchProcessor> repositoryProcessorList;
    private List<IMatchProcessor> observerProcessorList;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        rootLayout = inflater.inflate(R.layout.fragment_home, container, false);
        return rootLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivityHoldingMe.getSupportActionBar().setTitle(getString(R.string.s_home_title));
    }

    @Override
    public void initializeView() {
        super.initializeView();
        NavigationDrawerFragment.setItemMenuSelected(MenuItemEnum.DESTAQUES);
    }

    @Override
    public void executeFirstLoad(final Bundle savedInstanceState) {
        repositoryProcessorList = HomeProcessorManager.getRepositoryList(this);
        observerProcessorList = HomeProcessorManager.getObserverList(this);

        // On a cache hit the stored model is loaded directly and no command is issued.
        if (HomeCache.getInstance().isLoaded()) {
            getModel().loadHomeModel(HomeCache.getInstance().getHomeModel());
        } else {
            callHighlightsHomeCommand();
        }
    }

    @Override
    public void reloadView() {
        // Runs through the handler, which runOnMainThread also uses. A fresh HomeViewHelper
        // replaces the old one, then processAll with null data runs every observer processor, not
        // only the matching ones.
        handler.post(new Runnable() {
            @Override
            public void run() {
                HomeFragment.this.viewHelper = new HomeViewHelper(HomeFragment.this);
                new MatchProcessor(null, observerProcessorList).processAll();
            }
        });
    }

    @Override
    public void onStop() {
        // getViewHelper creates a helper if none exists, so the snapshot call always has a target.
        getViewHelper().snapshotScrollViewState();
        super.onStop();
    }

    private void callHighlightsHomeCommand() {
        final CommandCreatorParams<HighlightsListCommand, HighlightPageType> params = buildParams(HighlightPageType.HOME);

        // An exception from creating or executing the command is registered with the same params
        // the command was built from.
        try {
            final CommandProxy<HighlightsListCommand, HighlightPageType> command =
                    CommandFactory.createCommandProxy(params);
            command.execute(AndroidAdapter.getContext());
        } catch (final Exception e) {
            getErrorManager().registerCommandError(this, params, e);
        }
    }

    @Override
    public void update(final Observable observable, final Object data) {
        // Unlike reloadView, processAllMatch runs only the processors that match this data, and
        // only when canUpdate lets the data through.
        if (super.canUpdate(data)) {
            new MatchProcessor(data, observerProcessorList).processAllMatch();
        }
    }

    public void runOnMainThread(final Runnable threadToRunOnUiThread) {
        handler.post(threadToRunOnUiThread);
    }

    public HomeModel getModel() {
        return (HomeModel) getFragmentModel();
    }

    @Override
    public void repositorySuccess(final ReturnModel returnModel) {
        new MatchProcessor(returnModel, repositoryProcessorList).processAllMatch();
    }

    @Override
    public void repositoryFail(final ReturnModel returnModel) {
        // Only highlights failures are registered, with params rebuilt for HOME to match the ones
        // the request used. Failures of any other command type are ignored here.
        if (EntityEnums.HIGHLIGHTS.equals(returnModel.getCommandType())) {
            final CommandCreatorParams<HighlightsListCommand, HighlightPageType> params = buildParams(HighlightPageType.HOME);
            getErrorManager().registerCommandError(this, params, returnModel.getException());
        }
    }

    @Override
    public HomeViewHelper getViewHelper() {
        // Created lazily. reloadView can replace it with a new instance.
        if (viewHelper == null) {
            viewHelper = new HomeViewHelper(this);
        }

        return (HomeViewHelper) viewHelper;
    }

    private CommandCreatorParams<HighlightsListCommand, HighlightPageType> buildParams(final HighlightPageType pageType) {
        // The command class receives this fragment as its one constructor argument, declared as
        // IRepositoryListener, which is how results can reach repositorySuccess and
        // repositoryFail. The page type is passed when the command executes.
        return new CommandCreatorParams.Builder<HighlightsListCommand, HighlightPageType>()
                .commandClass(HighlightsListCommand.class)
                .commandConstructorParameters(this)
                .commandConstructorParameterTypes(IRepositoryListener.class)
                .commandExecutionIncomingParameters(pageType)
                .build();
    }

}
