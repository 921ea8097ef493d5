/*
 * Handles a queue row's remove click by passing it through the AspectOnClickConnectivity around
 * advice. The closure then calls onClickAroundBody, which removes the bound item from the
 * adapter's list and from PlaylistManager. When the queue becomes empty, it also collapses the
 * player.
 */
package br.com.selsafen.harmonic.playercontext.adapter;

import android.view.View;

import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/*package*/ class RemoveButtonListener implements View.OnClickListener {
    /**
     * Set up once at class load; every click wraps it in a fresh JoinPoint.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final MediaQueueAdapter adapter;
    private final ExtendedMediaDTO dto;

    static {
        initJoinPoint();
    }

    /*package*/ RemoveButtonListener(MediaQueueAdapter adapter, ExtendedMediaDTO dto) {
        this.adapter = adapter;
        this.dto = dto;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("MediaQueueAdapter.java", RemoveButtonListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "br.com.selsafen.harmonic.playercontext.adapter.MediaQueueAdapter$4", "android.view.View", "v", "", "void"), 150);
    }

    // The click body runs through the connectivity aspect
    @Override
    public void onClick(View v) {
        try {
            // The listener fills both the "this" and the target of the join point, and the clicked
            // view is the argument.
            JoinPoint point = Factory.makeJP(joinPointStaticPart, this, this, v);
            AspectOnClickConnectivity aspect = AspectOnClickConnectivity.aspectOf();
            // The order here must match RemoveButtonClosure.run, which casts indexes 0, 1 and 2.
            RemoveButtonClosure closure = new RemoveButtonClosure(new Object[]{
                    this, v, point
            });
            aspect.onClickAround(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void onClickAroundBody(RemoveButtonListener listener, View v, JoinPoint point) {
        // The visible list is updated first and refreshed at once. The PlaylistManager removal
        // then runs on its own thread, so the row disappears without waiting for it.
        listener.adapter.mediaDTOList.remove(listener.dto);
        listener.adapter.notifyDataSetChanged();
        listener.adapter.removeMediaFromPlaylistManager(listener.dto);

        // Checked after the removal: taking out the last of one item leaves size 0 and schedules
        // the delayed collapse.
        if (listener.adapter.mediaDTOList.size() == 0) {
            listener.adapter.collapse();
        }
    }

    // Rethrows any throwable without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
