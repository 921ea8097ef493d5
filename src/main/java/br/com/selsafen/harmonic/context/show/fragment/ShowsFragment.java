/*
 * Shows the list of scheduled shows. On first load it builds a view helper and two processor
 * lists, then runs a ShowListCommand for the first page, start 0 and length 20, which reports back
 * to this fragment as its repository listener. repositorySuccess passes command results to the
 * repository processors. Observable updates are posted to the handler and matched against the
 * observer processors. initializeView also marks the shows entry as selected in the navigation
 * drawer.
 */
package br.com.selsafen.harmonic.context.show.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.wrapper.IncomingParametersWrapper;
import br.com.selsafen.business.entities.show.command.ShowListCommand;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentSmartphone;
import br.com.selsafen.harmonic.common.sidebar.MenuItemEnum;
import br.com.selsafen.harmonic.context.show.helper.ShowsViewHelper;
import br.com.selsafen.harmonic.context.show.manager.ShowsProcessorManager;
import br.com.selsafen.harmonic.context.show.model.ShowsModel;
import br.com.selsafen.harmonic.context.sidebar.fragment.NavigationDrawerFragment;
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

/**
 * Fragment model para tela da agenda de shows
 *
 */
@FragmentModel(path = "br.com.selsafen.harmonic.context.show.model.ShowsModel")
public class ShowsFragment extends BaseFragmentSmartphone implements IRepositoryListener<ReturnModel>
{
    /**
     * Both lists are filled in executeFirstLoad from ShowsProcessorManager: the first receives
     * command results, the second receives Observable updates.
     */
    private List<IMatchProcessor> repositoryProcessorList;
    private List<IMatchProcessor> observerProcessorList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        this.rootLayout = inflater.inflate(R.layout.fragment_shows, container, false);
        return this.rootLayout;
    }

    @Override
    public void initializeView()
    {
        super.initializeView();

        mActivityHoldingMe.getSupportActionBar().setTitle(R.string.shows_title);

        NavigationDrawerFragment.setItemMenuSelected(MenuItemEnum.SHOWS);
    }

    @Override
    public void executeFirstLoad(Bundle savedInstanceState)
    {
        viewHelper = new ShowsViewHelper(this);

        repositoryProcessorList = ShowsProcessorManager.getRepositoryList(this);
        observerProcessorList = ShowsProcessorManager.getObserverList(this);
        // Requests the first page with start 0 and length 20; repositoryFail rebuilds its
        // parameters with these same numbers.
        this.callShowHomeCommand(0, 20);
    }

    @Override
    public void reloadView()
    {
        // Runs on the handler's thread: a fresh helper is built, then processAll replays every
        // observer processor with null data.
        handler.post(new Runnable()
        {

            @Override
            public void run()
            {
                viewHelper = new ShowsViewHelper(ShowsFragment.this);
                new MatchProcessor(null, observerProcessorList).processAll();
            }
        });
    }

    public void callShowHomeCommand(int start, int length)
    {
        CommandCreatorParams<ShowListCommand, IncomingParameters<Void>> params = buildParams(start, length);

        // Exceptions from creating or executing the proxy are registered with the error manager,
        // together with the request's parameters, instead of propagating.
        try
        {
            CommandProxy<ShowListCommand, IncomingParameters<Void>> command = CommandFactory.createCommandProxy(params);
            command.execute(AndroidAdapter.getContext());
        }
        catch (Exception e)
        {
            getErrorManager().registerCommandError(this, params, e);
        }
    }

    @Override
    public void update(Observable observable, final Object data)
    {
        if (super.canUpdate(data) == false)
        {
            return;
        }

        // Updates that pass canUpdate are posted, so processing runs later on the handler's thread
        // rather than directly inside update.
        handler.post(new Runnable()
        {

            @Override
            public void run()
            {
                new MatchProcessor(data, observerProcessorList).process();
            }
        });
    }

    public ShowsModel getModel()
    {
        return (ShowsModel)getFragmentModel();
    }

    @Override
    public void repositorySuccess(ReturnModel r)
    {
        new MatchProcessor(r, repositoryProcessorList).process();
    }

    @Override
    public void repositoryFail(ReturnModel r)
    {
        // Only SHOWS failures are registered, always with parameters for start 0 and length 20,
        // whichever page was requested.
        if (EntityEnums.SHOWS.equals(r.getCommandType()))
        {
            CommandCreatorParams<ShowListCommand, IncomingParameters<Void>> params = buildParams(0, 20);
            this.getErrorManager().registerCommandError(this, params, r.getException());
        }
    }


    @Override
    public ShowsViewHelper getViewHelper()
    {
        // Created lazily so callers of getViewHelper get a helper even before executeFirstLoad
        // runs.
        if (this.viewHelper == null)
        {
            this.viewHelper = new ShowsViewHelper(this);
        }

        return (ShowsViewHelper)this.viewHelper;
    }


    public CommandCreatorParams<ShowListCommand, IncomingParameters<Void>> buildParams(int start, int length)
    {
        // No payload is sent, only the paging window. The fragment becomes the command's
        // IRepositoryListener constructor argument, so results return to repositorySuccess or
        // repositoryFail.
        IncomingParameters<Void> p = IncomingParametersWrapper.wrapIncomingParameters(null, start, length);

        return new CommandCreatorParams.Builder<ShowListCommand, IncomingParameters<Void>>()
                .commandClass(ShowListCommand.class)
                .commandConstructorParameters(this)
                .commandConstructorParameterTypes(IRepositoryListener.class)
                .commandExecutionIncomingParameters(p)
                .build();
    }
}
