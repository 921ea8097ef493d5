/*
 * Decides whether the account form differs from the stored profile, and starts loading a profile's
 * avatar image into a view.
 */
package br.com.selsafen.harmonic.context.account.util;

import android.widget.ImageView;

import br.com.selsafen.business.entities.image.entity.Image;
import br.com.selsafen.business.entities.userprofile.dto.AvatarDTO;
import br.com.selsafen.business.entities.userprofile.entity.UserProfile;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.image.DownloadProcessAvatar;
import br.com.selsafen.harmonic.context.account.model.AccountModel;

/**
 * UserProfile util.
 */
public class UserProfileUtil {

	/**
	 * Get if user profile changed.
	 * @param model Model.
	 * @return True if user profile changed.
	 */
	public static boolean isProfileChanged(final AccountModel model) {

		// Returns true at the first difference it finds: visibility, a non-empty new name, gender,
		// a missing stored gender, email, city or a non-empty new password. For city, when both
		// cities are set their uids are compared; otherwise the clause is true only if the stored
		// city is null. So a stored city with no selected city counts as unchanged, while two null
		// cities count as changed.
		if (!model.getCurrentProfile().getVisibility().equals(model.getVisibility()) ||

				(model.getNewName() != null && !model.getNewName().equals("")
			&& !model.getCurrentProfile().getName().equals(model.getNewName())) ||

				(model.getGender() != null && model.getCurrentProfile().getGender() != null
			&& !model.getCurrentProfile().getGender().equals(model.getGender())) ||

				(model.getCurrentProfile().getGender() == null) ||
				!model.getCurrentProfile().getEmail().equals(model.getEmail()) ||

				(model.getCurrentProfile().getCity() != null && model.getCityDTO() != null ?
						!model.getCurrentProfile().getCity().getUid().equals(model.getCityDTO().getUid())
				:
					model.getCurrentProfile().getCity() == null) ||

				(model.getNewPassword() != null && !model.getNewPassword().equals(""))) {

			return true;

		}

		return false;

	}

	/**
	 * Get user profile avatar path.
	 * @param user User profile.
	 * @return Avatar path of the first image.
	 */
	private static String getUserProfileAvatarPath(final UserProfile user) {

		if (user != null && user.getImages() != null && !user.getImages().isEmpty()) {
			// The loop returns on its first pass, so only the first image's path is used.
			for (Image img : user.getImages()) {
				return img.getPath();
			}

		}

		return null;
	}

	/**
	 * Download avatar.
	 * @param data UserProfile data.
	 * @param view ImageView to show avatar.
	 */
	public static void downloadAvatar(final UserProfile data, final ImageView view) {

		if (data == null) {
			return;
		}
		String imagePath = getUserProfileAvatarPath(data);

		if (imagePath != null && imagePath.length() > 0) {
			// The avatar is requested at 300 by 300 for this profile's uid, and only when a
			// non-empty path exists.
			AvatarDTO avatarDTO = new AvatarDTO(imagePath, data.getUid(), "300", "300");
			new DownloadProcessAvatar(AndroidAdapter.getContext(), view, avatarDTO).process();
		}

	}

}
