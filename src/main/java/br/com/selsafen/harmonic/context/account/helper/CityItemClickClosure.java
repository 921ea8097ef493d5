/*
 * Holds the arguments of a city item click so AspectOnClickConnectivity can later run the click
 * body through CityItemClickListener.onItemClick_aroundBody0.
 */
package br.com.selsafen.harmonic.context.account.helper;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CityItemClickClosure extends AroundClosure {

    public CityItemClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Indexes follow the array built in onItemClick, and the args given to run are ignored.
        CityItemClickListener.onItemClick_aroundBody0((CityItemClickListener) state[0], (AdapterView) state[1], (View) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
