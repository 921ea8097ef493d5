/*
 * Flips the selected state of the public and private visibility buttons of a
 * CreatePlaylistsFragment on each click. Like the other listeners, it goes through the
 * AspectOnClickConnectivity around advice first. When the playlist is later created,
 * CreatePlaylistsClickListener reads only the public button's state.
 */
package br.com.selsafen.harmonic.context.playlist.listener;

import android.view.View;

import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.context.playlist.fragment.CreatePlaylistsFragment;
import br.com.selsafen.harmonic.context.playlist.helper.CreatePlaylistsViewHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CreatePlaylistsVisibilityButtonsClickListener implements View.OnClickListener {

    /**
     * Looked up through the fragment on each use, so it follows the fragment's current helper.
     */
    private CreatePlaylistsViewHelper getViewHelper() {
        return fragment.getViewHelper();
    }

    private CreatePlaylistsFragment fragment;
    // Add join point for method-execution : void br.com.selsafen.harmonic.context.playlist.listener.CreatePlaylistsVisibilityButtonsClickListener.onClick(android.view.View)
    private static JoinPoint.StaticPart onClickStaticPart = null;

    public CreatePlaylistsVisibilityButtonsClickListener(CreatePlaylistsFragment fragment) {
        this.fragment = fragment;
    }

    static {
        Factory factory = new Factory("CreatePlaylistsVisibilityButtonsClickListener.java", CreatePlaylistsVisibilityButtonsClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "br.com.selsafen.harmonic.context.playlist.listener.CreatePlaylistsVisibilityButtonsClickListener", "android.view.View", "v", "", "void"), 25);
    }

    @Override
    public void onClick(View v) {
        try {
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            connectivity.onClickAround(new CreatePlaylistsVisibilityButtonsClickListenerClosure(new Object[]{this, v, Factory.makeJP(onClickStaticPart, this, this, v)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }


    /**
     * Static click body; the clicked view is ignored, so clicking either button has the same
     * effect.
     */
    static final void onClick_aroundBody0(CreatePlaylistsVisibilityButtonsClickListener createPlaylistsVisibilityButtonsClickListener, View view, JoinPoint joinPoint) {
        // Toggles both visibility buttons
        createPlaylistsVisibilityButtonsClickListener.getViewHelper().getBtPublic().setSelected(!createPlaylistsVisibilityButtonsClickListener.getViewHelper().getBtPublic().isSelected());
        // Each button is inverted independently, so they stay opposite only if they start
        // opposite. For example, public selected and private not becomes public not and private
        // selected. If both start selected, both end unselected.
        createPlaylistsVisibilityButtonsClickListener.getViewHelper().getBtPrivate().setSelected(!createPlaylistsVisibilityButtonsClickListener.getViewHelper().getBtPrivate().isSelected());
    }

    // Rethrows the advice's throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Rethrows any throwable unchanged through the erased cast to T.
        throw (T) thrown;
    }
}
