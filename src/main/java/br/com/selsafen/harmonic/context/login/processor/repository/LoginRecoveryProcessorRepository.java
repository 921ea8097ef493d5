/*
 * Handles the repository result of a password-recovery command for the login fragment. match
 * stores the incoming result and accepts it only when its command type is USER_RECOVERY_PASSWORD.
 * execute reads that stored result, so it must run after a successful match. It closes the shared
 * progress dialog, then either dispatches an event that opens the recovery fragment or shows an
 * error message, and does either only while the fragment's activity is running.
 */
package br.com.selsafen.harmonic.context.login.processor.repository;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.common.view.ProgressDialogManager;
import br.com.selsafen.harmonic.context.login.fragment.LoginFragment;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.event.VoidEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class LoginRecoveryProcessorRepository implements IMatchProcessor {

	private LoginFragment fragment;
	private ReturnModel returnModel;
	
	public LoginRecoveryProcessorRepository(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean match(final Object object) {

		// The result is stored even when the type check fails, replacing any earlier one. A
		// non-ReturnModel argument fails the cast with ClassCastException.
		returnModel = (ReturnModel) object;

		return returnModel.getCommandType().equals(EntityEnums.USER_RECOVERY_PASSWORD);
	}

	@Override
	public Object execute() {

		// The dialog is closed before branching so that it disappears on both success and failure.
		ProgressDialogManager.getInstance().dismiss();

		// A result with no exception counts as success.
		if (returnModel.getException() == null) {
			success();
		} else {
			fail();
		}

		return null;
	}

	private void success() {
		if (ActivityUtil.isActivityRunning(fragment.getActivity())) {

			VoidEventData event = new VoidEventData(EventsEnum.OPEN_LOGIN_RECOVERY_FRAGMENT, null, fragment.getActivity());
			EventListenerDispatcher.getInstance().dispatch(event);
		}
	}

	private void fail() {
		if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
			fragment.getErrorManager().showDefaultErrorMessage(fragment.getActivity(), returnModel.getException(), AndroidAdapter.getContext().getString(R.string.login_recovery_error));
		}
	}
}
