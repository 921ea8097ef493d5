/*
 * Uploads locally saved consumption records and tags to the server from a background thread, and
 * removes each local copy once the server's reply comes back. sendSavedItens checks the stored
 * last-run time, connectivity and the user's online state. It then sends, in order, the single
 * create record keyed by this device's id, every update record and every tag. Each command is
 * built with this instance as its IRepositoryListener, so replies come back through
 * repositorySuccess or repositoryFail. Those hand the ReturnModel to a MatchProcessor over the
 * three processors set up in the constructor. The last-run time is written after the three sends
 * have run.
 */
package br.com.selsafen.harmonic.context.userconsume;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.entities.tag.command.TagCommand;
import br.com.selsafen.business.entities.tag.dao.TagDAO;
import br.com.selsafen.business.entities.tag.dto.TagDTO;
import br.com.selsafen.business.entities.tag.entity.Tag;
import br.com.selsafen.business.entities.tag.wrapper.TagWrapper;
import br.com.selsafen.business.entities.userconsumehistory.command.UserConsumeCreateCommand;
import br.com.selsafen.business.entities.userconsumehistory.command.UserConsumeUpdateCommand;
import br.com.selsafen.business.entities.userconsumehistory.dao.UserConsumeCreateDAO;
import br.com.selsafen.business.entities.userconsumehistory.dao.UserConsumeUpdateDAO;
import br.com.selsafen.business.entities.userconsumehistory.dto.UserConsumeCreateDTO;
import br.com.selsafen.business.entities.userconsumehistory.dto.UserConsumeUpdateDTO;
import br.com.selsafen.business.entities.userconsumehistory.entity.UserConsumeCreate;
import br.com.selsafen.business.entities.userconsumehistory.entity.UserConsumeUpdate;
import br.com.selsafen.business.entities.userconsumehistory.wrapper.UserConsumeCreateWrapper;
import br.com.selsafen.business.entities.userconsumehistory.wrapper.UserConsumeUpdateWrapper;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.error.ErrorManager;
import br.com.selsafen.harmonic.context.userconsume.processor.UserConsumeCreateProcessor;
import br.com.selsafen.harmonic.context.userconsume.processor.UserConsumeUpdateProcessor;
import br.com.selsafen.harmonic.context.userconsume.processor.UserTagProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.mvc.processor.MatchProcessor;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;
import br.com.selsafen.infra.util.DateUtil;
import br.com.selsafen.infra.util.DeviceUtil;
import br.com.selsafen.infra.util.Validator;

import java.util.ArrayList;
import java.util.List;

public class UserConsumeHistorySender implements IRepositoryListener<ReturnModel>{

	private Context context;
	/**
	 * Replaced with a new MatchProcessor on every repository callback; it is not reused between
	 * replies.
	 */
	private MatchProcessor matchProcessor;
	/**
	 * SharedPreferences key holding the epoch-millisecond time of the last run that got past the
	 * connectivity checks.
	 */
	private final String USER_CONSUME_HISTORY_SENDER_LAST_EXECUTION = "USER_CONSUME_HISTORY_SENDER_LAST_EXECUTION";
	private String deviceId;

	/**
	 * Holds one processor per command type: create, update and tag. Every callback is matched
	 * against this same list.
	 */
	private List<IMatchProcessor> processorRepositoryList = new ArrayList<IMatchProcessor>();

	public UserConsumeHistorySender(final Context context) {
		Validator.notNull(context, "context");
		this.context = context;
		// Read once here. It is the primary key of the create record and is also put into every
		// update DTO.
		deviceId = DeviceUtil.getDeviceID(context);
		processorRepositoryList.add(new UserConsumeCreateProcessor());
		processorRepositoryList.add(new UserConsumeUpdateProcessor());
		processorRepositoryList.add(new UserTagProcessor());
	}

	/**
	 * Returns at once; all the work runs on a new unsynchronized thread. The timestamp is saved
	 * only after the sends, so two calls close together can both pass the daily check.
	 */
	public void sendSavedItens() {
		Runnable runnable = new Runnable() {
			public void run() {
				// On the first run no timestamp is stored, so 0 is passed to the daily check.
				long lastExecution = getLastExecution();
				if (DateUtil.canExecuteDaily(lastExecution)) {
					if (ConnectivityUtil.isConnected(context) && UserTools.isUserOnline(context)) {
						sendOfflineConsumeHistory();
						sendOnlineConsumeHistory();
						sendTags();
						// Reached only when connected and the user is online; otherwise nothing is
						// saved and a later call tries again. Send failures are caught inside each
						// send method, so the time is saved even when sends fail.
						saveLastExecution(System.currentTimeMillis());						
					}
				}				
			}
		};
		final Thread thread = new Thread(runnable);
		thread.start();
	}

	private void sendOfflineConsumeHistory() {
		try {
			UserConsumeCreateDAO dao = new UserConsumeCreateDAO(
					DatabaseManager.getInstance());
			// At most one create record exists per device, looked up by the device id.
			UserConsumeCreate entity = dao.findByPrimaryKey(deviceId);
			if (entity != null) {
				UserConsumeCreateDTO dto = UserConsumeCreateWrapper.wrapUserConsumeCreate(entity);
				CommandCreatorParams<UserConsumeCreateCommand, UserConsumeCreateDTO> params = buildConsumeCreateParams(dto);
				CommandProxy<UserConsumeCreateCommand, UserConsumeCreateDTO> command = 
						CommandFactory.createCommandProxy(params);
				// Runs with the application-wide context from AndroidAdapter, not the context
				// field.
				command.execute(AndroidAdapter.getContext());
			}
		} catch (Exception e) {
			logger("sendOfflineConsumeHistory", e);
		}
	}

	private void sendOnlineConsumeHistory() {
		try {
			UserConsumeUpdateDAO dao = new UserConsumeUpdateDAO(
					DatabaseManager.getInstance());
			List<UserConsumeUpdate> entityList = dao.selectAll();
			if (null != entityList && !entityList.isEmpty()) {
				// The try wraps the whole loop, so one record that throws skips every record after
				// it until the next run.
				for (UserConsumeUpdate entity : entityList) {
					doSendOnlineConsumeHistory(entity);
				}			
			}
		} catch (Exception e) {
			logger("sendOnlineConsumeHistory", e);
		}
	}
	
	/**
	 * The command gets this sender as listener, so the server's reply reaches
	 * UserConsumeUpdateProcessor through repositorySuccess or repositoryFail.
	 */
	private void doSendOnlineConsumeHistory(UserConsumeUpdate entity) throws Exception {
		UserConsumeUpdateDTO dto = UserConsumeUpdateWrapper.wrapUserConsumeUpdate(entity, deviceId);
		CommandCreatorParams<UserConsumeUpdateCommand, UserConsumeUpdateDTO> params = buildConsumeUpdateParams(this, dto);			
		CommandProxy<UserConsumeUpdateCommand, UserConsumeUpdateDTO> command = 
				CommandFactory.createCommandProxy(params);
		command.execute(AndroidAdapter.getContext());
	}
	
	private void sendTags() {
		try {
			TagDAO dao = new TagDAO(DatabaseManager.getInstance());
			List<Tag> tagList = dao.selectAll();
			if (null != tagList && !tagList.isEmpty()) {
				// As with update records, the first tag that throws ends the loop for this run.
				for (Tag tag : tagList) {
					doSendTag(tag);
				}
			}
		} catch (Exception e) {	
			logger("sendTags", e);
		}
	}
	
	private void doSendTag(Tag tag) throws Exception {
		TagDTO dto = TagWrapper.wrapTag(tag);
		CommandCreatorParams<TagCommand, TagDTO> params = buildTagParams(dto);
		CommandProxy<TagCommand, TagDTO> command = CommandFactory.createCommandProxy(params);
		command.execute(AndroidAdapter.getContext());	
	}

	private void logger(String method, Exception e) {
		ErrorManager.logError(getClass().getSimpleName(), method, e);	
	}	
	
	/**
	 * Returns a boxed Long, which the caller unboxes into a long; the default of 0 means a missing
	 * value is never null.
	 */
	private Long getLastExecution() {
		long lastExecution = 0;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		lastExecution = prefs.getLong(USER_CONSUME_HISTORY_SENDER_LAST_EXECUTION, 0);			
		return lastExecution;
	}
	
	private boolean saveLastExecution(Long lastExecution) {
		boolean isOK = false;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putLong(USER_CONSUME_HISTORY_SENDER_LAST_EXECUTION, lastExecution);
		// commit writes synchronously and reports whether the write succeeded; the caller ignores
		// that result.
		isOK = edit.commit();
		return isOK;
	}
	
	/**
	 * Success and failure are handled the same way; whether the local record is deleted is decided
	 * by the processors from the payload.
	 */
	@Override
	public void repositorySuccess(ReturnModel r) {
		matchProcessor = new MatchProcessor(r, processorRepositoryList);
		matchProcessor.process();
	}

	@Override
	public void repositoryFail(ReturnModel r) {
		matchProcessor = new MatchProcessor(r, processorRepositoryList);
		matchProcessor.process();
	}

	private CommandCreatorParams<UserConsumeCreateCommand, UserConsumeCreateDTO> buildConsumeCreateParams(UserConsumeCreateDTO dto) {
		// The command is built with this sender as its single constructor argument, typed as
		// IRepositoryListener, so its result is delivered back to this instance.
		return new CommandCreatorParams.Builder<UserConsumeCreateCommand, UserConsumeCreateDTO>()				
				.commandClass(UserConsumeCreateCommand.class)
				.commandConstructorParameters(this)
				.commandConstructorParameterTypes(IRepositoryListener.class)
				.commandExecutionIncomingParameters(dto)
				.build();
	}
	
	/**
	 * Public and static, with the listener passed in, so callers other than this sender can build
	 * the same update command with their own listener.
	 */
	public static CommandCreatorParams<UserConsumeUpdateCommand, UserConsumeUpdateDTO> buildConsumeUpdateParams(IRepositoryListener<?> listener, UserConsumeUpdateDTO dto) {
		return new CommandCreatorParams.Builder<UserConsumeUpdateCommand, UserConsumeUpdateDTO>()				
				.commandClass(UserConsumeUpdateCommand.class)
				.commandConstructorParameters(listener)
				.commandConstructorParameterTypes(IRepositoryListener.class)
				.commandExecutionIncomingParameters(dto)
				.build();
	}
	
	private CommandCreatorParams<TagCommand, TagDTO> buildTagParams(TagDTO dto) {
		return new CommandCreatorParams.Builder<TagCommand, TagDTO>()				
				.commandClass(TagCommand.class)
				.commandConstructorParameters(this)
				.commandConstructorParameterTypes(IRepositoryListener.class)
				.commandExecutionIncomingParameters(dto)
				.build();
	}	
}
