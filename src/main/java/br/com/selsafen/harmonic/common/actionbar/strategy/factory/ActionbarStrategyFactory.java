package br.com.selsafen.harmonic.common.actionbar.strategy.factory;

import br.com.selsafen.harmonic.common.actionbar.strategy.AbstractActionbarStrategy;
import br.com.selsafen.harmonic.common.error.ErrorManager;
import br.com.selsafen.infra.util.Validator;

import java.lang.reflect.Constructor;

/**
 * Factory generica para criacao das estrategias da ActionBar.
 * 
 */
public class ActionbarStrategyFactory<T extends AbstractActionbarStrategy> {

	/**
	 * Cria a estrategia da classe definida por clazz.
	 * 
	 * @param clazz
	 *            classe da estrategia
	 * 
	 * @return Estrategia criada.
	 */
	public AbstractActionbarStrategy createStrategy(Class<T> clazz) {
		// Both parameter arrays must be set before this call.
		Validator.notNull(clazz, "clazz");
		Validator.notNull(this.stategyParameters, "stategyParameters");
		Validator.notNull(this.strategyParameterTypes,
				"strategyParameterTypes");

		T strategy = null;
		Constructor<T> constructor;

		try {
			// Finds only a public constructor whose parameters match these types exactly, e.g.
			// (BootstrapActivity) for the strategies here.
			constructor = clazz.getConstructor(this.strategyParameterTypes);

			strategy = this.createObject(constructor, this.stategyParameters);

		} catch (Exception e) {
			final String CALLER_CLASS = ActionbarStrategyFactory.class
					.getSimpleName();
			ErrorManager.logError(CALLER_CLASS, "createCommand", e);
		}
		return strategy;
	}

	private T createObject(Constructor<T> constructor, Object[] arguments) {
		T object = null;

		try {
			// An exception from the constructor itself is also logged and gives null.
			object = constructor.newInstance(arguments);

		} catch (Exception e) {
			final String CALLER_CLASS = ActionbarStrategyFactory.class
					.getSimpleName();
			ErrorManager.logError(CALLER_CLASS, "createObject", e);
		}

		return object;
	}

	public void setStrategyParameterTypes(Class<?>... strategyParameterTypes) {
		this.strategyParameterTypes = strategyParameterTypes;
	}

	public void setStategyParameters(Object... stategyParameters) {
		this.stategyParameters = stategyParameters;
	}

	/**
	 * Tipos dos parametros necessarios para a criacao da estrategia.
	 */
	private Class<?>[] strategyParameterTypes;

	/**
	 * Valores dos parametros necessarios para a criacao da estrategia
	 */
	private Object[] stategyParameters;
}
