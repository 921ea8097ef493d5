package br.com.selsafen.harmonic.playlist.callback;

/**
 * Implementations are kept in PlaylistModel's callback list to receive playlist results.
 */
public interface IPlaylistCallback {

	/**
	 * Callback to report various results <br/>
	 * @param type enum defining the result, for possible values check {@link PlaylistCallbackEnum}
	 * @param data data for the given result, possible return <b>null</b> 
	 */
	void playerStatusChanged(PlaylistCallbackEnum type, Object data);
}
