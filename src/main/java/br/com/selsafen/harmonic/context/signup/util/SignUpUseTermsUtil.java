package br.com.selsafen.harmonic.context.signup.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** Signup Use Terms utils
 * 
 * 
 */
public class SignUpUseTermsUtil {

    /**
     * Saves whether or not the user has accepted the use terms
     * 
     * @param context
     *            loading context
     * @param hasAcceptedUseTerms
     */
    public static void saveUserHasAcceptedUseTermsSignUpForm(final Context context, final boolean hasAcceptedUseTerms) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(USER_HAS_ACCEPTED_USE_TERMS_SIGN_UP_FORM, hasAcceptedUseTerms);
        // commit() writes to disk on the calling thread before returning; its boolean result is
        // ignored here.
        editor.commit();
    }

    /**
     * Get whether the user has accepted or not the use terms The default is always false
     * 
     * @param context
     *            loading context
     * @return boolean - If the user has accepted the use terms
     */
    public static boolean getUserHasAcceptedUseTermsSignUpForm(final Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns false when the key was never saved, so a fresh install counts as not having
        // accepted.
        return preferences.getBoolean(USER_HAS_ACCEPTED_USE_TERMS_SIGN_UP_FORM, false);
    }

    /**
     * Key that identifies whether the user has accepted the use terms on signup form
     */
    private static final String USER_HAS_ACCEPTED_USE_TERMS_SIGN_UP_FORM = "USER_HAS_ACCEPTED_USE_TERMS_SIGN_UP_FORM";

}
