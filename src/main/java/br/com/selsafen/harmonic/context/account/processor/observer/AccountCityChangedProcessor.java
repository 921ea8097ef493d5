/*
 * Copies the selected city's name into the city autocomplete field when the model sends
 * CITY_CHANGED.
 */
package br.com.selsafen.harmonic.context.account.processor.observer;

import br.com.selsafen.harmonic.context.account.fragment.AccountFragment;
import br.com.selsafen.harmonic.context.account.model.AccountModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.util.Validator;

public class AccountCityChangedProcessor implements IMatchProcessor {
	
	private AccountFragment fragment;

	public AccountCityChangedProcessor(AccountFragment fragment) {
		super();

		Validator.notNull(fragment, "fragment");
		this.fragment = fragment;
	}

	@Override
	public boolean match(Object observableChanged) {
		return AccountModel.CITY_CHANGED.equals(observableChanged);
	}

	@Override
	public Object execute() {
		// A null city leaves the field's current text untouched rather than clearing it.
		if (fragment.getModel().getCity() != null) {
			fragment.getViewHelper().getEditAutoCompleteCity().setText(
					fragment.getModel().getCity().getName());
		}

		return null;
	}
}
