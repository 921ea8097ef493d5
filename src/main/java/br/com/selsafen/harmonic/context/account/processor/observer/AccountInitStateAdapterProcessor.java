/*
 * Rebuilds the state spinner's adapter when the model sends INITIALIZE_STATE_ADAPTER.
 */
package br.com.selsafen.harmonic.context.account.processor.observer;

import br.com.selsafen.harmonic.context.account.fragment.AccountFragment;
import br.com.selsafen.harmonic.context.account.model.AccountModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.util.Validator;

public class AccountInitStateAdapterProcessor implements IMatchProcessor {
	
	private AccountFragment fragment;

	public AccountInitStateAdapterProcessor(AccountFragment fragment) {
		super();

		Validator.notNull(fragment, "fragment");
		this.fragment = fragment;
	}

	@Override
	public boolean match(Object observableChanged) {
		return AccountModel.INITIALIZE_STATE_ADAPTER.equals(observableChanged);
	}

	@Override
	public Object execute() {
		
		// Nothing happens when the view helper or its state spinner is null. Otherwise the
		// item-click handler is removed first and set again last, so no handler is attached while
		// the adapter is replaced.
		if (fragment.getViewHelper() != null && fragment.getViewHelper().getSpinnerState() != null) {
			fragment.getViewHelper().removeSpinnerStateItemClick();			
			fragment.getViewHelper().setStateAdapter();
			fragment.getViewHelper().setSpinnerStateItemClick();
		}
		
		return null;
	}
}
