/*
 * Continues a list-item click inside the connectivity aspect's around advice. run unpacks the
 * listener, adapter view, view, boxed position and id, and join point from state, calls
 * ItemClickListener.onItemClickBody, and always returns null.
 */
package br.com.selsafen.harmonic.context.album.helper;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ItemClickClosure extends AroundClosure {

	public ItemClickClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		ItemClickListener.onItemClickBody((ItemClickListener)state[0],(AdapterView)state[1],(View)state[2],Conversions.intValue(state[3]),Conversions.longValue(state[4]),(JoinPoint)state[5]);
		return null;
	}
}
