/*
 * Holds one intercepted sync click as an AspectJ around closure, so the connectivity advice can
 * later run the real removal body with the captured state.
 */
package br.com.selsafen.harmonic.context.offline.clicklistener;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SyncMediaOfflineClickClosure extends AroundClosure {
    public SyncMediaOfflineClickClosure(Object[] _args) {
        super(_args);
    }
    @Override
    public Object run(Object[] _argsArray) {
        Object[] state = (Object[])this.state;
        // The state order must match the array built in SyncMediaOfflineButtonListener.onClick:
        // listener, then view, then join point.
        SyncMediaOfflineButtonListener.onClickAroundBody((SyncMediaOfflineButtonListener)state[0], (View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
