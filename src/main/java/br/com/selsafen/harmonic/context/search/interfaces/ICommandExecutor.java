package br.com.selsafen.harmonic.context.search.interfaces;

/**
 * Implementations act on the given search text together with an offset and a limit.
 */
public interface ICommandExecutor {

    void callCommand(String text, int offset, int limit);
}
