/*
 * Callback pair receiving a model when a command succeeds or fails.
 */
package br.com.selsafen.infra.patterns.listeners;

import br.com.selsafen.infra.model.AbstractModel;

public interface ICommandListener<T extends AbstractModel>{

	public void commandSuccess(T data);
	public void commandFail(T data);
	
}
