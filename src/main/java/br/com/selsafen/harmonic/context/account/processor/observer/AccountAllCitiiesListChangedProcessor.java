/*
 * Refreshes the city autocomplete source with the full city list each time the model sends
 * ALL_CITIES_LIST_CHANGED.
 */
package br.com.selsafen.harmonic.context.account.processor.observer;

import br.com.selsafen.harmonic.context.account.fragment.AccountFragment;
import br.com.selsafen.harmonic.context.account.model.AccountModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.util.Validator;

public class AccountAllCitiiesListChangedProcessor implements IMatchProcessor
{

	private AccountFragment fragment;

	public AccountAllCitiiesListChangedProcessor(AccountFragment fragment)
	{
		Validator.notNull(fragment, "fragment");
		this.fragment = fragment;
	}


	/* (non-Javadoc)
	 * @see br.com.selsafen.infra.mvc.processor.IMatchProcessor#match(java.lang.Object)
	 */
	public boolean match(Object observableChanged)
	{
		return AccountModel.ALL_CITIES_LIST_CHANGED.equals(observableChanged);
	}


	/* (non-Javadoc)
	 * @see br.com.selsafen.infra.mvc.processor.IMatchProcessor#execute()
	 */
	public Object execute()
	{
		// A null adapter in the model means none has been stored, so the view helper builds one
		// from the full list. Otherwise the existing adapter is given the new list, which is the
		// same path the filtered-list processor takes.
		if(fragment.getModel().getArrayAdapterCities() == null)
		{
			fragment.getViewHelper().setCityAdapter(fragment.getModel().getAllCitiesList());
		}else
		{
			fragment.getViewHelper().dataChangedAdapter(fragment.getModel().getAllCitiesList());
		}


		return null;
	}
}
