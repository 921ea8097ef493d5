/*
 * Around-advice closure that, when run, unpacks the state array built by ListItemClick.onItemClick
 * and calls handleItemClick with it.
 */
package br.com.selsafen.harmonic.context.collection.helper;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ListItemClickClosure extends AroundClosure {
    public ListItemClickClosure(Object[] args) {
      super(args);
    }
    
    @Override
    public Object run(Object[] args) {
      // The state order is listener, adapter, view, boxed position, boxed id, join point. The args
      // parameter is not used, and null is returned for the void call.
      Object[] state = this.state;
      CollectionListViewHelper.ListItemClick.handleItemClick(
          ((CollectionListViewHelper.ListItemClick)state[0]), 
          ((AdapterView)state[1]), 
          ((View)state[2]), 
          Conversions.intValue(state[3]), 
          Conversions.longValue(state[4]), 
          (JoinPoint)state[5]);
      return null;
    }
  }
