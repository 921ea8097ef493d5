/*
 * Handles the reply to the install-key update that GetVersionMatchProcessor requests when the
 * versions differ. The new key is persisted and GetVersionCommand runs again with it, so the
 * version check repeats. Every failure ends in resumeBootstrap, letting BootstrapActivity
 * continue. match stores the ReturnModel that execute reads, so the two calls must come in that
 * order.
 */
package br.com.selsafen.harmonic.context.versioncontrol.processor.repository;

import android.support.v4.app.FragmentActivity;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.bo.versioncontrol.command.GetVersionCommand;
import br.com.selsafen.business.bo.versioncontrol.service.VersionControlService;
import br.com.selsafen.business.bo.versioncontrol.vo.InstallKeyResultVO;
import br.com.selsafen.harmonic.activities.BootstrapActivity;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.error.ErrorManager;
import br.com.selsafen.harmonic.context.versioncontrol.tool.VersionControlParametersUtil;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;

public class UpdateInstallKeyMatchProcessor implements IMatchProcessor {

	private ReturnModel returnModel;
	private FragmentActivity activity;

	public UpdateInstallKeyMatchProcessor(FragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean match(final Object parameter) {
		// A parameter that is not a ReturnModel throws ClassCastException before the command type
		// is compared.
		this.returnModel = (ReturnModel) parameter;

		return this.returnModel.getCommandType().equals(EntityEnums.VERSION_CONTROL_UPDATE_INSTALL_KEY);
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

			// The key goes to GetVersionCommand only after persisting succeeds, so the next check
			// uses the stored key. A false result skips the command and resumes the bootstrap.
			if (VersionControlService.getInstance().persistInstallKey(installKeyResultVO.getInstallKey())) {

				try {
					// Obtem o comando por meio da fabrica
					CommandCreatorParams<GetVersionCommand, String> getVersionCommandParams = VersionControlParametersUtil
							.buildGetVersionCommandParams((BootstrapActivity) activity, installKeyResultVO.getInstallKey());

					CommandProxy<GetVersionCommand, String> getVersionCommand = (CommandProxy<GetVersionCommand, String>) CommandFactory
							.createCommandProxy(getVersionCommandParams);
					getVersionCommand.execute(AndroidAdapter.getContext());
				} catch (Exception e) {
					// Logged, then bootstrap is resumed. The tag has no separator, giving
					// "UpdateInstallKeyMatchProcessorsuccess".
					ErrorManager.logError(this.getClass().getSimpleName(), this.getClass().getSimpleName() + "success", e);
					this.resumeBootstrap();
				}
			} else {
				this.fail();
			}
		} else {
			// A missing or wrongly typed payload also resumes the bootstrap. success runs only
			// without an exception, so the cause logged by fail is null on this path.
			this.fail();
		}
	}

	private void fail() {
		// Logs and then resumes bootstrap on the UI thread.
		ErrorManager.logError(this.getClass().getSimpleName(), this.getClass().getSimpleName() + "fail", returnModel.getException());
		this.resumeBootstrap();
	}

	/**
	 * execute runs on the repository's worker thread, so afterVersionControl is posted to the UI
	 * thread, as GetConfigurationMatchProcessor does.
	 */
	private void resumeBootstrap() {
		// The activity must be a BootstrapActivity, or the cast throws inside the Runnable on the
		// UI thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				((BootstrapActivity) activity).afterVersionControl();
			}
		});
	}
}
