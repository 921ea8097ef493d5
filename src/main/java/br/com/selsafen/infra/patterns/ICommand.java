package br.com.selsafen.infra.patterns;

import android.content.Context;

/**
 * Any Exception from execute reaches the caller, as CommandManager.process passes it on.
 */
public interface ICommand<I> {

	/**
	 * Executa o Command.
	 * @param incoming - os parametros obrigatorios
	 */
	void execute(Context context, I incoming) throws Exception;

}
