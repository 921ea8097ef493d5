/*
 * Wraps a command built by CommandFactory and runs it only after every validator the command
 * supplies has passed. The constructor builds the command and caches its validator list once.
 * execute then checks each validator in list order and hands the command the incoming parameters
 * stored in commandParams.
 */
package br.com.selsafen.infra.patterns.proxy;

import android.content.Context;

import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.validation.IValidation;
import br.com.selsafen.infra.patterns.validation.exception.InvalidCommandException;
import br.com.selsafen.infra.util.Validator;

import java.util.List;

public class CommandProxy<T extends AbstractCommand<I, ?>, I> {

	private CommandCreatorParams<T, I> commandParams;
	private T command;
	private List<IValidation> validators;

	public CommandProxy(CommandCreatorParams<T, I> commandParams) {
		Validator.notNull(commandParams, "commandParams");
		this.commandParams = commandParams;
		this.command = CommandFactory.createCommand(commandParams);
		if (command == null) {
			// A null from the factory fails construction at once, so execute and isCommandValid
			// can use command without checking for null.
			throw new RuntimeException("o command eh nulo CommandFactory.createCommand() " + commandParams.getCommandClass().getSimpleName());
		}
		this.validators = command.getValidators();
	}

	public void execute(Context context) throws Exception {
		Validator.notNull(context, "context");
		if (isCommandValid(context)) {
			command.execute(context, commandParams.getCommandExecutionIncomingParameters());
		}
	}

	/**
	 * Never returns false: the first failing validator throws InvalidCommandException carrying
	 * that validator, and a null or empty list counts as valid.
	 */
	private boolean isCommandValid(Context context) throws InvalidCommandException {
		if (validators != null && !validators.isEmpty()) {
			for (IValidation v : validators) {
				if (!v.isCommandValid(context)) {
					throw new InvalidCommandException(v);
				}
			}
		}
		return true;
	}


}
