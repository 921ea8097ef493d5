/*
 * Runs one fixed object against a collection of match processors in iteration order. It can return
 * the first matching result, run every match, or run every processor without any test.
 */
package br.com.selsafen.infra.mvc.processor;

import java.util.Collection;

public class MatchProcessor {

	private Object object;
	private Collection<IMatchProcessor> processors;

	public MatchProcessor(Object object,
			Collection<IMatchProcessor> processors) {
		this.object = object;
		this.processors = processors;
	}

	public Object process() {
		return executeProcess(true);
	}

	public void processAllMatch() {
		executeProcess(false);
	}

	/**
	 * With returnFirstMatch false, every matching processor runs and null is returned.
	 */
	private Object executeProcess(final boolean returnFirstMatch) {
		Object result = null;
		for (IMatchProcessor processor : processors) {
			if (processor.match(this.object)) {
				result = processor.execute();
				if(returnFirstMatch){
					return result;
				}
			}
		}
		return null;
	}

	/**
	 * Calls execute on every processor without asking match first.
	 */
	public void processAll() {
		for (IMatchProcessor processor : processors) {
			processor.execute();
		}
	}

}
