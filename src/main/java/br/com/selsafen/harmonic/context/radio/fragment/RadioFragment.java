/*
 * Shows the radio genre highlights screen. executeFirstLoad builds the view helper and gets two
 * processor lists from RadioProcessorManager, then issues a HighlightsListCommand for the RADIO
 * page with this fragment as its repository listener. Command results, both success and failure,
 * go through the repository processors. Player notifications arriving in update go through the
 * observer processors on the handler. The fragment registers with PlayerManager in initializeView
 * and unregisters in onDestroy, and reloadView reuses radios already held in the RadioModel
 * instead of fetching again.
 */
package br.com.selsafen.harmonic.context.radio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.selsafen.business.entities.highlights.command.HighlightsListCommand;
import br.com.selsafen.business.entities.highlights.enums.HighlightPageType;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentSmartphone;
import br.com.selsafen.harmonic.common.sidebar.MenuItemEnum;
import br.com.selsafen.harmonic.context.radio.helper.RadioViewHelper;
import br.com.selsafen.harmonic.context.radio.manager.RadioProcessorManager;
import br.com.selsafen.harmonic.context.radio.model.RadioModel;
import br.com.selsafen.harmonic.context.sidebar.fragment.NavigationDrawerFragment;
import br.com.selsafen.harmonic.main.PlayerManager;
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
 * Fragment responsável por exibir os gêneros e rádios para o usuário.
 * 
 */
@FragmentModel(path = "br.com.selsafen.harmonic.context.radio.model.RadioModel")
public class RadioFragment extends BaseFragmentSmartphone implements IRepositoryListener<ReturnModel> {

  /**
   * Holds whichever processor ran last; every repository callback or player update builds a new
   * one.
   */
  private MatchProcessor matchProcessor;
  /**
   * Processors for command results; filled in executeFirstLoad before the command that reports to
   * them is started.
   */
  private List<IMatchProcessor> processorRepositoryList;
  /**
   * Processors for player notifications handled in update.
   */
  private List<IMatchProcessor> processorObserverList;

  /*
   * (non-Javadoc)
   * 
   * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
   * android.view.ViewGroup, android.os.Bundle)
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the container attaches the returned view; rootLayout is where
    // RadioViewHelper looks up its list and progress bar.
    rootLayout = inflater.inflate(R.layout.fragment_radio, container, false);
    return rootLayout;
  }

  @Override
  public void initializeView() {
    super.initializeView();
    mActivityHoldingMe.getSupportActionBar().setTitle(R.string.radio_radios);
    NavigationDrawerFragment.setItemMenuSelected(MenuItemEnum.RADIOS);
    // Registering here is what makes update receive player changes; it is paired with the
    // unregister in onDestroy.
    PlayerManager.getInstance().registerPlayerObserver(this);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    // Undoes the registration from initializeView so the player no longer reaches this fragment
    // after it is destroyed.
    PlayerManager.getInstance().unregisterPlayerObserver(this);
  }

  @Override
  public void executeFirstLoad(Bundle savedInstanceState) {
    // Order matters: the helper and both processor lists exist before the command starts, since
    // its results come back to this fragment.
    viewHelper = new RadioViewHelper(this);
    processorRepositoryList = RadioProcessorManager.getRepositoryProcessors(this);
    processorObserverList = RadioProcessorManager.getObserverProcessors(this);
    callHighlightsRadioCommand();
  }

  @Override
  public void reloadView() {
    // A new helper is bound to the current root layout, so its adapter starts empty.
    viewHelper = new RadioViewHelper(this);
    // Null radios mean nothing was loaded yet, so the command is issued; otherwise the model's
    // warnRadiosChanged is used instead of fetching again.
    if (getModel().getRadios() == null) {
      callHighlightsRadioCommand();
    } else {
      getModel().warnRadiosChanged();
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void update(Observable observable, final Object data) {
    if (super.canUpdate(data)) {
      // Processing is posted to the handler rather than run on the caller's thread; data is final
      // so the Runnable can capture it.
      handler.post(new Runnable() {
        @Override
        public void run() {
          matchProcessor = new MatchProcessor(data, processorObserverList);
          matchProcessor.process();
        }
      });
    }
  }

  /**
   * Retorna o model associado à view de rádios.
   * 
   * @return model associado à view de rádios.
   */
  public RadioModel getModel() {
    return (RadioModel) getFragmentModel();
  }

  /*
   * (non-Javadoc)
   * 
   * @see br.com.selsafen.harmonic.common.fragment.BaseFragmentSmartphone#getViewHelper()
   */
  @Override
  public RadioViewHelper getViewHelper() {
    // Created lazily so callers get a helper even before executeFirstLoad or reloadView; the cast
    // holds because this class only assigns RadioViewHelper instances.
    if (viewHelper == null) {
      viewHelper = new RadioViewHelper(this);
    }
    return (RadioViewHelper) viewHelper;
  }

  /*
   * (non-Javadoc)
   * 
   * @see br.com.selsafen.infra.patterns.listeners.IRepositoryListener#repositorySuccess(br.com.selsafen.infra.model.ReturnModel)
   */
  @Override
  public void repositorySuccess(ReturnModel r) {
    // Success and failure take the same path, and the repository processors decide from the
    // ReturnModel what to do.
    matchProcessor = new MatchProcessor(r, processorRepositoryList);
    matchProcessor.process();
  }

  /*
   * (non-Javadoc)
   * 
   * @see br.com.selsafen.infra.patterns.listeners.IRepositoryListener#repositoryFail(br.com.selsafen.infra.model.ReturnModel)
   */
  @Override
  public void repositoryFail(ReturnModel r) {
    matchProcessor = new MatchProcessor(r, processorRepositoryList);
    matchProcessor.process();
  }

  /**
   * Cria e executa a requisição de Radios em Destaque.
   */
  private void callHighlightsRadioCommand() {
    CommandCreatorParams<HighlightsListCommand, HighlightPageType> params =
        buildParams(HighlightPageType.RADIO);
    try {
      CommandProxy<HighlightsListCommand, HighlightPageType> command =
          CommandFactory.createCommandProxy(params);
      // The command runs with the application context from AndroidAdapter, not the activity.
      command.execute(AndroidAdapter.getContext());
    } catch (Exception e) {
      // Any exception from creating or running the proxy goes to the error manager together with
      // the params that produced it.
      this.getErrorManager().registerCommandError(this, params, e);
    }
  }

  /**
   * Método para construção do parâmetro necessário para a Factory de criação de command.
   * 
   * @param page instância de tipo {@link HighlightPageType}
   * @return instância de tipo {@link CommandCreatorParams}
   */
  public CommandCreatorParams<HighlightsListCommand, HighlightPageType> buildParams(
      HighlightPageType page) {
    // Constructor arguments and their types are paired by position: this fragment is passed as an
    // IRepositoryListener, and the page, RADIO from callHighlightsRadioCommand, is the execution
    // input.
    return new CommandCreatorParams.Builder<HighlightsListCommand, HighlightPageType>()
        .commandClass(HighlightsListCommand.class).commandConstructorParameters(this)
        .commandConstructorParameterTypes(IRepositoryListener.class)
        .commandExecutionIncomingParameters(page).build();
  }
}
