/*
 * Builds NewUserDTO instances for signup, either from a Facebook session and graph user or from a
 * bare email address.
 */
package br.com.selsafen.harmonic.context.signup.wrapper;

import br.com.selsafen.business.bo.user.enums.OAuthType;
import br.com.selsafen.harmonic.context.signup.dto.NewUserDTO;

import com.facebook.Session;
import com.facebook.model.GraphUser;

public class SignUpWrapper {

    public static NewUserDTO wrapNewUser(final GraphUser graphUser, final Session session) {

        NewUserDTO newUser = new NewUserDTO();
        newUser.setoAuthToken(session.getAccessToken());
        newUser.setoAuthType(OAuthType.FACEBOOK);
        newUser.setName(graphUser.getName());
        newUser.setUserId(graphUser.getId());
        // The email comes from the graph user's raw properties under the key email, cast to
        // String.
        newUser.setEmail((String) graphUser.getProperty("email"));

        return newUser;
    }

    /**
     * Only the email is set; every other field of the DTO keeps its default.
     */
    public static NewUserDTO wrapNewUser(final String email) {
        NewUserDTO newUser = new NewUserDTO();
        newUser.setEmail(email);
        return newUser;
    }

}
