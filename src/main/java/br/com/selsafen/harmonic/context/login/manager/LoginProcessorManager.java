/*
 * Builds the list of match processors that handle repository results for the login screen. The
 * list holds a single password-recovery handler bound to the given fragment, and each call returns
 * a new list.
 */
package br.com.selsafen.harmonic.context.login.manager;

import br.com.selsafen.harmonic.context.login.fragment.LoginFragment;
import br.com.selsafen.harmonic.context.login.processor.repository.LoginRecoveryProcessorRepository;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

import java.util.ArrayList;
import java.util.List;

public class LoginProcessorManager {

	public List<IMatchProcessor> getRepositoryRecoveryProcessors(LoginFragment fragment) {
		List<IMatchProcessor> processors = new ArrayList<IMatchProcessor>();
		processors.add(new LoginRecoveryProcessorRepository(fragment));
		return processors;
	}
}
