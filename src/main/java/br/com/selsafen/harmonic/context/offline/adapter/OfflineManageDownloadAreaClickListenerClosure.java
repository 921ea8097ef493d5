package br.com.selsafen.harmonic.context.offline.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around-closure. run() expects state as [listener, view, join point], in the order of the
 * args array built in OfflineManageDownloadAreaClickListener.onClick.
 */
public class OfflineManageDownloadAreaClickListenerClosure extends AroundClosure { 

        public OfflineManageDownloadAreaClickListenerClosure(Object[] args) { 
            super(args); 
        } 

        @Override
        public Object run(Object[] args) { 
            Object[] state = this.state;
            OfflineManageDownloadAreaClickListener.onClick_aroundBody0(((OfflineManageDownloadAreaClickListener) state[0]),((View) state[1]),((JoinPoint) state[2]));
        return null; 
        } 
    }
