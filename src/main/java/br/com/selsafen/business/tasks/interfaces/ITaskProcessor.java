package br.com.selsafen.business.tasks.interfaces;

import java.sql.SQLException;

/**
 * Passo de uma tarefa sobre o banco; devolve o numero de registros afetados.
 */
public interface ITaskProcessor {

	int execute() throws SQLException;

}
