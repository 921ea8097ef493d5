package br.com.selsafen.harmonic.context.versioncontrol.exception;

/**
 * Exception de erros ocorridos no contexto de execução do Controle de Versão.
 */
public class VersionControlException extends Exception {

	private static final long serialVersionUID = 1L; // Serial Version ID



	/**
	 * Construtor sem parâmetros do VersionControlException.
	 */
	public VersionControlException() {
		// Message and cause both stay null.
		super();
	}



	/**
	 * Construtor do VersionControlException utilizando mensagens de exceção e
	 * throwable em seus parâmetros.
	 *
	 * @param message
	 *            Mensagem da exceção
	 * @param cause
	 *            Throwable
	 */
	public VersionControlException(final String message, final Throwable cause) {
		// Keeps the cause, so the underlying failure's stack trace is reported along with this
		// exception.
		super(message, cause);
	}



	/**
	 * Construtor do VersionControlException utilizando mensagem de exceção em
	 * seu parâmetro.
	 *
	 * @param message
	 *            Mensagem da exceção
	 */
	public VersionControlException(final String message) {
		super(message);
	}



	/**
	 * Construtor do VersionControlException utilizando throwable em seu
	 * parâmetro.
	 *
	 * @param cause
	 *            Throwable
	 */
	public VersionControlException(final Throwable cause) {
		// Per Throwable(Throwable), the message becomes the cause's toString(), or null when cause
		// is null.
		super(cause);
	}
}
