/*
 * Sends an InstallKeyVO to the version-control REST service by PUT and returns the
 * InstallKeyResultVO reply in a ReturnModel tagged as an update-install-key command. It uses the
 * same install path and request and response types as the POST processor, and differs only in the
 * HTTP method and command type.
 */
package br.com.selsafen.business.bo.versioncontrol.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.bo.versioncontrol.rest.configuration.VersionControlConfiguration;
import br.com.selsafen.business.bo.versioncontrol.vo.InstallKeyResultVO;
import br.com.selsafen.business.bo.versioncontrol.vo.InstallKeyVO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

public class UpdateInstallKeyProcessor implements IRestProcessor<InstallKeyVO, ReturnModel>{

	/**
	 * One ReturnModel per processor instance, reused by every execute call on that instance.
	 */
	private ReturnModel	model;

	public UpdateInstallKeyProcessor() {
		super();

		this.model = new ReturnModel();
	}

	@Override
	public ReturnModel execute(Context context, InstallKeyVO parameter) throws Exception {

		RestClient<InstallKeyVO, InstallKeyResultVO> client = RestClientManager.getInstance().getRestClient(context,
				VersionControlConfiguration.getCongiguration(context), InstallKeyVO.class, InstallKeyResultVO.class);

		this.model.setCommandType(EntityEnums.VERSION_CONTROL_UPDATE_INSTALL_KEY);
		
		// No path arguments; the parameter is passed through unchanged as the PUT body.
		this.model.setPayload(client.put("install", null, null, parameter));

		return this.model;
	}

}
