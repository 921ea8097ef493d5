package br.com.selsafen.business.base.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import br.com.selsafen.business.base.tool.FileTool;
import br.com.selsafen.business.bo.user.constants.UserProfileConstants;
import br.com.selsafen.business.bo.user.dto.UserCredentialsDTO;
import br.com.selsafen.business.bo.versioncontrol.vo.ConfigurationVO;
import br.com.selsafen.business.bo.versioncontrol.vo.ConfigurationsVO;
import br.com.selsafen.business.bo.versioncontrol.vo.UseTermVO;
import br.com.selsafen.business.entities.media.enums.MediaType;
import br.com.selsafen.business.entities.userprofile.enums.SubscriptionStatusType;
import br.com.selsafen.infra.util.DateUtil;
import br.com.selsafen.infra.util.Validator;

import java.util.Calendar;
import java.util.Date;

/**
 * Classe reponsavel pelas ferramentas relacionadas ao usuario.
 */
public class UserTools{

  /**
   * Grava os dados de credenciais (segundo DTO) no sistema.
   * @param c Contexto da aplicaçao.
   * @param userCredentialsDTO DTO de onde sairao os dados de credenciais a serem gravados no SharedPreferences.
   */
  public static void saveCredentials(Context c, UserCredentialsDTO userCredentialsDTO){
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
    SharedPreferences.Editor editor = settings.edit();
    editor.putString("USER_NAME", userCredentialsDTO.getName());
    editor.putString("USER_EMAIL", userCredentialsDTO.getMail());
    editor.putString("USER_PASSWORD", userCredentialsDTO.getPassword());
    editor.putString("USER_HASH", userCredentialsDTO.getUserProfileId());
    editor.putString("USER_FACEBOOK_ID", userCredentialsDTO.getFacebookUserId());
    editor.putString("USER_FACEBOOK_TOKEN", userCredentialsDTO.getFacebookToken());
    editor.putBoolean("FACEBOOK_BIND", userCredentialsDTO.isFacebookBind());
    editor.commit();
  }

  /**
   * Limpa todos os dados de credenciais de usuario.
   * @param c Contexto da aplicacao.
   */
  public static void cleanCredentials(Context c){
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
    SharedPreferences.Editor editor = settings.edit();
    String userName = settings.getString("USER_NAME", "");
    editor.putString("LAST_USER_NAME", userName);
    editor.remove("USER_NAME");
    editor.remove("USER_EMAIL");
    editor.remove("USER_PASSWORD");
    editor.remove("USER_HASH");
    editor.remove("USER_FACEBOOK_ID");
    editor.remove("USER_FACEBOOK_TOKEN");
    editor.remove("FACEBOOK_BIND");
    editor.remove("HAVE_USER_AVATAR");
    editor.remove("GET_USE_TERMS_LAST_EXECUTION");
    editor.remove("COOKIE");
    editor.commit();
  }

  /**
   * Limpa as credenciais do Facebook do usuario.
   * @param c Contexto da aplicacao.
   */
  public static void cleanFacebookCredentials(Context c){
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
    SharedPreferences.Editor editor = settings.edit();
    editor.remove("USER_FACEBOOK_ID");
    editor.remove("USER_FACEBOOK_TOKEN");
    editor.remove("FACEBOOK_BIND");
    editor.commit();
  }

  /**
   * Recupera os dados de credenciais do usuario na prefers.
   * @param c Contexto da aplicacao.
   * @return UserCredentialsDTO desacoplado com os dados de credenciais.
   */
  public static UserCredentialsDTO getCredentials(Context c){
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
    UserCredentialsDTO userCredentialsDTO = new UserCredentialsDTO();
    userCredentialsDTO.setName(settings.getString("USER_NAME", null));
    userCredentialsDTO.setMail(settings.getString("USER_EMAIL", null));
    userCredentialsDTO.setPassword(settings.getString("USER_PASSWORD", null));
    userCredentialsDTO.setUserProfileId(settings.getString("USER_HASH", null));
    userCredentialsDTO.setFacebookToken(settings.getString("USER_FACEBOOK_TOKEN", null));
    userCredentialsDTO.setFacebookUserId(settings.getString("USER_FACEBOOK_ID", null));
    userCredentialsDTO.setFacebookBind(settings.getBoolean("FACEBOOK_BIND", false));
    return userCredentialsDTO;
  }

  /**
   * Verifica se existem credenciais do usuario gravadas (GVT ou Facebook).
   * @param c Contexto da aplicacao.
   * @return Se possui credenciais ou nao.
   */
  public static boolean hasCredentials(Context c){
    boolean hasGvtCredentials = hasGvtCredentials(c);
    boolean hasFbCredentials = hasFacebookCredentials(c);
    return hasGvtCredentials || hasFbCredentials;
  }

  /**
   * Verifica se existem credenciais do usuario gravadas (GVT).
   * @param c Contexto da aplicacao.
   * @return Se possui credenciais ou nao.
   */
  public static boolean hasGvtCredentials(Context c){
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
    boolean hasMail = (settings.getString("USER_EMAIL", null) != null && !settings.getString("USER_EMAIL", null).isEmpty()) ? true : false;
    boolean hasPassword = (settings.getString("USER_PASSWORD", null) != null && !settings.getString("USER_PASSWORD", null).isEmpty()) ? true : false;
    boolean hasUserProfileId = (settings.getString("USER_HASH", null) != null && !settings.getString("USER_HASH", null).isEmpty()) ? true : false;
    return (hasMail && hasPassword && hasUserProfileId);
  }

  /**
   * Verifica se existem credenciais do usuario gravadas (Facebook).
   * @param c Contexto da aplicacao.
   * @return Se possui credenciais ou nao.
   */
  public static boolean hasFacebookCredentials(Context c){
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
    return (settings.getString("USER_FACEBOOK_TOKEN", null) != null && !settings.getString("USER_FACEBOOK_TOKEN", null).isEmpty());
  }

  /**
   * Verifica se o usuario ja acessou o tutorial.
   * @param c Contexto da aplicaçao.
   * @return true, senao false.
   */
  public static boolean haveAccessedTutorial(Context c){
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
    return settings.getBoolean("HAVE_ACCESSED_TUTORIAL", false);
  }

  /**
   * Registra que o usuario acessou o tutorial.
   * @param c Contexto da aplicaçao.
   * @param haveAccessed Se ja acessou.
   */
  public static void saveTutorialAccess(Context c, boolean haveAccessed){
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
    SharedPreferences.Editor editor = settings.edit();
    editor.putBoolean("HAVE_ACCESSED_TUTORIAL", haveAccessed);
    editor.commit();
  }

  /**
   * Recupera o cookie gravado do usuario.
   * @param c Contexto da aplicaçao.
   * @return String com o valor correspondente do cookie.
   */
  public static String getUserCookie(Context c){
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
    return settings.getString("COOKIE", "");
  }

  /**
   * Verifica se o player foi inicializado.
   * @param c Contexto da aplicaçao.
   * @return true, senao false.
   */
  public static boolean haveInitialized(Context c){
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
    return settings.getBoolean("HAVE_INITIALIZED", false);
  }

  /**
   * Registra que o player foi inicializado.
   * @param c Contexto da aplicaçao.
   * @param value Se foi inicializado.
   */
  public static void initialized(Context c, boolean value){
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
    SharedPreferences.Editor editor = settings.edit();
    editor.putBoolean("HAVE_INITIALIZED", value);
    editor.commit();
  }

  /**
   * Registra que eh o usuario logou normalmente pela tela de login.
   * @param c Contexto da aplicaçao.
   * @param value Se logou normalmente.
   */
  public static void setThroughLoginSuccessfully(Context c, boolean value){
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
    SharedPreferences.Editor editor = settings.edit();
    editor.putBoolean("THROUGH_LOGIN_SUCESSFULLY", value);
    editor.commit();
  }

  /**
   * Verifica se o usuario logou normalmente.
   * @param c Contexto da aplicaçao.
   * @return Se acessou normalmente.
   */
  public static boolean isThroughLoginSuccessfully(Context c){
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
    return settings.getBoolean("THROUGH_LOGIN_SUCESSFULLY", false);
  }

  /**
   * Registra o termo de uso atual.
   * @param c Contexto da aplicaçao.
   * @param useTermVO VO com a versao do termo de uso a ser registrado.
   */
  public static void saveUseTerm(Context c, UseTermVO useTermVO){
    if(useTermVO != null){
      SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
      SharedPreferences.Editor editor = settings.edit();
      editor.putString("USE_TERM_VERSION", useTermVO.getVersion());
      editor.putString("USE_TERM_DESCRIPTION", useTermVO.getDescription());
      editor.commit();
    }
  }

  /**
   * Recupera a versao atual do termo de uso.
   * @param c Contexto da aplicaçao.
   * @return UseTermVO com a versao do termo de uso atual salvo.
   */
  public static UseTermVO getUseTerm(Context c){
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
    UseTermVO useTermVO = new UseTermVO();
    useTermVO.setVersion(settings.getString("USE_TERM_VERSION", null));
    useTermVO.setDescription(settings.getString("USE_TERM_DESCRIPTION", null));
    return useTermVO;
  }

  /**
   * Salva a versao do termo de uso que foi aceito e o usuario que aceitou.
   * @param c Contexto da aplicaçao.
   * @param versionTerm Versao do termo de uso aceito a ser registrado.
   */
  public static void saveAcceptedUseTermVersion(Context c, String versionTerm){
    UserCredentialsDTO user = getCredentials(c);
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
    SharedPreferences.Editor editor = settings.edit();
    editor.putString("ACCEPTED_USE_TERM_VERSION", versionTerm);
    editor.putString("ACCEPTED_USE_TERM_USER_ID", user.getUserProfileId());
    editor.commit();
  }

  /**
   * Limpa as informacoes de versao do termo de uso que foi aceito.
   * @param c Contexto da aplicaçao.
   */
  public static void cleanAcceptedUseTermVersion(Context c){
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
    SharedPreferences.Editor editor = settings.edit();
    editor.remove("ACCEPTED_USE_TERM_VERSION");
    editor.remove("ACCEPTED_USE_TERM_USER_ID");
    editor.commit();
  }

  /**
   * Recupera a versao do termo de uso que foi aceito.
   * @param c Contexto da aplicaçao.
   * @return A versao do termo de uso aceito.
   */
  public static String getAcceptedUseTermVersion(Context c){
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
    return settings.getString("ACCEPTED_USE_TERM_VERSION", null);
  }

  /**
   * Recupera o usuario associzado a versao do termo de uso que foi aceito.
   * @param c Contexto da aplicaçao.
   * @return O id do usuario que aceitou o termo de uso.
   */
  public static String getAcceptedUseTermUserId(Context c){
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
    return settings.getString("ACCEPTED_USE_TERM_USER_ID", null);
  }

  /**
   * Registra as configuracoes do sistema.
   * @param c Contexto da aplicaçao.
   * @param configurationsVO ConfigurationsVO com as configuracoes de chave valor.
   */
  public static void saveConfigurations(Context c, ConfigurationsVO configurationsVO){
    if(configurationsVO != null){
      SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
      SharedPreferences.Editor editor = settings.edit();
      for(ConfigurationVO conf : configurationsVO){
        editor.putString(conf.getKey(), conf.getValue());
      }
      editor.commit();
    }
  }

  /**
   * Recupera o valor de uma configuracao especifica do sistema.
   * @param c Contexto da aplicaçao.
   * @param configurationKey Chave da configuracao.
   * @return O valor salvo da configuracao.
   */
  public static String getConfiguration(Context c, String configurationKey){
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
    return settings.getString(configurationKey, null);
  }

  /**
   * Verifica se o usuario logado atualmente eh o mesmo do anterior.
   * @param c Contexto da aplicaçao.
   * @return true se forem iguais ou se nao houver anterior, do contrario false.
   */
  public static boolean checkLastLogin(Context c){
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
    String userNameLastCredential = settings.getString("LAST_USER_NAME", "");
    String userNameActualCredential = settings.getString("USER_NAME", "");
    return userNameLastCredential.equals("") || userNameLastCredential.equals(userNameActualCredential);
  }

  /**
   * Altera o ultimo usuario que logou.
   * @param c Contexto da aplicaçao.
   */
  public static void changeLastLogin(Context c){
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
    String userNameLastCredential = settings.getString("LAST_USER_NAME", "");
    String userNameActualCredential = settings.getString("USER_NAME", "");
    if(!userNameLastCredential.equals(userNameActualCredential)){
      SharedPreferences.Editor editor = settings.edit();
      editor.putString("LAST_USER_NAME", userNameActualCredential);
      editor.commit();
    }
  }

  /**
   * Apaga os artworks do usuario da memoria do device e sdcard.
   * @param context Contexto da aplicacao.
   * @param coversPath Caminho aonde estao as capas dos conteudos
   */
  public static void deleteAllCovers(final Context context, final String coversPath){
    new Thread(new Runnable(){
      @Override
      public void run(){
        // Caso nao exista o diretorio, cria
        if(!FileTool.fileExists(context, coversPath)){
          FileTool.createDir(context, coversPath);
        }
        else{
          // Exclui os arquivos do diretorio
          FileTool.deleteAllFiles(context, coversPath);
        }
      }
    }).start();
  }

  /**
   * Indetifica se o usuario esta online ou offline.
   * @param c Contexto.
   * @return Se o usuario esta online ou offline.
   */
  public static Boolean isUserOnline(Context c){
    Validator.notNull(c, "Contexto no UserTools.isUserOnline");
    return PreferenceManager.getDefaultSharedPreferences(c).getBoolean("USER_ONLINE", true);
  }

  /**
   * Indetifica se o usuario esta offline por livre e espontanea vontade.
   * @param c Contexto.
   * @return Se o usuario esta offline por vontade propria.
   */
  public static Boolean isUserOfflineForOwnChoice(Context c){
    return PreferenceManager.getDefaultSharedPreferences(c).getBoolean("USER_OFFLINE_OWN_CHOICE", false);
  }

  /**
   * Indetifica se o usuario forçou o android a estar online mesmo offline.
   * @param c Contexto.
   * @return Se o usuario forço da espontanea vontade o android a estar online mesmo offline.
   */
  public static Boolean hasUserForcedOnlineEvenOffline(Context c){
    return PreferenceManager.getDefaultSharedPreferences(c).getBoolean("USER_FORCED_ONLINE_OFFLINE", false);
  }

  /**
   * Seta que o usuario forçou o android a estar online mesmo offline.
   * @param c Contexto.
   * @param userIsForcingAndroidToOneline TRUE caso o usuario tenha forçado o android a estar online mesmo offline.
   */
  public static void setUserForcedOnlineEvenOffline(Context c, Boolean userIsForcingAndroidToOneline){
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
    SharedPreferences.Editor editor = settings.edit();
    editor.putBoolean("USER_FORCED_ONLINE_OFFLINE", userIsForcingAndroidToOneline);
    editor.commit();
  }

  /**
   * Recupera o ultimo estado de conectividade do usuario.
   * @param c Contexto.
   * @return Ultimo estado de conectividade do usuario.
   */
  public static int getLastConnectivityStateFromActivity(Context c){
    return PreferenceManager.getDefaultSharedPreferences(c).getInt("LAST_CONNECTIVITY_STATE", UserProfileConstants.LAST_STATE_UNKNOWN);
  }

  /**
   * Seta o ultimo estado de conectividade do usuario.
   * @param c Contexto.
   * @param stateConnectivity Estado de conectividade do usuario.
   */
  public static void setLastConnectivityStateFromActivity(Context c, int stateConnectivity){
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
    SharedPreferences.Editor editor = settings.edit();
    editor.putInt("LAST_CONNECTIVITY_STATE", stateConnectivity);
    editor.commit();
  }

  /**
   * Seta se o usuario esta online e se o offline foi por escolha propria.
   * @param c Contexto.
   * @param value Se o usuario esta online.
   * @param ownChoice Usuario forçou o offline por livre e espontanea vontade.
   */
  public static void setUserOnline(Context c, Boolean value, Boolean ownChoice){
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
    SharedPreferences.Editor editor = settings.edit();
    editor.putBoolean("USER_ONLINE", value);
    editor.putBoolean("USER_OFFLINE_OWN_CHOICE", ownChoice);
    editor.commit();
  }

  /**
   * Seta para o proximo resume haver uma mudanca de visual.
   * @param c Contexto.
   * @param change Mudanca de visual ou nao.
   */
  public static void setChangeVisualNextResume(Context c, Boolean change){
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
    SharedPreferences.Editor editor = settings.edit();
    editor.putBoolean("CHANGE_VISUAL_NEXT_RESUME", change);
    editor.commit();
  }

  /**
   * Se o proximo resume deve haver uma mudanca de visual.
   * @param c Contexto.
   */
  public static boolean isChangeVisualNextResume(Context c){
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
    return settings.getBoolean("CHANGE_VISUAL_NEXT_RESUME", false);
  }

  /**
   * Indicar se o usuario ja possui avatar
   * @param c Contexto.
   */
  public static boolean haveUserAvatar(Context c){
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
    return settings.getBoolean("HAVE_USER_AVATAR", false);
  }

  /**
   * Indicar que o usuario ja possui avatar
   * @param c Contexto.
   */
  public static void saveUserAvatar(Context c){
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
    SharedPreferences.Editor editor = settings.edit();
    editor.putBoolean("HAVE_USER_AVATAR", true);
    editor.commit();
  }
  
  
  

  // ///
  // OFFLINE CONTROLS
  // ///

  /**
   * Registra o ultimo login do player.
   * @param context Contexto da aplicacao.
   */
  public static void saveLastLoginOffline(Context context){
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
    Long currentSODate = Calendar.getInstance().getTimeInMillis();
    Long savedDate = settings.getLong("LAST_LOGIN_OFFLINE", 0);
    if(currentSODate > savedDate){
      saveCountLoginOffline(settings, currentSODate, savedDate);
      SharedPreferences.Editor editor = settings.edit();
      editor.putLong("LAST_LOGIN_OFFLINE", currentSODate);
      editor.commit();
    }
  }

  /**
   * Reliza a o calculo de dias desde o ultimo login e adiciona o valor.
   * @param settings SharedPreferences.
   * @param currentDate Valor da data atual.
   * @param savedDate Ultima data salva.
   */
  private static void saveCountLoginOffline(SharedPreferences settings, Long currentDate, Long savedDate){
    if(savedDate != 0){
      int countDays = settings.getInt("OFFLINE_LOGIN_COUNT", 0);
      int daysBetweenDates = DateUtil.getDaysBetween(new Date(savedDate), new Date(currentDate));
      if(daysBetweenDates > 0){
        countDays = countDays += daysBetweenDates;
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("OFFLINE_LOGIN_COUNT", countDays);
        editor.commit();
      }
    }
  }

  /**
   * Registra o ultimo SubscriptionStatusType.
   * @param c Contexto.
   * @param subscriptionStatusType SubscriptionStatusType a ser registrado.
   */
  public static void saveLastSubscriptionStatus(Context c, SubscriptionStatusType subscriptionStatusType){
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
    SharedPreferences.Editor editor = settings.edit();
    editor.putString("LAST_SUBSCRIPTION_STATUS_TYPE", subscriptionStatusType.name());
    editor.commit();
  }

  /**
   * Verifica se o SubscriptionStatusType atual permite que o usuarios use o offline.
   * Sem status salvo, o offline tambem eh permitido.
   * @param context Contexto.
   */
  public static boolean userOfflineAllowed(Context context){
    String lastSubscriptionStatusType = getCurrentSubscriptionType(context);
    boolean userOfflineAllowed = lastSubscriptionStatusType == null || (SubscriptionStatusType.SUBSCRIBED.name().equals(lastSubscriptionStatusType) ||
        SubscriptionStatusType.TRYING.name().equals(lastSubscriptionStatusType) || SubscriptionStatusType.TASTING.name().equals(lastSubscriptionStatusType));
    return userOfflineAllowed ? verifyOfflineExpirationDate(context) : false;
  }

  /**
   * Recupera o ultimo SubscriptionStatusType salvo.
   * @param context Contexto.
   * @return Ultimo SubscriptionStatusType.
   */
  public static String getCurrentSubscriptionType(Context context){
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
    String lastSubscriptionStatusType = settings.getString("LAST_SUBSCRIPTION_STATUS_TYPE", null);
    return lastSubscriptionStatusType;
  }

  /**
   * Verifica se o conteudo pode ser tocado completo na regra de negocio. Nao tem relacao
   * com a conectividade, apenas com a subscricao.
   * @param c Contexto.
   * @return Se o SubscriptionStatusType atual permite que o conteudo seja tocado completo.
   */
  public static boolean userCanExecuteFullMedia(Context c){
    String lastSubscriptionStatusType = getCurrentSubscriptionType(c);
    return !SubscriptionStatusType.NOT_SUBSCRIBED.name().equals(lastSubscriptionStatusType);
  }

  /**
   * Verifica se o usuario so tem acesso ao trecho do conteudo.
   * @param c Contexto.
   * @return true se o usuario nao for assinante, ou se estiver em degustacao e o conteudo for um show.
   */
  public static boolean userAccessClippedMedia(Context c, MediaType mediaType){
    if(mediaType == null){
      throw new IllegalArgumentException("type cannot be null");
    }
    String lastSubscriptionStatusType = getCurrentSubscriptionType(c);
    return mediaType.equals(MediaType.SHOW) && SubscriptionStatusType.TASTING.name().equals(lastSubscriptionStatusType) || SubscriptionStatusType.NOT_SUBSCRIBED.name().equals(
        lastSubscriptionStatusType);
  }

  /**
   * Verifica se o usuario ainda pode usar o modo offline.
   * Sem configuracao definida, o limite eh de 15 dias.
   * @param context Contexto.
   * @return VBoolean que indica se o usuario pode logar offline.
   */
  private static boolean verifyOfflineExpirationDate(Context context){
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
    int countDays = settings.getInt("OFFLINE_LOGIN_COUNT", 0);
    String configPropertyExpirationDays = settings.getString("gvtmusic.login.offline.ttl", "-1");
    boolean configPropertyNotDefined = configPropertyExpirationDays == null || configPropertyExpirationDays.equals("-1");
    return configPropertyNotDefined ? countDays < 15 ? true : false : countDays < Integer.valueOf(configPropertyExpirationDays).intValue()
        ? true : false;
  }

  /**
   * Reseta os controles de login offline dao usuario
   * @param context Contexto.
   */
  public static void cleanOfflineControls(Context context){
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
    SharedPreferences.Editor editor = settings.edit();
    editor.remove("OFFLINE_LOGIN_COUNT");
    editor.remove("LAST_LOGIN_OFFLINE");
    editor.commit();
  }
  
  
  

  // ///
  // FAIL LOGIN
  // ///

  /**
   * Salva o email e a senha da ultima tentativa falha de login.
   * 
   * @param context Contexto da aplicaçao.
   * @param failEmail Email da tentativa falha.
   * @param failPassword Senha da tentativa falha.
   */
  public static void saveFailEmailPassword(Context context, String failEmail, String failPassword){
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
    SharedPreferences.Editor editor = settings.edit();
    editor.putString("USER_FAIL_EMAIL", failEmail);
    editor.putString("USER_FAIL_PASSWORD", failPassword);
    editor.commit();
  }

  /**
   * Recupera os dados de username/senha da ultima tentativa falha de login.
   * @param c Contexto da aplicacao.
   * @return UserCredentialsDTO desacoplado com os dados de credenciais.
   */
  public static UserCredentialsDTO getFailCredentials(Context c){
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
    UserCredentialsDTO userCredentialsDTO = new UserCredentialsDTO();
    userCredentialsDTO.setMail(settings.getString("USER_FAIL_EMAIL", null));
    userCredentialsDTO.setPassword(settings.getString("USER_FAIL_PASSWORD", null));
    return userCredentialsDTO;
  }

  /**
   * Limpa todos os dados da ultima tentativa falha de login.
   * @param c Contexto da aplicacao.
   */
  public static void cleanFailCredentials(Context c){
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
    SharedPreferences.Editor editor = settings.edit();
    editor.remove("USER_FAIL_EMAIL");
    editor.remove("USER_FAIL_PASSWORD");
    editor.commit();
  }
  


  // ///
  // DEBUGGABLE
  // ///

  /**
   * Registra se o usuario esta em modo de depuracao.
   * 
   * @param context Contexto da aplicaçao.
   * @param isDebuggable Se esta em modo de depuracao.
   */
  public static void setDebuggable(Context context, boolean isDebuggable){
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
    SharedPreferences.Editor editor = settings.edit();
    editor.putBoolean("USER_DEBUGGABLE", isDebuggable);
    editor.commit();
  }

  /**
   * Verifica se o usuario esta em modo de depuracao.
   * 
   * @param context Contexto da aplicaçao.
   * @return Se esta em modo de depuracao.
   */
  public static boolean isDebuggable(Context context){
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
    return settings.getBoolean("USER_DEBUGGABLE", false);
  }

  /**
   * Verifica se o usuario foi avisado pela aplicaçao sobre uma possivel parada voluntaria para manutencao. 
   * 
   * @param context Contexto da aplicaçao.
   * @return Se o usuario ja foi avisado.
   */
  public static boolean isUserWarnedAboutDowntime(Context context){
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
    return settings.getBoolean("USER_WARNED_ABOUT_DOWNTIME", false);
  }

  /**
   * Grava no software que o usuario ja acessou a aplicacao e foi avisado sobre a parada voluntaria de manutencao.
   * 
   * @param context Contexto da aplicaçao.
   * @param userWarnedAboutDowntime Se o usuario foi avisado.
   */
  public static void saveUserWarnedAboutDowntime(Context context, boolean userWarnedAboutDowntime){
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
    SharedPreferences.Editor editor = settings.edit();
    editor.putBoolean("USER_WARNED_ABOUT_DOWNTIME", userWarnedAboutDowntime);
    editor.commit();
  }
}
