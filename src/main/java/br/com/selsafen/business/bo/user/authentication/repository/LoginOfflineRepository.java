/*
 * Checks a login without the network. It compares the entity's e-mail and password with values
 * stored in the default shared preferences. fromServices builds a ReturnModel tagged USER_LOGIN
 * and calls repositorySuccess on a match. Otherwise it sets an exception and calls repositoryFail,
 * and it returns the same model in both cases. fromDao returns null and isDaoValid returns false.
 */
package br.com.selsafen.business.bo.user.authentication.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.bo.user.dto.UserDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class LoginOfflineRepository extends AbstractRepository<UserDTO, ReturnModel>{

    private ReturnModel model;

    public LoginOfflineRepository(IRepositoryListener<ReturnModel> listener, Context context) throws
            Exception {
        super(listener, context);
    }

    @Override
    protected ReturnModel fromDao(UserDTO entity) {
        return null;
    }

    // Checks the given credentials against the ones kept in the default shared preferences
    protected boolean compareCredential(Context context, String login, String password){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key falls back to the default given here rather than null, so the equals calls
        // below never see a null stored value.
        String userEmail = prefs.getString("USER_EMAIL", "");
        String userPassword = prefs.getString("USER_PASSWORD", "");
        // login and password are the receivers of equals, so a null e-mail or password in the
        // entity throws NullPointerException. The match is exact and case-sensitive.
        return login.equals(userEmail) && password.equals(userPassword);
    }

    @Override
    protected ReturnModel fromServices(UserDTO entity) {
        ReturnModel returnModel = new ReturnModel();
        returnModel.setCommandType(EntityEnums.USER_LOGIN);
        // The listener is notified directly here and the model is also returned, so the outcome
        // reaches both the listener and the caller.
        if(compareCredential(context, entity.getEmail(), entity.getPassword())){
            listener.repositorySuccess(returnModel);
        }
        else{
            returnModel.setException(new Exception("Credenciais nao conferem"));
            listener.repositoryFail(returnModel);
        }
        return returnModel;
    }

    @Override
    protected boolean isDaoValid(ReturnModel result) {
        return false;
    }

    @Override
    protected ReturnModel getInvalidDao() {
        return model;
    }
}
