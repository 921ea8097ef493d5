/*
 * Builds commands reflectively from a CommandCreatorParams. It looks up the command class's public
 * constructor matching the given parameter types, then invokes it with the given arguments. Any
 * failure is logged and yields null rather than an exception, so callers must check the result.
 */
package br.com.selsafen.infra.patterns.factory;

import android.util.Log;

import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;

import java.lang.reflect.Constructor;

/**
 * Monta um Command e um Proxy desse Command.
 */
public class CommandFactory {

    public static <C extends AbstractCommand<I, ?>, I> CommandProxy<C, I> createCommandProxy(CommandCreatorParams<C, I> creatorParams) {
        return new CommandProxy<>(creatorParams);
    }

    public static <C extends AbstractCommand<I, ?>, I> C createCommand(CommandCreatorParams<C, I> creatorParams) {
        C command = null;
        try {
            // getConstructor matches the declared types exactly, so listing a subclass type will
            // not find a constructor that takes its supertype.
            Constructor<C> constructor = creatorParams.getCommandClass().getConstructor(creatorParams.getCommandConstructorParameterTypes());
            command = createObject(constructor, creatorParams.getCommandConstructorParameters());
        } catch (Exception e) {
            Log.e("CommandFactory", "createCommand", e);
        }
        return command;
    }

    private static <C extends AbstractCommand<I, ?>, I> C createObject(Constructor<C> constructor, Object[] parameters) {
        C command = null;
        try {
            command = constructor.newInstance(parameters);
        } catch (Exception e) {
            Log.e("CommandFactory", "createObject", e);
        }
        return command;
    }

}
