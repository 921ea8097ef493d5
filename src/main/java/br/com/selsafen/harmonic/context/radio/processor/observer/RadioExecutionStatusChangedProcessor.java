/*
 * Reacts to the "playerStatusChanged" notification by having the fragment's view helper push the
 * new player status to its adapter; it holds no state beyond the fragment.
 */
package br.com.selsafen.harmonic.context.radio.processor.observer;

import br.com.selsafen.harmonic.context.radio.fragment.RadioFragment;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

/**
 * atualiza o status do Player no adapter do RadioFragment
 */
public class RadioExecutionStatusChangedProcessor implements IMatchProcessor {

    private RadioFragment fragment;

    public RadioExecutionStatusChangedProcessor(RadioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean match(Object object) {
        return "playerStatusChanged".equals(object);
    }

    @Override
    public Object execute() {
        // With a null fragment, execute does nothing and still returns null.
        if (fragment != null) {
            fragment.getViewHelper().notifyPlayerStatusChangedToAdapter();
        }
        return null;
    }
}
