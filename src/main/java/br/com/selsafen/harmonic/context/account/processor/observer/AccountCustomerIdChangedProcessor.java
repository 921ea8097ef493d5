/*
 * Shows the customer id in the account view when the model sends CUSTUMER_ID_CHANGED, and falls
 * back to a fixed resource string when there is no id.
 */
package br.com.selsafen.harmonic.context.account.processor.observer;

import android.text.TextUtils;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.context.account.fragment.AccountFragment;
import br.com.selsafen.harmonic.context.account.model.AccountModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.util.Validator;

public class AccountCustomerIdChangedProcessor implements IMatchProcessor {
	
	private AccountFragment fragment;

	public AccountCustomerIdChangedProcessor(AccountFragment fragment) {
		super();

		Validator.notNull(fragment, "fragment");
		this.fragment = fragment;
	}

	@Override
	public boolean match(Object observableChanged) {
		return AccountModel.CUSTUMER_ID_CHANGED.equals(observableChanged);
	}

	@Override
	public Object execute() {
		// TextUtils.isEmpty is true for both null and "", so either case shows the empty-id
		// resource text. Any other value, even one made only of spaces, is shown as it is.
		String custumerId = (TextUtils.isEmpty(fragment.getModel().getCustumerId())) ? fragment.getString(R.string.s_empty_gvt_music_id) : fragment.getModel().getCustumerId();
		fragment.getViewHelper().getTxtCustumerId().setText(custumerId);
		
		return null;
	}


}
