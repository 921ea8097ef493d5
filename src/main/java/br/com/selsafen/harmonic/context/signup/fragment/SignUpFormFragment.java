/*
 * Hosts the form where a new account's details are filled in, and submits them by building a
 * NewUserCommand through CommandFactory with this fragment as its repository listener. Command
 * results come back through repositorySuccess and repositoryFail and are routed by a
 * MatchProcessor over processorRepositoryList. Observer notifications in update are routed the
 * same way over processorUpdateList, posted to the handler. executeFirstLoad fills both lists, so
 * those callbacks depend on it having run; on recreation it also copies the saved NewUserDTO into
 * the model. onResume refills the fields saved in onPause and resumes a sign-up left pending by
 * the use-terms screen.
 */
package br.com.selsafen.harmonic.context.signup.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.bo.user.create.command.NewUserCommand;
import br.com.selsafen.business.bo.user.enums.OAuthType;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.userprofile.enums.ClientType;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.activities.BootstrapActivity;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.facebook.FacebookLoginHelper;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentErrorSupport;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.common.util.KeyboardManager;
import br.com.selsafen.harmonic.common.view.ProgressDialogManager;
import br.com.selsafen.harmonic.context.signup.dto.NewUserDTO;
import br.com.selsafen.harmonic.context.signup.helper.SignUpFormViewHelper;
import br.com.selsafen.harmonic.context.signup.manager.SignUpProcessorManager;
import br.com.selsafen.harmonic.context.signup.model.SignUpFormModel;
import br.com.selsafen.harmonic.context.signup.util.SignUpUseTermsUtil;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.annotations.FragmentModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.mvc.processor.MatchProcessor;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;

import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Observable;

/**
 * Fragment com a view para preenchimento dos dados do usuario para a
 * criacao de uma nova conta.
 *
 */
@FragmentModel(path = "br.com.selsafen.harmonic.context.signup.model.SignUpFormModel")
public class SignUpFormFragment extends BaseFragmentErrorSupport implements IRepositoryListener<ReturnModel> {

	/**
	 * Rebuilt on every dispatch; it holds the processor for the latest command result or
	 * notification.
	 */
	private MatchProcessor matchProcessor;
	/**
	 * Processors matched against command results from repositorySuccess and repositoryFail; null
	 * until executeFirstLoad runs.
	 */
	private List<IMatchProcessor> processorRepositoryList;
	/**
	 * Processors matched against the data delivered to update.
	 */
	private List<IMatchProcessor> processorUpdateList;
	private KeyboardManager keyboardManager;
	/**
	 * Bundle key under which executeFirstLoad reads the NewUserDTO back after recreation.
	 */
	public static final String NEW_USER_DTO = "NEW_USER_DTO";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootLayout = inflater.inflate(R.layout.fragment_signup_form, container, false);
		return rootLayout;
	}

	@Override
	public void initializeView() {
		((BootstrapActivity) getActivity()).hideActionBar();
	}

	@Override
	public void executeFirstLoad(Bundle savedInstanceState) {

		viewHelper = new SignUpFormViewHelper(this);

		// Both lists are built once per first load and reused by every later callback.
		processorRepositoryList = SignUpProcessorManager.getFormRepositoryProcessors(this);
		processorUpdateList = SignUpProcessorManager.getFormObserverProcessors(this);

		keyboardManager = new KeyboardManager(getActivity());
		// Binds the keyboard manager to the fr_root view looked up in the activity.
		keyboardManager.setupUI(getActivity().findViewById(R.id.fr_root));

		// Only on recreation: the DTO under NEW_USER_DTO is stored in the model and its email,
		// name, token, OAuth type and user id are then copied field by field, so the bundle is
		// expected to hold a NewUserDTO under that key.
		if (savedInstanceState != null) {
			getModel().setNewUserDTO((NewUserDTO) savedInstanceState.getSerializable(SignUpFormFragment.NEW_USER_DTO));
			getModel().setEmail(getModel().getNewUserDTO().getEmail());
			getModel().setName(getModel().getNewUserDTO().getName());
			getModel().setoAuthToken(getModel().getNewUserDTO().getoAuthToken());
			getModel().setoAuthType(getModel().getNewUserDTO().getoAuthType());
			getModel().setUserId(getModel().getNewUserDTO().getUserId());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Lets the window resize for the soft keyboard while the form is shown; onStop switches it
		// back to ADJUST_NOTHING.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// The spinner adapter is set first, then fillFields restores the values that savingFields
		// stored in onPause.
		getViewHelper().setSpinnerAdapter();
		getViewHelper().fillFields();
		KeyboardManager.toggleSoftKeyboard(getActivity());
		
		// A true flag means the terms were accepted from this form. It is reset to false before
		// signing up, so the automatic sign-up runs once per acceptance; the keyboard is hidden
		// and the form is then submitted.
		if(SignUpUseTermsUtil.getUserHasAcceptedUseTermsSignUpForm(AndroidAdapter.getContext())){
			SignUpUseTermsUtil.saveUserHasAcceptedUseTermsSignUpForm(AndroidAdapter.getContext(), false);
						
			KeyboardManager.hideSoftKeyboard(getActivity());
			((SignUpFormViewHelper)viewHelper).signUp();
		}

	}

	@Override
	public void onPause() {
		super.onPause();

		// Stores the field values so the next onResume can put them back.
		getViewHelper().savingFields();
	}
	
	@Override
	public void onStop() {
	    super.onStop();
	    
	    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (!getModel().isOAuthTokenSessionUsed()) {
			// Realiza o logout do facebook apenas se o token da sessao nao foi utilizado
            new FacebookLoginHelper(getActivity(), null).logout();
		}
	}

	@Override
	public void reloadView() {
		// Recreates the keyboard manager and view helper for the current activity; the processor
		// lists from executeFirstLoad are kept.
		keyboardManager = new KeyboardManager(getActivity());
		keyboardManager.setupUI(getActivity().findViewById(R.id.fr_root));
		viewHelper = new SignUpFormViewHelper(this);
	}

	public SignUpFormModel getModel() {
		return (SignUpFormModel) getFragmentModel();
	}

	@Override
	public void update(final Observable observable, final Object data) {

		// Only data accepted by canUpdate is processed, and the work is posted to handler so it
		// runs on that handler's looper instead of the notifying thread.
		if (super.canUpdate(data)) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					matchProcessor = new MatchProcessor(data, processorUpdateList);
					matchProcessor.process();
				}

			});
		}
	}
	
	/**
	 * Cria umas instancia de NewUserCommand passando os parametros de construtor necessarios para o seu funcionamento.
	 * 
	 * @param name
	 * @param email
	 * @param password
	 * @param token
	 * @param oAuthType
	 * @param phone
	 * @param document
	 */
	public void createNewUser(String name, String email, 
			String password, String token, OAuthType oAuthType, 
			String phone, String document){
		
		// An exception while building or starting the command dismisses the progress dialog before
		// any error is shown.
		try{
			// The outcome arrives later through repositorySuccess or repositoryFail, because
			// buildNewUserParams passes this fragment as the listener.
			CommandCreatorParams<NewUserCommand, Void> params = buildNewUserParams(name, email, password, token, oAuthType, phone, document);
			CommandProxy<NewUserCommand, Void> command = CommandFactory.createCommandProxy(params);
			command.execute(AndroidAdapter.getContext());
		}catch(Exception exception){
			ProgressDialogManager.getInstance().dismiss();
			
			/**Validacao para que a mensagem de error nao apareca apos o usuario enviar o aplicativo para background*/
			if(ActivityUtil.isActivityRunning(getActivity())){
				getErrorManager().showDefaultErrorMessage(getActivity(), exception);
			}			
		}
	}

	@Override
	public void repositorySuccess(ReturnModel model) {
		// Successful results go through the repository processor list.
		matchProcessor = new MatchProcessor(model, processorRepositoryList);
		matchProcessor.process();
	}

	@Override
	public void repositoryFail(final ReturnModel model) {
		// Caso a chamada ao comando new user falhe por SocketTimeoutException,
		// o comando eh registrado como erro no gerenciador de erros
		if (model != null && model.getException() != null && model.getException().getCause() != null
				&& model.getException().getCause() instanceof SocketTimeoutException) {
			
			// On a timeout the command parameters are rebuilt from the values held in the model
			// rather than from call arguments, with the model's phone/CPF/CNPJ value used for both
			// the phone and document parameters.
			CommandCreatorParams<NewUserCommand, Void> params = buildNewUserParams(getModel().getName(), 
					getModel().getEmail(), getModel().getPassword(), getModel().getoAuthToken(), 
					getModel().getoAuthType(), getModel().getPhoneCpfCnpj(), getModel().getPhoneCpfCnpj());
			
			// The error manager receives this fragment, the rebuilt parameters and the exception
			// together.
			getErrorManager().registerCommandError(this, params, model != null ? model.getException() : null);
			
		}else{
			// Other failures, including a null model or one without a timeout cause, use the same
			// processor list as a success.
			matchProcessor = new MatchProcessor(model, processorRepositoryList); 
			matchProcessor.process();
		}	
	}
	
	@Override
	public SignUpFormViewHelper getViewHelper() {

		// The helper is created lazily, so callers get one even before executeFirstLoad has run.
		if (viewHelper == null) {
			viewHelper = new SignUpFormViewHelper(this);
		}

		return (SignUpFormViewHelper) viewHelper;
	}
	
	/**
	 * Cria e retorna uma instancia de {@link CommandCreatorParams} para a construcao do {@link NewUserCommand}.
	 * 
	 * @param name
	 * @param email
	 * @param password
	 * @param token
	 * @param oAuthType
	 * @param phone
	 * @param document
	 * @return
	 */
	public CommandCreatorParams<NewUserCommand, Void> buildNewUserParams(String name, String email, 
			String password, String token, OAuthType oAuthType, 
			String phone, String document){
		
		// The value list and the type list describe the same constructor call, with eleven entries
		// each in matching order. Client and platform types are fixed constants, and this fragment
		// is the IRepositoryListener.
		return new CommandCreatorParams.Builder<NewUserCommand, Void>()
				.commandClass(NewUserCommand.class)
				.commandConstructorParameters(DatabaseManager.getInstance(), this, name, email, password, ClientType.GVT, PlatformType.ANDROID_SMARTPHONE, token, oAuthType, phone, document)
				.commandConstructorParameterTypes(DatabaseManager.class, IRepositoryListener.class, String.class, String.class, String.class, ClientType.class, PlatformType.class, 
						String.class, OAuthType.class, String.class, String.class)
				.build();
	}
}
