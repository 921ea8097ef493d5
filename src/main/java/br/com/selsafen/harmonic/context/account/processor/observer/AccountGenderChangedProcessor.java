/*
 * Selects the matching button in the account view's gender switch group when the model sends
 * GENDER_CHANGED.
 */
package br.com.selsafen.harmonic.context.account.processor.observer;

import br.com.selsafen.business.bo.user.enums.UserGender;
import br.com.selsafen.harmonic.context.account.fragment.AccountFragment;
import br.com.selsafen.harmonic.context.account.model.AccountModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.util.Validator;

public class AccountGenderChangedProcessor implements IMatchProcessor {
	
	private AccountFragment fragment;

	public AccountGenderChangedProcessor(AccountFragment fragment) {
		super();

		Validator.notNull(fragment, "fragment");
		this.fragment = fragment;
	}

	@Override
	public boolean match(Object observableChanged) {
		return AccountModel.GENDER_CHANGED.equals(observableChanged);
	}

	@Override
	public Object execute() {
		// Only FEMALE and MALE select a button; a null or any other gender leaves the switch group
		// as it was. The view helper's switcher receives both the group and the button to select.
		if (fragment.getModel().getGender() == UserGender.FEMALE) {
			fragment.getViewHelper().switcher(fragment.getViewHelper().getGroupSwitchGender(), fragment.getViewHelper().getBtSwitchFemale());
		} else if (fragment.getModel().getGender() == UserGender.MALE) {
			fragment.getViewHelper().switcher(fragment.getViewHelper().getGroupSwitchGender(), fragment.getViewHelper().getBtSwitchMale());
		}
		
		return null;
	}
}
