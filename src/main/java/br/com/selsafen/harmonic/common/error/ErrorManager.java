/*
 * Shows an error page with a retry button inside a fragment, or an error dialog for an activity,
 * when a command fails. For the retry page, registerCommandError saves the fragment and the
 * command parameters and picks the message. showRetryPage then reveals the page on the main
 * thread. A click on the retry button reaches retryButtonClick, which hides the page and rebuilds
 * and re-runs the saved command through releaseLastCommand. showDefaultErrorMessage takes another
 * path: it either dispatches an intervention event or opens a feedback dialog. A few static
 * helpers write error, verbose and heap-usage logs.
 */
package br.com.selsafen.harmonic.common.error;

import android.annotation.SuppressLint;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.dialog.DialogVO;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackMessageDialogTools;
import br.com.selsafen.harmonic.common.enums.DialogTypeEnum;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.context.search.fragment.BaseFragmentSearch;
import br.com.selsafen.infra.mvc.event.VoidEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;
import br.com.selsafen.infra.patterns.validation.exception.InvalidCommandException;
import br.com.selsafen.rest.exceptions.RestClientException;
import br.com.selsafen.rest.model.MessageModel;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.http.HttpStatus;

/**
 * Classe usada para gerenciamento da página de erro.
 * 
 */
public class ErrorManager {

	/**
	 * Saved by registerCommandError so that releaseLastCommand can rebuild the same command on
	 * retry. clearProperties resets it to null.
	 */
	private CommandCreatorParams commandCreatorParams;
	private Fragment fragment;
	Button button;
	/**
	 * Read later on the main thread by the runnable that showRetryPage posts. A null value there
	 * shows the default error string.
	 */
	String friendlyMessage;
	TextView tvFriendlyMessage;

	/**
	 * Holds the dialog content built by the last showDefaultErrorMessage call.
	 */
	private DialogVO dialogVO;

	/**
	 * Registra erro cofigurando a página de erro.
	 * @param fragment
	 * @param commandCreatorParams
	 * @param e
	 */
	public void registerCommandError(
			final Fragment fragment,
			final CommandCreatorParams<? extends AbstractCommand<?, ?>, ?> commandCreatorParams,
			final Exception e) {
		registerCommandError(fragment, commandCreatorParams, e, null);
	}
	
	/**
	 * Registra erro cofigurando a página de erro.
	 * @param fragment
	 * @param commandCreatorParams
	 * @param e
	 */
	public void registerCommandError(
			final Fragment fragment,
			final CommandCreatorParams<? extends AbstractCommand<?, ?>, ?> commandCreatorParams,
			final Exception e, String fMessage) {
		
		this.fragment = fragment;
		this.commandCreatorParams = commandCreatorParams;
		this.friendlyMessage = fMessage;
		
		// A message taken from the exception replaces fMessage. fMessage is kept only when the
		// extraction returns null.
		DialogVO msg = extractFriendlyMessage(e);
		if (msg != null) {
			friendlyMessage = msg.getMessage();
		}
		
		String logError = extractLogMessage(e, fMessage);
		if (logError != null)
			Log.e(fragment.getClass().getSimpleName(), extractLogMessage(e, fMessage));
		
		showRetryPage(fragment);
	}
	
	/**
	 * Chama o comando.
	 */
	public void releaseLastCommand() {
		try {
			// The command is built anew from the saved parameters on every retry, using the
			// application context.
			final CommandProxy<? extends AbstractCommand<?, ?>, ?> proxy = CommandFactory
					.createCommandProxy(commandCreatorParams);
			proxy.execute( AndroidAdapter.getContext() );
			
		} catch (final Exception e) {

			String message = "";
			if (e != null && e.getMessage() != null) {
				message = e.getMessage();
			}
			
			// On failure the retry page is shown again, so the user can keep retrying. The log
			// text is empty when the exception has no message.
			Log.e(fragment.getClass().getSimpleName(), message);
			
			showRetryPage(fragment);
		}
	}

	/**
	 * Configura o botão de retry da página de erro.
	 * @param fragment
	 */
	public void showRetryPage(final Fragment fragment) {
		
		if (fragment == null || fragment.getView() == null) return;
		Handler handler = new Handler(Looper.getMainLooper());
		
		// Posting to the main looper lets this be called from a worker thread, because views are
		// only touched inside the runnable.
		handler.post(new Runnable() {
			@Override
			public void run() {
				View view = fragment.getView();
				// Checked again because the fragment can lose its view between the post and the
				// run.
				if (view == null) return;
				FrameLayout frLay = (FrameLayout) view.findViewById(R.id.FrameLayoutErrorRetry);
				if (frLay != null) {
					
					tvFriendlyMessage = (TextView) frLay.findViewById(R.id.tvFriendlyErrorMessage);
					if (friendlyMessage == null) {
						tvFriendlyMessage.setText(AndroidAdapter.getContext().getString(R.string.error_message_default));
					} else {
						tvFriendlyMessage.setText(friendlyMessage);
					}
		
					frLay.setVisibility(View.VISIBLE);
		
					button = (Button) frLay.findViewById(R.id.errorRetryButton);
					// A new listener is set each time the page is shown, replacing the previous
					// one.
					button.setOnClickListener(new RetryClickListener(ErrorManager.this));
				}
			}
		});
	}


	/**
	 * The progress indicator is shown and the page hidden before the command runs. If the command
	 * fails, releaseLastCommand shows the page again.
	 */
	final void retryButtonClick() {
		showProgress();
		internalHideRetryPage();
		releaseLastCommand();
	}

	private void showProgress() {
		if (fragment != null && fragment instanceof BaseFragmentSearch){
			((BaseFragmentSearch) fragment).showProgress();
		}
	}


	/**
	 * Unlike hideRetryPage, this keeps the saved references, because releaseLastCommand still
	 * needs them.
	 */
	private void internalHideRetryPage() {
		FrameLayout frLay = (FrameLayout) fragment.getView().findViewById(R.id.FrameLayoutErrorRetry);
		if (frLay != null) {
			frLay.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Remove a página de retry.
	 * @param context
	 */
	public void hideRetryPage(FragmentActivity context) {
		// References are cleared only when the frame is found. After they are cleared, a retry has
		// no command parameters left.
		if (fragment != null) {
			FrameLayout frLay = (FrameLayout) fragment.getView().findViewById(R.id.FrameLayoutErrorRetry);
			if (frLay != null) {
				frLay.setVisibility(View.GONE);
				clearProperties();
			}
		}
	}

	/**
	 * Limpa as referências dos objetos.
	 */
	private void clearProperties() {
		fragment = null;
		commandCreatorParams = null;
		button = null;
	}
	
	/**
	 * Utilizado quando não é necessário mostrar a página de retry.
	 * @param context
	 * @param e
	 */
	public void showDefaultErrorMessage(FragmentActivity context, Exception e) {
		String defMsg = AndroidAdapter.getContext().getString(R.string.error_message_default);
		showDefaultErrorMessage(context, e, defMsg);
	}
	
	/**
	 * Utilizado quando não é necessário mostrar a página de retry.
	 * @param context
	 * @param e
	 * @param frMsg
	 */
	public void showDefaultErrorMessage(final FragmentActivity context, final Exception e, final String frMsg) {
		if (context == null || context.isFinishing()) return;
		
		// An InvalidCommandException opens the intervention flow and no dialog is shown.
		if (isInvalidCommandException(context, e)) return;
		
		
		setDialogVO(extractFriendlyMessage(e));
		// The frMsg fallback is used when extraction fails or when the message is null or only
		// whitespace.
		if (getDialogVO() == null || getDialogVO().getMessage()==null || getDialogVO().getMessage().trim().length()==0){
			setDialogVO(new DialogVO());
			String errorMessage = frMsg;
			getDialogVO().setMessage(errorMessage);
		}
		

		// Because && binds tighter than ||, the intervention opens either for a
		// RestClientException cause with HTTP FORBIDDEN, or for any dialog code containing "403",
		// such as "403.1".
		if (e != null && e.getCause() != null && e.getCause() instanceof RestClientException &&
				HttpStatus.FORBIDDEN.equals((((RestClientException)e.getCause()).getHttpStatus()) )
			 || (getDialogVO().getCode() != null && getDialogVO().getCode().contains("403"))){
			
			final VoidEventData event = new VoidEventData(
					EventsEnum.OPEN_INTERVENTION, null, context);
			EventListenerDispatcher.getInstance().dispatch(event);
			return;
		}
		
		
		// The internal code is shown next to the message. It may be null for a fallback or when
		// the model had none.
		FeedbackMessageDialogTools.showFeedbackMessage(context.getSupportFragmentManager(), getDialogVO().getMessage(),getDialogVO().getInternalCode(), DialogTypeEnum.ERROR);
	}
	

	private boolean isInvalidCommandException(final FragmentActivity context,
			final Exception e) {
		if(e instanceof InvalidCommandException){
			final VoidEventData event = new VoidEventData(
					EventsEnum.OPEN_INTERVENTION, null, context);
			EventListenerDispatcher.getInstance().dispatch(event);
			return true;
		}
		
		return false;
		
	}

	/**
	 * Extrai uma mensagem formatada dado a exceção.
	 * @param e
	 * @return
	 */
	private DialogVO extractFriendlyMessage(final Exception e) {
		// Returns null when e is null, or when the model is null. It also returns null when the
		// cast or a lookup throws, for example a cause that is not a RestClientException, or a
		// null message reaching the matcher.
		DialogVO errorVO=null;
		try {
			
			if (e==null)
				return errorVO;
			errorVO = new DialogVO();
			MessageModel error = ((RestClientException)e.getCause()).getMessageModel();
			if (error != null){
				
				if (error!=null && error.getInternalCode()!=null){
					
					
					// The "(#code) " prefix is removed from the message. With internal code 12 and
					// the message "(#12) Falha", the message becomes "Falha" and the internal code
					// becomes "(#12)".
					Pattern p = Pattern.compile("\\(#" + error.getInternalCode() +  "\\) ");
	
					Matcher m = p.matcher(error.getMessage());  // get a matcher object
				 
					errorVO.setType(DialogTypeEnum.ERROR);
					errorVO.setMessage(m.replaceAll("") );
					errorVO.setCode(error.getCode());
					errorVO.setInternalCode("(#" + error.getInternalCode() + ")");
					
					return errorVO;
				}
				
				// With no internal code, the model message is used unchanged.
				errorVO.setType(DialogTypeEnum.ERROR);
				errorVO.setMessage(error.getMessage());
				errorVO.setCode(error.getCode());
				errorVO.setInternalCode(null);

				
				return errorVO;
			}
		} catch (final Exception e1) {

			//Se der null pointer devido a retorno nulo do get cause, não faz nada.
			return null;
		}
		return null;
	}

	/**
	 * Extrai uma mensagem técnica dado a exceção.
	 * @param e
	 * @return
	 */
	private String extractTechnicalMessage(final Exception e) {
		try {
			MessageModel error = ((RestClientException)e.getCause()).getMessageModel();
			if (error != null){
				// Built as "(code) - technicalMessage", for example "(500) - timeout".
				return "(" + error.getCode() + ") - " + error.getTechnicalMessage();
			}
		} catch (final Exception e1) {
			return null;
		}
		return null;
	}
	
	
	private String extractLogMessage(final Exception e, final String fMessage) {
		
		try {
			String technicalMessage = extractTechnicalMessage(e);
			// The exception's own message is returned only when there is no technical message. In
			// every other case the friendlyMessage field is returned, which registerCommandError
			// has already set.
			if (e!= null && technicalMessage == null)
				return e.getMessage();
		} catch (final Exception e1) {
			return friendlyMessage;
		}
		
		return friendlyMessage;
	}

	/**
	 * Log de erro.
	 * @param tag
	 * @param message
	 * @param ex
	 */
	public static void logError(String tag, String message, Exception ex) {
		Log.e(tag, message, ex);
	}
	
	/**
	 * Log de verbose.
	 * @param tag
	 * @param message
	 * @param ex
	 */
	public static void logVerbose(String tag, String message, Exception ex) {
		Log.v(tag, message, ex);
	}

	/**
	 * Getter.
	 * @return
	 */
	public DialogVO getDialogVO() {
		return dialogVO;
	}

	/**
	 * Setter.
	 * @param dialogVO
	 */
	public void setDialogVO(DialogVO dialogVO) {
		this.dialogVO = dialogVO;
	}
	
	@SuppressLint("UseValueOf")
	public static void logHeap(String eventName){
		// Each byte count is divided by 1048576 so that it prints in MB. The native figures use
		// floating-point division, so 50000000 bytes prints as 47.68.
		Double allocatedNativeHeap = new Double(Debug.getNativeHeapAllocatedSize()) / new Double(1048576.0);
		Double maxNative = new Double(Debug.getNativeHeapSize()) / 1048576.0;
		Double freeNative = new Double(Debug.getNativeHeapFreeSize()) / 1048576.0;
		
		DecimalFormat df = new DecimalFormat();
		df.setMaximumFractionDigits(2);
		df.setMinimumFractionDigits(2);
		

		Log.d("tag", "TAG debug. " + eventName + " =================================");
		Log.d("tag", "TAG debug.heap " + eventName + " native: allocated " + df.format(allocatedNativeHeap) + "MB of " + df.format(maxNative) + "MB (" + df.format(freeNative) + "MB free)");
		// Runtime values are divided as long integers before formatting, so 50000000 bytes becomes
		// 47 and prints as 47.00.
		Log.d("tag", "TAG debug.memory: " + eventName + " allocated: " + df.format(new Double(Runtime.getRuntime().totalMemory()/1048576L)) + "MB of " + df.format(new Double(Runtime.getRuntime().maxMemory()/1048576L)) + "MB (" + df.format(new Double(Runtime.getRuntime().freeMemory()/1048576L)) +"MB free)");
		
		// Extra blank log lines mark the end of a screen's lifetime.
		if (eventName.equals("onDestroy")) {
			Log.d("tag", "TAG /n/n\n\n\n\n");
			Log.d("tag", "TAG /n/n\n\n\n\n");
		}
	}

}
