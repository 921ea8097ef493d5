package br.com.selsafen.business.bo.user.interfaces;

import br.com.selsafen.business.bo.user.enums.UserActionType;
import br.com.selsafen.infra.model.ReturnModel;

/**
 * This interface must be used when it necessary to dispatch the result 
 * of an execution of a {@link IUserCommand} and keep more than one listeners waiting 
 * for the result or a callback to an activity that fired  
 * a specific command{@link IUserCommand} and lost the position from repository to
 * return the value. 
 * <br><br>
 * It's important to add the listeners in the manager and remove when they not need anymore
 * by calling the right methods from{@link UserCommandManager}
 * 
 */
public interface IUserCommandActionListener {

	/**
	 * It will be used when the {@link IUserCommand} has been executed and it can be dispatched to the intercepted listeners
	 * 
	 * @param action
	 */
	void success(UserActionType action);
	
	/**
	 * It will be used when the {@link IUserCommand} has been executed and it cannot be 
	 * dispatched to the intercepted listeners
	 * 
	 * @param action
	 * @param nativeModel
	 */
	void error(UserActionType action, ReturnModel nativeModel);	
}
