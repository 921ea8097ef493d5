/*
 * Base for typed event listeners: subclasses decide in match whether an event applies and act in
 * execute. They may set a preventDefault flag, which eventReset clears again.
 */
package br.com.selsafen.infra.mvc.eventlistenerdispatcher;

import br.com.selsafen.infra.mvc.base.BaseEventData;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class AbstractEventListener<T> {
	
	private boolean preventDefault = Boolean.FALSE;
	
	//chama quando nao quiser tratar o evento.
	protected void preventDefault(){
		preventDefault = Boolean.TRUE;
	}
	
	public boolean isPreventDefault(){
		return preventDefault;
	}
	
	protected void eventReset(){
		preventDefault = Boolean.FALSE;
	}

	@SuppressWarnings("rawtypes")
	public Class<?> getGenericClass()
    {
        Class<?> result = null;
        // Only the direct superclass is read, so a subclass of a subclass such as C extends B
        // extends AbstractEventListener<String> gets null rather than String.class.
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
        	ParameterizedType pt = (ParameterizedType) type;
            result = (Class) pt.getActualTypeArguments()[0];
        }
        return result;
    }
	
	public abstract boolean match(BaseEventData<T> event);
	public abstract void execute();
}
