/*
 * Declares a command that takes a String and yields a ReturnModel. Its constructor passes the
 * repository listener to AbstractCommand and, unlike the sibling commands, declares no checked
 * exception.
 */
package br.com.selsafen.business.entities.media.command;

import android.content.Context;

import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class MediaGetPassphase extends AbstractCommand<String, ReturnModel> {

	public MediaGetPassphase(IRepositoryListener<ReturnModel> repositoryListener) {
		super(repositoryListener);
	}

	@Override
	public void execute(Context context, String parameters) throws Exception {
	}

	@Override
	protected void initValidators() {

	}

	@Override
	public List<IValidation> getValidators() {
		// Returns null rather than an empty list, so callers must handle null.
		return null;
	}

}
