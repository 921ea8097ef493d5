package br.com.selsafen.harmonic.context.loginexecutor.repository;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.harmonic.context.loginexecutor.interfaces.IAuthenticationExecution;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

/**
 * Classe de processamento dos objetos que são retornados dos comandos executados
 * pelo repositório
 */
public class LogoutRepositoryProcessor implements IMatchProcessor {

    /**
     * Lógica do Match a ser executada no objeto
     */
    private ReturnModel returnModel;

    /**
     * Listener resposável pelo retorno após o processamento do match
     */
    private IAuthenticationExecution logoutListener;

    public LogoutRepositoryProcessor(IAuthenticationExecution logoutListener) {
        if (logoutListener == null) {
            throw new IllegalArgumentException("logoutListener is null");
        }

        this.logoutListener = logoutListener;
    }

    /**
     * Stores the object for execute whether or not it matches. Only USER_LOGOUT commands are
     * accepted.
     */
    @Override
    public boolean match(Object object) {
        this.returnModel = (ReturnModel) object;

        return returnModel.getCommandType().equals(EntityEnums.USER_LOGOUT);
    }

    /**
     * Uses the model from the preceding match call. The listener gets the whole model on success,
     * or only its exception on failure.
     */
    @Override
    public Object execute() {

        if (returnModel.getException() == null) {
            logoutListener.success(returnModel);
        } else {
            logoutListener.fail(returnModel.getException());
        }

        return null;
    }
}
