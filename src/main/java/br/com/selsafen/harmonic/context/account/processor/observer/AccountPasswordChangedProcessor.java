/*
 * Turns the two password events into the model's passwordChanged flag: PASSWORD_CHANGED gives true
 * and PASSWORD_CHANGED_CANCELLED gives false.
 */
package br.com.selsafen.harmonic.context.account.processor.observer;

import br.com.selsafen.harmonic.context.account.fragment.AccountFragment;
import br.com.selsafen.harmonic.context.account.model.AccountModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.util.Validator;

public class AccountPasswordChangedProcessor implements IMatchProcessor {
	
	private AccountFragment fragment;
	/**
	 * Written only in match, so execute relies on match having just been called with the event it
	 * is handling. Between calls the field keeps the last matched value.
	 */
	private boolean passwordChanged = false;

	public AccountPasswordChangedProcessor(AccountFragment fragment) {
		super();

		Validator.notNull(fragment, "fragment");
		this.fragment = fragment;
	}

	@Override
	public boolean match(Object observableChanged) {
		if(AccountModel.PASSWORD_CHANGED.equals(observableChanged) 
			|| AccountModel.PASSWORD_CHANGED_CANCELLED.equals(observableChanged)){
			
			// Remembers which of the two password events arrived, for execute()
			passwordChanged = AccountModel.PASSWORD_CHANGED.equals(observableChanged);
			
			return true;
		}else {
			return false;
		}
	}

	@Override
	public Object execute() {
		// setPasswordChanged sends no event, so copying the flag does not lead back into this
		// processor.
		fragment.getModel().setPasswordChanged(passwordChanged);
		
		return null;
	}
}
