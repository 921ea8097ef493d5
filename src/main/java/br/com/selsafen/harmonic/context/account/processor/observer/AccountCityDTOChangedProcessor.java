/*
 * Links the selected city DTO to the currently selected state DTO each time the model sends
 * CITY_DTO_CHANGED.
 */
package br.com.selsafen.harmonic.context.account.processor.observer;

import br.com.selsafen.harmonic.context.account.fragment.AccountFragment;
import br.com.selsafen.harmonic.context.account.model.AccountModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.util.Validator;

public class AccountCityDTOChangedProcessor implements IMatchProcessor {
	
	private AccountFragment fragment;

	public AccountCityDTOChangedProcessor(AccountFragment fragment) {
		super();

		Validator.notNull(fragment, "fragment");
		this.fragment = fragment;
	}

	@Override
	public boolean match(Object observableChanged) {
		return AccountModel.CITY_DTO_CHANGED.equals(observableChanged);
	}

	@Override
	public Object execute() {
		// The link is made only at this moment, so a later setStateDTO does not update a city DTO
		// that is already set. A null state DTO is copied in as null.
		if (fragment.getModel().getCityDTO() != null) {
			fragment.getModel().getCityDTO().setState(fragment.getModel().getStateDTO());
		}
		
		return null;
	}
}
