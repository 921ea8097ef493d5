/*
 * POSTs a consume-create DTO to /userConsumes with the user's cookie and an Android smartphone
 * platform parameter. It reports the HTTP status as the payload of a ReturnModel tagged
 * USER_CONSUME_CREATE. The rest client is typed to read the reply as a UserConsumeUpdateDTO, but
 * only the status is kept.
 */
package br.com.selsafen.business.entities.userconsumehistory.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.userconsumehistory.dto.UserConsumeCreateDTO;
import br.com.selsafen.business.entities.userconsumehistory.dto.UserConsumeUpdateDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

import java.util.HashMap;

public class UserConsumeCreateProcessor implements IRestProcessor<UserConsumeCreateDTO, ReturnModel> {

    /**
     * One ReturnModel per processor instance: each execute on the same instance sets and returns
     * this same object.
     */
    private ReturnModel model = new ReturnModel();

    public UserConsumeCreateProcessor() {
    }

    @Override
    public ReturnModel execute(Context context, UserConsumeCreateDTO userConsumeCreateDTO) throws Exception {
        model.setCommandType(EntityEnums.USER_CONSUME_CREATE);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("platform", PlatformType.ANDROID_SMARTPHONE.name());

        String cookie = UserTools.getUserCookie(context);

        RestClient<UserConsumeCreateDTO, UserConsumeUpdateDTO> rest = RestClientManager.getInstance().getRestClient(context, UserConsumeCreateDTO.class, UserConsumeUpdateDTO.class);

        rest.setRequestCookie(cookie);
        // Null goes in the path-arguments slot because this path has no placeholder to fill.
        rest.post("/userConsumes", null, params, userConsumeCreateDTO);
        model.setPayload(rest.getHttpStatus());

        return model;
    }
}
