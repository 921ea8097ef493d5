/*
 * Carries one item click through the connectivity aspect's around advice. When the advice
 * proceeds, run unpacks the six-slot state array in the order ShowsItemClickListener packed it and
 * calls that listener's click body.
 */
package br.com.selsafen.harmonic.context.show.listener;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class OnItemClickClosure
    extends AroundClosure    
{

    public OnItemClickClosure(Object args[])
    {
        super(args);
    }

    @Override
    public Object run(Object args[])
    {
        Object state[] = this.state;
        ShowsItemClickListener showsItemClickListener = (ShowsItemClickListener)state[0];
        AdapterView adapter = (AdapterView)state[1];
        View view = (View)state[2];
        // Slots 3 and 4 hold the boxed position and id, which the AspectJ Conversions helpers turn
        // back into primitives.
        int position = Conversions.intValue(state[3]);
        long id = Conversions.longValue(state[4]);
        JoinPoint joinPoint = (JoinPoint)state[5];
        ShowsItemClickListener.onItemClick_aroundBody0(showsItemClickListener, adapter, view, position, id, joinPoint);
        return null;
    }
}
