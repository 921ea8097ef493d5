/*
 * Static helpers that read device and app details from an Android Context: a device identifier,
 * the package version name and code, the packaged code's build time, a screen density bucket and
 * the debuggable flag. Most start with Validator.notNull on the context. Failures in the package
 * lookups are caught and turned into default values.
 */
package br.com.selsafen.infra.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DeviceUtil {

	public static String getDeviceID(Context c) {
		Validator.notNull(c, "context");

		final TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
		final String tmDevice, tmSerial, androidId;
		// Prefixing with "" turns a null result into the text "null", so the hashCode calls below
		// never see null.
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = "" + Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);

		// The android ID hash fills the high 64 bits. The low 64 bits hold the device ID hash in
		// the upper 32 and the SIM serial hash in the lower 32. A negative serial hash
		// sign-extends through the OR, so a hash of -1 sets all 64 low bits.
		UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());

		return deviceUuid.toString();
	}

	public static String getAppVersion(Context c) {
		Validator.notNull(c, "context");

		String version = "";
		try {
			version = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
		} catch (Exception e) {
			// On failure the empty default is returned.
			Log.e("Error", e.getMessage());
		}
		return version;
	}

	public static int getAppVersionCode(Context c) {
		Validator.notNull(c, "context");

		int version = 0;
		try {
			version = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			// On failure 0 is returned.
			Log.e("Error", e.getMessage());
		}
		return version;
	}

	public static String getCompilationDate(Context c) {
		Validator.notNull(c, "context");

		String compilationDate = null;

		try {
			ApplicationInfo ai = c.getPackageManager().getApplicationInfo(c.getPackageName(), 0);
			// The time recorded for the classes.dex entry in the installed package file serves as
			// the build time. Any failure, including a missing entry, is swallowed and yields
			// null.
			ZipFile zf = new ZipFile(ai.sourceDir);
			ZipEntry ze = zf.getEntry("classes.dex");
			zf.close();
			compilationDate = SimpleDateFormat.getInstance().format(new Date(ze.getTime()));
		} catch (Exception e) {
		}

		return compilationDate;

	}

	public static ScreenDensityEnum getScreenDensity(Context c) {
		Validator.notNull(c, "context");

		final float density = c.getResources().getDisplayMetrics().density;

		// Uses exact float comparison, so only the six listed densities map to their own buckets;
		// any other value, such as 1.3, falls back to MDPI.
		return density == 0.75f ? ScreenDensityEnum.LDPI : density == 1.0f ? ScreenDensityEnum.MDPI : density == 1.5f ? ScreenDensityEnum.HDPI : density == 2.0f ? ScreenDensityEnum.XHDPI : density == 3.0f ? ScreenDensityEnum.XXHDPI : density == 4.0f ? ScreenDensityEnum.XXXHDPI : ScreenDensityEnum.MDPI;
	}

	/**
	 * Unlike the other helpers, this one skips the null check, so a null context throws
	 * NullPointerException.
	 */
	public static boolean isDebuggable(Context context) {
		return ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
	}

	public enum ScreenDensityEnum {
		LDPI, MDPI, HDPI, XHDPI, XXHDPI, XXXHDPI

	}
}
