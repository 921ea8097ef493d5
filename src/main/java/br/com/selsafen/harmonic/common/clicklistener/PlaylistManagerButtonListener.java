/*
 * Adds a media item to the fragment's playlist or removes it when a button is clicked, and shows
 * the result on that button. Each click becomes a join point and a closure that are handed to the
 * connectivity aspect, and the closure calls onClickBody. That method puts the button into a
 * loading state, then starts a remove command if the button is selected or an add command if it is
 * not. The listener passes itself to the command as its IRepositoryListener, so repositorySuccess
 * or repositoryFail later restore the button on the main thread; success also flips the selected
 * state and drops the entry from the fragment's media list.
 */
package br.com.selsafen.harmonic.common.clicklistener;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import br.com.selsafen.business.entities.media.command.MediaAddPlaylistCommand;
import br.com.selsafen.business.entities.media.command.MediaRemovePlaylistCommand;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.media.dto.MediaListDTO;
import br.com.selsafen.business.entities.playlist.dto.ContainerMediaListVO;
import br.com.selsafen.business.entities.playlist.dto.ContainerPlaylistMediaListVO;
import br.com.selsafen.business.entities.playlist.dto.PlaylistDTO;
import br.com.selsafen.business.entities.playlist.dto.PlaylistMediaDTO;
import br.com.selsafen.business.entities.playlist.dto.PlaylistMediaListDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackDialogTool;
import br.com.selsafen.harmonic.common.error.ErrorManager;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.common.util.ViewUtil;
import br.com.selsafen.harmonic.context.playlist.fragment.page.regular.MinhasPlaylistsPageFragment;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;
import br.com.selsafen.infra.util.Validator;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PlaylistManagerButtonListener implements View.OnClickListener, IRepositoryListener<ReturnModel> {

	/**
	 * Built once by the static initializer; each click combines it with this listener and the
	 * clicked view into a runtime join point.
	 */
	private static JoinPoint.StaticPart onClickJoinPoint = null;
	private ErrorManager errorManager;
	private MinhasPlaylistsPageFragment fragment;
	private ImageButton ibFavorite;
	private PlaylistMediaDTO playListMediaDTO;
	private ProgressBar spinner;
	/**
	 * Bound to the main looper, so the repository callbacks can update views no matter which
	 * thread calls them.
	 */
	private Handler handler;

	static {
		initJoinPoints();
	}

	// join point of onClick, used by the connectivity aspect
	private static void initJoinPoints() {
		Factory factory = new Factory("PlaylistManagerButtonListener.java", PlaylistManagerButtonListener.class);
		onClickJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick",
						"br.com.selsafen.harmonic.common.clicklistener.PlaylistManagerButtonListener", "android.view.View", "v", "",
						"void"), 61);
	}

	public PlaylistManagerButtonListener(MinhasPlaylistsPageFragment fragment, PlaylistMediaDTO playListMediaDTO, ImageButton ibFavorite,
			ProgressBar spinner) {

		Validator.notNull(fragment, "fragment");
		Validator.notNull(playListMediaDTO, "playListMediaDTO");
		Validator.notNull(ibFavorite, "ibFavorite");
		Validator.notNull(spinner, "spinner");

		this.fragment = fragment;
		this.ibFavorite = ibFavorite;
		this.playListMediaDTO = playListMediaDTO;
		this.spinner = spinner;
		// The error manager is read from the fragment once here, which is why fragment must be
		// checked before this line.
		this.errorManager = fragment.getErrorManager();
		this.handler = new Handler(Looper.getMainLooper());
	}

	@Override
	public void onClick(View v) {

		// the click body runs around the connectivity check
		try {
			// The join point carries this listener as both this and target, and the view as its
			// only argument; state holds listener, view and join point in the order the closure's
			// run reads them.
			JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, v);
			AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
			Object[] state = { this, v, point };
			connectivity.onClickAround(new PlaylistManagerButtonListenerClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable t) {
			// Lets throwables from the aspect, checked ones included, leave onClick as they are,
			// even though its signature declares none.
			throw rethrow(t);
		}
	}

	/**
	 * Reached only through PlaylistManagerButtonListenerClosure.run; the point argument is not
	 * read here.
	 */
	final void onClickBody(View v, JoinPoint point) {

		try {
			// The playlist is read from the fragment's model at click time, so add and remove both
			// target the playlist the fragment holds now.
			PlaylistDTO playList = fragment.getModel().getPlaylist();

			// seta loading
			ibFavorite.setEnabled(false);
			// The button stays disabled and half transparent until a repository callback or the
			// catch block below restores it, so it cannot start a second command while one is
			// pending.
			ibFavorite.setAlpha(0.5f);
			spinner.setVisibility(View.VISIBLE);

			// se e favorito
			if (ibFavorite.isSelected()) {
				ContainerPlaylistMediaListVO containerPlaylistMedia = getContainerPlaylistToRemove(playList);
				removePlaylistCommand(containerPlaylistMedia);
			} else {
				// Add sends the stored media object itself in a one-item list, while remove sends
				// a trimmed copy built by getContainerPlaylistToRemove.
				MediaListDTO medList = new MediaListDTO();
				medList.add(playListMediaDTO.getMediaVO());
				ContainerMediaListVO containerMediaList = new ContainerMediaListVO(playList, medList);

				addPlaylistCommand(containerMediaList);
			}
		} catch (Exception e) {
			ibFavorite.setEnabled(true);
			ibFavorite.setAlpha(1.0f);
			spinner.setVisibility(View.GONE);

			if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
				errorManager.showDefaultErrorMessage(fragment.getActivity(), e, AndroidAdapter.getContext().getString(
						R.string.error_message_default));
			}
		}
	}

	/**
	 * Builds a new playlist-media entry holding only the media uid, the position and the entry uid
	 * copied from playListMediaDTO, and wraps it with the playlist in a one-item list.
	 */
	private ContainerPlaylistMediaListVO getContainerPlaylistToRemove(PlaylistDTO playList) {

		PlaylistMediaDTO plMedia = new PlaylistMediaDTO();
		MediaDTO medDTO = new MediaDTO();
		medDTO.setUid(playListMediaDTO.getMediaVO().getUid());
		plMedia.setPosition(playListMediaDTO.getPosition());
		plMedia.setUid(playListMediaDTO.getUid());
		plMedia.setMediaVO(medDTO);
		PlaylistMediaListDTO plMediaListDTO = new PlaylistMediaListDTO();
		plMediaListDTO.add(plMedia);
		return new ContainerPlaylistMediaListVO(playList, plMediaListDTO);
	}

	private void removePlaylistCommand(ContainerPlaylistMediaListVO containerPlaylistMedia) throws Exception {

		// CommandFactory builds the command with this listener as its single IRepositoryListener
		// constructor argument and the container as its input; addPlaylistCommand is the same with
		// the add command class and a ContainerMediaListVO.
		CommandCreatorParams<MediaRemovePlaylistCommand, ContainerPlaylistMediaListVO> params = new CommandCreatorParams.Builder<MediaRemovePlaylistCommand, ContainerPlaylistMediaListVO>()
				.commandClass(MediaRemovePlaylistCommand.class).commandConstructorParameters(this)
				.commandConstructorParameterTypes(IRepositoryListener.class).commandExecutionIncomingParameters(containerPlaylistMedia).build();

		CommandProxy<MediaRemovePlaylistCommand, ContainerPlaylistMediaListVO> command = CommandFactory.createCommandProxy(params);
		command.execute(AndroidAdapter.getContext());
	}

	private void addPlaylistCommand(ContainerMediaListVO container) throws Exception {

		CommandCreatorParams<MediaAddPlaylistCommand, ContainerMediaListVO> params = new CommandCreatorParams.Builder<MediaAddPlaylistCommand, ContainerMediaListVO>()
				.commandClass(MediaAddPlaylistCommand.class).commandConstructorParameters(this)
				.commandConstructorParameterTypes(IRepositoryListener.class).commandExecutionIncomingParameters(container).build();

		CommandProxy<MediaAddPlaylistCommand, ContainerMediaListVO> command = CommandFactory.createCommandProxy(params);
		command.execute(AndroidAdapter.getContext());
	}

	@Override
	public void repositorySuccess(ReturnModel r) {

		// The callback does nothing once the fragment has no activity; otherwise all view work is
		// posted to the main thread.
		if (fragment.getActivity() != null) {
			handler.post(new Runnable() {

				@Override
				public void run() {

					// Flipping the selected state mirrors the add or remove that just succeeded,
					// so the next click sends the opposite command.
					ibFavorite.setSelected(!ibFavorite.isSelected());

					ibFavorite.setEnabled(true);
					ibFavorite.setAlpha(1.0f);
					spinner.setVisibility(View.GONE);
					FeedbackDialogTool.getInstance().showFeedbackDialogSuccess(fragment.getChildFragmentManager());

					// The entry is removed from the model's media list after both add and remove;
					// then any swiped rows are closed and the adapter is refreshed so the list
					// redraws.
					fragment.getModel().getMedias().remove(playListMediaDTO);

					fragment.getViewHelper().getListViewMusic().getSwipeHelper().closeOpenedItems();

					fragment.getViewHelper().notifyAdapterMusicChanged();
				}
			});
		}
	}

	@Override
	public void repositoryFail(ReturnModel r) {

		// Unlike success, this checks that the activity is running; the selected state is left
		// unchanged, so a retry sends the same command.
		if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
			handler.post(new Runnable() {

				@Override
				public void run() {

					// Remove loading
					ViewUtil.enableDisableView(ibFavorite, true);
					spinner.setVisibility(View.GONE);
					// Shows the exception carried by the ReturnModel together with the default
					// error string.
					errorManager.showDefaultErrorMessage(fragment.getActivity(), r.getException(), AndroidAdapter.getContext().getString(
							R.string.error_message_default));
				}
			});
		}
	}

	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased, so the original throwable is thrown unchanged; the
		// RuntimeException return type only lets callers write throw rethrow(t).
		throw (T) thrown;
	}

}
