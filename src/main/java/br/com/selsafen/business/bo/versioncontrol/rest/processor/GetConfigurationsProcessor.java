/*
 * Fetches the configuration list for one key from the version-control REST service and returns it
 * in a ReturnModel tagged as a get-configuration command. The REST client is built on each call
 * from the context's version-control configuration; it sends no body (Void) and reads the response
 * as a ConfigurationsVO.
 */
package br.com.selsafen.business.bo.versioncontrol.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.bo.versioncontrol.rest.configuration.VersionControlConfiguration;
import br.com.selsafen.business.bo.versioncontrol.vo.ConfigurationsVO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

public class GetConfigurationsProcessor implements IRestProcessor<String, ReturnModel>{

	/**
	 * Created once per processor, so every execute call on the same instance sets the command type
	 * and payload on this same object and returns it.
	 */
	private ReturnModel	model;

	public GetConfigurationsProcessor() {
		super();

		this.model = new ReturnModel();
	}

	@Override
	public ReturnModel execute(Context context, String parameter) throws Exception {

		RestClient<Void, ConfigurationsVO> client = RestClientManager.getInstance().getRestClient(context,
				VersionControlConfiguration.getCongiguration(context), Void.class, ConfigurationsVO.class);

		this.model.setCommandType(EntityEnums.VERSION_CONTROL_GET_CONFIGURATION);
		
		// The parameter is the only path argument, filling the {0} placeholder; the third argument
		// is passed as null.
		this.model.setPayload(client.get("configurations/{0}", new String[] { parameter }, null));

		return this.model;
	}

}
