package br.com.selsafen.business.bo.versioncontrol.rest.handler;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.dto.UserCredentialsDTO;
import br.com.selsafen.business.bo.versioncontrol.vo.UseTermVO;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.util.Validator;

/**
 * Handler do processo de restauracao do termo de uso
 */
public class GetUseTermsHandler implements IRestHandler<br.com.selsafen.infra.model.ReturnModel> {

    private br.com.selsafen.business.base.enums.EntityEnums commandType;
    private Context context;

    public GetUseTermsHandler(Context context, EntityEnums commandType) {

        // Both arguments are checked here because success uses them on every call.
        Validator.notNull(context, "context");
        Validator.notNull(commandType, "commandType");

        this.context = context;
        this.commandType = commandType;
    }

    @Override
    public br.com.selsafen.infra.model.ReturnModel success(br.com.selsafen.infra.model.ReturnModel incoming) {



        try {

            // The retrieved term is read before the payload below is overwritten with the stored
            // one.
            UseTermVO result = (UseTermVO) incoming.getPayload();

            // pega os dados de termo de uso
            UseTermVO oldUseTerm = UserTools.getUseTerm(context);
            String acceptedUseTermVersion = UserTools.getAcceptedUseTermVersion(context);
            String acceptedUseTermUserId = UserTools.getAcceptedUseTermUserId(context);
            UserCredentialsDTO credentials = UserTools.getCredentials(context);


            incoming.setCommandType(commandType);
            // The payload defaults to the stored term. It is replaced only when the stored term is
            // missing or not accepted.
            incoming.setPayload(oldUseTerm);

            // A null result returns the stored term as payload, with an IllegalArgumentException
            // recorded.
            if (result == null) {
                incoming.setException(new IllegalArgumentException(this.getClass().getSimpleName() + " retrievedUseTerm nao pode ser nulo"));
                return incoming;
            }

            // Example: accepted version "2" with a retrieved version "3" gives termAccepted false.
            // The new term is then saved, the acceptance is cleared so the user must accept again,
            // and version "3" is returned.
            boolean oldTermIsPresent = oldUseTerm != null && oldUseTerm.getVersion() != null;

            // equals is called on the retrieved version. Before any login there is no profile id,
            // so the acceptance cannot be this user's.
            boolean isSameVersion = result.getVersion().equals(acceptedUseTermVersion);
            boolean isSameUserTag = acceptedUseTermUserId != null && acceptedUseTermUserId.equals(credentials.getUserProfileId());

            //verifica se mudou o termo ou o identificador do usuário
            boolean termAccepted = isSameVersion && isSameUserTag;

            //verifica se foi alterado o termo ou o identificador do usuário
            if (!oldTermIsPresent || !termAccepted) {

                //setando dados do termo de adesão
                UserTools.saveUseTerm(context, result);

                //apagando a confirmação de adesão
                UserTools.cleanAcceptedUseTermVersion(context);

                incoming.setPayload(result);
            }


        } catch (Exception e) {
            incoming.setException(e);
        }
        return incoming;
    }

    @Override
    public br.com.selsafen.infra.model.ReturnModel fail(Exception e, Object incoming) {
        br.com.selsafen.infra.model.ReturnModel returnModel = new br.com.selsafen.infra.model.ReturnModel();
        returnModel.setCommandType(commandType);
        returnModel.setException(e);
        return returnModel;
    }
}
