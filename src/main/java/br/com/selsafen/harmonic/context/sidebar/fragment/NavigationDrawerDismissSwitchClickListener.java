/*
 * Sends a click through the AspectOnClickConnectivity advice as a
 * NavigationDrawerDismissSwitchClickListenerClosure, whose run calls performClick. performClick
 * checks the subscription validation first and system downtime second. Only when both pass does it
 * set the offline switch of the owning NavigationDrawerFragment to match UserTools.isUserOnline.
 * It reads the fragment's activity, ignoreDowntime and weakSwitchOffline, and writes its
 * ignoreOnCheckedChangedListener flag.
 */
package br.com.selsafen.harmonic.context.sidebar.fragment;

import android.view.View;

import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.base.user.validation.NotSubscribedValidation;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.context.versioncontrol.tool.VersionControlTool;
import br.com.selsafen.infra.mvc.event.VoidEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;

import de.ankri.views.Switch;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class NavigationDrawerDismissSwitchClickListener implements android.view.View.OnClickListener {

	/**
	 * Set once by initStaticParts in the static block below. That block has to follow this
	 * declaration so the = null initializer runs first.
	 */
	private static JoinPoint.StaticPart onClickStaticPart = null;

	final NavigationDrawerFragment fragment;

	static {
		initStaticParts();
	}

	NavigationDrawerDismissSwitchClickListener(NavigationDrawerFragment fragment) {
		this.fragment = fragment;
	}

	private static void initStaticParts() {
		Factory factory = new Factory("NavigationDrawerFragment.java",
				NavigationDrawerDismissSwitchClickListener.class);
		onClickStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick",
						"br.com.selsafen.harmonic.context.sidebar.fragment.NavigationDrawerDismissSwitchClickListener",
						"android.view.View", "v", "", "void"), 138);
	}

	@Override
	public void onClick(View view) {
		try {
			JoinPoint jPoint = Factory.makeJP(onClickStaticPart, this, this, view);
			AspectOnClickConnectivity aspect = AspectOnClickConnectivity.aspectOf();
			Object[] state = {this, view, jPoint};
			aspect.onClickAround(new NavigationDrawerDismissSwitchClickListenerClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	final static void performClick(NavigationDrawerDismissSwitchClickListener listener, View view, JoinPoint jPoint)
	{
		NotSubscribedValidation validation = new NotSubscribedValidation();

		// A user failing the validation gets an OPEN_INTERVENTION event dispatched with the
		// fragment's activity; the switch is not touched.
		if (!validation.isCommandValid(AndroidAdapter.getContext())) {
			VoidEventData eventData = new VoidEventData(
					EventsEnum.OPEN_INTERVENTION, null, listener.fragment.activity);
			EventListenerDispatcher.getInstance().dispatch(eventData);
		} else if (VersionControlTool.isSystemDowntime() && !listener.fragment.ignoreDowntime) {
			VersionControlTool
					.showDowntimeDialog(listener.fragment.activity.getSupportFragmentManager());
		} else {
			// Checked means offline, so an online user ends with the switch unchecked. The
			// looked-up view must be a de.ankri Switch, or the cast throws.
			boolean isOffline = !UserTools.isUserOnline(AndroidAdapter.getContext());
			((Switch) listener.fragment.getViewWeakReference(listener.fragment.weakSwitchOffline, R.id.on_off_switch, false))
					.setChecked(isOffline);

			// Only this branch clears the flag, and only after setChecked; the intervention and
			// downtime branches leave it as it was.
			listener.fragment.ignoreOnCheckedChangedListener = false;
		}
	}

	// Rethrows any throwable without having to declare it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
