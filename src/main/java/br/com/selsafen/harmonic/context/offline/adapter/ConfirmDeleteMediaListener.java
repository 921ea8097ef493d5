/*
 * Asks the user to confirm before a downloaded media row is deleted. onClick does not do the work
 * itself: it packs the listener, the view and a join point into a ConfirmDeleteMediaClosure and
 * hands it to the connectivity around advice. If the advice proceeds, the closure calls
 * onClickAroundBody. That method shows a feedback dialog whose confirm action is the wrapped
 * delete listener. The static join point part is built once in the class initializer, so it exists
 * before any click.
 */
package br.com.selsafen.harmonic.context.offline.adapter;

import android.support.v4.app.FragmentManager;
import android.view.View;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackOnClickDialogTools;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ConfirmDeleteMediaListener implements View.OnClickListener {

    final OfflineMediaDownloadedListAdapter adapter;
    /**
     * This runs only when the user confirms in the dialog. The adapter passes a
     * DeleteDownloadedMediaListener bound to the same row's item.
     */
    private final View.OnClickListener deleteMediaListener;

    ConfirmDeleteMediaListener(OfflineMediaDownloadedListAdapter adapter, View.OnClickListener deleteMediaListener) {
        this.adapter = adapter;
        this.deleteMediaListener = deleteMediaListener;
    }

    @Override
    public void onClick(View v) {
        try {
            ConfirmDeleteMediaClosure aspectClosure = new ConfirmDeleteMediaClosure(new Object[]{this,v,Factory.makeJP(onClickStaticPart,this,this,v)});
            // 69648 are the AspectJ closure flags
            AspectOnClickConnectivity.aspectOf().onClickAround(aspectClosure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the advice, checked ones included, passes out unchanged instead
            // of being wrapped. The throw keyword only satisfies the compiler, since rethrow never
            // returns.
            throw rethrow(throwable);
        }
   }
    static final void onClickAroundBody(ConfirmDeleteMediaListener listener,View v,JoinPoint thisJoinPoint) {
    	// The fragment must still be attached when clicked, because the dialog is hosted by its
    	// activity's support fragment manager.
    	FragmentManager fragmentManager = listener.adapter.offlineMediaDownloadedListFragment.getActivity().getSupportFragmentManager();
		FeedbackOnClickDialogTools.showFeedbackMessage(
				fragmentManager, 
				listener.adapter.offlineMediaDownloadedListFragment.getString(R.string.offline_delete_media_alert_one),
				listener.deleteMediaListener,
				null);
	}
    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    static {
        ConfirmDeleteMediaListener.preClinit();
    }
    private static void preClinit() {
        Factory factory = new Factory("OfflineMediaDownloadedListAdapter.java", ConfirmDeleteMediaListener.class);
        // Describes onClick as a public method execution with a single View parameter. These
        // static details are what the advice sees through the join point.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "br.com.selsafen.harmonic.context.offline.adapter.OfflineMediaDownloadedListAdapter$2", "android.view.View", "v", "", "void"), 65);
    }
	private static JoinPoint.StaticPart onClickStaticPart;
}
