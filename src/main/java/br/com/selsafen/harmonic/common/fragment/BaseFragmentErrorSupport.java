/*
 * Fragment base that creates one ErrorManager on the first getErrorManager call and reuses it, and
 * ignores Observable updates.
 */
package br.com.selsafen.harmonic.common.fragment;

import br.com.selsafen.harmonic.common.error.ErrorManager;
import br.com.selsafen.infra.mvc.base.BaseFragment;

import java.util.Observable;

public abstract class BaseFragmentErrorSupport extends BaseFragment {

	private ErrorManager errorManager;
	
	public ErrorManager getErrorManager(){
		if(errorManager == null)
			errorManager = new ErrorManager();
		
		return errorManager;
	}
	
	@Override
	public void update(Observable observable, Object data) {
		
	}
}
