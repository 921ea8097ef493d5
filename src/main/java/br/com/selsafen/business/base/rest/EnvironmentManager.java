/*
 * Stores the chosen backend environment (DEV, HOM or PROD) in the default shared preferences and
 * picks per-environment values from it. The set methods write the name through
 * persistCurrentEnvironment. The getters read it back with getCurrentEnvironment, where no stored
 * value means PROD, and return the matching URL, key or app version.
 */
package br.com.selsafen.business.base.rest;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import br.com.selsafen.infra.util.DeviceUtil;
import br.com.selsafen.infra.util.Validator;

import java.util.HashMap;

public class EnvironmentManager {

  private static final String CURRENT_ENVIRONMENT = "CURRENT_ENVIRONMENT";

  /**
   * Fixed app versions reported in the non-production environments.
   */
  private static HashMap<EnvironmentType, String> appVersionByEnvironmentMap;

  static {
    // Only DEV and HOM have entries, because PROD reads the installed version instead.
    appVersionByEnvironmentMap = new HashMap<EnvironmentType, String>();
    appVersionByEnvironmentMap.put(EnvironmentType.DEV, "1.0.1");
    appVersionByEnvironmentMap.put(EnvironmentType.HOM, "1.0.0");
  }

  public static String getCurrentVersionControlUrl(final Context context, final String devUrl, final String homUrl, final String prodUrl) {
    // Reading the environment first also validates the context.
    EnvironmentType currentEnv  = getCurrentEnvironment(context);
    Validator.notNull(devUrl, "devUrl");
    Validator.notNull(homUrl, "homUrl");
    Validator.notNull(prodUrl, "prodUrl");
    // A null environment, which comes from an empty stored name, is overwritten with PROD and
    // falls through to the prod URL.
    if (currentEnv == null) {
      persistCurrentEnvironment(context, EnvironmentType.PROD);
    } else if (currentEnv.equals(EnvironmentType.DEV)) {
      return devUrl;
    } else if (currentEnv.equals(EnvironmentType.HOM)) {
      return homUrl;
    }
    return prodUrl;
  }

  public static boolean setDevEnvironment( final Context context) {
    return persistCurrentEnvironment(context, EnvironmentType.DEV);
  }

  public static boolean setProdEnvironment( final Context context) {
    return persistCurrentEnvironment(context, EnvironmentType.PROD);
  }

  public static boolean setHomEnvironment( final Context context) {
    return persistCurrentEnvironment(context, EnvironmentType.HOM);
  }

  public static EnvironmentType getCurrentEnvironment(final Context context) {
    Validator.notNull(context, "context");
    EnvironmentType environment = null;
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    // A missing preference defaults to PROD. An empty string gives null, and a name that matches
    // no constant makes valueOf throw IllegalArgumentException.
    final String strType = preferences.getString(CURRENT_ENVIRONMENT, EnvironmentType.PROD.name());
    if (strType != null && !strType.isEmpty()) {
      environment = EnvironmentType.valueOf(strType);
    }
    return environment;
  }

  /**
   * On Prod Mode:
   * Returns the installed app version
   *
   * On other modes:
   * Returns the fixed version mapped for that environment
   */
  public static String getAppVersionByEnvironment(final Context context) {
    EnvironmentType currentEnv  = getCurrentEnvironment(context);
    if (EnvironmentType.PROD.equals(currentEnv)) {
      return DeviceUtil.getAppVersion(context);
    } else {
      // This gives "1.0.1" for DEV and "1.0.0" for HOM. A null environment returns null, since the
      // map has no null key.
      return appVersionByEnvironmentMap.get(currentEnv);
    }
  }

  public static String getKeyByEnvironment(final Context context, final String devKey, final String homKey, final String prodKey) {
    EnvironmentType currentEnv = getCurrentEnvironment(context);
    Validator.notNull(devKey, "devKey");
    Validator.notNull(homKey, "homKey");
    Validator.notNull(prodKey, "prodKey");
    // Unlike getCurrentVersionControlUrl, this method does not persist a null environment and only
    // maps it to prodKey.
    if (currentEnv != null) {
      if (currentEnv.equals(EnvironmentType.DEV)) {
        return devKey;
      } else if (currentEnv.equals(EnvironmentType.HOM)) {
        return homKey;
      }
    }
    return prodKey;
  }

  private static boolean persistCurrentEnvironment( final Context context, final EnvironmentType environment) {
    Validator.notNull(context, "context");
    Validator.notNull(environment, "environment");
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(CURRENT_ENVIRONMENT, environment.name());
    // commit writes synchronously and returns false if the write fails; the set methods pass that
    // result on.
    return editor.commit();
  }
}
