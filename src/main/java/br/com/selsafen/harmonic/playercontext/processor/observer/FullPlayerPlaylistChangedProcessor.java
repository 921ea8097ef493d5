package br.com.selsafen.harmonic.playercontext.processor.observer;

import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.playercontext.fragment.PlayerFragment;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

import java.util.List;

/**
 * processador para realizar as operacoes quando a playlist ou 'currentIndex'é
 * modificado, ou seja, atualizar as cortinas de next e previous e a lista de
 * videos a serem tocadas na lista do playerBottom
 * 
 * 
 */
public class FullPlayerPlaylistChangedProcessor implements IMatchProcessor {

	private PlayerFragment fragment;

	/**
	 * construtor da classe
	 * 
	 * @param fragment
	 */
	public FullPlayerPlaylistChangedProcessor(PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean match(Object object) {
		// Exact, case-sensitive key. "MEDIA_LIST_CHANGED" is a separate event handled by
		// PlayerDownloadedChangedProcessor.
		return "mediaListChanged".equals(object);
	}

	@Override
	public Object execute() {
		boolean lock = false;
		// In RADIO behaviour, an empty playlist or one with more than 5 items skips
		// lockPanelPlayerAnimation. With 1 to 5 items, or in any other behaviour, it is called.
		if("RADIO".equals(PlaylistManager.getInstance().getBehaviourName())){
			int size = PlaylistManager.getInstance().getCurrentPlaylist().size();
				if(size==0 ||size>5)
				lock = true;
		}
		fragment.getViewHelper().getBottomViewHelper().setMediaQueueAdapter(
				(List) PlaylistManager.getInstance()
						.getCurrentPlaylist());
		// The adapter gets the new list before the position processor runs, and the lock is
		// applied last.
		new PlayerMediaPositionChangedProcessor(fragment)
				.execute();
		
		if(!lock)
			fragment.lockPanelPlayerAnimation();
		return null;
	}

}
