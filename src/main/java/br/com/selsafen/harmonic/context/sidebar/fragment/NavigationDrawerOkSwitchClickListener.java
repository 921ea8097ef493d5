/*
 * Handles a click by handing a NavigationDrawerOkSwitchClickListenerClosure to the
 * AspectOnClickConnectivity advice, whose run calls performClick. performClick sends users who
 * fail the subscription validation to an OPEN_INTERVENTION event. It shows the downtime dialog
 * when the system is down and the fragment does not ignore downtime. Otherwise it makes the owning
 * NavigationDrawerFragment save and switch its status.
 */
package br.com.selsafen.harmonic.context.sidebar.fragment;

import android.view.View;

import br.com.selsafen.business.base.user.validation.NotSubscribedValidation;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.context.versioncontrol.tool.VersionControlTool;
import br.com.selsafen.infra.mvc.event.VoidEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class NavigationDrawerOkSwitchClickListener implements android.view.View.OnClickListener {

	/**
	 * Built once in initStaticParts. The static block has to come after this declaration so its
	 * value is not reset by the = null.
	 */
	private static JoinPoint.StaticPart onClickStaticPart = null;

	final NavigationDrawerFragment fragment;

	static {
		initStaticParts();
	}

	NavigationDrawerOkSwitchClickListener(NavigationDrawerFragment fragment) {
		this.fragment = fragment;
	}

	private static void initStaticParts() {
		Factory factory = new Factory("NavigationDrawerFragment.java",
				NavigationDrawerOkSwitchClickListener.class);
		onClickStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick",
						"br.com.selsafen.harmonic.context.sidebar.fragment.NavigationDrawerOkSwitchClickListener",
						"android.view.View", "v", "", "void"), 112);
	}

	@Override
	public void onClick(View view) {
		// Throwables raised while building the join point, inside the aspect or in performClick
		// all leave through sneakyThrow unchanged.
		try {
			JoinPoint jPoint = Factory.makeJP(onClickStaticPart, this, this, view);
			AspectOnClickConnectivity aspect = AspectOnClickConnectivity.aspectOf();
			Object[] state = {this, view, jPoint};
			aspect.onClickAround(new NavigationDrawerOkSwitchClickListenerClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	final static void performClick(NavigationDrawerOkSwitchClickListener listener, View view, JoinPoint jPoint)
	{
		NotSubscribedValidation validation = new NotSubscribedValidation();

		if (!validation.isCommandValid(AndroidAdapter.getContext())) {
			VoidEventData eventData = new VoidEventData(
					EventsEnum.OPEN_INTERVENTION, null, listener.fragment.activity);
			EventListenerDispatcher.getInstance().dispatch(eventData);
		} else if (VersionControlTool.isSystemDowntime() && !listener.fragment.ignoreDowntime) {
			VersionControlTool.showDowntimeDialog(listener.fragment.activity
					.getSupportFragmentManager());
		} else {
			// The order is fixed: the switch's click handling is disabled and its background set,
			// then saveAndSwitchStatus runs, and only then is the flag cleared. The first two
			// branches leave the flag as it was.
			listener.fragment.disableSwitchClickAndSetBackground();
			listener.fragment.saveAndSwitchStatus(true, true);
			listener.fragment.ignoreOnCheckedChangedListener = false;
		}
	}

	// Rethrows any throwable without having to declare it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
