/*
 * Handles taps on a playlist's offline-sync button. Each click goes through the connectivity
 * around advice, and only when that advice proceeds does the body read the playlist and its media
 * from the fragment model. It then issues either a remove-offline or an add-offline command. The
 * listener passes itself to the command, so results come back through repositorySuccess or
 * repositoryFail, which post their UI updates to a main-looper Handler. playlistDTO and
 * playlistMedias are captured at click time and reused by the callbacks, and the model's
 * sync-in-progress flag brackets the whole round trip.
 */
package br.com.selsafen.harmonic.common.clicklistener;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.media.enums.MediaType;
import br.com.selsafen.business.entities.playlist.command.PlaylistAddOfflineCommand;
import br.com.selsafen.business.entities.playlist.command.PlaylistRemoveOfflineCommand;
import br.com.selsafen.business.entities.playlist.dto.PlaylistDTO;
import br.com.selsafen.business.entities.playlist.dto.PlaylistListDTO;
import br.com.selsafen.business.entities.playlist.dto.PlaylistMediaDTO;
import br.com.selsafen.business.entities.playlist.helper.PlaylistDependenceHelper;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.analytics.GoogleAnalyticsTracker;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackDialogTool;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackMessageDialogTools;
import br.com.selsafen.harmonic.common.enums.DialogTypeEnum;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.context.playlist.fragment.page.regular.MinhasPlaylistsPageFragment;
import br.com.selsafen.harmonic.download.service.OfflinePeterGriffin;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;
import br.com.selsafen.infra.util.Validator;
import br.com.selsafen.rest.model.MessageModel;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.springframework.http.HttpStatus;

public class SyncPlaylistButtonListener implements View.OnClickListener,
	IRepositoryListener<ReturnModel> {

    // region || Fields |||||||||||||||||||||||||||||||||||||||||||||||||||||||

    private static JoinPoint.StaticPart onClickJoinPoint;

    protected ImageButton ibSyncOffline;
    protected MinhasPlaylistsPageFragment fragment;

    /**
     * Filled by syncOfflineClick before a command runs and read again by repositorySuccess, so
     * they must stay set between the two.
     */
    protected PlaylistDTO playlistDTO;
    protected List<PlaylistMediaDTO> playlistMedias;
    /**
     * Bound to the main looper in the constructor so the repository callbacks can post view work
     * to the UI thread whatever thread they arrive on.
     */
    private Handler handler;
    private ProgressBar spinner;

    // endregion ||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||

    static {
	final Factory factory = new Factory("SyncPlaylistButtonListener.java", SyncPlaylistButtonListener.class);
	onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
		"br.com.selsafen.harmonic.common.clicklistener.SyncPlaylistButtonListener", "android.view.View", "v", "",
		"void"), 94);
    }

    // region || Constructors |||||||||||||||||||||||||||||||||||||||||||||||||||

    public SyncPlaylistButtonListener(MinhasPlaylistsPageFragment fragment, ImageButton ibSyncOffline,
	    ProgressBar spinner) {

	// Each argument is dereferenced later on the click and callback paths, so null is rejected up
	// front.
	Validator.notNull(fragment, "fragment");
	Validator.notNull(ibSyncOffline, "ibSyncOffline");
	Validator.notNull(spinner, "spinner");

	this.fragment = fragment;
	this.ibSyncOffline = ibSyncOffline;
	this.spinner = spinner;

	handler = new Handler(Looper.getMainLooper());
    }

    // endregion ||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||

    // region || Behaviors |||||||||||||||||||||||||||||||||||||||||||||||||||||

    // region || Commands |||||||||||||||||||||||||||||||||||||||||||||||||||||

    private void playlistRemoveCommand() throws Exception {

	// The command is built with this listener as its IRepositoryListener constructor argument,
	// which is how repositorySuccess and repositoryFail receive its result.
	final CommandCreatorParams<PlaylistRemoveOfflineCommand, PlaylistDTO> params = new CommandCreatorParams.Builder<PlaylistRemoveOfflineCommand, PlaylistDTO>()
		.commandClass(PlaylistRemoveOfflineCommand.class)
		.commandConstructorParameters(this)
		.commandConstructorParameterTypes(IRepositoryListener.class)
		.commandExecutionIncomingParameters(playlistDTO).build();

	final CommandProxy<PlaylistRemoveOfflineCommand, PlaylistDTO> command = CommandFactory
		.createCommandProxy(params);

	command.execute(AndroidAdapter.getContext());
    }

    private void playlistAddCommand() throws Exception {

	// The add command takes a list, so the single playlist is wrapped in a one-element
	// PlaylistListDTO, while the remove command takes the PlaylistDTO directly.
	final PlaylistListDTO playlistList = new PlaylistListDTO();
	playlistList.add(playlistDTO);

	final CommandCreatorParams<PlaylistAddOfflineCommand, PlaylistListDTO> params = new CommandCreatorParams.Builder<PlaylistAddOfflineCommand, PlaylistListDTO>()
		.commandClass(PlaylistAddOfflineCommand.class)
		.commandConstructorParameters(this)
		.commandConstructorParameterTypes(IRepositoryListener.class)
		.commandExecutionIncomingParameters(playlistList).build();

	final CommandProxy<PlaylistAddOfflineCommand, PlaylistListDTO> command = CommandFactory
		.createCommandProxy(params);

	command.execute(AndroidAdapter.getContext());
    }

    // endregion ||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||

    @Override
    public void onClick(View v) {
	try {
	    // The join point pairs the static onClick description with this listener as both this and
	    // target, and the clicked view as the argument.
	    final JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, v);
	    final AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
	    // Order matters: SyncPlaylistButtonClickClosure.run casts index 0 to the listener, 1 to
	    // the view and 2 to the join point.
	    final Object[] state = { this, v, point };

	    // The click body only runs through the connectivity aspect
	    connectivity.onClickAround(new SyncPlaylistButtonClickClosure(state).linkClosureAndJoinPoint(69648));
	} catch (Throwable t) {
	    // The advice may throw any Throwable; it is rethrown unchanged rather than wrapped, since
	    // onClick cannot declare checked exceptions.
	    throw SyncPlaylistButtonListener.<RuntimeException> sneakyThrow(t);
	}
    }

    /**
     * Called from the closure once the advice proceeds; the join point is accepted but not used.
     */
    static void onClickBody(SyncPlaylistButtonListener listener, View v, JoinPoint point) {
	listener.syncOfflineClick(v);
    }

    private void syncOfflineClick(View v) {

	// The click is tracked before any checks, so an empty playlist still counts as a click.
	GoogleAnalyticsTracker.trackAnalyticsAction(fragment.getClass().getSimpleName(), "SwipeCover", "clickOffline", null);

	try {

	    playlistDTO = fragment.getModel().getPlaylist();
	    playlistMedias = fragment.getModel().getMedias();

	    // A null or empty media list shows an info dialog and returns before the button is
	    // disabled, so nothing needs restoring.
	    if (playlistMedias == null || playlistMedias.isEmpty()) {

		FeedbackMessageDialogTools.showFeedbackMessage(fragment.getChildFragmentManager(),
			AndroidAdapter.getContext().getString(R.string.playlist_empty_offline), null,
			DialogTypeEnum.INFO);

		return;
	    }

	    // The button is dimmed and the spinner shown until a callback or the catch block below
	    // restores them.
	    ibSyncOffline.setEnabled(false);
	    ibSyncOffline.setAlpha(0.5f);
	    spinner.setVisibility(View.VISIBLE);

	    fragment.getModel().setSyncOfflineProcess(true);

	    if (ibSyncOffline.isSelected()) {
		playlistRemoveCommand();
	    }

	    if (!ibSyncOffline.isSelected()) {
		playlistAddCommand();
	    }

	} catch (Exception e) {
	    // If building or dispatching the command fails, the busy state set above is undone, and
	    // the error is reported only while the activity is still running.
	    ibSyncOffline.setEnabled(true);
	    ibSyncOffline.setAlpha(1f);
	    spinner.setVisibility(View.GONE);

	    fragment.getModel().setSyncOfflineProcess(false);

	    if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
		fragment.getErrorManager().showDefaultErrorMessage(fragment.getActivity(), e);
	    }
	}
    }

    @Override
    public void repositorySuccess(final ReturnModel r) {

	// Local state is updated and saved even when the fragment is hidden or its activity has stopped;
	// only the UI updates below wait for a visible fragment with a running activity.
	if (fragment != null) {

	    // Any command type other than add-offline is treated as a removal: the playlist is flagged
	    // not offline and every media in the model is dropped from the offline store.
	    if (!EntityEnums.PLAYLIST_ADD_OFFLINE.equals(r.getCommandType())) {
		playlistDTO.setOffline(false);

		for (PlaylistMediaDTO media : fragment.getModel().getMedias()) {
		    OfflinePeterGriffin.getInstance().removeMedia(media.getMediaVO());
		}

	    } else {
		playlistDTO.setOffline(true);
	    }

	    // Saves the playlist together with the media list captured at click time, not the model's
	    // current list.
	    PlaylistDependenceHelper.saveFavoritePlaylist(playlistDTO, playlistMedias);

	    handler.post(new Runnable() {
		@Override
		public void run() {

		    // The busy flag is cleared before the visibility check, so it resets even when the UI
		    // update is skipped.
		    fragment.getModel().setSyncOfflineProcess(false);

		    if (!fragment.isVisible() || !ActivityUtil.isActivityRunning(fragment.getActivity())) {
			return;
		    }

		    if (!EntityEnums.PLAYLIST_ADD_OFFLINE.equals(r.getCommandType())) {
			fragment.getViewHelper().notifyAdapterMusicChanged();
		    }

		    // An ACCEPTED status carries a server MessageModel, which is shown as an info dialog
		    // on the activity's fragment manager; any other header, or none, gets the generic
		    // success dialog.
		    if (r.getReturnModelHeader() != null && r.getReturnModelHeader().getHttpStatus().equals(HttpStatus.ACCEPTED.name())) {

			final MessageModel message = (MessageModel) r.getReturnModelHeader().getMessage();
			FeedbackMessageDialogTools.showFeedbackMessage(fragment.getActivity()
				.getSupportFragmentManager(),
				message.getMessage(), message.getInternalCode(), DialogTypeEnum.INFO);

		    } else if (fragment != null) {
			FeedbackDialogTool.getInstance().showFeedbackDialogSuccess(
				fragment.getChildFragmentManager());
		    }

		    // The view helper receives the inverse of the button's selected state, so a selected
		    // button passes false.
		    fragment.getViewHelper().enabledSyncOfflineProcess(
			    ibSyncOffline.isSelected() ? false : true);

		    // Audio items in the model are marked offline to match the button's selected state.
		    changeButtonsStatus(ibSyncOffline.isSelected());
		}
	    });
	}
    }

    @Override
    public void repositoryFail(final ReturnModel r) {

	// The UI reset and the error message are both posted to the main thread.
	handler.post(new Runnable() {
	    @Override
	    public void run() {
		if (fragment != null) {
		    fragment.getModel().setSyncOfflineProcess(false);
		    // Unlike the success path, the button's selected state is passed as is, not inverted.
		    fragment.getViewHelper().enabledSyncOfflineProcess(ibSyncOffline.isSelected());
		}

		if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
		    fragment.getErrorManager().showDefaultErrorMessage(fragment.getActivity(), r.getException());
		}
	    }
	});
    }

    /**
     * Marks each AUDIO media in the model as offline or not according to value, and also
     * favourites it when value is true; other media types and null entries are skipped. For
     * example, with medias [audio, video, audio] and value true, items 0 and 2 become offline and
     * favourited and item 1 is untouched. The adapter is notified once, after the loop.
     */
    private void changeButtonsStatus(final boolean value) {
	final int size = fragment.getModel().getMedias().size();

	for (int i = 0; i < size; i++) {
	    if (fragment != null && fragment.getModel() != null
		    && fragment.getModel().getMedias() != null
		    && fragment.getModel().getMedias().get(i) != null
		    && fragment.getModel().getMedias().get(i).getMediaVO() != null
		    && fragment.getModel().getMedias().get(i).getMediaVO().getMediaType() != null
		    && fragment.getModel().getMedias().get(i).getMediaVO().getMediaType()
		    .equals(MediaType.AUDIO)) {
		fragment.getModel().getMedias().get(i).getMediaVO().setOffline(value);

		if (value) {
		    fragment.getModel().getMedias().get(i).getMediaVO().setFavorited(true);
		}
	    }
	}

	fragment.getViewHelper().notifyAdapterMusicChanged();
    }

    // Rethrows any throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
	// T is inferred as RuntimeException at the call site, so the unchecked cast is erased and the
	// original throwable propagates; the RuntimeException return type only lets callers write
	// throw.
	throw (T) thrown;
    }

    // endregion ||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||
}
