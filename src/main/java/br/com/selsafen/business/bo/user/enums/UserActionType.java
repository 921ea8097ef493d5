package br.com.selsafen.business.bo.user.enums;

/**
 * This class is intended to identify what User action was executed successfully
 * The listener{@link IUserCommandActionListener} must use this value to know if a
 * specific user action has been fired
 *
 */
public enum UserActionType {
	/**
	 * Passed to IUserCommandActionListener.success and error to identify the finished action.
	 */
	CREATE_USER,
	LOGIN,
	LOGIN_OFFLINE,
	LOGOUT, 
	RECOVERY_PASSWORD,
	CHANGE_PASSWORD;
}
