/*
 * Sends an accepted use term to the REST service with a POST and returns the response in a
 * ReturnModel tagged UPDATE_USE_TERM_ACCEPTED. The client posts an AcceptedUseTermDTO body and
 * reads the response as a plain Object.
 */
package br.com.selsafen.business.entities.useterms.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.bo.versioncontrol.rest.configuration.VersionControlConfiguration;
import br.com.selsafen.business.entities.useterms.dto.AcceptedUseTermDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

public class UpdateLastUseTermAcceptedProcessor implements IRestProcessor<IncomingParameters<AcceptedUseTermDTO>, ReturnModel> {
  /**
   * Created once per processor, so repeated execute calls overwrite and return the same
   * ReturnModel.
   */
  private ReturnModel model = new ReturnModel();
  @Override
  public ReturnModel execute(Context context, IncomingParameters<AcceptedUseTermDTO> payload) throws Exception {
    RestClient<AcceptedUseTermDTO, Object> rest = RestClientManager.getInstance().getRestClient(context, VersionControlConfiguration.getCongiguration(context),
        AcceptedUseTermDTO.class, Object.class);
    model.setCommandType(EntityEnums.UPDATE_USE_TERM_ACCEPTED);
    // The DTO taken from the incoming parameters is the request body; an exception from post
    // leaves the model's payload untouched.
    model.setPayload(rest.post("usetermaccepted", null, null, payload.getIncoming()));
    return model;
  }

}
