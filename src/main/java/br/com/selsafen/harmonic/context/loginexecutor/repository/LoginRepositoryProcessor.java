/*
 * Routes repository command results for user login and OAuth login to an authentication listener.
 * match stores the result and accepts it by command type, then execute reports success with the
 * result or failure with its exception, so execute depends on the result kept by the preceding
 * match call.
 */
package br.com.selsafen.harmonic.context.loginexecutor.repository;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.harmonic.context.loginexecutor.interfaces.IAuthenticationExecution;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.util.Validator;

/**
 * Classe de processamento dos objetos que são retornados dos comandos executados
 * pelo repositório
 */
public class LoginRepositoryProcessor implements IMatchProcessor {

    /**
     * Lógica do Match a ser executada no objeto
     */
    private ReturnModel returnModel;

    /**
     * Listener resposável pelo retorno após o processamento do match
     */
    private IAuthenticationExecution loginListener;

    public LoginRepositoryProcessor(IAuthenticationExecution loginListener) {
        Validator.notNull(loginListener, "loginListener");
        this.loginListener = loginListener;
    }

    @Override
    public boolean match(Object object) {
        boolean result = false;

        // A null object is kept and rejected below, while a non-null object that is not a
        // ReturnModel fails this cast.
        this.returnModel = (ReturnModel) object;

        boolean isLogin = returnModel != null && returnModel.getCommandType().equals(EntityEnums.USER_LOGIN);
        boolean isOAuth = returnModel != null && returnModel.getCommandType().equals(EntityEnums.USER_LOGIN_OAUTH);

        if (isLogin || isOAuth) {
            result = true;
        }

        return result;
    }

    @Override
    public Object execute() {

        // An absent exception is what marks the command as successful.
        if (returnModel.getException() == null) {
            loginListener.success(returnModel);
        } else {
            loginListener.fail(returnModel.getException());
        }

        // The outcome reaches callers only through the listener.
        return null;
    }
}
