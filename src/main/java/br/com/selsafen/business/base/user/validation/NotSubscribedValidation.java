/*
 * Implements IValidation by reading the last stored subscription status string from UserTools and
 * checking it against the names of three SubscriptionStatusType constants.
 */
package br.com.selsafen.business.base.user.validation;

import android.content.Context;

import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.entities.userprofile.enums.SubscriptionStatusType;
import br.com.selsafen.infra.patterns.validation.IValidation;

/**
 * Valid when there is no stored subscription status, or when it is
 * SUBSCRIBED, TASTING or TRYING.
 *
 */
public class NotSubscribedValidation implements IValidation {

	@Override
	public boolean isCommandValid(Context context) {
		String lastStatus = UserTools.getCurrentSubscriptionType(context);
		// The match is on the exact, case-sensitive enum name. A stored "subscribed" in lower
		// case, or any other status, falls through to false, while a null status passes at once.
		if(lastStatus == null || 
		  (lastStatus != null && SubscriptionStatusType.SUBSCRIBED.name().equals(lastStatus)) ||
		(lastStatus != null && SubscriptionStatusType.TASTING.name().equals(lastStatus)) ||
		(lastStatus != null && SubscriptionStatusType.TRYING.name().equals(lastStatus))){
			return true;
		}
		return false;
	}

}
