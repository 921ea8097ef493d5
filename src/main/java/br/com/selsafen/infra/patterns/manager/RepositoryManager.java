package br.com.selsafen.infra.patterns.manager;

import br.com.selsafen.infra.model.AbstractModel;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

/**
 * Executa um repositorio.
 *
 * @param <I> tipo dos parametros de entrada
 * @param <R> tipo de Model
 */
public class RepositoryManager<I, R extends AbstractModel> {

	private AbstractRepository<I, R> repository;

	public RepositoryManager(AbstractRepository<I, R> repository) {
		this.repository = repository;
	}

	/**
	 * Processa o repositorio; o resultado chega ao listener do repositorio.
	 */
	public void process(I incoming) {
		repository.execute(incoming);
	}

}
