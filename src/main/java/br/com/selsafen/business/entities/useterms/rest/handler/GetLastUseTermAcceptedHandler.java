/*
 * Returns a successful accepted-use-term lookup result unchanged, and turns a failure into a fresh
 * ReturnModel.
 */
package br.com.selsafen.business.entities.useterms.rest.handler;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

public class GetLastUseTermAcceptedHandler implements IRestHandler<ReturnModel> {

  @Override
  public ReturnModel success(ReturnModel result) {
    return result;
  }

  @Override
  public ReturnModel fail(Exception ex, Object incoming) {
    ReturnModel result = new ReturnModel();
    result.setException(ex);
    // Tagging the failure with GET_USE_TERM_ACCEPTED lets the caller tell which command the
    // exception came from; the incoming argument is not used.
    result.setCommandType(EntityEnums.GET_USE_TERM_ACCEPTED);
    return result;
  }

}
