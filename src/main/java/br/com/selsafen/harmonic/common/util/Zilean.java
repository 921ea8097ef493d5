/*
 * Three hidden toggles (Zilean, GTA, Burp), each stored as a boolean in the default
 * SharedPreferences and mirrored in static fields. The fields are loaded once when the class
 * initializes. A search query of exactly "/zilean", "/gta" or "/burp" flips the matching toggle
 * through queryMatch. Zilean and GTA exclude each other, since switching either one sets the other
 * false. The getters swap in special drawables while a toggle is on, and reset clears everything.
 */
package br.com.selsafen.harmonic.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.Toast;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.error.ErrorManager;
import br.com.selsafen.harmonic.common.tools.BackgroundTool;

public class Zilean {

	/**
	 * SharedPreferences keys; a key that was never saved reads as false.
	 */
	public static final String ZILEAN = "ZILEAN";
	public static final String GTA = "GTA";
	public static final String BURP = "BURP";

	/**
	 * Exact, case-sensitive strings that queryMatch reacts to.
	 */
	public static final String ZILEAN_QUERY = "/zilean";
	public static final String GTA_QUERY = "/gta";
	public static final String BURP_QUERY = "/burp";

	/**
	 * Cached copies of the stored flags. Assigning them directly is not persisted, so the save
	 * methods or reset are needed to keep a change.
	 */
	public static boolean canZilean = false;
	public static boolean canGTA = false;
	public static boolean canBurp = false;

	static {
		// Runs on first use of the class and relies on AndroidAdapter already holding a context.
		canZilean = canZilean(AndroidAdapter.getContext());
		canGTA = canGTA(AndroidAdapter.getContext());
		canBurp = canBurp(AndroidAdapter.getContext());
	}

	/**
	 * Returns true when the query was consumed and a toggle flipped. Null or any other text
	 * returns false with no side effects.
	 */
	public static boolean queryMatch(String query) {
		if (query != null) {
			if (query.equals(ZILEAN_QUERY)) {
				applyChangeZilean();
				return true;
			} else if (query.equals(GTA_QUERY)) {
				applyChangeGTA();
				return true;
			} else if (query.equals(BURP_QUERY)) {
				applyChangeBurp();
				return true;
			}
		}

		return false;
	}

	public static boolean resolveBackground() {
		// Zilean takes priority when both flags are set. A false return leaves the current
		// background untouched.
		if (canZilean || canGTA) {

			final int resBackground = canZilean ? R.drawable.zilean_background : R.drawable.gta;
			// post queues the image change on the view's own thread, so this can be called from
			// any thread.
			BackgroundTool.getInstance().getImageViewBackground().post(new Runnable() {
				
				@Override
				public void run() {
					BackgroundTool.getInstance().getImageViewBackground().setImageResource(resBackground);
				}
			});

			return true;
		}

		return false;
	}

	public static int getFeedbackSuccess() {
		return (canBurp) ? R.drawable.barney : R.drawable.feedback_success;
	}
	
	public static int getAlbumPlaceHolder() {
		return (canZilean) ? R.drawable.zilean : R.drawable.placeholder_album;
	}

	public static boolean canZilean(Context context) {
		return get(context, ZILEAN);
	}

	public static void saveZilean(Context context, boolean canZilean) {
		save(context, ZILEAN, canZilean);
	}

	public static boolean canGTA(Context context) {
		return get(context, GTA);
	}

	public static void saveGTA(Context context, boolean gta) {
		save(context, GTA, gta);
	}

	public static boolean canBurp(Context context) {
		return get(context, BURP);
	}

	public static void saveBurp(Context context, boolean burp) {
		save(context, BURP, burp);
	}

	private static boolean get(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
	}

	private static void save(Context context, String key, boolean value) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor e = preferences.edit();
		e.putBoolean(key, value);
		// commit writes synchronously, so the value is stored before the method returns.
		e.commit();
	}

	/**
	 * Flips the stored value rather than the cached one, and always clears GTA. Stored
	 * ZILEAN=false and GTA=true end as ZILEAN=true and GTA=false, and the background switches.
	 */
	private static void applyChangeZilean() {
		boolean zilean = canZilean(AndroidAdapter.getContext());
		saveZilean(AndroidAdapter.getContext(), !zilean);

		canZilean = !zilean;
		Toast.makeText(AndroidAdapter.getContext(), "Zilean.... " + canZilean, Toast.LENGTH_SHORT).show();

		canGTA = false;
		saveGTA(AndroidAdapter.getContext(), false);

		// When both flags end up false, resolveBackground changes nothing and returns false.
		resolveBackground();
	}

	private static void applyChangeGTA() {
		boolean gta = canGTA(AndroidAdapter.getContext());
		saveGTA(AndroidAdapter.getContext(), !gta);

		canGTA = !gta;
		Toast.makeText(AndroidAdapter.getContext(), "GTA.... " + canGTA, Toast.LENGTH_SHORT).show();

		canZilean = false;
		saveZilean(AndroidAdapter.getContext(), false);

		resolveBackground();
	}

	/**
	 * Burp is independent of the other two toggles, and the sound plays only when it is turned on.
	 */
	private static void applyChangeBurp() {
		boolean burp = canBurp(AndroidAdapter.getContext());
		saveBurp(AndroidAdapter.getContext(), !burp);

		canBurp = !burp;

		if(canBurp){
			burp();
		}

	}

	/**
	 * Does nothing unless canBurp is set. Playback runs on a new thread, and any exception is
	 * logged instead of propagating.
	 */
	public static void burp() {
		if (canBurp) {
			new Thread() {
				@Override
				public void run() {
					try {
						// Builds an android.resource URI from the package name and the raw
						// resource id.
						String RES_PREFIX = "android.resource://" + AndroidAdapter.getContext().getPackageName() + "/";
						final MediaPlayer mp = MediaPlayer.create(AndroidAdapter.getContext(), Uri.parse(RES_PREFIX + R.raw.b));
						

						mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {

							@Override
							public boolean onError(MediaPlayer failedMp, int what, int extra) {
								// The player is released on error; on completion it is released by
								// the listener below.
								failedMp.release();
								return false;
							}
						});

						mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

							@Override
							public void onPrepared(MediaPlayer preparedMp) {
								mp.start();
							}
						});

						mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer completedMp) {
								completedMp.release();
							}
						});

						mp.start();

					} catch (Exception e) {
						ErrorManager.logError("hue", "hue", e);
					}
				}

			}.start();
		}
	}
	
	/**
	 * Clears both the cached flags and the stored ones; ChangeUserUtil calls this when the user
	 * changes.
	 */
	public static void reset(Context context){
		canZilean = false;
		canGTA = false;
		canBurp = false;
		
		saveBurp(context, false);
		saveGTA(context, false);
		saveZilean(context, false);
	}

}
