package br.com.selsafen.infra.patterns.repository;

import android.content.Context;

import br.com.selsafen.infra.model.AbstractModel;
import br.com.selsafen.infra.patterns.IRepository;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;

/**
 * Repositorio: busca o resultado no DAO e/ou nos servicos REST, conforme a estrategia de
 * execucao, e entrega-o ao listener. Sem estrategia definida usa a DefaultRepositoryStrategy.
 *
 * @param <I> tipo dos parametros de entrada
 * @param <R> tipo de Model
 */
public abstract class AbstractRepository<I, R extends AbstractModel> implements IRepository<I> {

	protected IRepositoryListener<R> listener;
	protected Context context;
	protected R daoReturn;

	private AbstractRepositoryExecutionStrategy<I, R> executionStrategy;

	public AbstractRepository(IRepositoryListener<R> listener, Context context) {
		this.listener = listener;
		this.context = context;
		this.executionStrategy = new DefaultRepositoryStrategy<I, R>(this);
	}

	public void setExecutionStrategy(AbstractRepositoryExecutionStrategy<I, R> executionStrategy) {
		this.executionStrategy = executionStrategy;
	}

	@Override
	public void execute(I incoming) {
		executionStrategy.execute(incoming);
	}

	protected abstract R fromDao(I incoming);

	protected abstract R fromServices(I incoming);

	protected abstract boolean isDaoValid(R result);

	protected abstract R getInvalidDao();

}
