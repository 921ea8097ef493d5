/*
 * Wipes what the previous user left behind when the user changes. In order, it clears the tutorial
 * flag, the cached "/covers/" and "/blurred_covers/" images, the accepted terms version, the
 * stored metadata and the Zilean toggles. It then clears the database through a ClearBaseCommand
 * built by CommandFactory, empties the playlist, restores the default background and drops offline
 * media. Only the database step sits in a try block. A failure there is logged, and every later
 * step still runs.
 */
package br.com.selsafen.harmonic.common.util;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.authentication.command.ClearBaseCommand;
import br.com.selsafen.harmonic.common.error.ErrorManager;
import br.com.selsafen.harmonic.common.tools.BackgroundTool;
import br.com.selsafen.harmonic.context.notification.metadata.HarmonicMetadataUtil;
import br.com.selsafen.harmonic.download.service.OfflinePeterGriffin;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;

public class ChangeUserUtil {

	public static void cleanLastUserData(Context context, FragmentActivity activity) {
		// Tools
		UserTools.saveTutorialAccess(context, false);
		UserTools.deleteAllCovers(context, "/covers/");
		UserTools.deleteAllCovers(context, "/blurred_covers/");
		UserTools.cleanAcceptedUseTermVersion(context);
		HarmonicMetadataUtil.deleteLastMetadataFromPreferences(context);
		Zilean.reset(context);

		// Data
		try {
			
			// Constructor arguments and their declared types are given in matching order,
			// DatabaseManager then IRepositoryListener, and the activity fills the listener slot.
			CommandCreatorParams<ClearBaseCommand, Void> commandCreatorParams = new CommandCreatorParams.Builder<ClearBaseCommand, Void>().commandClass(ClearBaseCommand.class)
					.commandConstructorParameters(DatabaseManager.getInstance(), activity)
					.commandConstructorParameterTypes(DatabaseManager.class, IRepositoryListener.class).build();

			CommandProxy<ClearBaseCommand, Void> command = CommandFactory.createCommandProxy(commandCreatorParams);
			command.execute(context);
		} catch (Exception e) {
			ErrorManager.logError("ChangeUserUtil", "ChangeUserUtil cleanLastUserData", e);
		}

		PlaylistManager.getInstance().clearPlaylist();
		
		// Background
		if (BackgroundTool.isInitialized()) {
			BackgroundTool.getInstance().setDefaultBackground();
		}

		// Offline
		OfflinePeterGriffin.getInstance().cancelDownload();
		// Any running download is cancelled first, and only then are the stored media removed.
		OfflinePeterGriffin.getInstance().removeAllMidias();
	}
}
