/*
 * Handles the repository result of any of four add-to-playlist commands on the add-to-my-playlists
 * screen. It closes the progress dialog, shows the success feedback dialog and then leaves the
 * screen by posting a back press to the main thread. Nothing happens unless the host activity is
 * running, and the result's payload and exception are never read.
 */
package br.com.selsafen.harmonic.context.playlist.processor.repository;

import android.os.Handler;
import android.os.Looper;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackDialogTool;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.common.view.ProgressDialogManager;
import br.com.selsafen.harmonic.context.playlist.fragment.AddMinhasPlaylistsFragment;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class AddMinhasPlaylistsAndBackPressedRepositoryProcessor implements IMatchProcessor {

    private AddMinhasPlaylistsFragment fragment;

    public AddMinhasPlaylistsAndBackPressedRepositoryProcessor(AddMinhasPlaylistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean match(Object data) {
        // data must be a ReturnModel, or the cast throws. Its command type is compared with the
        // media, album, editorial and playlist add commands, and no state is kept for execute.
        return EntityEnums.MEDIA_ADD_PLAYLIST.equals(((ReturnModel)data).getCommandType()) ||
               EntityEnums.ALBUM_ADD_PLAYLIST.equals(((ReturnModel)data).getCommandType()) ||
               EntityEnums.EDITORIAL_ADD_PLAYLIST.equals(((ReturnModel)data).getCommandType()) ||
           EntityEnums.PLAYLIST_ADD_PLAYLIST.equals(((ReturnModel)data).getCommandType());
    }

    @Override
    public Object execute() {
        // All UI work is skipped when the activity is not running; the inner null check guards
        // only the feedback dialog call.
        if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
            ProgressDialogManager.getInstance().dismiss();
            if (fragment.getActivity() != null) {
                FeedbackDialogTool.getInstance().showFeedbackDialogSuccess(fragment.getActivity().getSupportFragmentManager());
            }

            // Posting to the main looper runs the back press on the UI thread after the current
            // call returns, whatever thread execute ran on.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    fragment.getActivity().onBackPressed();
                }
            });
        }

        return null;
    }
}
