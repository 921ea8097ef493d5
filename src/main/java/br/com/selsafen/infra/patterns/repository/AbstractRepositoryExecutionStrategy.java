package br.com.selsafen.infra.patterns.repository;

import br.com.selsafen.infra.model.AbstractModel;

public abstract class AbstractRepositoryExecutionStrategy<I, R extends AbstractModel> {

	public AbstractRepository<I, R> repository;

	public AbstractRepositoryExecutionStrategy(AbstractRepository<I, R> repo) {
		repository = repo;
	}

	/**
	 * Each subclass decides whether the DAO, the services or both are queried for incoming.
	 */
	public abstract void execute(I incoming);
}
