package br.com.selsafen.harmonic.common.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.versioncontrol.command.GetUseTermsCommand;
import br.com.selsafen.business.bo.versioncontrol.vo.UseTermVO;
import br.com.selsafen.business.entities.useterms.command.GetLastUseTermAcceptedCommand;
import br.com.selsafen.business.entities.useterms.command.UpdateLastUseTermAcceptedCommand;
import br.com.selsafen.business.entities.useterms.dto.AcceptedUseTermDTO;
import br.com.selsafen.business.entities.useterms.dto.GetUseTermDTO;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.error.ErrorManager;
import br.com.selsafen.harmonic.context.signup.event.UseTermEventData;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.event.VoidEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;
import br.com.selsafen.infra.util.DateUtil;
import br.com.selsafen.infra.util.Validator;

/**
 * Checa, atraves do servico de versionControl, se existe um novo termo de
 * politica de privacidade, e o retorna para o usuario; tambem busca da
 * plataforma os termos as vezes.
 */
public class CheckUseTermHelper implements IRepositoryListener<ReturnModel> {

	/** The fragment activity. */
	private FragmentActivity fragmentActivity;

	/**
	 * Verifica, atraves do ultimo termo aceito, se existe um novo termo de
	 * politica de privacidade.
	 * 
	 * @param fragmentActivity
	 *            the fragment activity
	 */
	public void verifyCurrentUseTerm(FragmentActivity fragmentActivity) {
		Validator.notNull(fragmentActivity, "fragmentActivity");

		// Kept because the repository callbacks dispatch their navigation events against this
		// activity.
		this.fragmentActivity = fragmentActivity;
		getLastUseTermsAccepted();
	}

	/**
	 * Caso nao exista, funcionalidade padrao.
	 * 
	 * @param fragmentActivity
	 *            the fragment activity
	 */
	public void defaultExecution(FragmentActivity fragmentActivity) {
		Validator.notNull(fragmentActivity, "fragmentActivity");
		EventsEnum action;
		// Without the tutorial seen, both states open the tutorial. Otherwise offline opens the
		// collection list and online opens the home screen.
		if (!UserTools.isUserOnline(AndroidAdapter.getContext())) {
			action = getOfflineAction();
		} else {
			action = getOnlineAction();
		}

		VoidEventData event = new VoidEventData(action, null, fragmentActivity);

		EventListenerDispatcher.getInstance().dispatch(event);
	}

	/**
	 * Gets the offline action.
	 * 
	 * @return the offline action
	 */
	private static EventsEnum getOfflineAction() {

		return (UserTools.haveAccessedTutorial(AndroidAdapter.getContext()) ? EventsEnum.OPEN_COLLECTION_LIST_FRAGMENT
				: EventsEnum.OPEN_TUTORIAL_FRAGMENT);
	}

	/**
	 * Gets the online action.
	 * 
	 * @return the online action
	 */
	private static EventsEnum getOnlineAction() {
		return (UserTools.haveAccessedTutorial(AndroidAdapter.getContext()) ? EventsEnum.OPEN_HOME_FRAGMENT_INTERVENTION
				: EventsEnum.OPEN_TUTORIAL_FRAGMENT);
	}

	/**
	 * Chama as perssitencias para buscar os termos de seus respectivos
	 * aplicativos.
	 */
	public void getUseTerms() {
		// This runs on a new thread because it reads preferences and may reach the network. Each
		// call starts another thread.
		new Thread() {
			@Override
			public void run() {

				Context context = AndroidAdapter.getContext();

				Long lastExecution = getLastExecution(context);

				// It fetches terms only when the daily check on the stored timestamp passes, the
				// device is connected and the user is online. A timestamp of 0 means it has never
				// run.
				if (DateUtil.canExecuteDaily(lastExecution)
						&& ConnectivityUtil.isConnected(context)
						&& UserTools.isUserOnline(context)) {

					IRepositoryListener<ReturnModel> listener = new IRepositoryListener<ReturnModel>() {

						@Override
						public void repositorySuccess(ReturnModel r) {
							// The timestamp is saved only on success, so a failed fetch is tried
							// again on the next call.
							saveLastExecution(AndroidAdapter.getContext(),
									System.currentTimeMillis());
						}

						@Override
						public void repositoryFail(ReturnModel r) {
							// The model may be null here, so the exception is read only when a
							// model exists.
							ErrorManager
									.logError(CheckUseTermHelper.class
											.getSimpleName(),
											"busca use terms repositoryFail",
											r != null ? r.getException()
													: null);
						}
					};

					try {

						// The application constant is the same one used for the accepted-term
						// query and update.
						CommandCreatorParams<GetUseTermsCommand, String> params = buildGetTermsParams(
								"GVT_MUSIC", listener);

						CommandProxy<GetUseTermsCommand, String> command = CommandFactory
								.createCommandProxy(params);
						command.execute(AndroidAdapter.getContext());

					} catch (Exception e) {

						ErrorManager.logError(
								CheckUseTermHelper.class.getSimpleName(),
								" getUseTerms() problema ao criar o command", e);
					}
				}
			}
		}.start();
	}

	/**
	 * Builds the params for buscar os termos de seus respectivos aplicativos.
	 * 
	 * @param appConstant the app constant
	 * @param listener the listener
	 * @return the command creator params
	 */
	private CommandCreatorParams<GetUseTermsCommand, String> buildGetTermsParams(
			final String appConstant, final IRepositoryListener<ReturnModel> listener) {
		Validator.notNull(appConstant, "appConstant");
		Validator.notNull(listener, "listener");
		// The declared constructor type is the listener interface, not the anonymous class passed
		// in.
		return new CommandCreatorParams.Builder<GetUseTermsCommand, String>()
				.commandClass(GetUseTermsCommand.class)

				.commandConstructorParameters(listener)
				.commandConstructorParameterTypes(IRepositoryListener.class)

				.commandExecutionIncomingParameters(appConstant).build();
	}

	/**
	 * Ultima vez que a aplicacao chamou a persistencia de termos.
	 * 
	 * @param context
	 *            the context
	 * @return the last execution
	 */
	private static Long getLastExecution(Context context) {
		// This key is shared with saveLastExecution. It returns 0 when nothing has been saved yet.
		return PreferenceManager.getDefaultSharedPreferences(context).getLong(
				"GET_USE_TERMS_LAST_EXECUTION", 0);
	}

	/**
	 * Salva a ultima vez em que a persistencia foi chamada para buscar os
	 * termos.
	 * 
	 * @param context
	 *            the context
	 * @param lastExecution
	 *            the last execution
	 * @return true, if successful
	 */
	private static boolean saveLastExecution(Context context,
			Long lastExecution) {

		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();

		editor.putLong("GET_USE_TERMS_LAST_EXECUTION", lastExecution);

		// commit writes synchronously and reports success; it runs on the callback thread, not the
		// UI thread.
		return editor.commit();
	}

	/**
	 * Aciona a persistencia para batcher o ultimo termo de politica de
	 * privacidade.
	 */
	private void getLastUseTermsAccepted() {
		CommandCreatorParams<GetLastUseTermAcceptedCommand, IncomingParameters<GetUseTermDTO>> params = buildParamsForUseTerm();
		try {
			CommandProxy command = CommandFactory.createCommandProxy(params);
			command.execute(AndroidAdapter.getContext());

		} catch (Exception e) {
			// If the command cannot be created or run, navigation goes on as if no new term
			// exists.
			defaultExecution(fragmentActivity);
		}
	}

	/**
	 * Constroi os parametros do Command para buscar o ultimo termo de politica
	 * de privacidade.
	 * 
	 * @return the command creator params
	 */
	private CommandCreatorParams<GetLastUseTermAcceptedCommand, IncomingParameters<GetUseTermDTO>> buildParamsForUseTerm() {

		// This helper is the listener, so the result arrives in repositorySuccess or
		// repositoryFail.
		return buildParams(GetLastUseTermAcceptedCommand.class, this);
	}

	/**
	 * Builds the params.
	 * 
	 * @param <T> the generic type
	 * @param command the command
	 * @param listener the listener
	 * @return the command creator params
	 */
	private <T extends AbstractCommand<IncomingParameters<GetUseTermDTO>, ReturnModel>> CommandCreatorParams<T, IncomingParameters<GetUseTermDTO>> buildParams(
			final Class<T> command, final IRepositoryListener<ReturnModel> listener) {

		IncomingParameters<GetUseTermDTO> incoming = new IncomingParameters<GetUseTermDTO>();

		GetUseTermDTO getUseTermDTO = new GetUseTermDTO();

		// The user id comes from the stored credentials, which must exist at this point.
		getUseTermDTO.setUserID(UserTools.getCredentials(
				AndroidAdapter.getContext()).getUserProfileId());
		getUseTermDTO.setApplicationConstant("GVT_MUSIC");
		incoming.setIncoming(getUseTermDTO);

		return new CommandCreatorParams.Builder<T, IncomingParameters<GetUseTermDTO>>()
				.commandClass(command)

				.commandConstructorParameters(listener)
				.commandConstructorParameterTypes(IRepositoryListener.class)

				.commandExecutionIncomingParameters(incoming).build();
	}

	/**
	 * Atualiza dados no banco do servico de versionControle, no caso o usuario
	 * concordou com o ultimo termo de politica de privacidade.
	 * 
	 * @param version
	 *            the version
	 */
	public void updateUseTermsVersionControl(String version) {
		// This helper is also the listener for the update, but the callbacks handle only
		// GET_USE_TERM_ACCEPTED.
		CommandCreatorParams<UpdateLastUseTermAcceptedCommand, IncomingParameters<AcceptedUseTermDTO>> params = buildParamsForUpdateUseTerm(version);
		try {

			CommandProxy command = CommandFactory.createCommandProxy(params);
			command.execute(AndroidAdapter.getContext());
		} catch (Exception e) {
			ErrorManager.logError(
					CheckUseTermHelper.class.getSimpleName(),
					" updateUseTermsVersionControl() problema ao criar o command", e);
		}
	}

	/**
	 * Constroi o parametro do command que atualiza no banco do servico de controle 
	 * que o usuario concordou com o ultimo termo de politica de privacidade.
	 * 
	 * @param version
	 *            the version
	 * @return the command creator params
	 */
	private CommandCreatorParams<UpdateLastUseTermAcceptedCommand, IncomingParameters<AcceptedUseTermDTO>> buildParamsForUpdateUseTerm(
			String version) {
		return buildParamsForUpdate(UpdateLastUseTermAcceptedCommand.class,
				this, version);
	}

	/**
	 * Builds the params for update.
	 * 
	 * @param <T> the generic type
	 * @param command the command
	 * @param listener the listener
	 * @param version the version
	 * @return the command creator params
	 */
	private <T extends AbstractCommand<IncomingParameters<AcceptedUseTermDTO>, ReturnModel>> CommandCreatorParams<T, IncomingParameters<AcceptedUseTermDTO>> buildParamsForUpdate(
			final Class<T> command, final IRepositoryListener<ReturnModel> listener, final String version) {

		IncomingParameters<AcceptedUseTermDTO> incoming = new IncomingParameters<AcceptedUseTermDTO>();

		AcceptedUseTermDTO acceptedUseTermDTO = new AcceptedUseTermDTO();

		acceptedUseTermDTO.setUseTermVersion( version );
		
		// The user profile id is sent as the cross id.
		acceptedUseTermDTO.setCrossId(UserTools.getCredentials(
				AndroidAdapter.getContext()).getUserProfileId());
		
		acceptedUseTermDTO
				.setApplicationConstantName("GVT_MUSIC");

		incoming.setIncoming(acceptedUseTermDTO);

		return new CommandCreatorParams.Builder<T, IncomingParameters<AcceptedUseTermDTO>>()
				.commandClass(command)

				.commandConstructorParameters(listener)
				.commandConstructorParameterTypes(IRepositoryListener.class)

				.commandExecutionIncomingParameters(incoming).build();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * br.com.selsafen.infra.patterns.listeners.IRepositoryListener#repositorySuccess
	 * (java.lang.Object)
	 */
	@Override
	public void repositorySuccess(ReturnModel r) {

		
		// Only the accepted-term query is handled. Successes of other command types, such as the
		// update, do nothing.
		if (r.getCommandType().equals(EntityEnums.GET_USE_TERM_ACCEPTED)) {

			/** resposta do servico para ultima versao do termo de app, que o user aceitou **/
			AcceptedUseTermDTO acceptedUseTermDTO = (AcceptedUseTermDTO) r
					.getPayload();
			
			/** ultima versao do termo de politica de privacidade **/
			UseTermVO useTermVO = UserTools.getUseTerm( AndroidAdapter.getContext() );
			

			// If the accepted version matches the locally stored term, normal navigation goes on.
			// Otherwise the terms screen opens with the stored term.
			if (  acceptedUseTermDTO.getUseTermVersion().equals( 
					useTermVO.getVersion()  )) {
				defaultExecution(fragmentActivity);

			} else {

				UseTermVO newUseTerm = UserTools.getUseTerm(AndroidAdapter
						.getContext());

				UseTermEventData event = new UseTermEventData(
						EventsEnum.OPEN_USE_TERMS_FRAGMENT, newUseTerm,
						fragmentActivity);
				
				EventListenerDispatcher.getInstance().dispatch(event);
			}
		}
		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * br.com.selsafen.infra.patterns.listeners.IRepositoryListener#repositoryFail
	 * (java.lang.Object)
	 */
	@Override
	public void repositoryFail(ReturnModel r) {

		if (r.getCommandType().equals(EntityEnums.GET_USE_TERM_ACCEPTED)) {

			// If the lookup failed while connected, the terms screen is still shown. With no
			// connection it goes to the collection list with no term.
			if (ConnectivityUtil.isConnected(AndroidAdapter.getContext())) {

				UseTermVO newUseTerm = UserTools
						.getUseTerm(AndroidAdapter.getContext());

				UseTermEventData event = new UseTermEventData(
						EventsEnum.OPEN_USE_TERMS_FRAGMENT, newUseTerm,
						fragmentActivity);
				EventListenerDispatcher.getInstance().dispatch(event);

			} else {

				UseTermEventData event = new UseTermEventData(
						EventsEnum.OPEN_COLLECTION_LIST_FRAGMENT, null,
						fragmentActivity);
				EventListenerDispatcher.getInstance().dispatch(event);
			}

		} else {
			// Failures of other command types only print the stack trace and do not navigate.
			r.getException().printStackTrace();
		}
	}
}
