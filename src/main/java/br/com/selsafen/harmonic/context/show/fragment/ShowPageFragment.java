/*
 * Shows the detail screen for a single show, identified by a uid. On first load it builds a view
 * helper and two processor lists, saves the uid in the ShowPageModel and runs a ShowPageCommand
 * that reports back to this fragment as its repository listener. repositorySuccess hands command
 * results to the repository processors. Observable updates are posted to the handler and matched
 * against the observer processors. Failures, whether thrown while starting the command or reported
 * by it, go to the error manager with parameters rebuilt from the same uid.
 */
package br.com.selsafen.harmonic.context.show.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.wrapper.IncomingParametersWrapper;
import br.com.selsafen.business.entities.show.command.ShowPageCommand;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentSmartphone;
import br.com.selsafen.harmonic.context.show.helper.ShowPageViewHelper;
import br.com.selsafen.harmonic.context.show.manager.ShowPageProcessorManager;
import br.com.selsafen.harmonic.context.show.model.ShowPageModel;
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
 * Fragment model para tela de detalhe de um show
 *
 */
@FragmentModel(path = "br.com.selsafen.harmonic.context.show.model.ShowPageModel")
public class ShowPageFragment extends BaseFragmentSmartphone implements IRepositoryListener<ReturnModel>
{
    /**
     * Filled in executeFirstLoad from ShowPageProcessorManager; this list receives command
     * results, and the observer list receives Observable updates.
     */
    private List<IMatchProcessor> repositoryProcessorList;
    private List<IMatchProcessor> observerProcessorList;

    /**
     * Bundle key shared with OpenShowPageFragmentEventListener, which stores the show uid under
     * it.
     */
    public static final String SHOW_UID = "SHOW_UID";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        this.rootLayout = inflater.inflate(R.layout.fragment_show_page, container, false);
        return this.rootLayout;
    }

    @Override
    public void initializeView()
    {
        super.initializeView();

        mActivityHoldingMe.getSupportActionBar().setTitle(R.string.shows_title);
    }

    @Override
    public void executeFirstLoad(Bundle savedInstanceState)
    {
        viewHelper = new ShowPageViewHelper(this);

        repositoryProcessorList = ShowPageProcessorManager.getRepositoryList(this);
        observerProcessorList = ShowPageProcessorManager.getObserverList(this);

        // The bundle must hold the uid under SHOW_UID. The uid is stored in the model before the
        // command runs so that repositoryFail can rebuild the same parameters later.
        String showUid = savedInstanceState.getString(SHOW_UID);
        this.getModel().setShowUid(showUid);
        this.callShowPageCommand(showUid);
    }

    @Override
    public void reloadView()
    {
        // Runs on the handler's thread: a fresh helper is built, then processAll reruns every
        // observer processor with null data.
        handler.post(new Runnable()
        {

            @Override
            public void run()
            {
                viewHelper = new ShowPageViewHelper(ShowPageFragment.this);
                new MatchProcessor(null, observerProcessorList).processAll();
            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Register Adapter observer, so when the data changes the adapter will know
        this.getViewHelper().registerAdapterObserver();
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Unregister Adapter observer
        this.getViewHelper().unregisterAdapterObserver();
    }

    public void callShowPageCommand(String uid)
    {
        CommandCreatorParams<ShowPageCommand, IncomingParameters<String>> params = buildParams(uid);

        // Any exception from creating or running the proxy is passed to the error manager with the
        // same parameters, so it never reaches the caller.
        try
        {
            CommandProxy<ShowPageCommand, IncomingParameters<String>> command = CommandFactory.createCommandProxy(params);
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

        handler.post(new Runnable()
        {

            @Override
            public void run()
            {
                new MatchProcessor(data, observerProcessorList).process();
            }
        });
    }

    public ShowPageModel getModel()
    {
        return (ShowPageModel)getFragmentModel();
    }

    @Override
    public void repositorySuccess(ReturnModel r)
    {
        new MatchProcessor(r, repositoryProcessorList).process();
    }

    @Override
    public void repositoryFail(ReturnModel r)
    {
        // Only failures of the SHOW_PAGE command type are registered; any other failure is ignored
        // here.
        if (EntityEnums.SHOW_PAGE.equals(r.getCommandType()))
        {
            CommandCreatorParams<ShowPageCommand, IncomingParameters<String>> params = buildParams(this.getModel().getShowUid());
            this.getErrorManager().registerCommandError(this, params, r.getException());
        }
    }


    @Override
    public ShowPageViewHelper getViewHelper()
    {
        // Created on demand so that onResume and onPause get a helper even when executeFirstLoad
        // has not set one yet.
        if(this.viewHelper == null)
            this.viewHelper = new ShowPageViewHelper(this);

        return (ShowPageViewHelper) this.viewHelper;
    }


    public CommandCreatorParams<ShowPageCommand, IncomingParameters<String>> buildParams(String uid)
    {
        // Wraps the uid with a start and length of zero. The fragment is passed as the command's
        // IRepositoryListener constructor argument, so results come back through repositorySuccess
        // or repositoryFail.
        IncomingParameters<String> p = IncomingParametersWrapper.wrapIncomingParameters(uid, 0, 0);

        return new CommandCreatorParams.Builder<ShowPageCommand, IncomingParameters<String>>()
                .commandClass(ShowPageCommand.class)
                .commandConstructorParameters(this)
                .commandConstructorParameterTypes(IRepositoryListener.class)
                .commandExecutionIncomingParameters(p)
                .build();
    }

}
