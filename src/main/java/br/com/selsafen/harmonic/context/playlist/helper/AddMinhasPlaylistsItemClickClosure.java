/*
 * Around-advice closure for a playlist row click: run() takes the listener, AdapterView, View,
 * boxed position, boxed id and JoinPoint from state indexes 0 to 5, unboxes position and id with
 * Conversions, calls handleItemClick and returns null.
 */
package br.com.selsafen.harmonic.context.playlist.helper;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AddMinhasPlaylistsItemClickClosure extends AroundClosure {
    
	public AddMinhasPlaylistsItemClickClosure(Object[] args) {
		super(args);
	}
	
	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		AddMinhasPlaylistsItemClickListener.handleItemClick(
				(AddMinhasPlaylistsItemClickListener) state[0],
				(AdapterView) state[1], 
				(View) state[2], 
				Conversions.intValue(state[3]), 
				Conversions.longValue(state[4]), 
				(JoinPoint) state[5]
		);
		return null;
	}
}
