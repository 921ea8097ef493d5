package br.com.selsafen.harmonic.context.versioncontrol.tool;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.versioncontrol.command.GetVersionCommand;
import br.com.selsafen.business.bo.versioncontrol.command.RetrieveInstallKeyCommand;
import br.com.selsafen.business.bo.versioncontrol.service.VersionControlService;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.application.HarmonicApplication;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackMessageDialogTools;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackOnClickDialogTools;
import br.com.selsafen.harmonic.common.enums.DialogTypeEnum;
import br.com.selsafen.harmonic.common.error.ErrorManager;
import br.com.selsafen.harmonic.context.versioncontrol.exception.VersionControlException;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;
import br.com.selsafen.infra.util.DateUtil;
import br.com.selsafen.infra.util.PriorityEnum;

import java.util.Date;

public class VersionControlTool {
	
	/**
	 * Runs only when canExecuteDaily accepts the stored last execution. With an install key it
	 * requests the version; without one it retrieves the key first.
	 */
	public void initVersionControl(IRepositoryListener<ReturnModel> l) throws Exception{
		// ver se j‡ foi executado hoje.
		VersionControlService VCService = VersionControlService.getInstance(HarmonicApplication.getContext());
		
		Long lastExecution = VCService.getLastExecution();
		String installKey = VCService.getInstallKey();
		// When rejected, it throws VersionControlException carrying the last execution time, and
		// the downtime flag below is left untouched.
		if (DateUtil.canExecuteDaily(lastExecution)){
			//Ca√ßar installKey se for primeira vez que solicitado.
			if(installKey!=null){
				// The install key is read again from the service here rather than taken from the
				// local installKey.
				CommandCreatorParams<GetVersionCommand, String> getVCParams = VersionControlParametersUtil.buildGetVersionCommandParams(l, VersionControlService.getInstance().getInstallKey());
				CommandProxy<GetVersionCommand,String> command  = CommandFactory.createCommandProxy(getVCParams);
				command.execute(AndroidAdapter.getContext());
			}else{
				CommandCreatorParams<RetrieveInstallKeyCommand, Void> getIKParams = VersionControlParametersUtil.buildRetrieveInstallKeyCommandParams(l);
				CommandProxy<RetrieveInstallKeyCommand, Void> command = CommandFactory.createCommandProxy(getIKParams);
				command.execute(AndroidAdapter.getContext());
			}
		}else{
			//exceÁ„o por ja ter sido executado hoje. Passar a data da ultima execu√ßao.
			throw new VersionControlException("jah foi executado VC para esta data " + new Date(lastExecution));
		}
		
		// Clearing the warned flag outside a downtime window lets showWarnDowntimeDialogIfNeeded
		// warn again in the next window.
		if (!isSystemDowntime()) {
			UserTools.saveUserWarnedAboutDowntime(AndroidAdapter.getContext(), false);
		}
	}
	
	/**
	 * Verifica se o horario atual esta dentro do periodo de downtime configurado.
	 * @return
	 */
	public static boolean isSystemDowntime(){
		// Returns false when either setting is missing or empty. A value that is not numeric makes
		// Long.valueOf throw NumberFormatException.
		boolean downtime = false;
		String StartDateString = UserTools.getConfiguration(AndroidAdapter.getContext(), "gvtmusic.downtime.startdate"); 
		String EndDateString = UserTools.getConfiguration(AndroidAdapter.getContext(), "gvtmusic.downtime.enddate");
		if(StartDateString != null && !StartDateString.isEmpty()
				&& EndDateString != null && !EndDateString.isEmpty()){
			
			ErrorManager.logVerbose("downtime", "start "+new Date(Long.valueOf(StartDateString).longValue()*1000).toString()+ " end "+new Date(Long.valueOf(EndDateString).longValue()*1000).toString(),null);
				
			// Settings are in seconds and are converted to milliseconds, e.g. 120 becomes 120000.
			long StartDate = Long.valueOf(StartDateString)*1000;
			long EndDate = Long.valueOf(EndDateString)*1000;
			long today = System.currentTimeMillis();
			
			// Both bounds are inclusive.
			if(today >= StartDate && today <= EndDate){
				downtime = true;
			}
		}
		return downtime;
	}
	
	/**
	 * Mostra popup de mensagem de downtime<br>
	 * Essa mensagem fica em um dialog customizado.
	 * @param fm
	 */
	public static void showDowntimeDialog(FragmentManager fm){
		FeedbackMessageDialogTools.showFeedbackMessage(fm, AndroidAdapter.getContext().getString(R.string.downtime_title), 
				AndroidAdapter.getContext().getString(R.string.downtime_message), "", DialogTypeEnum.CUSTOM, PriorityEnum.BOSS);
	}

	/**
	 * Mostra popup de aviso de downtime.<br>
	 * Essa mensagem ficar√° em um dialog customizado.
	 *
	 * @param fm Ser√° usando para mostrar o popup de aviso em caso de downtime.
	 * @return Se o popup foi mostrado ou n√£o.
	 */
	public static boolean showWarnDowntimeDialogIfNeeded(FragmentManager fm) {

		// Shows the warning at most once per downtime window, until initVersionControl clears the
		// flag.
		boolean warnUserVisibility = isSystemDowntime() && !UserTools.isUserWarnedAboutDowntime(AndroidAdapter.getContext());

		if (warnUserVisibility) {
			// The flag is saved before the dialog is shown.
			UserTools.saveUserWarnedAboutDowntime(AndroidAdapter.getContext(), true);
			FeedbackMessageDialogTools.showFeedbackMessage(
					fm,
					AndroidAdapter.getContext().getString(R.string.downtime_title),
					AndroidAdapter.getContext().getString(R.string.downtime_warning_message),
					"",
					DialogTypeEnum.CUSTOM);
		}

		return warnUserVisibility;
	}

	/**
	 * Mostra popup de aviso de downtime e encerra a aplica√ß√£o.<br>
	 * Essa mensagem ficar√° em um dialog customizado com dois bot√µes.
	 *
	 * @param activity Ser√° usada para encerrar a aplica√ß√£o atual no bot√£o de exit do popup.
	 */
	public static void showWarnDowntimeDialogAndExit(FragmentActivity activity) {

		// The same listener is passed for both buttons, so either one finishes the activity.
		View.OnClickListener downtimeExitClickListener = new DowntimeExitClickListener(activity);

		FeedbackOnClickDialogTools.showFeedbackMessage(
				activity.getSupportFragmentManager(),
				AndroidAdapter.getContext().getString(R.string.downtime_warning_and_exit_message),
				false,
				downtimeExitClickListener,
				downtimeExitClickListener
		);

	}
	
}
