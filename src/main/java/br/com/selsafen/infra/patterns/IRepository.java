package br.com.selsafen.infra.patterns;

/**
 * Unlike ICommand, execute takes no Context and declares no checked exception.
 */
public interface IRepository<I> {

	/**
	 * Executa o repositorio.
	 * @param incoming - os parametros obrigatorios
	 */
	void execute(I incoming);

}
