package br.com.selsafen.harmonic.common.validator;

import android.content.Context;
import android.view.View;

import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.entities.album.dto.AlbumDTO;
import br.com.selsafen.business.entities.artist.dto.ArtistDTO;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.media.enums.MediaPermissionType;
import br.com.selsafen.business.entities.media.enums.MediaType;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.permission.PermissionsUtil;
import br.com.selsafen.harmonic.common.util.ViewUtil;
import br.com.selsafen.infra.util.Validator;

import java.util.List;

/**
 * Component in charge of generic disabling views in the user interface
 * according to the media/album/artist permissions and the user connectivity.
 */
public class ViewValidator {

	/**
	 * Starts true and is refreshed inside the apply methods and in validateMedia without
	 * isPlayingShow. Other validate methods that read it before calling apply therefore see the
	 * value from the previous call on this instance, or true on the first call.
	 */
	private boolean isOnline = true;

	public ViewValidator(Context context) {
		// The context is only checked here. Online lookups use AndroidAdapter.getContext().
		Validator.notNull(context, "context");
	}

	public void validateArtist(ArtistDTO artistDTO, ButtonType buttonType,
			View view) {
		// Unlike album and media, a null artist is not skipped; it is passed to Validator.notNull.
		Validator.notNull(artistDTO, "artistDTO");
		Validator.notNull(buttonType, "buttonType");
		Validator.notNull(view, "view");

		/* Validations */
		applyArtistViewChanges(artistDTO, view, buttonType);
	}

	/**
	 * Enable or Disable button which validate permissions.
	 */
	public void validateAlbum(AlbumDTO albumDTO, ButtonType buttonType,
			View view) {
		Validator.notNull(buttonType, "buttonType");
		Validator.notNull(view, "view");

		// A null album leaves the view untouched and does not refresh isOnline.
		if (albumDTO != null) {
			/* HasStreamingPermission */
			boolean hasStreamingPermission = (albumDTO.getMediasStreamableAmount() > 0) ? true : false;

			/* HasGenre */
			boolean hasGenre = (albumDTO.getGenres() != null && !albumDTO.getGenres().isEmpty()) ?
					true : false;

			/* HasDownloadPermission */
			boolean hasDownloadPermission = true;
			boolean isDownloadPossible = true;

			if (albumDTO.getMediasPermissionAmount() != null) {
				hasDownloadPermission = (albumDTO.getMediasPermissionAmount()
						.get(MediaPermissionType.DOWNLOAD) != 0) ? true : false;

				isDownloadPossible = (albumDTO.getMediasPermissionAmount()
						.get(MediaPermissionType.DOWNLOAD) != 0) ? true : false;
			}

			// Order matters here: the offline override runs first and the video check second. A
			// video album is therefore never downloadable, even when offline.
			if (albumDTO.isOffline()) {
				isDownloadPossible = true;
			}
			if (albumDTO.getMediaType() != null && albumDTO.getMediaType().equals(MediaType.VIDEO)) {
				isDownloadPossible = false;
			}

			/* Validations */
			applyAlbumViewChanges(view, buttonType, hasStreamingPermission, hasDownloadPermission,
					isDownloadPossible, hasGenre);
		}
	}

	/**
	 * Validations for media
	 * @param mediaDTO MediaDTO
	 * @param buttonType ButtonType
	 * @param view View
	 */
	public void validateMedia(MediaDTO mediaDTO, ButtonType buttonType, View view) {
		Validator.notNull(buttonType, "buttonType");
		Validator.notNull(view, "view");

		if (mediaDTO != null) {

			/* HasStreamingPermission */
			boolean hasStreamingPermission = PermissionsUtil.hasStreamingPermission(mediaDTO);

			/* HasDownloadPermission */
			boolean hasDownloadPermission = PermissionsUtil.hasDownloadPermission(mediaDTO);

			/* isDownloadPossible */
			isOnline = UserTools.isUserOnline(AndroidAdapter.getContext()) &&
					ConnectivityUtil.isConnected(AndroidAdapter.getContext());
			boolean isDownloadPossible = hasDownloadPermission && isOnline &&
					(mediaDTO.getMediaType() == null || !mediaDTO.getMediaType().equals(MediaType.VIDEO));

			/* HasGenre */
			boolean hasGenre = (mediaDTO.getGenres() != null && !mediaDTO.getGenres().isEmpty());

			// This runs after the video check, so an offline media makes download possible even
			// when it is a video or lacks download permission.
			if (mediaDTO.isOffline()) {
				isDownloadPossible = true;
			}

			// For a favorited media the FAVORITE button then depends only on isOnline, whatever
			// its permissions are.
			if (ButtonType.FAVORITE.equals(buttonType) && mediaDTO.isFavorited()) {
				hasStreamingPermission = true;
				hasDownloadPermission = true;
				isDownloadPossible = true;
			}

			/* Validations */
			applyMediaViewChanges(view, buttonType, hasStreamingPermission, hasDownloadPermission,
					isDownloadPossible, hasGenre);
		}
	}

	/**
	 * Validations for media
	 * @param mediaDTO MediaDTO
	 * @param buttonType ButtonType
	 * @param view View
	 * @param isPlayingShow boolean
	 */
	public void validateMedia(MediaDTO mediaDTO, ButtonType buttonType, View view, boolean isPlayingShow) {
		Validator.notNull(buttonType, "buttonType");
		Validator.notNull(view, "view");

		if (mediaDTO != null) {

			/* HasStreamingPermission */
			boolean hasStreamingPermission = PermissionsUtil.hasStreamingPermission(mediaDTO);

			/* HasDownloadPermission */
			boolean hasDownloadPermission = PermissionsUtil.hasDownloadPermission(mediaDTO);

			// isOnline here is the cached field value, not a fresh lookup.
			boolean isDownloadPossible = hasDownloadPermission && isOnline &&
					(mediaDTO.getMediaType() == null || !mediaDTO.getMediaType().equals(MediaType.VIDEO));

			/* HasGenre */
			boolean hasGenre = (mediaDTO.getGenres() != null && !mediaDTO.getGenres().isEmpty());

			// This overload has no favorited override for FAVORITE.
			if (mediaDTO.isOffline()) {
				isDownloadPossible = true;
			}

			/* Validations */
			applyMediaViewChanges(view, buttonType, hasStreamingPermission, hasDownloadPermission,
					isDownloadPossible, hasGenre, isPlayingShow);
		}
	}

	/**
	 * The flags are any-of over the list: one streamable item enables the streaming buttons. An
	 * empty list leaves every flag false, which disables each button and hides PLAY_ALBUM.
	 */
	public void validateMediaList(List<MediaDTO> mediaDTOList, ButtonType buttonType,
			View view) {
		Validator.notNull(buttonType, "buttonType");
		Validator.notNull(view, "view");

		if (mediaDTOList != null) {

			boolean hasStreamingPermission = false;
			boolean hasDownloadPermission = false;
			boolean isDownloadPossible = false;
			boolean hasGenre = false;


			for (MediaDTO mediaDTO : mediaDTOList) {
				/* HasStreamingPermission */
				if (PermissionsUtil.hasStreamingPermission(mediaDTO)) {
					hasStreamingPermission = true;
				}

				/* HasDownloadPermission */
				if (PermissionsUtil.hasDownloadPermission(mediaDTO)) {
					hasDownloadPermission = true;
				}

				if (mediaDTO.isOffline()) {
					isDownloadPossible = true;
				}

				// hasDownloadPermission carries over between iterations. Once any earlier item has
				// download permission, every later non-video item makes download possible, even
				// without its own permission.
				if (hasDownloadPermission && isOnline &&
						(mediaDTO.getMediaType() == null || !mediaDTO.getMediaType().equals(MediaType.VIDEO))) {
					isDownloadPossible = true;
				}

				/* HasGenre */
				if (mediaDTO.getGenres() != null && !mediaDTO.getGenres().isEmpty()) {
					hasGenre = true;
				}
			}

			/* Validations */
			applyMediaViewChanges(view, buttonType, hasStreamingPermission, hasDownloadPermission,
					isDownloadPossible, hasGenre);
		}
	}

	/**
	 * Apply validations to media view views
	 * @param view View
	 * @param buttonType ButtonType
	 * @param hasStreamingPermission boolean
	 * @param hasDownloadPermission boolean
	 * @param isDownloadPossible boolean
	 * @param hasGenre boolean
	 */
	private void applyMediaViewChanges(View view, ButtonType buttonType,
			boolean hasStreamingPermission, boolean hasDownloadPermission,
			boolean isDownloadPossible, boolean hasGenre) {
		// This is recomputed on every apply call: the user must be online per UserTools and the
		// device must be connected.
		isOnline = UserTools.isUserOnline(AndroidAdapter.getContext()) &&
				ConnectivityUtil.isConnected(AndroidAdapter.getContext());

		switch (buttonType) {
		case FAVORITE:
			ViewUtil.enableDisableView(view, hasStreamingPermission && isOnline);
			break;
		case PLAYLIST:
			ViewUtil.enableDisableView(view, hasStreamingPermission && isOnline);
			break;
		case OFFLINE:
			// OFFLINE also requires isOnline, so forcing isDownloadPossible to true for offline
			// items still leaves this disabled when the user is not online.
			ViewUtil.enableDisableView(view, isDownloadPossible && isOnline);
			break;
		case PLAY_AFTER:
			ViewUtil.enableDisableView(view, hasStreamingPermission);
			break;
		case RADIO:
			ViewUtil.enableDisableView(view, isOnline && hasGenre);
			break;
		case SHARE:
			ViewUtil.enableDisableView(view, isOnline);
			break;
		case LABEL:
			ViewUtil.enableDisableView(view, hasStreamingPermission);
			break;
		case PLAY_ALBUM:
			// This only ever hides the view and never makes it visible again. A view hidden once
			// stays GONE through later calls.
			if (!hasStreamingPermission) {
				view.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Apply validations to media view views
	 * @param view View
	 * @param buttonType ButtonType
	 * @param hasStreamingPermission boolean
	 * @param hasDownloadPermission boolean
	 * @param isDownloadPossible boolean
	 * @param hasGenre boolean
	 * @param isPlayingShow boolean
	 */
	private void applyMediaViewChanges(View view, ButtonType buttonType,
			boolean hasStreamingPermission, boolean hasDownloadPermission,
			boolean isDownloadPossible, boolean hasGenre, boolean isPlayingShow) {
		isOnline = UserTools.isUserOnline(AndroidAdapter.getContext()) &&
				ConnectivityUtil.isConnected(AndroidAdapter.getContext());

		switch (buttonType) {
			case FAVORITE:
				ViewUtil.enableDisableView(view, hasStreamingPermission && isOnline);
				break;
			case PLAYLIST:
				ViewUtil.enableDisableView(view, hasStreamingPermission && isOnline);
				break;
			case OFFLINE:
				ViewUtil.enableDisableView(view, isDownloadPossible && isOnline);
				break;
			case PLAY_AFTER:
				// While a show is playing, PLAY_AFTER, SHARE and LABEL stay disabled. The other
				// buttons follow the same rules as the overload without isPlayingShow.
				ViewUtil.enableDisableView(view, hasStreamingPermission && !isPlayingShow);
				break;
			case RADIO:
				ViewUtil.enableDisableView(view, isOnline && hasGenre);
				break;
			case SHARE:
				ViewUtil.enableDisableView(view, isOnline && !isPlayingShow);
				break;
			case LABEL:
				ViewUtil.enableDisableView(view, hasStreamingPermission && !isPlayingShow);
				break;
			case PLAY_ALBUM:
				if (!hasStreamingPermission) {
					view.setVisibility(View.GONE);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Apply validations to album views
	 * @param view View
	 * @param buttonType ButtonType
	 * @param hasStreamingPermission boolean
	 * @param hasDownloadPermission boolean
	 * @param isDownloadPossible boolean
	 * @param hasGenre boolean
	 */
	private void applyAlbumViewChanges(View view, ButtonType buttonType,
			boolean hasStreamingPermission, boolean hasDownloadPermission,
			boolean isDownloadPossible, boolean hasGenre) {
		isOnline = UserTools.isUserOnline(AndroidAdapter.getContext()) &&
				ConnectivityUtil.isConnected(AndroidAdapter.getContext());

		switch (buttonType) {
		case FAVORITE:
			ViewUtil.enableDisableView(view, hasStreamingPermission && isOnline);
			break;
		case PLAYLIST:
			ViewUtil.enableDisableView(view, hasStreamingPermission && isOnline);
			break;
		case OFFLINE:
			ViewUtil.enableDisableView(view, isDownloadPossible && isOnline);
			break;
		case PLAY_AFTER:
			// When not online, PLAY_AFTER and LABEL are always enabled for albums. When online,
			// they need streaming permission. Albums have no PLAY_ALBUM case, so that view is left
			// as it is.
			ViewUtil.enableDisableView(view, isOnline ? hasStreamingPermission : true);
			break;
		case RADIO:
			ViewUtil.enableDisableView(view, isOnline && hasGenre);
			break;
		case SHARE:
			ViewUtil.enableDisableView(view, isOnline);
			break;
		case LABEL:
			ViewUtil.enableDisableView(view, isOnline ? hasStreamingPermission : true);
			break;
		default:
			break;
		}
	}

	/**
	 * Apply validations to artist views
	 * @param artistDTO ArtistDTO
	 * @param view View
	 * @param buttonType ButtonType
	 */
	private void applyArtistViewChanges(ArtistDTO artistDTO, View view,
			ButtonType buttonType ) {
		isOnline = UserTools.isUserOnline(AndroidAdapter.getContext()) &&
				ConnectivityUtil.isConnected(AndroidAdapter.getContext());

		// Every type except PLAY_ALBUM needs the user online and at least one genre. PLAY_ALBUM is
		// left unchanged.
		switch (buttonType) {
		case FAVORITE:
		case PLAYLIST:
		case OFFLINE:
		case PLAY_AFTER:
		case RADIO:
		case SHARE:
		case LABEL:
			boolean hasGenre = (artistDTO.getGenres() != null && !artistDTO.getGenres().isEmpty());
			ViewUtil.enableDisableView(view, isOnline && hasGenre);
			break;
		default:
			break;
		}
	}

	/**
	 * Type of buttons/views that needs to be validated/disabled
	 * depending on the Business Rule defined
	 */
	public enum ButtonType {

		FAVORITE,
		PLAYLIST,
		OFFLINE,
		PLAY_AFTER,
		RADIO,
		SHARE,
		LABEL,
		/**
		 * PLAY button on album, hidden when there is no streaming permission
		 */
		PLAY_ALBUM
	}
}
