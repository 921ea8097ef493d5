package br.com.selsafen.harmonic.context.search.interfaces;

/**
 * Implementations act on the given command together with a position and an index position.
 */
public interface ICommandExecutor {

    void callCommand(String command, int position, int indexPosition);
}
