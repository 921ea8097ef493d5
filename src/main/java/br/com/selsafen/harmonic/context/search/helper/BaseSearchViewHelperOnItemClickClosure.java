/*
 * Holds an item click's helper, adapter view, row view, position, id and join point, and on run
 * passes them to BaseSearchViewHelper.onItemClickBody.
 */
package br.com.selsafen.harmonic.context.search.helper;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BaseSearchViewHelperOnItemClickClosure extends AroundClosure {
  public BaseSearchViewHelperOnItemClickClosure(Object[] args) {
    super(args);
  }
  public Object run(Object[] args) {
    Object[] state = (Object[]) this.state;
    // Position and id arrive boxed, so Conversions unboxes them to int and long.
    BaseSearchViewHelper.onItemClickBody((BaseSearchViewHelper)state[0], (AdapterView)state[1], (View)state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
    return null;
  }
}
