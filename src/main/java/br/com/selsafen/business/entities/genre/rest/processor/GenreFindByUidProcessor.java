/*
 * Builds a ReturnModel tagged GENRE_FIND_BY_UID whose payload is the genre object returned by
 * Mock.getGenreVO(), with no network request made.
 */
package br.com.selsafen.business.entities.genre.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.mock.Mock;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;

public class GenreFindByUidProcessor implements IRestProcessor<String, ReturnModel> {

	@Override
	public ReturnModel execute(Context context, String uid) throws Exception {
		ReturnModel rm = new ReturnModel();
        rm.setCommandType(EntityEnums.GENRE_FIND_BY_UID);

		// The payload comes from Mock.getGenreVO() whatever uid is passed in.
		rm.setPayload(Mock.getGenreVO());
		return rm;
	}
}
