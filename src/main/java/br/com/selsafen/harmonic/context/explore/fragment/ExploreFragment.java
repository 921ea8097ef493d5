/*
 * Shows the genre explore screen, backed by ExploreModel. First load creates the view helper and
 * two processor lists, resets the pager to the first page and starts a GenreHighlightCommand with
 * this fragment as its listener. The command's result comes back to repositorySuccess or
 * repositoryFail, and later model notifications come to update. Success and update both hand their
 * data to a MatchProcessor over the matching processor list. Failures go to the error manager
 * together with freshly built command parameters.
 */
package br.com.selsafen.harmonic.context.explore.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.selsafen.business.entities.genre.command.GenreHighlightCommand;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentSmartphone;
import br.com.selsafen.harmonic.common.sidebar.MenuItemEnum;
import br.com.selsafen.harmonic.context.explore.helper.ExploreViewHelper;
import br.com.selsafen.harmonic.context.explore.manager.ExploreProcessorManager;
import br.com.selsafen.harmonic.context.explore.model.ExploreModel;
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

/**
 * 
 * Fragment view for exploring genre page.
 *
 */
@FragmentModel(path = "br.com.selsafen.harmonic.context.explore.model.ExploreModel")
public class ExploreFragment extends BaseFragmentSmartphone implements
		IRepositoryListener<ReturnModel> {

	private List<IMatchProcessor> processorRepositoryList;
	private List<IMatchProcessor> processorUpdateList;
	private MatchProcessor matchProcessor;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootLayout = inflater.inflate(R.layout.fragment_explore, container,
				false);
		return rootLayout;
	}

	public ExploreModel getModel() {
		return (ExploreModel) getFragmentModel();
	}

	@Override
	public void initializeView() {
		super.initializeView();
		// Each time the view is initialized, the action bar title is set and the EXPLORAR side
		// menu item is marked as selected.
		mActivityHoldingMe.getSupportActionBar().setTitle(
				R.string.explore_explore);
		NavigationDrawerFragment.setItemMenuSelected(MenuItemEnum.EXPLORAR);
	}

	@Override
	public void executeFirstLoad(Bundle savedInstanceState) {

		this.viewHelper = new ExploreViewHelper(this);
		// The processor lists must exist before getGenres runs, since repositorySuccess reads
		// processorRepositoryList when the command answers.
		this.processorRepositoryList = ExploreProcessorManager
				.getRepositoryProcessors(this);
		this.processorUpdateList = ExploreProcessorManager
				.getObserverProcessors(this);

		getModel().setPagerPosition(0);

		this.getGenres();

	}

	@Override
	public void reloadView() {
		this.viewHelper = new ExploreViewHelper(this);

		getModel().setPagerPosition(0);

		// A cached genre is set back into the model instead of being fetched again; only a missing
		// genre triggers a new request.
		if (getModel().getGenreDTO() != null) {

			getModel().setGenreDTO(getModel().getGenreDTO());

		} else {
			this.getGenres();
		}

	}

	@Override
	public void update(Observable observable, final Object data) {
		// Processing is posted to the fragment's handler rather than run on the notifying
		// thread. Data rejected by canUpdate when the post runs is dropped: a screen removed
		// meanwhile (brought back only to be replaced) has nothing to show it.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (canUpdate(data)) {
					matchProcessor = new MatchProcessor(data,
							processorUpdateList);
					matchProcessor.process();
				}
			}
		});

	}

	@Override
	public void repositorySuccess(ReturnModel r) {
		// A new MatchProcessor is built for each result and kept in the field, replacing the
		// previous one.
		matchProcessor = new MatchProcessor(r, processorRepositoryList);
		matchProcessor.process();
	}

	@Override
	public void repositoryFail(ReturnModel r) {
		/** params for error reloading command */
		CommandCreatorParams<GenreHighlightCommand, Void> params = buildParams();
		getErrorManager().registerCommandError(this, params, r.getException());
	}

	/**
	 * 
	 * @return view helper for this fragment
	 */
	@Override
	public ExploreViewHelper getViewHelper() {
		// The helper is created on demand, so calls made before executeFirstLoad or reloadView
		// still get one; both of those methods replace it with a new instance.
		if (viewHelper == null) {
			viewHelper = new ExploreViewHelper(this);
		}

		return (ExploreViewHelper) viewHelper;
	}

	/**
	 * List of genres.
	 */
	private void getGenres() {

		/** params for command execution */
		CommandCreatorParams<GenreHighlightCommand, Void> commandParams = buildParams();
		CommandProxy<GenreHighlightCommand, Void> command;
		try {
			// Any exception while creating or starting the command is registered with the same
			// parameters that were used to build it.
			command = CommandFactory.createCommandProxy(commandParams);
			command.execute(AndroidAdapter.getContext());
		} catch (Exception e) {
			getErrorManager().registerCommandError(this, commandParams, e);
		}
	}

	/**
	 * 
	 * set command params.
	 * 
	 * @return GenreHighlightCommand param
	 */
	public CommandCreatorParams<GenreHighlightCommand, Void> buildParams() {
		// The command is constructed with this fragment as its IRepositoryListener argument, which
		// is how results reach repositorySuccess and repositoryFail.
		CommandCreatorParams<GenreHighlightCommand, Void> params = new CommandCreatorParams.Builder<GenreHighlightCommand, Void>()
				.commandClass(GenreHighlightCommand.class)
				.commandConstructorParameters(this)
				.commandConstructorParameterTypes(IRepositoryListener.class)
				.build();
		return params;
	}

}
