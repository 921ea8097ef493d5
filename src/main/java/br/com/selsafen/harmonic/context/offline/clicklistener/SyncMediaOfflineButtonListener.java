/*
 * Removes one media item from offline storage when its sync button is pressed, showing a spinner
 * meanwhile. onClick routes the click through the connectivity around advice by way of
 * SyncMediaOfflineClickClosure. The body disables the button, shows the spinner and runs a
 * MediaRemoveOfflineCommand through a command proxy, with this object as its repository listener.
 * The outcome arrives in repositorySuccess or repositoryFail, which post the button and spinner
 * reset through the shared handler. Success also drops the item from the adapter, the offline
 * service and the fragment's model.
 */
package br.com.selsafen.harmonic.context.offline.clicklistener;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import br.com.selsafen.business.entities.media.command.MediaRemoveOfflineCommand;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackDialogTool;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentErrorSupport;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.common.util.ViewUtil;
import br.com.selsafen.harmonic.context.offline.adapter.OfflineManageDownloadAdapter;
import br.com.selsafen.harmonic.context.offline.fragment.OfflineManageDownloadFragment;
import br.com.selsafen.harmonic.download.service.OfflinePeterGriffin;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;
import br.com.selsafen.infra.util.Validator;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SyncMediaOfflineButtonListener implements View.OnClickListener,
IRepositoryListener<ReturnModel> {

	private BaseFragmentErrorSupport	fragment								= null;

	private OfflineManageDownloadAdapter offlineManageDownloadAdapter = null;
	
	private MediaDTO					mediaDTO								= null;

	/**
	 * The button is disabled and the spinner shown while the command runs. Each outcome path
	 * restores them.
	 */
	private ImageButton					ibSyncOffline;

	private ProgressBar					spinner;

	/**
	 * Bound to the main looper so the repository callbacks can post their view changes to the UI
	 * thread.
	 */
	private Handler handler;
	
	public SyncMediaOfflineButtonListener(	BaseFragmentErrorSupport fragment,
											MediaDTO mediaDTO,
											OfflineManageDownloadAdapter offlineManageDownloadAdapter,
											ImageButton ibSyncOffline,
											ProgressBar spinner) {

		// All five collaborators are checked here, at construction, rather than on first use.
		Validator.notNull(fragment, "fragment");
		Validator.notNull(mediaDTO, "mediaDTO");
		Validator.notNull(offlineManageDownloadAdapter, "offlineManageDownloadAdapter");
		Validator.notNull(spinner, "spinner");
		Validator.notNull(ibSyncOffline, "ibSyncOffline");

		this.fragment = fragment;
		this.mediaDTO = mediaDTO;
		this.offlineManageDownloadAdapter = offlineManageDownloadAdapter;
		this.ibSyncOffline = ibSyncOffline;
		this.spinner = spinner;
		handler = new Handler(Looper.getMainLooper());
	}
	
	@Override
	public void onClick(View v) {
		try {
			// The array order here is the state order SyncMediaOfflineClickClosure.run reads back.
			SyncMediaOfflineClickClosure aspectClosure = new SyncMediaOfflineClickClosure(new Object[]{this,v,Factory.makeJP(onClickStaticPart,this,this,v)});
			// 69648 are the AspectJ closure flags
			AspectOnClickConnectivity.aspectOf().onClickAround(aspectClosure.linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	static final void onClickAroundBody(SyncMediaOfflineButtonListener listener,View v,JoinPoint thisJoinPoint){
		try {

		// Desabilita o botao e mostra o spinner
		listener.ibSyncOffline.setEnabled(false);
		listener.ibSyncOffline.setAlpha(0.5f);
		listener.spinner.setVisibility(View.VISIBLE);

		// The builder names the command class, a constructor taking this listener as an
		// IRepositoryListener, and the media item as the execution input.
		CommandCreatorParams params = new CommandCreatorParams.Builder<MediaRemoveOfflineCommand, MediaDTO>().commandClass(MediaRemoveOfflineCommand.class)
				.commandConstructorParameters(listener).commandConstructorParameterTypes(IRepositoryListener.class)
				.commandExecutionIncomingParameters(listener.mediaDTO).build();
	
		CommandProxy command = CommandFactory.createCommandProxy(params);
		// After this point, the button is re-enabled only by a repository callback. The catch
		// below covers a synchronous failure.
		command.execute(AndroidAdapter.getContext());

		} catch (Exception e) {

		// Habilita o botao e esconde o spinner
		listener.ibSyncOffline.setEnabled(true);
		// This is restored directly, without the handler, because the click body runs on the
		// thread that delivered the click.
		listener.ibSyncOffline.setAlpha(1);
		listener.spinner.setVisibility(View.GONE);

		// if in case the activity is no more running, won't be able to show error dialog
		if (ActivityUtil.isActivityRunning(listener.fragment.getActivity())) {
		listener.fragment.getErrorManager().showDefaultErrorMessage(listener.fragment.getActivity(), e);
		}

		}

		}

		@Override
		public void repositorySuccess(ReturnModel r) {
		// if in case the activity is no more running, won't be able to show success dialog
		if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
		// Only the manage-download fragment gets the list and model updates below. For any other
		// fragment the button and spinner stay as they are, but the success dialog still shows.
		if (fragment instanceof OfflineManageDownloadFragment){

		// Final so that the posted Runnable can capture it.
		final OfflineManageDownloadFragment manageFragment = ((OfflineManageDownloadFragment) fragment);

		// After a UI operation, must be sure to call INSIDE the UI thread.
		handler.post(new Runnable() {
		public void run() {

		// Habilita o botao e esconde o spinner
		ibSyncOffline.setEnabled(true);
		ibSyncOffline.setAlpha(1);
		spinner.setVisibility(View.GONE);

		// The same mediaDTO is removed from the adapter, from OfflinePeterGriffin's downloaded
		// media, and from the model's list. The count below reads the model list.
		offlineManageDownloadAdapter.remove(mediaDTO);
		OfflinePeterGriffin.getInstance().removeDownloadedMedia(mediaDTO);
		manageFragment.getModel().getMediaListDTO().remove(mediaDTO);
		
		// Force to close Swipe
		manageFragment.getViewHelper().getLvOfflineList().getSwipeHelper().closeOpenedItems();

		manageFragment.getViewHelper().getAdapter().notifyDataSetChanged();
		
		// For example, with 5 items in the model list before the removal, the quantity label shows
		// 4.
		manageFragment.getViewHelper().getTvQuantityTo().setText(String.valueOf(manageFragment.getModel().getMediaListDTO().size()));
		
		manageFragment.getModel().notifyOfflineItemStatusChanged();
		
		}
		});

		}


		// Exibe o feedback caso sucesso
		FeedbackDialogTool.getInstance().showFeedbackDialogSuccess(fragment.getChildFragmentManager());
		}
		}
		@Override
		public void repositoryFail(ReturnModel r) {
		// if in case the activity is no more running, won't be able to show error dialog
		if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
		// After a UI operation, must be sure to call INSIDE the UI thread.
		handler.post(new Runnable() {
		public void run() {
		 ViewUtil.enableDisableView(ibSyncOffline, true);
		// Esconde o spinner
		spinner.setVisibility(View.GONE);
		}
		});

		// The shown error is the exception carried by the returned model. It is shown right after
		// the reset is queued, not inside it.
		fragment.getErrorManager().showDefaultErrorMessage(fragment.getActivity(), r.getException());
		}
	}
	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
	    throw (T) thrown;
	}
	private static JoinPoint.StaticPart onClickStaticPart = null;
	static {
	    SyncMediaOfflineButtonListener.preClinit();
	}
	private static void preClinit() {
	    Factory factory = new Factory("SyncMediaOfflineButtonListener.java", SyncMediaOfflineButtonListener.class);
	    // Built once in the class initializer, so the static part exists before the first click.
	    onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "br.com.selsafen.harmonic.context.offline.clicklistener.SyncMediaOfflineButtonListener", "android.view.View", "v", "", "void"), 51);
	}
}
