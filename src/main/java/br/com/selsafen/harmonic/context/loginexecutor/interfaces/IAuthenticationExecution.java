/*
 * Three outcome callbacks for an authentication call: success with its result, offline, or
 * failure.
 */
package br.com.selsafen.harmonic.context.loginexecutor.interfaces;

import br.com.selsafen.infra.model.ReturnModel;

public interface IAuthenticationExecution {

    public void success(ReturnModel returnModel);

    public void offline();

    public void fail(Exception exception);
}
