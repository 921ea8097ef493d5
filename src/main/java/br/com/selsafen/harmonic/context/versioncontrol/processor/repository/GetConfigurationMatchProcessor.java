/*
 * Applies the configuration list returned by the get-configuration command. The REST and download
 * root URLs are copied into RestConnectionProperties, then the whole list and the execution time
 * are saved, and BootstrapActivity.afterVersionControl runs on the UI thread. match stores the
 * ReturnModel that execute later reads, so match must be called first for the same result.
 */
package br.com.selsafen.harmonic.context.versioncontrol.processor.repository;

import android.support.v4.app.FragmentActivity;
import android.util.Log;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.rest.RestConnectionProperties;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.versioncontrol.service.VersionControlService;
import br.com.selsafen.business.bo.versioncontrol.vo.ConfigurationVO;
import br.com.selsafen.business.bo.versioncontrol.vo.ConfigurationsVO;
import br.com.selsafen.harmonic.activities.BootstrapActivity;
import br.com.selsafen.harmonic.application.HarmonicApplication;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

import java.util.Date;

public class GetConfigurationMatchProcessor implements IMatchProcessor {

	private ReturnModel returnModel;
	private FragmentActivity activity;

	public GetConfigurationMatchProcessor(FragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean match(final Object parameter) {
		// A parameter that is not a ReturnModel throws ClassCastException here, before any command
		// type is compared.
		this.returnModel = (ReturnModel) parameter;

		return this.returnModel.getCommandType().equals(EntityEnums.VERSION_CONTROL_GET_CONFIGURATION);
	}

	@Override
	public Object execute() {
		// A result carrying an exception goes to fail, which only logs and, unlike the success
		// path, does not resume the bootstrap.
		if (this.returnModel.getException() != null) {
			this.fail();
		} else {
			this.success();
		}
		return null;
	}

	private void success() {
		if (this.returnModel.getPayload() != null && this.returnModel.getPayload() instanceof ConfigurationsVO) {
			ConfigurationsVO configurationsVO = (ConfigurationsVO) this.returnModel.getPayload();

			// An empty list takes no branch at all: nothing is saved and afterVersionControl is
			// not called.
			if (configurationsVO.size() > 0) {
				for (ConfigurationVO configurationVO : configurationsVO) {
					if ("gvtmusic.rest.url".equals(configurationVO.getKey())) {
						// The root URL is stored before the REST client is reconfigured because
						// the client reads it back from RestConnectionProperties. If a key appears
						// twice, the last value wins. Other keys are not applied here but are
						// still saved below.
						RestConnectionProperties.setRestRootUrl(configurationVO.getValue());
						HarmonicApplication.setRestClientConfiguration(RestConnectionProperties.getRestRootUrl());
					} else if ("gvtmusic.download.url".equals(configurationVO.getKey())) {
						RestConnectionProperties.setDownloadRootUrl(configurationVO.getValue());
					}
				}

				UserTools.saveConfigurations(activity, configurationsVO);
				VersionControlService.getInstance(activity).saveLastExecution(new Date().getTime());
				// The activity must be a BootstrapActivity, or the cast throws when the Runnable
				// runs.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						((BootstrapActivity) activity).afterVersionControl();
					}
				});
			}
		} else {
			this.fail();
		}
	}

	private void fail() {
		Log.e(GetConfigurationMatchProcessor.class.getSimpleName(), "commandFail", returnModel.getException());
	}
}
