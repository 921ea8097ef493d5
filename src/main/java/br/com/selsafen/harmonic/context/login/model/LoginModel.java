/*
 * Login form state that observers can watch. Each setter stores its value, calls setChanged and
 * then notifies observers with the matching key constant, so an observer can tell from the
 * argument which field changed. The getters only read the stored values and send no notification.
 */
package br.com.selsafen.harmonic.context.login.model;

import br.com.selsafen.infra.mvc.base.BaseFragmentModel;

public class LoginModel extends BaseFragmentModel {

	public static final String CLICK_LOGIN = "CLICK_LOGIN";
	public static final String LOGIN = "LOGIN";
	public static final String PASSWORD = "PASSWORD";
	public static final String IS_FACEBOOK_ACCOUNT = "IS_FACEBOOK_ACCOUNT";
	public static final String FACEBOOK_TOKEN = "FACEBOOK_TOKEN";
	public static final String IS_AUTO_LOGIN = "IS_AUTO_LOGIN";
	
	private String login;
	private String password;
	private String facebookToken;
	/**
	 * Both flags stay false until their setters are called, so a fresh model means a normal,
	 * non-Facebook login.
	 */
	private boolean isAutoLogin = false;
	private boolean isFacebookAccount = false;
	
	public String getLogin() {
		return login;
	}
	
	public boolean isAutoLogin() {
		return isAutoLogin;
	}
	
	public void setAutoLogin(boolean isAutoLogin) {
		this.isAutoLogin = isAutoLogin;
		// setChanged comes before notifyObservers so that this call counts as a change and
		// observers are actually notified.
		setChanged();
		notifyObservers(IS_AUTO_LOGIN);
	}
	
	public boolean isFacebookAccount() {
		return isFacebookAccount;
	}

	public void setFacebookAccount(boolean isFacebookAccount) {
		this.isFacebookAccount = isFacebookAccount;
		setChanged();
		notifyObservers(IS_FACEBOOK_ACCOUNT);
	}

	public void setLogin(String login) {
		this.login = login;
		setChanged();
		notifyObservers(LOGIN);
	}
	
	public String getPassword() {
		return password;
	}
	
	public void setPassword(String password) {
		this.password = password;
		setChanged();
		notifyObservers(PASSWORD);
	}

	public String getFacebookToken() {
		return facebookToken;
	}

	public void setFacebookToken(String facebookToken) {
		this.facebookToken = facebookToken;
		setChanged();
		notifyObservers(FACEBOOK_TOKEN);
	}
	
}
