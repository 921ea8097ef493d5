/*
 * Post-processes an avatar: the image bytes in the AvatarDTO payload are turned into a rounded
 * bitmap, the DTO is given both the bitmap and its re-encoded bytes, and those bytes are written
 * to a file named after the user id under the user directory. The command type given at
 * construction is used only for failure models.
 */
package br.com.selsafen.business.entities.userprofile.rest.handler;

import android.content.Context;
import android.graphics.Bitmap;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.image.ImageHelper;
import br.com.selsafen.business.base.tool.FileTool;
import br.com.selsafen.business.entities.userprofile.dto.AvatarDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

public class UserProfileAvatarHandler implements IRestHandler<ReturnModel> {

    private Context context;
    private EntityEnums commandType;

    public UserProfileAvatarHandler(final Context context, final EntityEnums commandType) {
        this.context = context;
        this.commandType = commandType;
    }

    @Override
    public ReturnModel success(final ReturnModel r) {
        try {
            // processRoundedBitmap mutates and returns the same model r, so result and r share the
            // updated DTO.
            ReturnModel result = processRoundedBitmap(r);
            AvatarDTO dto = (AvatarDTO)result.getPayload();
            //check if path is created
            if (!FileTool.fileExists(context, "/user/"))
                FileTool.createDir(context, "/user/");
            String avatarName = "/user/" + dto.getUid();
            FileTool.save(context, avatarName, dto.getByteArrayImage());

        } catch (Exception e) {
            r.setException(e);
        }
        return r;
    }

    @Override
    public ReturnModel fail(final Exception e, final Object incoming) {
        ReturnModel model = new ReturnModel();
        model.setCommandType(commandType);
        model.setException(e);
        return model;
    }

    /**
     * Arredonda a imagem recebida
     * @param returnModel
     * @return
     */
    protected ReturnModel processRoundedBitmap(final ReturnModel returnModel) {
        AvatarDTO dto = (AvatarDTO)returnModel.getPayload();
        Bitmap processedBitmap = ImageHelper.getRoundedCornerBitmap(dto.getByteArrayImage());
        dto.setImageBitmap(processedBitmap);
        //modify byte array
        dto.setByteArrayImage(ImageHelper.getByteArray(processedBitmap));

        returnModel.setPayload(dto);
        return returnModel;
    }
}
