package br.com.selsafen.business.tasks.interfaces;

/**
 * Tarefa de manutencao; devolve o numero de registros afetados.
 */
public interface ITask {

	int process() throws Exception;

}
