package br.com.selsafen.infra.model;

import br.com.selsafen.business.base.enums.EntityEnums;

/**
 * Resultado de um comando: o tipo do comando que o produziu, o payload (entidade, DTO ou
 * HttpStatus), a excecao em caso de falha e o cabecalho da resposta REST.
 */
public class ReturnModel extends AbstractModel {

	private EntityEnums commandType;
	private Object payload;
	private Exception exception;
	private ReturnModelHeader returnModelHeader;

	@Override
	public EntityEnums getCommandType() {
		return commandType;
	}

	public void setCommandType(EntityEnums commandType) {
		this.commandType = commandType;
	}

	@Override
	public Object getPayload() {
		return payload;
	}

	public void setPayload(Object payload) {
		this.payload = payload;
	}

	@Override
	public Exception getException() {
		return exception;
	}

	public void setException(Exception exception) {
		this.exception = exception;
	}

	public ReturnModelHeader getReturnModelHeader() {
		return returnModelHeader;
	}

	public void setReturnModelHeader(ReturnModelHeader returnModelHeader) {
		this.returnModelHeader = returnModelHeader;
	}

}
