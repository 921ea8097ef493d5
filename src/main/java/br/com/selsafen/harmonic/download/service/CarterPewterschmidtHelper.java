/*
 * Persists the uids of media queued for download as one string of "uid;" entries in default shared
 * preferences, so downloads can be restored later. addMedias appends entries,
 * removeDownloadedMedia drops one uid, and cancelDownload deletes the key. resumeDownloadIfNeeded
 * reads the saved uids on a new thread and runs MyOfflineMediaListCommand. Its listener keeps the
 * returned media whose uid was saved, sorts them by name and passes them to
 * listener.restoreDownload. Both constructor arguments are checked with Validator.notNull.
 */
package br.com.selsafen.harmonic.download.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import br.com.selsafen.business.base.wrapper.IncomingParametersWrapper;
import br.com.selsafen.business.entities.media.command.MyOfflineMediaListCommand;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.error.ErrorManager;
import br.com.selsafen.harmonic.download.callback.ICarterPewterschmidtListener;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;
import br.com.selsafen.infra.util.Validator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Helper to control downloads state from the application lifecycle;
 */
public class CarterPewterschmidtHelper {

	private final String MEDIA_DOWNLOAD_LIST = "MEDIA_DOWNLOAD_LIST";

	/**
	 * Each uid is stored followed by this token, e.g. "a;b;" for uids a and b.
	 */
	private final String SPLIT_TOKEN = ";";

	private Context context;

	private ICarterPewterschmidtListener listener;

	public CarterPewterschmidtHelper(Context context, ICarterPewterschmidtListener listener) {
		Validator.notNull(context, "context");
		Validator.notNull(listener, "listener");

		this.context = context;
		this.listener = listener;
	}

	/**
	 * Adds the medias to the saved list (the ones queued earlier stay pending). A null or empty
	 * list leaves the previous list untouched.
	 */
	public void addMedias(List<MediaDTO> medias) {
		if (medias == null || medias.isEmpty()) {
			return;
		}

		int size = medias.size();

		// Starts from the saved string, or from "" when the key is absent, so new uids are
		// appended after the pending ones.
		StringBuilder sb = new StringBuilder(PreferenceManager.getDefaultSharedPreferences(context).getString(MEDIA_DOWNLOAD_LIST, ""));
		// Example: saved "a;b;" becomes ";a;b;" for the search. ";a;" is found, so a is skipped.
		// ";c;" is not found, so "c;" is appended, giving "a;b;c;". Prefixing the token stops uid
		// "b" from matching inside "ab;".
		for (int i = 0; i < size; i++) {
			// A uid must not contain ";" or it would be split apart on restore. One already
			// pending (queued again on resume) is not saved twice.
			if ((SPLIT_TOKEN + sb).indexOf(SPLIT_TOKEN + medias.get(i).getUid() + SPLIT_TOKEN) < 0) {
				sb.append(medias.get(i).getUid()).append(SPLIT_TOKEN);
			}
		}

		// Uses commit, which writes synchronously on the calling thread.
		saveMediaList(sb.toString());
	}

	public void resumeDownloadIfNeeded() {
		// Runs on a new thread so that the preference read and the command do not block the
		// caller.
		new Thread() {
			public void run() {
				String[] uidsToDownload = getUidsToDownload();
				// The value is null only when the key is absent. A saved "" (after every uid was
				// removed) splits into one empty element, so the command still runs and selection
				// then matches no real uid.
				if (uidsToDownload != null && uidsToDownload.length != 0) {
					getOfflineMetadata(uidsToDownload);
				}
			};
		}.start();
	}

	public void removeDownloadedMedia(String uid) {
		if (uid == null || uid.isEmpty()) {
			return;
		}

		String savedList = PreferenceManager.getDefaultSharedPreferences(context).getString(MEDIA_DOWNLOAD_LIST, "");
		// Every occurrence of the whole "uid;" entry is removed and the rest is saved back, even
		// when nothing remains.
		String target = new StringBuilder().append(SPLIT_TOKEN).append(uid).append(SPLIT_TOKEN).toString();
		// Example: "a;a;" with uid a becomes ";a;a;". One replace pass gives ";a;", because the
		// two matches share a ';' and do not overlap. The loop then runs again and leaves ";".
		savedList = SPLIT_TOKEN + savedList;
		while (savedList.contains(target)) {
			savedList = savedList.replace(target, SPLIT_TOKEN);
		}
		// Drops the token prepended above. In the example ";" becomes "", and that empty string is
		// saved.
		savedList = savedList.substring(SPLIT_TOKEN.length());

		saveMediaList(savedList);
	}

	public void cancelDownload() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = preferences.edit();
		// Removing the key, unlike saving "", makes getUidsToDownload return null, so a later
		// resume does nothing.
		edit.remove(MEDIA_DOWNLOAD_LIST);
		edit.commit();
	}

	private String[] getUidsToDownload() {
		// A null default distinguishes "never saved or cancelled" from an empty saved list.
		String savedList = PreferenceManager.getDefaultSharedPreferences(context).getString(MEDIA_DOWNLOAD_LIST, null);

		// split drops trailing empty strings, so "a;b;" gives ["a", "b"].
		return savedList != null ? savedList.split(SPLIT_TOKEN) : null;
	}

	private void saveMediaList(String stringList) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = preferences.edit();
		edit.putString(MEDIA_DOWNLOAD_LIST, stringList);
		edit.commit();
	}

	private void getOfflineMetadata(String[] uidsToDownload) {
		IncomingParameters<Void> incoming = IncomingParametersWrapper.wrapIncomingParameters(null, 0, 1000);

		// The command gets the repository listener as its constructor argument, so results arrive
		// through that listener rather than from execute.
		@SuppressWarnings("unchecked")
		CommandCreatorParams<MyOfflineMediaListCommand, IncomingParameters<Void>> params = new CommandCreatorParams.Builder<MyOfflineMediaListCommand, IncomingParameters<Void>>()
				.commandClass(MyOfflineMediaListCommand.class)
				.commandConstructorParameters(getRepositoryListener(uidsToDownload))
				.commandConstructorParameterTypes(IRepositoryListener.class)
				.commandExecutionIncomingParameters(incoming).build();

		try {
			CommandProxy<MyOfflineMediaListCommand, IncomingParameters<Void>> command = CommandFactory
					.createCommandProxy(params);
			command.execute(AndroidAdapter.getContext());
		} catch (Exception e) {
			// On an exception the error is only logged, and listener.restoreDownload is not
			// called.
			ErrorManager.logError(CarterPewterschmidtHelper.class.getSimpleName(), "call command", e);
		}
	}

	private IRepositoryListener<ReturnModel> getRepositoryListener(final String[] uidsToDownload) {
		return new IRepositoryListener<ReturnModel>() {

			@Override
			public void repositorySuccess(ReturnModel returnModel) {
				// Unchecked cast: the command's payload is assumed to be a List of MediaDTO.
				List<MediaDTO> payload = (List<MediaDTO>) returnModel.getPayload();
				selectMediasToDownload(uidsToDownload, payload);
			}

			@Override
			public void repositoryFail(ReturnModel returnModel) {
				// A failed command is only logged, and no restore happens.
				ErrorManager.logError(CarterPewterschmidtHelper.class.getSimpleName(),
						"retonno command medias para download", returnModel.getException());
			}
		};
	}

	private void selectMediasToDownload(String[] uidsToDownload, List<MediaDTO> dtoList) {
		if (dtoList == null || dtoList.isEmpty()) {
			return;
		}

		List<MediaDTO> toDownloadList = new ArrayList<MediaDTO>();

		int sizeDtoList = dtoList.size();
		int sizeUidList = uidsToDownload.length;

		// A media is added once for each saved uid equal to its uid. Before sorting, the list
		// follows the command's order.
		for (int dtoCount = 0; dtoCount < sizeDtoList; dtoCount++) {
			for (int uidCount = 0; uidCount < sizeUidList; uidCount++) {
				if (dtoList.get(dtoCount).getUid().equals(uidsToDownload[uidCount])) {
					toDownloadList.add(dtoList.get(dtoCount));
				}
			}
		}

		try {
			// Compares names with String.compareTo. A comparison that throws, such as on a null
			// name, is caught below.
			Collections.sort(toDownloadList, new Comparator<MediaDTO>() {

				@Override
				public int compare(MediaDTO lhs, MediaDTO rhs) {
					return lhs.getName().compareTo(rhs.getName());
				}
			});
		} catch (Exception e) {
			// sorting is best effort; the unsorted list is used
		}

		// Called even when no returned media matched a saved uid, in which case the list is empty.
		listener.restoreDownload(toDownloadList);
	}
}
