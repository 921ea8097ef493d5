/*
 * Hidden gesture handler on the login screen. A second tap within 500 ms of the previous one opens
 * the environment dialog, but only when the debuggable flag is already on. A long press vibrates
 * and opens a 500 ms window. If volumeDownClickHandled is called inside that window, the
 * debuggable flag is toggled and a toast reports the new value. The class is its own Runnable:
 * posted on a main-looper Handler, run closes that window by clearing canShowDialog.
 */
package br.com.selsafen.harmonic.context.login.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.Toast;

import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.harmonic.activities.BootstrapActivity;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.context.environment.dialog.EnvironmentDialog;
import br.com.selsafen.harmonic.context.login.fragment.LoginFragment;
import br.com.selsafen.infra.util.Validator;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CheatSequenceHelper implements View.OnClickListener, View.OnLongClickListener, Runnable {

	private static JoinPoint.StaticPart onClickStaticPart = null;

	private LoginFragment fragment;
	private Handler handler;
	private long lastClickTime = 0;
	/**
	 * Used both as the double-tap window and as the delay before run clears canShowDialog.
	 */
	private final long DOUBLE_CLICK_TIME_DELTA = 500;
	/**
	 * True from a long press until run fires. volumeDownClickHandled acts only while it is set.
	 */
	private boolean canShowDialog = false;

	static {
		initStaticParts();
	}

	// Join point describing onClick, used by the connectivity aspect
	private static void initStaticParts() {
		Factory factory = new Factory("CheatSequenceHelper.java", CheatSequenceHelper.class);
		onClickStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "br.com.selsafen.harmonic.context.login.helper.CheatSequenceHelper",
				"android.view.View", "v", "", "void"), 52);
	}
	
	public CheatSequenceHelper(LoginFragment fragment) {
		Validator.notNull(fragment, "fragment");
		this.fragment = fragment;
		
		// Bound to the main looper so run and the posted toasts execute on the UI thread whichever
		// thread calls in.
		this.handler = new Handler(Looper.getMainLooper());
		if (fragment.getActivity() instanceof BootstrapActivity) 
			((BootstrapActivity) fragment.getActivity()).setCheatSequenceHelper(this);
	}

	// Runs the click body through the connectivity aspect
	@Override
	public void onClick(View v) {
		try {
			JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
			AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
			Object[] os = {this, v, point};
			connectivity.onClickAround(new CheatSequenceHelperClickClosure(os).linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	static final void onClick_aroundBody0(CheatSequenceHelper helper, View v, JoinPoint point) {
		Long clickTime = System.currentTimeMillis();
		// Example: taps at 1000 and 1300 ms give 300 < 500, a double tap. Because lastClickTime is
		// updated on every tap, a third tap at 1700 also qualifies. The first tap compares against
		// 0 and never qualifies.
		if (clickTime - helper.lastClickTime < helper.DOUBLE_CLICK_TIME_DELTA) {
			helper.handler.postDelayed(helper, helper.DOUBLE_CLICK_TIME_DELTA);
			if (UserTools.isDebuggable(AndroidAdapter.getContext()))
				new EnvironmentDialog().show(helper.fragment.getChildFragmentManager(), EnvironmentDialog.class.getSimpleName());
		}
		helper.lastClickTime = clickTime;
	}
	
	@Override
	public boolean onLongClick(View v) {
		canShowDialog = false;
		Long clickTime = System.currentTimeMillis();
		if (clickTime > DOUBLE_CLICK_TIME_DELTA) {
			canShowDialog = true;
			Vibrator vibrator = (Vibrator) AndroidAdapter.getContext().getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(50);
			// Schedules run to close the window 500 ms after the long press, so the volume-down
			// press must follow quickly.
			handler.postDelayed(this, DOUBLE_CLICK_TIME_DELTA);
		}
		return true;
	}

	@SuppressLint("ShowToast")
    public boolean volumeDownClickHandled() {
		if (canShowDialog) {
			if (!UserTools.isDebuggable(AndroidAdapter.getContext())) {
				UserTools.setDebuggable(AndroidAdapter.getContext(), true);
				
				this.handler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(fragment.getActivity().getBaseContext(), "Debuggable true", Toast.LENGTH_SHORT).show();
					}
				});
			} else {
				UserTools.setDebuggable(AndroidAdapter.getContext(), false);
				
				this.handler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(AndroidAdapter.getContext(), "Debuggable false", Toast.LENGTH_SHORT).show();
					}
				});
			}
			// Returns true only when the press was used for the toggle, false otherwise.
			return true;
		}
		return false;
	}

    @Override
    public void run() {
        // Closes the volume-down window; also posted after a double tap.
        canShowDialog = false;
    }

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast is erased, so the original throwable propagates unchanged. The
		// RuntimeException return type only lets callers write throw rethrow(...).
		throw (T) thrown;
	}

}
