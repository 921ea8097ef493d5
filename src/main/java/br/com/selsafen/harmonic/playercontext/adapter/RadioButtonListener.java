/*
 * Handles a queue row's radio click by passing it through the AspectOnClickConnectivity around
 * advice. The closure then calls onClickAroundBody, which slides the fragment's panel and hands
 * the row's media to a PlayRadioButtonListener. Each instance holds the adapter and the item it
 * was bound to in getView.
 */
package br.com.selsafen.harmonic.playercontext.adapter;

import android.view.View;

import br.com.selsafen.business.entities.radio.enums.RadioTypeEnum;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.clicklistener.PlayRadioButtonListener;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/*package*/ class RadioButtonListener implements View.OnClickListener {
    /**
     * Created once, when the class loads; each click combines it with a new JoinPoint.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final MediaQueueAdapter adapter;
    private final ExtendedMediaDTO dto;

    static {
        initJoinPoint();
    }

    /*package*/ RadioButtonListener(MediaQueueAdapter adapter, ExtendedMediaDTO dto) {
        this.adapter = adapter;
        this.dto = dto;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("MediaQueueAdapter.java", RadioButtonListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "br.com.selsafen.harmonic.playercontext.adapter.MediaQueueAdapter$3", "android.view.View", "v", "", "void"), 140);
    }

    // The click body runs through the connectivity aspect
    @Override
    public void onClick(View v) {
        try {
            // The listener serves as both the "this" and the target of the join point, and the
            // clicked view is its single argument.
            JoinPoint point = Factory.makeJP(joinPointStaticPart, this, this, v);
            AspectOnClickConnectivity aspect = AspectOnClickConnectivity.aspectOf();
            // The array order must match RadioButtonClosure.run, which casts indexes 0, 1 and 2 in
            // turn.
            RadioButtonClosure closure = new RadioButtonClosure(new Object[]{
                    this, v, point
            });
            aspect.onClickAround(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void onClickAroundBody(RadioButtonListener listener, View v, JoinPoint point) {
        // The panel slide is requested before the radio starts, on the same click.
        listener.adapter.fragment.smoothSlideToCenter();

        // Delegates the radio start to a new PlayRadioButtonListener of type MEDIA, built from
        // this row's uid and media name and given the same clicked view.
        new PlayRadioButtonListener(listener.adapter.fragment, RadioTypeEnum.MEDIA,
                listener.dto.getUid(), listener.dto.getMediaName()).onClick(v);
    }

    // Rethrows any throwable without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
