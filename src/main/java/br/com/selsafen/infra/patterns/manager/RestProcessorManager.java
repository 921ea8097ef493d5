package br.com.selsafen.infra.patterns.manager;

import android.content.Context;

import br.com.selsafen.infra.model.AbstractModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;

/**
 * Executa um processor REST e entrega o resultado ao handler: success com o resultado, ou fail
 * com a excecao e os parametros de entrada.
 *
 * @param <I> tipo dos parametros de entrada
 * @param <R> tipo de Model
 */
public class RestProcessorManager<I, R extends AbstractModel> {

	private IRestProcessor<I, R> processor;
	private IRestHandler<R> handler;

	public RestProcessorManager(IRestProcessor<I, R> processor, IRestHandler<R> handler) {
		this.processor = processor;
		this.handler = handler;
	}

	public R process(Context context, I incoming) {
		R result;
		try {
			result = processor.execute(context, incoming);
		} catch (Exception e) {
			return handler.fail(e, incoming);
		}
		return handler.success(result);
	}

}
