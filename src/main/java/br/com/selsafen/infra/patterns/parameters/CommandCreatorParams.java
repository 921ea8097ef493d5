/*
 * Holds what is needed to create a command reflectively: its class, its constructor parameter
 * types and matching arguments, plus the incoming value for its later execution. Instances come
 * only from Builder. Builder's build first checks that the arguments line up with their types,
 * then copies the builder's fields across.
 */
package br.com.selsafen.infra.patterns.parameters;

import br.com.selsafen.infra.util.Validator;

public class CommandCreatorParams<C, I> {

    private Class<C> commandClass;
    private Class<?>[] commandConstructorParameterTypes;
    private Object[] commandConstructorParameters;
    private I commandExecutionIncomingParameters;

    /**
     * Private so that instances exist only through the Builder.
     */
    private CommandCreatorParams() {
    }

    private CommandCreatorParams(Builder<C, I> builder) {
        this.commandClass = builder.commandClass;
        this.commandConstructorParameters = builder.commandConstructorParameters;
        this.commandConstructorParameterTypes = builder.commandConstructorParameterTypes;
        this.commandExecutionIncomingParameters = builder.commandExecutionIncomingParameters;
    }

    public Class<C> getCommandClass() {
        return commandClass;
    }

    public Class<?>[] getCommandConstructorParameterTypes() {
        return commandConstructorParameterTypes;
    }

    public Object[] getCommandConstructorParameters() {
        return commandConstructorParameters;
    }

    public I getCommandExecutionIncomingParameters() {
        return commandExecutionIncomingParameters;
    }

    public static class Builder<C, I> {

        private Class<C> commandClass;
        private Class<?>[] commandConstructorParameterTypes;
        private Object[] commandConstructorParameters;
        private I commandExecutionIncomingParameters;

        @SuppressWarnings("unchecked")
        public Builder<C, I> commandClass(Class<? extends C> commandClass) {
            Validator.notNull(commandClass, "commandClass");
            // The cast lets a subclass's Class be kept as Class<C>; objects it constructs are
            // still C instances.
            this.commandClass = (Class<C>) commandClass;
            return this;
        }

        public Builder<C, I> commandConstructorParameterTypes(Class<?>... parameterTypes) {
            Validator.notNull(parameterTypes, "commandConstructorParameterTypes");
            this.commandConstructorParameterTypes = parameterTypes;
            return this;
        }

        /**
         * With varargs, separate arguments arrive in a new array, but a passed array is stored as
         * is, not copied.
         */
        public Builder<C, I> commandConstructorParameters(Object... parameters) {
            Validator.notNull(parameters, "commandConstructorParameters");
            this.commandConstructorParameters = parameters;
            return this;
        }

        /**
         * Not validated and may stay null.
         */
        public Builder<C, I> commandExecutionIncomingParameters(I incomingParameters) {
            this.commandExecutionIncomingParameters = incomingParameters;
            return this;
        }

        public CommandCreatorParams<C, I> build() {
            validateParameters();
            return new CommandCreatorParams<>(this);
        }

        private void validateParameters() {
            // Both arrays must be set before build, since their lengths are read here; unequal
            // lengths throw.
            if (commandConstructorParameterTypes.length != commandConstructorParameters.length) {
                throw new IllegalArgumentException("Tamanho dos arrays nao conferem commandConstructorParameters e commandConstructorParameterTypes");
            }
            for (int i = 0; i < commandConstructorParameterTypes.length; i++) {
                // A null argument skips the type check and passes. Example: types {String.class,
                // Integer.class} with arguments {"a", 5} pass; with {5, "a"} index 0 throws.
                // Primitive classes such as int.class never match a non-null argument through
                // isInstance.
                if (commandConstructorParameters[i] != null && !commandConstructorParameterTypes[i].isInstance(commandConstructorParameters[i])) {
                    throw new IllegalArgumentException("parametro numero " + i + " nao confere com o tipo " + commandConstructorParameters[i]);
                }
            }
        }

    }
}
