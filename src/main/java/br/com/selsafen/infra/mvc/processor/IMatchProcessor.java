/*
 * Contract for a processor that tests an object, then executes argument-free.
 */
package br.com.selsafen.infra.mvc.processor;

public interface IMatchProcessor {

	public boolean match(Object object);

	public Object execute();

}
