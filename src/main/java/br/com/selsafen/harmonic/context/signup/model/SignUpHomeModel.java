package br.com.selsafen.harmonic.context.signup.model;

import br.com.selsafen.infra.mvc.base.BaseFragmentModel;

/**
 * Model of the sign-up start screen: the e-mail being checked.
 */
public class SignUpHomeModel extends BaseFragmentModel {

	private String email;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
