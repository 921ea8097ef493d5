/*
 * Drives the first sign-up screen, which fetches the user's Facebook profile and checks whether
 * the user already exists. getFacebookUserGraph starts the Facebook request with this fragment as
 * GraphListener. onRetrieve wraps the user and session in a FacebookDTO and hands it to a
 * MatchProcessor over processorRepositoryList, the same list used for command results and observer
 * notifications. callCommand runs a PostUserExistCommand whose outcome returns through
 * repositorySuccess or repositoryFail, and dispatchEventNewUser asks for the form screen with a
 * NewUserDTO. processorRepositoryList is filled in executeFirstLoad, so these callbacks depend on
 * it having run.
 */
package br.com.selsafen.harmonic.context.signup.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import br.com.selsafen.business.bo.user.dto.UserDTO;
import br.com.selsafen.business.bo.user.exists.command.PostUserExistCommand;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.activities.BootstrapActivity;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.facebook.FacebookLoginHelper;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentErrorSupport;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.common.util.KeyboardManager;
import br.com.selsafen.harmonic.common.view.ProgressDialogManager;
import br.com.selsafen.harmonic.context.signup.dto.FacebookDTO;
import br.com.selsafen.harmonic.context.signup.dto.NewUserDTO;
import br.com.selsafen.harmonic.context.signup.event.NewUserEventData;
import br.com.selsafen.harmonic.context.signup.helper.SignUpHomeViewHelper;
import br.com.selsafen.harmonic.context.signup.manager.SignUpProcessorManager;
import br.com.selsafen.harmonic.context.signup.model.SignUpHomeModel;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.annotations.FragmentModel;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.mvc.processor.MatchProcessor;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;

import java.util.List;
import java.util.Observable;

/**
 * Fragment com a view e funcionalidades para a criacao da conta.
 *
 */
@FragmentModel(path = "br.com.selsafen.harmonic.context.signup.model.SignUpHomeModel")
public class SignUpFragment extends BaseFragmentErrorSupport implements FacebookLoginHelper.GraphListener, IRepositoryListener<ReturnModel>{

	/**
	 * Rebuilt for each graph result, command result or notification.
	 */
	private MatchProcessor matchProcessor;
	/**
	 * The only processor list here: it receives FacebookDTO objects, command results and observer
	 * data alike.
	 */
	private List<IMatchProcessor> processorRepositoryList;
	private KeyboardManager keyboardManager;
	/**
	 * Replaced on each getFacebookUserGraph call.
	 */
	private FacebookLoginHelper facebookLoginHelper;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootLayout = inflater.inflate(R.layout.fragment_signup_home, container, false);
		return rootLayout;
	}

	@Override
	public void initializeView() {
		((BootstrapActivity) getActivity()).hideActionBar();

		// The helper is created here; getViewHelper also creates it lazily if this has not run
		// yet.
		viewHelper = new SignUpHomeViewHelper(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Resizes the window for the soft keyboard while the screen is visible; onStop restores
		// ADJUST_NOTHING.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
	
	 @Override
	public void onStop() {
	    super.onStop();
	    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
	}

	@Override
	public void executeFirstLoad(Bundle savedInstanceState) {
		
		// Builds the processor list once, before any graph or command result can arrive.
		processorRepositoryList = SignUpProcessorManager.getHomeRepositoryProcessors(this);

		keyboardManager = new KeyboardManager(getActivity());
		keyboardManager.setupUI(getActivity().findViewById(R.id.fr_root));
	}

	@Override
	public void reloadView() {
		keyboardManager = new KeyboardManager(getActivity());
		keyboardManager.setupUI(getActivity().findViewById(R.id.fr_root));
	}

	@Override
	public void update(final Observable observable, final Object data) {

		// Only data accepted by canUpdate is processed, posted to handler rather than run on the
		// notifying thread.
		if (super.canUpdate(data)) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					matchProcessor = new MatchProcessor(data, processorRepositoryList);
					matchProcessor.process();
				}

			});
		}
	}

	@Override
	public void onRetrieve(GraphUser user, Session session) {
		// The Facebook user and session travel together in one FacebookDTO through the shared
		// processor list.
		matchProcessor = new MatchProcessor(new FacebookDTO(user, session), processorRepositoryList);
		matchProcessor.process();
	}

	@Override
	public void onError(SessionState status, Exception exception) {
		
		// Clears the progress dialog before reporting the Facebook login problem with its specific
		// message.
		ProgressDialogManager.getInstance().dismiss();
		
		/**Validacao para que a mensagem de error nao apareca apos o usuario enviar o aplicativo para background*/
		if(ActivityUtil.isActivityRunning(getActivity())){
			getErrorManager().showDefaultErrorMessage(getActivity(), exception, getString(R.string.signup_form_facebook_login_problem));
		}	
	}

	public SignUpHomeModel getModel() {
		return (SignUpHomeModel) getFragmentModel();
	}

	public void getFacebookUserGraph() {

		FacebookLoginHelper.SessionListener sessionListener = new FacebookLoginHelper.SessionListener() {

			// A successful session needs no handling here; the profile is delivered to the
			// GraphListener, which is this fragment.
			@Override
			public void onRetrieve(Session session) {

			}

			@Override
			public void onError(SessionState status, Exception exception) {
				
				// Session errors are reported exactly like graph errors: dismiss the dialog, then
				// show the message only while the activity runs.
				ProgressDialogManager.getInstance().dismiss();
				
				/**Validacao para que a mensagem de error nao apareca apos o usuario enviar o aplicativo para background*/
				if(ActivityUtil.isActivityRunning(getActivity())){
					getErrorManager().showDefaultErrorMessage(getActivity(), exception, getString(R.string.signup_form_facebook_login_problem));
				}
			}
		};

		// Takes both the session listener and this fragment as the graph listener, then requests
		// the user graph.
		facebookLoginHelper = new FacebookLoginHelper(getActivity(), sessionListener, this);
		
		facebookLoginHelper.getUserGraph();
	}

	@Override
	public SignUpHomeViewHelper getViewHelper() {
		if (viewHelper == null) {
			viewHelper = new SignUpHomeViewHelper(this);
		}
		return (SignUpHomeViewHelper) viewHelper;
	}
	
	public void dispatchEventNewUser(NewUserDTO newUserDTO){
		// A null DTO is ignored and leaves the progress dialog open.
		if(newUserDTO!=null){
			// The event asks for the sign-up form with the DTO; the progress dialog is dismissed
			// after dispatch.
			NewUserEventData eventData = new NewUserEventData(EventsEnum.OPEN_SIGN_UP_FORM_FRAGMENT, newUserDTO, getActivity());
			EventListenerDispatcher.getInstance().dispatch(eventData);	
			ProgressDialogManager.getInstance().dismiss();		
		}
	}
	/**
	 * Cria e executa uma instancia do command <<PostUserExistCommand>>
	 * 
	 * @param user - Objeto que possui os dados do usuario
	 */
	public void callCommand(UserDTO user){
		
		// The parameters are built outside the try so the catch can register them with the error
		// manager along with the exception.
		CommandCreatorParams<PostUserExistCommand, UserDTO> params = buildParams(user);

		try {
			CommandProxy<PostUserExistCommand, UserDTO> commandProxy = 
					CommandFactory.createCommandProxy(params);
			commandProxy.execute(AndroidAdapter.getContext());
		} catch (Exception e) {
			getErrorManager().registerCommandError(this, params, e);
		}
	}
	
	/**
	 * Cria os parametros para a construcao do <<PostUserExistCommand>>
	 */
	public CommandCreatorParams<PostUserExistCommand, UserDTO> buildParams(UserDTO userDTO) {
				
		// This fragment is the only constructor argument; the UserDTO is passed at execution time,
		// not at construction.
		return new CommandCreatorParams.Builder<PostUserExistCommand, UserDTO>().commandClass(PostUserExistCommand.class)
				.commandConstructorParameters(this)
				.commandConstructorParameterTypes(IRepositoryListener.class)
				.commandExecutionIncomingParameters(userDTO).build();
	}
	

	@Override
	public void repositorySuccess(ReturnModel returnModel) {
		matchProcessor = new MatchProcessor(returnModel, processorRepositoryList);
		matchProcessor.process();
		
	}

	@Override
	public void repositoryFail(ReturnModel returnModel) {
		// Failures go through the same processor list as successes.
		matchProcessor = new MatchProcessor(returnModel, processorRepositoryList);
		matchProcessor.process();
		
	}
}
