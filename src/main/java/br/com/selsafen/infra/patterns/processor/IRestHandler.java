package br.com.selsafen.infra.patterns.processor;

import br.com.selsafen.infra.model.AbstractModel;

/**
 * Both methods return the model. fail builds it from the exception and an untyped extra object.
 */
public interface IRestHandler<R extends AbstractModel> {

	/**
	 * Deve construir o DAO em caso de SUCESSO !!!!!
	 */
	public R success(R data);

	/**
	 * Deve construir o DAO em caso de FALHA !!!!!
	 *
	 * @param e The {@code Exception} that can cause this Error.
	 */
	public R fail(Exception e, Object incoming);

}
