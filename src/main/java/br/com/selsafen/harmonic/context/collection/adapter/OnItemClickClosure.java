/*
 * Lets the connectivity aspect run the click body by unpacking the state array built in
 * onItemClick into the arguments of onItemClickBody.
 */
package br.com.selsafen.harmonic.context.collection.adapter;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class OnItemClickClosure extends AroundClosure {
    public OnItemClickClosure(Object[] args) { super(args); }

    @Override
    public Object run(Object[] args) {
        // Reads the stored state rather than args; the index order must match the array built in
        // onItemClick. It returns null because the body is void.
        Object[] state = this.state;
        CollectionArtistSectionListAdapter.onItemClickBody((CollectionArtistSectionListAdapter) state[0], (AdapterView) state[1], (View) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
