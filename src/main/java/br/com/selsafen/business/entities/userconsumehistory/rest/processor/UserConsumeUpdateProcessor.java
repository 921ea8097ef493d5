/*
 * PUTs a consume-update DTO to /userConsumes/tokens/{0}, filling the placeholder with the DTO's
 * token hash and sending the user's cookie and an Android smartphone platform parameter. The
 * returned ReturnModel is tagged USER_CONSUME_UPDATE. It carries the sent DTO as payload only when
 * the server answers 200 OK; otherwise the payload stays as a new ReturnModel has it.
 */
package br.com.selsafen.business.entities.userconsumehistory.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.userconsumehistory.dto.UserConsumeUpdateDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

import java.util.HashMap;

import org.springframework.http.HttpStatus;

public class UserConsumeUpdateProcessor implements IRestProcessor<UserConsumeUpdateDTO, ReturnModel> {

    public UserConsumeUpdateProcessor() {
    }

    @Override
    public ReturnModel execute(Context context, UserConsumeUpdateDTO userConsumeUpdateDTO) throws Exception {
        ReturnModel model = new ReturnModel();
        model.setCommandType(EntityEnums.USER_CONSUME_UPDATE);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("platform", PlatformType.ANDROID_SMARTPHONE.name());

        String cookie = UserTools.getUserCookie(context);

        RestClient<UserConsumeUpdateDTO, UserConsumeUpdateDTO> rest = RestClientManager.getInstance().getRestClient(context, UserConsumeUpdateDTO.class, UserConsumeUpdateDTO.class);

        rest.setRequestCookie(cookie);
        // The token hash fills {0}. A DTO built by UserConsumeUpdateWrapper from a token hash is
        // guaranteed a non-empty one.
        rest.put("/userConsumes/tokens/{0}", new String[] {userConsumeUpdateDTO.getTokenHash()}, params, userConsumeUpdateDTO);

        // The null check comes first, so a missing status is treated like any non-OK status and
        // equals is never called on null.
        if(rest.getHttpStatus() != null && rest.getHttpStatus().equals(HttpStatus.OK))
            model.setPayload(userConsumeUpdateDTO);

        return model;
    }
}
