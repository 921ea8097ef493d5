/*
 * Answers the model's RADIOS_CHANGED notification by rebinding the radio adapter from the
 * fragment's model and then hiding the progress bar, which ends the loading state on screen.
 */
package br.com.selsafen.harmonic.context.radio.processor.observer;

import android.view.View;

import br.com.selsafen.harmonic.context.radio.fragment.RadioFragment;
import br.com.selsafen.harmonic.context.radio.model.RadioModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

/**
 * Atualiza a lista de radios na tela quando o model muda
 */
public class RadioGenresChangedProcessor implements IMatchProcessor {

    private RadioFragment fragment;

    public RadioGenresChangedProcessor(RadioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean match(Object object) {
        return RadioModel.RADIOS_CHANGED.equals(object);
    }

    @Override
    public Object execute() {
        // The list is read back from the model rather than from the notification, so the adapter
        // gets whatever setRadios last stored, null included.
        fragment.getViewHelper().setRadioGenreAdapter(fragment.getModel().getRadios());
        fragment.getViewHelper().getProgressBar().setVisibility(View.GONE);
        return null;
    }
}
