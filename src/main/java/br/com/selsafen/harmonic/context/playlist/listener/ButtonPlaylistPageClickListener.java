/*
 * Decides, when the playlist page button is clicked, whether to offer copying or deleting the
 * playlist shown by a MinhasPlaylistsPageFragment. onClick passes the click to the
 * AspectOnClickConnectivity around advice, and the body in onClick_aroundBody0 runs only when that
 * advice proceeds. The body compares the signed-in user's profile id with the playlist owner's
 * uid. It then opens a feedback dialog wired to either CopyPlaylistsClickListener or
 * DeletePlaylistsClickListener.
 */
package br.com.selsafen.harmonic.context.playlist.listener;

import android.view.View;

import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.dto.UserCredentialsDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackOnClickDialogTools;
import br.com.selsafen.harmonic.context.playlist.fragment.page.regular.MinhasPlaylistsPageFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ButtonPlaylistPageClickListener implements View.OnClickListener{
    // Add join point for method-execution : void br.com.selsafen.harmonic.context.playlist.listener.ButtonPlaylistPageClickListener.onClick(android.view.View)
    private MinhasPlaylistsPageFragment fragment;
    /**
     * Read once in the constructor, so it holds the credentials present when the listener was
     * built and may be null.
     */
    private UserCredentialsDTO credentialsDTO;
    /**
     * Static description of the onClick execution join point, built once in the static block and
     * reused for every click's join point.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        Factory factory = new Factory("ButtonPlaylistPageClickListener.java", ButtonPlaylistPageClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "br.com.selsafen.harmonic.context.playlist.listener.ButtonPlaylistPageClickListener", "android.view.View", "v", "", "void"), 24);
    }

    public ButtonPlaylistPageClickListener(MinhasPlaylistsPageFragment fragment){
        this.fragment = fragment;
        credentialsDTO = UserTools.getCredentials(AndroidAdapter.getContext());
    }

    @Override
    public void onClick(View v) {
        try {
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            // Packs this listener, the view and a new join point into the closure that the advice
            // receives, so the advice decides whether the click body runs.
            connectivity.onClickAround(new ButtonPlaylistPageClickListenerClosure(new Object[]{this, v, Factory.makeJP(onClickStaticPart, this, this, v)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Checked throwables raised through the advice leave onClick unchanged, although
            // onClick declares none.
            throw rethrow(thrown);
        }
    }


    /**
     * Static click body that reads the listener's fields through the passed instance instead of
     * through this.
     */
    static final void onClick_aroundBody0(ButtonPlaylistPageClickListener buttonPlaylistPageClickListener, View view, JoinPoint joinPoint) {
        MinhasPlaylistsPageFragment fragment = buttonPlaylistPageClickListener.fragment;
        UserCredentialsDTO credentialsDTO = buttonPlaylistPageClickListener.credentialsDTO;
        // Playlists of another user are offered for copy, own playlists for deletion
        if(credentialsDTO != null && credentialsDTO.getUserProfileId() != null && fragment != null 
        																		&& fragment.getModel() != null && 
        																		fragment.getModel().getPlaylist() != null && 
        																		fragment.getModel().getPlaylist().getUserProfile() != null && 
        																		fragment.getModel().getPlaylist().getUserProfile().getUid() != null && 
        																		!credentialsDTO.getUserProfileId().equals(fragment.getModel().getPlaylist().getUserProfile().getUid())){
        	// Copy is offered only when every value in the chain is present and the ids differ,
        	// for example user id "a" against owner uid "b". Equal ids, or any null such as
        	// missing credentials, fall through to the delete dialog.
        	FeedbackOnClickDialogTools.showFeedbackMessage(fragment.getChildFragmentManager(),
                    fragment.getResources().getString(R.string.dialog_message_copy_playlist),
                    new CopyPlaylistsClickListener(fragment),null);
        }else{
        	// Both branches pass null as the last argument and give the chosen listener the same
        	// fragment, which that listener then uses to act on the playlist.
        	FeedbackOnClickDialogTools.showFeedbackMessage(fragment.getChildFragmentManager(),
                    fragment.getResources().getString(R.string.dialog_message_delete_playlist),
                    new DeletePlaylistsClickListener(fragment),null);
        }
        
    }

    // Rethrows the advice's throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged. The
        // RuntimeException return type lets callers write throw rethrow(...), which tells the
        // compiler that the path ends there.
        throw (T) thrown;
    }
}
