/*
 * Check run before a command executes; returning false makes CommandProxy throw
 * InvalidCommandException.
 */
package br.com.selsafen.infra.patterns.validation;

import android.content.Context;

public interface IValidation {
	public boolean isCommandValid(Context context);
}
