package br.com.selsafen.business.base.wrapper;

import br.com.selsafen.infra.patterns.parameters.IncomingParameters;

/**
 * Wrapper class to help all developers to simplify they process.
 *
 */
public class IncomingParametersWrapper {

	/**
	 * Values are stored as given. Offset and limit are not range-checked, so negative or zero
	 * values pass through.
	 */
	public static <T> IncomingParameters<T> wrapIncomingParameters(T incoming, int offset, int limit){
		IncomingParameters<T> parameters = new IncomingParameters<T>();
		parameters.setIncoming(incoming);
		parameters.setOffset(offset);
		parameters.setLimit(limit);
		return parameters;
	}
}
