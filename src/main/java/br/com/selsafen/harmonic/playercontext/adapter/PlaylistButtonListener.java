/*
 * Handles a queue row's add-to-playlist click by passing it through the AspectOnClickConnectivity
 * around advice, whose closure calls onClickAroundBody. That body records the row position on the
 * adapter and starts the panel collapse, so the adapter's panelListener can dispatch the playlist
 * event afterwards.
 */
package br.com.selsafen.harmonic.playercontext.adapter;

import android.view.View;

import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PlaylistButtonListener implements View.OnClickListener {
    /**
     * Built once, in the static initializer; each click pairs it with a new JoinPoint.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final MediaQueueAdapter adapter;
    private final int position;

    static {
        initJoinPoint();
    }

    PlaylistButtonListener(MediaQueueAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("MediaQueueAdapter.java", PlaylistButtonListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "br.com.selsafen.harmonic.playercontext.adapter.MediaQueueAdapter$2", "android.view.View", "v", "", "void"), 131);
    }

    // The click body runs through the connectivity aspect
    @Override
    public void onClick(View v) {
        try {
            // The listener is both the "this" and the target of the join point, and the clicked
            // view is its only argument.
            JoinPoint point = Factory.makeJP(joinPointStaticPart, this, this, v);
            AspectOnClickConnectivity aspect = AspectOnClickConnectivity.aspectOf();
            // The state order must match PlaylistButtonClosure.run, which casts indexes 0, 1 and 2
            // to these types.
            PlaylistButtonClosure closure = new PlaylistButtonClosure(new Object[]{
                    this, v, point
            });
            aspect.onClickAround(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void onClickAroundBody(PlaylistButtonListener listener, View v, JoinPoint point) {
        // The position must be stored before collapseAnimation, because onPanelCollapsed reads it
        // when the collapse ends.
        listener.adapter.clickAddPlaylistPosition = listener.position;
        listener.adapter.fragment.collapseAnimation(listener.adapter.panelListener);
    }

    // Rethrows any throwable without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
