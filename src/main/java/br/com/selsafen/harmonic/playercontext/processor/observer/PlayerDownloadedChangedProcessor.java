package br.com.selsafen.harmonic.playercontext.processor.observer;

import br.com.selsafen.harmonic.playercontext.fragment.PlayerFragment;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

/**
 * processador para realizar as operacoes quando a lista de midias e modificada, ou seja, atualizar a lista de videos a serem tocadas na
 * lista do playerBottom
 * 
 * 
 */
public class PlayerDownloadedChangedProcessor implements IMatchProcessor {

    private PlayerFragment fragment;

    /**
     * construtor da classe
     * 
     * @param fragment
     */
    public PlayerDownloadedChangedProcessor(PlayerFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    public boolean match(Object object) {
	// Distinct from the "mediaListChanged" key. This processor only refreshes the existing adapter
	// and never replaces its list.
	return "MEDIA_LIST_CHANGED".equals(object);
    }

    @Override
    public Object execute() {
	fragment.getViewHelper().getBottomViewHelper().notifyAdapterMediaQueue();
	return null;
    }

}
