/*
 * Shows the model's name in both the name text and the editable name field when NAME_CHANGED
 * arrives.
 */
package br.com.selsafen.harmonic.context.account.processor.observer;

import br.com.selsafen.harmonic.context.account.fragment.AccountFragment;
import br.com.selsafen.harmonic.context.account.model.AccountModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.util.Validator;

public class AccountNameChangedProcessor implements IMatchProcessor {
	
	private AccountFragment fragment;

	public AccountNameChangedProcessor(AccountFragment fragment) {
		super();

		Validator.notNull(fragment, "fragment");
		this.fragment = fragment;
	}

	@Override
	public boolean match(Object observableChanged) {
		return AccountModel.NAME_CHANGED.equals(observableChanged);
	}

	@Override
	public Object execute() {
		fragment.getViewHelper().getTxtName().setText(fragment.getModel().getName());

		// The edit field is overwritten as well, so any text typed there is replaced by the
		// model's name.
		fragment.getViewHelper().getEditName().setText(fragment.getModel().getName());
		
		return null;
	}
}
