/*
 * Decides what happens after the server reports a version for the installed app. When the reported
 * version equals the local one, an expiration date selects either a warning dialog or an expired
 * dialog, and with no date the configurations are fetched at once. A different version runs
 * UpdateInstallKeyCommand instead, and UpdateInstallKeyMatchProcessor handles its result. Each
 * command is built through CommandFactory from VersionControlParametersUtil parameters, and errors
 * go to ErrorManager. match stores the ReturnModel that execute reads.
 */
package br.com.selsafen.harmonic.context.versioncontrol.processor.repository;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.rest.EnvironmentManager;
import br.com.selsafen.business.bo.versioncontrol.command.GetConfigurationsCommand;
import br.com.selsafen.business.bo.versioncontrol.command.UpdateInstallKeyCommand;
import br.com.selsafen.business.bo.versioncontrol.service.VersionControlService;
import br.com.selsafen.business.bo.versioncontrol.vo.VersionVO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.activities.BootstrapActivity;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.error.ErrorManager;
import br.com.selsafen.harmonic.context.versioncontrol.tool.VersionControlParametersUtil;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;
import br.com.selsafen.infra.util.DateUtil;

import java.util.Date;

public class GetVersionMatchProcessor implements IMatchProcessor {

	private ReturnModel returnModel;
	private FragmentActivity activity;

	public GetVersionMatchProcessor(FragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean match(final Object parameter) {
		// A parameter that is not a ReturnModel throws ClassCastException before the command type
		// is checked.
		this.returnModel = (ReturnModel) parameter;

		return this.returnModel.getCommandType().equals(EntityEnums.VERSION_CONTROL_GET_VERSION);
	}

	@Override
	public Object execute() {
		// Only a result without an exception reaches success, so the payload checks there can
		// assume the command completed.
		if (this.returnModel.getException() != null) {
			this.fail();
		} else {
			this.success();
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private void success() {

		if (this.returnModel.getPayload() != null && this.returnModel.getPayload() instanceof VersionVO) {

			VersionVO versionFromService = (VersionVO) this.returnModel.getPayload();
			String versionId = EnvironmentManager.getAppVersionByEnvironment(AndroidAdapter.getContext());
			Context context = AndroidAdapter.getContext();

			// Only an exact string match counts as the same version. For example, a local "2.1"
			// against a reported "2.1.0" goes to the install-key update branch.
			if (versionId.equals(versionFromService.getVersion())) {

				if (versionFromService.getExpirationDate() != null) {

					// A day count of zero or more from now until the expiration date means the
					// version is still usable, and only a warning is shown. A negative count means
					// it has expired, and the app is closed after the dialog.
					if (DateUtil.getDaysBetween(new Date(), versionFromService.getExpirationDate()) >= 0) {
						this.showNewVersionWarningDialog(versionFromService.getMessage());
					} else {
						this.showExpiredVersionWarningDialog(versionFromService.getMessage());
					}

				} else {

					// With no expiration date no dialog is shown. Configurations are requested
					// right away with the stored install key, and the bootstrap continues in
					// GetConfigurationMatchProcessor.
					try {
						// Obtem o comando por meio da fabrica
						CommandCreatorParams<GetConfigurationsCommand, String> getConfigurationCommandParams = VersionControlParametersUtil
								.buildGetConfigurationsCommandParams((BootstrapActivity) activity,
										VersionControlService.getInstance().getInstallKey());

						CommandProxy<GetConfigurationsCommand, String> getConfigurationCommand = (CommandProxy<GetConfigurationsCommand, String>) CommandFactory
								.createCommandProxy(getConfigurationCommandParams);
						getConfigurationCommand.execute(AndroidAdapter.getContext());
					} catch (Exception e) {
						ErrorManager.logError(this.getClass().getSimpleName(), this.getClass().getSimpleName()
								+ " GetConfigurationsCommand", e);
					}
				}
			} else {

				// The install key is refreshed for the differing version. Its handler persists the
				// new key and runs GetVersionCommand again, so this check repeats with that key.
				try {
					// Obtem o comando por meio da fabrica
					CommandCreatorParams<UpdateInstallKeyCommand, String> getUpdateInstallKeyCommandParams = VersionControlParametersUtil
							.buildUpdateInstallKeyCommandParams((BootstrapActivity) activity, VersionControlService
									.getInstance(context).getInstallKey());

					CommandProxy<UpdateInstallKeyCommand, String> updateInstallKeyCommand = (CommandProxy<UpdateInstallKeyCommand, String>) CommandFactory
							.createCommandProxy(getUpdateInstallKeyCommandParams);
					updateInstallKeyCommand.execute(AndroidAdapter.getContext());
				} catch (Exception e) {
					ErrorManager.logError(this.getClass().getSimpleName(), this.getClass().getSimpleName()
							+ " UpdateInstallKeyCommand", e);
				}

			}
		} else {
			// A missing or wrongly typed payload is logged like a failure. Since success only runs
			// without an exception, the logged cause is null here.
			this.fail();
		}
	}

	/**
	 * Built inside runOnUiThread because execute may run off the UI thread. Only OK goes on to
	 * fetch configurations, so back may not dismiss it.
	 */
	private void showNewVersionWarningDialog(final String message) {

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

				alertDialog.setTitle(activity.getResources().getString(R.string.version_control_new_version_available_dialog_title));
				alertDialog.setMessage(message);
				alertDialog.setIcon(R.drawable.logo_icone);
				alertDialog.setCancelable(false);

				// OK closes the dialog and then sends the same configuration request as the
				// no-expiration branch, so the user only reaches the rest of the bootstrap through
				// this button.
				alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					@SuppressWarnings("unchecked")
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();

						try {
							// Obtem o comando por meio da fabrica
							CommandCreatorParams<GetConfigurationsCommand, String> getConfigurationCommandParams = VersionControlParametersUtil
									.buildGetConfigurationsCommandParams((BootstrapActivity) activity,
											VersionControlService.getInstance().getInstallKey());

							CommandProxy<GetConfigurationsCommand, String> getConfigurationCommand = (CommandProxy<GetConfigurationsCommand, String>) CommandFactory
									.createCommandProxy(getConfigurationCommandParams);
							getConfigurationCommand.execute(AndroidAdapter.getContext());
						} catch (Exception e) {
							ErrorManager.logError(this.getClass().getSimpleName(),
									this.getClass().getSimpleName() + " showNewVersionWarningDialog", e);
						}
					}
				});

				alertDialog.show();
			}
		});
	}

	/**
	 * OK closes the dialog and finishes the activity, ending startup. The builder keeps its
	 * default cancelable setting, so back dismisses the dialog without finishing.
	 */
	private void showExpiredVersionWarningDialog(final String message) {

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

				alertDialog.setTitle(activity.getResources().getString(R.string.version_control_expired_version_dialog_title));
				alertDialog.setMessage(message);
				alertDialog.setIcon(R.drawable.logo_icone);

				alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						activity.finish();
					}
				});

				alertDialog.show();
			}
		});
	}

	/**
	 * Only logs. The bootstrap is not resumed from this processor's failure path.
	 */
	private void fail() {
		ErrorManager.logError(this.getClass().getSimpleName(), this.getClass().getSimpleName() + " commandFail",
				returnModel.getException());
	}
}
