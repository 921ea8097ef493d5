/*
 * Holds the listener, clicked view and join point for one click, and when the around advice
 * proceeds, runs SyncAlbumPageButtonListener.onClickBody with them.
 */
package br.com.selsafen.harmonic.common.clicklistener;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnClickClosure extends AroundClosure{ 
	public OnClickClosure(Object[] state) {
		super(state);
	}
	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		SyncAlbumPageButtonListener.onClickBody((SyncAlbumPageButtonListener) state[0], (View) state[1],
				(JoinPoint) state[2]);
		return null; 
		}
	}
