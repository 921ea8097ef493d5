/*
 * Callback pair receiving a model when repository work succeeds or fails.
 */
package br.com.selsafen.infra.patterns.listeners;

import br.com.selsafen.infra.model.AbstractModel;

public interface IRepositoryListener<R extends AbstractModel> {

	public void repositorySuccess(R dao);
	public void repositoryFail(R dao);

}
