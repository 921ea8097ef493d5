/*
 * Fetches the current use terms for one key from the version-control REST service and returns them
 * in a ReturnModel tagged as a get-use-term command. The client is built per call from the
 * context's version-control configuration; it sends no body and reads the response as a UseTermVO.
 */
package br.com.selsafen.business.bo.versioncontrol.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.bo.versioncontrol.rest.configuration.VersionControlConfiguration;
import br.com.selsafen.business.bo.versioncontrol.vo.UseTermVO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

public class GetUseTermsProcessor implements IRestProcessor<String, ReturnModel>{

	/**
	 * One ReturnModel per processor instance, reused by every execute call on that instance.
	 */
	private ReturnModel	model;

	public GetUseTermsProcessor() {
		super();

		this.model = new ReturnModel();
	}

	@Override
	public ReturnModel execute(Context context, String parameter) throws Exception {

		RestClient<Void, UseTermVO> client = RestClientManager.getInstance().getRestClient(context,
				VersionControlConfiguration.getCongiguration(context), Void.class, UseTermVO.class);

		this.model.setCommandType(EntityEnums.VERSION_CONTROL_GET_USE_TERM);
		
		// The parameter fills the {0} placeholder after the fixed current segment.
		this.model.setPayload(client.get("useterms/current/{0}", new String[] { parameter }, null));

		return this.model;
	}

}
