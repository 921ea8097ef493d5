/*
 * Handles the result of retrieving an install key at startup. A key in the payload is persisted
 * and then used to run GetVersionCommand, which leaves the rest of the bootstrap to the version
 * and configuration processors. Every failure path ends in fail, which logs and posts
 * BootstrapActivity.afterVersionControl to the main thread, so startup continues without version
 * control.
 */
package br.com.selsafen.harmonic.context.versioncontrol.processor.repository;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.rest.RestConnectionProperties;
import br.com.selsafen.business.bo.versioncontrol.command.GetVersionCommand;
import br.com.selsafen.business.bo.versioncontrol.service.VersionControlService;
import br.com.selsafen.business.bo.versioncontrol.vo.InstallKeyResultVO;
import br.com.selsafen.harmonic.activities.BootstrapActivity;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.application.HarmonicApplication;
import br.com.selsafen.harmonic.common.error.ErrorManager;
import br.com.selsafen.harmonic.context.versioncontrol.tool.VersionControlParametersUtil;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;

public class RetrieveInstallKeyMatchProcessor implements IMatchProcessor {

	private ReturnModel returnModel;
	private FragmentActivity activity;
	private Handler handler;

	public RetrieveInstallKeyMatchProcessor(FragmentActivity activity) {
		this.activity = activity;
		// The Handler is bound to the main looper here, so fail can post to the UI thread from
		// whatever thread execute runs on.
		this.handler = new Handler(Looper.getMainLooper());
	}

	@Override
	public boolean match(final Object parameter) {
		this.returnModel = (ReturnModel) parameter;

		return this.returnModel.getCommandType().equals(EntityEnums.VERSION_CONTROL_RETRIEVE_INSTALL_KEY);
	}

	@Override
	public Object execute() {
		if (this.returnModel.getException() != null) {
			this.fail();
		} else {
			this.success();
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private void success() {
		if (this.returnModel.getPayload() != null && this.returnModel.getPayload() instanceof InstallKeyResultVO) {
			InstallKeyResultVO installKeyResultVO = (InstallKeyResultVO) this.returnModel.getPayload();

			// GetVersionCommand runs only after the key is stored. A false result skips the
			// command and resumes the bootstrap through fail.
			if (VersionControlService.getInstance().persistInstallKey(installKeyResultVO.getInstallKey())) {

				try {
					// Obtem o comando por meio da fabrica
					CommandCreatorParams<GetVersionCommand, String> getVersionCommandParams = VersionControlParametersUtil
							.buildGetVersionCommandParams((BootstrapActivity) activity, installKeyResultVO.getInstallKey());

					CommandProxy<GetVersionCommand, String> getVersionCommand = (CommandProxy<GetVersionCommand, String>) CommandFactory
							.createCommandProxy(getVersionCommandParams);
					getVersionCommand.execute(AndroidAdapter.getContext());
				} catch (Exception e) {
					// If building or running the command throws, fail still resumes the bootstrap,
					// so startup is not left waiting for a version result that never comes.
					this.fail();
				}
			} else {
				this.fail();
			}
		} else {
			// Sem chave de instalacao salva: usa as urls padrao
			if (VersionControlService.getInstance(HarmonicApplication.getContext()).getInstallKey() == null) {
				RestConnectionProperties.setRestRootUrl("https://api.music-service.example/");
				HarmonicApplication.setRestClientConfiguration(RestConnectionProperties.getRestRootUrl());
				RestConnectionProperties.setDownloadRootUrl("https://offline.music-service.example/");
			}
			// success runs only when there is no exception, so the cause logged by this call is
			// null.
			this.fail();
		}
	}

	private void fail() {
		ErrorManager.logError(RetrieveInstallKeyMatchProcessor.class.getSimpleName(), "commandFail", returnModel.getException());
		handler.post(new Runnable() {
			@Override
			public void run() {
				((BootstrapActivity) activity).afterVersionControl();
			}
		});
	}
}
