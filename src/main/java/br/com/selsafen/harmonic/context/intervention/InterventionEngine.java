/*
 * Loads the intervention list once through an InterventionCommand and schedules repeated
 * OPEN_INTERVENTION events on the main thread, all from one lazily created singleton.
 * startInterventions runs the command with the engine itself as its repository listener.
 * repositorySuccess stores the payload, and the lookup and scheduling methods see no interventions
 * until it has run. Listeners call registerRunnableForIntervention on a matching event, which
 * posts one cached Runnable per type after that intervention's periodicity in minutes.
 * registerFailSafe sets a flag that makes the next successful load dispatch the event at once, and
 * dispose removes pending posts and drops the singleton.
 */
package br.com.selsafen.harmonic.context.intervention;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.exception.ResultlessException;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.intervention.command.InterventionCommand;
import br.com.selsafen.business.entities.intervention.dao.InterventionDAO;
import br.com.selsafen.business.entities.intervention.entity.Intervention;
import br.com.selsafen.business.entities.intervention.entity.InterventionItem;
import br.com.selsafen.business.entities.intervention.enums.InterventionType;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.error.ErrorManager;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.event.VoidEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;
import br.com.selsafen.infra.util.Validator;

import java.util.HashMap;
import java.util.List;

public class InterventionEngine implements IRepositoryListener<ReturnModel> {

	/**
	 * Created by getInstance and set to null by dispose, so the next getInstance builds a fresh
	 * engine with an empty runnable map and no interventions.
	 */
	private static InterventionEngine instance;
	/**
	 * Null until repositorySuccess assigns the loaded payload list.
	 */
	private List<Intervention> interventions;
	/**
	 * Milliseconds per minute; multiplied by a long periodicity the product is a long, e.g. 5
	 * minutes gives 300000 ms.
	 */
	private final int ONE_MINUTE = 60000;
	private FragmentActivity activity;
	/**
	 * One Runnable per type, reused so that removeCallbacks can find the pending post for that
	 * type.
	 */
	private HashMap<InterventionType, Runnable> mapRunnables = new HashMap<>();
	/**
	 * Bound to the main looper, so the scheduled Runnables and the events they dispatch run on the
	 * UI thread.
	 */
	private Handler handler;
	/**
	 * Set by registerFailSafe and cleared by the first successful load that dispatches the event.
	 */
	private boolean failSafe = false;

	private InterventionEngine() {
		handler = new Handler(Looper.getMainLooper());
	}

	public static InterventionEngine getInstance() {
		if (instance == null) {
			instance = new InterventionEngine();
		}
		return instance;
	}

	/**
	 * Pending posts are removed before the map is cleared, because after the clear the Runnables
	 * could no longer be found to cancel.
	 */
	public static void dispose() {
		if (instance != null) {
			if(instance.handler != null) {
				for (Runnable r : instance.mapRunnables.values()){
					instance.handler.removeCallbacks(r);
				}
			}
			instance.mapRunnables.clear();
			if(instance.interventions != null) {
				instance.interventions.clear();
			}
			instance.activity = null;
			instance = null;
		}
	}

	@SuppressWarnings("rawtypes")
	public void startInterventions(FragmentActivity activity) {
		Validator.notNull(activity, "activity");
		this.activity = activity;
		CommandCreatorParams<InterventionCommand, Void> params = buildParams();
		try {
			CommandProxy<InterventionCommand, Void> command = CommandFactory.createCommandProxy(params);
			command.execute(AndroidAdapter.getContext());
		} catch (Exception e) {
			ErrorManager.logError(InterventionEngine.class.getSimpleName(), "startInterventions", e);
		}
	}

	/**
	 * Tells the factory to build an InterventionCommand whose one constructor argument, typed as
	 * IRepositoryListener, is this engine.
	 */
	private CommandCreatorParams<InterventionCommand, Void> buildParams() {
		return new CommandCreatorParams.Builder<InterventionCommand, Void>()
				.commandClass(InterventionCommand.class)
				.commandConstructorParameters(this)
				.commandConstructorParameterTypes(IRepositoryListener.class)
				.build();
	}

	/**
	 * Reposts the type's Runnable for each loaded intervention of that type whose periodicity is
	 * above zero; a null type, an empty list or a periodicity of zero or less schedules nothing.
	 * With periodicity 3 the event fires after 180000 ms.
	 */
	public void registerRunnableForIntervention(InterventionType type) {
		if (this.interventions != null && !this.interventions.isEmpty()) {
			for (Intervention intervention : this.interventions) {
				if (type != null && intervention.getInterventionType() != null && intervention.getInterventionType().equals(type)) {
					long periodicyMinutes = intervention.getPeriodicity();
					if (periodicyMinutes > 0) {
						// One pending post per type: a new event restarts the wait.
						Runnable runnable = runnubleForIntervention(type, periodicyMinutes);
						handler.removeCallbacks(runnable);
						handler.postDelayed(runnable, ONE_MINUTE * periodicyMinutes);
					}
				}
			}
		}
	}

	/**
	 * True when any loaded intervention has the given type; false for a null type or before the
	 * list is loaded.
	 */
	public boolean matchInterventionType(InterventionType type) {
		if (type != null) {
			if (this.interventions != null && !this.interventions.isEmpty()) {
				for (Intervention intervention : this.interventions) {
					if (intervention.getInterventionType() != null && intervention.getInterventionType().equals(type)) {
						return true;
					}
				}
			}
		}

		return false;
	}

	public void registerFailSafe() {
		failSafe = true;
	}

	/**
	 * Returns the first intervention of the type, or null when none matches; it needs the list to
	 * be loaded first.
	 */
	public Intervention getInterventionForType(InterventionType type) {
		Intervention intervention = null;
		for (Intervention it : this.interventions) {
			if (it.getInterventionType() != null && it.getInterventionType().equals(type)) {
				intervention = it;
				break;
			}
		}
		return intervention;
	}

	/**
	 * Returns the first item whose platform is ANDROID_SMARTPHONE, or null when the intervention
	 * is null, has no items or has no such item.
	 */
	public InterventionItem getInterventionItem(Intervention intervention) {
		if (intervention != null && intervention.getInterventionItems() != null && !intervention.getInterventionItems().isEmpty()) {
			for (InterventionItem item : intervention.getInterventionItems()) {
				if (item.getPlatformType() != null && item.getPlatformType().equals(PlatformType.ANDROID_SMARTPHONE)) {
					return item;
				}
			}
		}

		return null;
	}

	/**
	 * The periodicity is captured only when a type's Runnable is first created, so later calls for
	 * the same type reuse that first value.
	 */
	private Runnable runnubleForIntervention(final InterventionType type, final long periodicity) {
		Runnable r;
		final long periodicityMil = periodicity;

		if (mapRunnables.get(type) != null) {
			r = mapRunnables.get(type);
		} else {
			r = new Runnable() {
				@Override
				public void run() {
					// Reschedules itself only while the activity runs; once it stops, the chain
					// ends until registerRunnableForIntervention posts again. The post comes
					// first, so a listener that registers this type again replaces it.
					if (ActivityUtil.isActivityRunning(InterventionEngine.this.activity)) {
						if (periodicityMil > 0) {
							handler.postDelayed(this, ONE_MINUTE * periodicityMil);
						}
						VoidEventData eventData = new VoidEventData(EventsEnum.OPEN_INTERVENTION, null, InterventionEngine.this.activity);
						EventListenerDispatcher.getInstance().dispatch(eventData);
					}
				}
			};
			mapRunnables.put(type, r);
		}

		return r;
	}

	/**
	 * Deletes the stored interventions through the DAO only; the in-memory list and pending posts
	 * are left as they are, and errors are logged.
	 */
	public static void clearAllInterventions() {
		try {
			InterventionDAO interventionDAO = new InterventionDAO(DatabaseManager.getInstance());
			interventionDAO.deleteAll();
		} catch (Exception e) {
			ErrorManager.logError(InterventionEngine.class.getSimpleName(), "clearAllInterventions", e);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void repositorySuccess(ReturnModel r) {
		this.interventions = (List<Intervention>) r.getPayload();
		if (failSafe) {
			VoidEventData eventData = new VoidEventData(EventsEnum.OPEN_INTERVENTION, null, this.activity);
			EventListenerDispatcher.getInstance().dispatch(eventData);
			// Cleared after dispatch, so each registerFailSafe yields at most one immediate event.
			failSafe = false;
		}
	}

	@Override
	public void repositoryFail(ReturnModel r) {
		if (r.getException() != null) {
			if (r.getException() instanceof ResultlessException) {
				ErrorManager.logVerbose(InterventionEngine.class.getSimpleName(), "nao ha intervencoes",
						(r != null ? r.getException() : null));
			} else {
				ErrorManager.logVerbose(InterventionEngine.class.getSimpleName(), "repositoryFail",
						(r != null ? r.getException() : null));
			}
		}
	}

}
