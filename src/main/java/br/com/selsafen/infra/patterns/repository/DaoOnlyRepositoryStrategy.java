/*
 * Queries only the DAO on a new thread and reports the result to the repository listener, whose
 * callbacks therefore run on that thread.
 */
package br.com.selsafen.infra.patterns.repository;

import br.com.selsafen.infra.model.AbstractModel;

public class DaoOnlyRepositoryStrategy<I, R extends AbstractModel> extends AbstractRepositoryExecutionStrategy<I, R> {

	public DaoOnlyRepositoryStrategy(AbstractRepository<I, R> repo) {
		super(repo);
	}

	@Override
	public void execute(final I incoming) {
		new Thread() {
			@Override
			public void run() {
				R r = repository.fromDao(incoming);
				// A null result, or one carrying an exception, goes to repositoryFail, which can
				// therefore receive null.
				if (r != null && r.getException() == null) {
					repository.listener.repositorySuccess(r);
				} else {
					repository.listener.repositoryFail(r);
				}
			}
		}.start();

	}

}
