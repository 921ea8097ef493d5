package br.com.selsafen.infra.patterns.manager;

import android.content.Context;

import br.com.selsafen.infra.model.AbstractModel;
import br.com.selsafen.infra.patterns.AbstractCommand;

/**
 * Executa um command.
 *
 * @param <I> tipo de IncomingParameters
 * @param <R> tipo de Model
 */
public class CommandManager<I, R extends AbstractModel> {

	private AbstractCommand<I, R> command;
	
	/**
	 * Keeps one command, and process can run it more than once.
	 */
	public CommandManager(AbstractCommand<I, R> command){
		this.command = command;
	}
	
	/**
	 * Processa o command
	 */
	public void process(Context context, I incomingParameters) throws Exception{
		command.execute(context, incomingParameters);
	}

}
