/*
 * Tries the DAO, then the services, then the repository's getInvalidDao fallback, all on a new
 * thread. The first result with a payload is reported as success.
 */
package br.com.selsafen.infra.patterns.repository;

import br.com.selsafen.infra.model.AbstractModel;

public class DefaultRepositoryStrategy<I, R extends AbstractModel> extends AbstractRepositoryExecutionStrategy<I, R> {

	public DefaultRepositoryStrategy(AbstractRepository<I, R> repo) {
		super(repo);
	}

	@Override
	public void execute(final I incoming) {
		new Thread() {
			@Override
			public void run() {
				// The DAO result is stored on the repository field daoReturn rather than a local,
				// so it stays there after this run.
				repository.daoReturn = repository.fromDao(incoming);
				if (repository.isDaoValid(repository.daoReturn)) {
					repository.listener.repositorySuccess(repository.daoReturn);
				} else {
					R restReturn = repository.fromServices(incoming);
					R invalidDaoReturn = null;
					if (restReturn != null && restReturn.getPayload() != null) {
						repository.listener.repositorySuccess(restReturn);
					} else {
						// The fallback is fetched only when the services returned null or an
						// exception. A services result with no payload and no exception leaves
						// invalidDaoReturn null.
						if (restReturn == null || restReturn.getException() != null) {
							invalidDaoReturn = repository.getInvalidDao();
						}
						if (invalidDaoReturn != null && invalidDaoReturn.getPayload() != null) {
							repository.listener.repositorySuccess(invalidDaoReturn);
						} else {
							// Failure reports the services result when it carries a command type,
							// otherwise the fallback, which may be null.
							if (restReturn != null && restReturn.getCommandType() != null) {
								repository.listener.repositoryFail(restReturn);
							} else {
								repository.listener.repositoryFail(invalidDaoReturn);
							}

						}
					}
				}
			}
		}.start();
	}
}
