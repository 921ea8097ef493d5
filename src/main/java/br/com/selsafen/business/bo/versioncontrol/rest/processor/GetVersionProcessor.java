/*
 * Fetches one version record from the version-control REST service and returns it in a ReturnModel
 * tagged as a get-version command. The client is built per call from the context's version-control
 * configuration; it sends no body and reads the response as a VersionVO.
 */
package br.com.selsafen.business.bo.versioncontrol.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.bo.versioncontrol.rest.configuration.VersionControlConfiguration;
import br.com.selsafen.business.bo.versioncontrol.vo.VersionVO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

public class GetVersionProcessor implements IRestProcessor<String, ReturnModel>{

	/**
	 * One ReturnModel per processor instance, reused by every execute call on that instance.
	 */
	private ReturnModel	model;

	public GetVersionProcessor() {
		super();

		this.model = new ReturnModel();
	}

	@Override
	public ReturnModel execute(Context context, String parameter) throws Exception {

		RestClient<Void, VersionVO> client = RestClientManager.getInstance().getRestClient(context,
				VersionControlConfiguration.getCongiguration(context), Void.class, VersionVO.class);

		this.model.setCommandType(EntityEnums.VERSION_CONTROL_GET_VERSION);
		
		// The parameter fills the {0} placeholder of the versions path.
		this.model.setPayload(client.get("versions/{0}", new String[] { parameter }, null));

		return this.model;
	}

}
