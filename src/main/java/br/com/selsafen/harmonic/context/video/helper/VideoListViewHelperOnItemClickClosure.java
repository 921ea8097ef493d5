/*
 * AspectJ around closure for taps on the video list. run unpacks the state array built in
 * VideoListViewHelperOnItemClickListener.onItemClick and calls onItemClickBody with it.
 */
package br.com.selsafen.harmonic.context.video.helper;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class VideoListViewHelperOnItemClickClosure extends AroundClosure{

    public VideoListViewHelperOnItemClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = ((Object[])this.state);
        // The indices must match the order of the state array: listener, adapter, view, boxed
        // position, boxed id, then join point. Conversions unboxes the position and id.
        VideoListViewHelperOnItemClickListener.onItemClickBody((VideoListViewHelperOnItemClickListener)state[(0)], ((AdapterView) state[(1)]), ((View) state[(2)]), Conversions.intValue(state[(3)]), Conversions.longValue(state[(4)]), ((JoinPoint) state[(5)]));
        return null;
    }
}
