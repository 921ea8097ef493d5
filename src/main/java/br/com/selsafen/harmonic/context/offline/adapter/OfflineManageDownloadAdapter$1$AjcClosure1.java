package br.com.selsafen.harmonic.context.offline.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around-closure. run() expects state as [listener, view, join point], in the order of the
 * args array built in OfflineManageDownloadAdapter$1.onClick.
 */
public class OfflineManageDownloadAdapter$1$AjcClosure1 extends AroundClosure { 

        public OfflineManageDownloadAdapter$1$AjcClosure1(Object[] args) { 
            super(args); 
        } 

        @Override
        public Object run(Object[] args) { 
            Object[] state = this.state;
            OfflineManageDownloadAdapter$1.onClick_aroundBody0(((OfflineManageDownloadAdapter$1) state[0]),((View) state[1]),((JoinPoint) state[2]));
        return null; 
        } 
    }
