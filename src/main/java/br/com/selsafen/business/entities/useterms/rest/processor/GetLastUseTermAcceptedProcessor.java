/*
 * Fetches the user's last accepted use term from the REST service and returns it in a ReturnModel
 * tagged GET_USE_TERM_ACCEPTED. The client comes from RestClientManager with the version-control
 * configuration, sends no request body (Void) and reads an AcceptedUseTermDTO.
 */
package br.com.selsafen.business.entities.useterms.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.bo.versioncontrol.rest.configuration.VersionControlConfiguration;
import br.com.selsafen.business.entities.useterms.dto.AcceptedUseTermDTO;
import br.com.selsafen.business.entities.useterms.dto.GetUseTermDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

public class GetLastUseTermAcceptedProcessor implements IRestProcessor<IncomingParameters<GetUseTermDTO>, ReturnModel> {

  /**
   * Created once per processor, so every execute call on the same instance fills and returns this
   * same ReturnModel object.
   */
  private ReturnModel model = new ReturnModel();
  @Override
  public ReturnModel execute(Context context, IncomingParameters<GetUseTermDTO> incoming) throws Exception {
    RestClient<Void, AcceptedUseTermDTO> rest = RestClientManager.getInstance().getRestClient(context, VersionControlConfiguration.getCongiguration(context),
        Void.class, AcceptedUseTermDTO.class);

    // The order must match the path placeholders: the user ID goes to {0} (crossId) and the
    // application constant to {1}.
    String[] paramsMap = { incoming.getIncoming().getUserID(), incoming.getIncoming().getApplicationConstant() };
    model.setCommandType(EntityEnums.GET_USE_TERM_ACCEPTED);
    // Any exception from the call leaves this method before the payload is set.
    model.setPayload(rest.get("usetermaccepted?crossId={0}&applicationConstant={1}", paramsMap, null));
    return model;
  }

}
