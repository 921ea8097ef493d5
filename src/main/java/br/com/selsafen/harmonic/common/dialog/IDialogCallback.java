/*
 * Lets a dialog tell its owner that it is being destroyed.
 */
package br.com.selsafen.harmonic.common.dialog;

public interface IDialogCallback {
    
    void onDialogDestroy(AbstractDialogFragment instance);
}
