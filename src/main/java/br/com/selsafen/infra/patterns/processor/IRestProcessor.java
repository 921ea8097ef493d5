/*
 * Contract for turning a context and parameter into a model, possibly throwing.
 */
package br.com.selsafen.infra.patterns.processor;

import android.content.Context;

import br.com.selsafen.infra.model.AbstractModel;

public interface IRestProcessor<I, R extends AbstractModel> {

	public R execute(Context context, I parameter) throws Exception;

}
