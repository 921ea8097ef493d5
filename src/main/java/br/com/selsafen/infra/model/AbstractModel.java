package br.com.selsafen.infra.model;

import br.com.selsafen.business.base.enums.EntityEnums;

/**
 * Modelo devolvido pelos repositorios aos listeners: tipo do comando, payload e excecao.
 */
public abstract class AbstractModel {

	public abstract EntityEnums getCommandType();

	public abstract Object getPayload();

	public abstract Exception getException();

}
