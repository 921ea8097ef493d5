/*
 * Answers a lyric lookup by filling a ReturnModel with the command type LYRIC_FIND_BY_UID and the
 * LyricVO returned by Mock.getLyricVO().
 */
package br.com.selsafen.business.entities.lyric.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.mock.Mock;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;

public class LyricFindByUidProcessor  implements IRestProcessor<String, ReturnModel> {

    /**
     * The constructor creates one model and every execute call reuses it, so repeated calls on
     * this instance overwrite and return the same object.
     */
    private ReturnModel model;

    public LyricFindByUidProcessor() {
        this.model = new ReturnModel();
    }

    @Override
    public ReturnModel execute(Context context, String payload) throws Exception {
        model.setCommandType(EntityEnums.LYRIC_FIND_BY_UID);
        model.setPayload(Mock.getLyricVO());

        return model;
    }

}
