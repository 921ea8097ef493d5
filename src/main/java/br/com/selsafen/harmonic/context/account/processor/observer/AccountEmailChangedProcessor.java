/*
 * Writes the model's email into the account view's email text each time the model sends
 * EMAIL_CHANGED. The value is passed through unchecked, so a null email goes straight to setText.
 */
package br.com.selsafen.harmonic.context.account.processor.observer;

import br.com.selsafen.harmonic.context.account.fragment.AccountFragment;
import br.com.selsafen.harmonic.context.account.model.AccountModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.util.Validator;

public class AccountEmailChangedProcessor implements IMatchProcessor {
	
	private AccountFragment fragment;

	public AccountEmailChangedProcessor(AccountFragment fragment) {
		super();

		Validator.notNull(fragment, "fragment");
		this.fragment = fragment;
	}

	@Override
	public boolean match(Object observableChanged) {
		return AccountModel.EMAIL_CHANGED.equals(observableChanged);
	}

	@Override
	public Object execute() {
		fragment.getViewHelper().getTxtEmail().setText(fragment.getModel().getEmail());
		
		return null;
	}
}
