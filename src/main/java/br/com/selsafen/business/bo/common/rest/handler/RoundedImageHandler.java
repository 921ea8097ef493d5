/*
 * Post-processes the raw response for the rounded-image request. On success it replaces the
 * downloaded bytes in the ReturnModel payload with a rounded-corner bitmap built by ImageHelper.
 * On failure it builds a fresh model that carries the exception.
 */
package br.com.selsafen.business.bo.common.rest.handler;

import android.util.Log;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.image.ImageHelper;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

public class RoundedImageHandler implements IRestHandler<ReturnModel>{

	private EntityEnums commandType;

	public RoundedImageHandler(EntityEnums commandType){

		this.commandType = commandType;

	}

	@Override
	public ReturnModel success(ReturnModel incoming) {
		try {

			// The processor stores a byte array as payload. Any other payload type throws
			// ClassCastException, which is caught below and set on the model.
			byte[] byteArrayImage = (byte[]) incoming.getPayload();
			
			incoming.setPayload(ImageHelper.getRoundedCornerBitmap(byteArrayImage));

		}catch (OutOfMemoryError error) {
			Log.e("TAG", "MEM "+ error.getMessage());
			incoming.setException(new Exception(error.getMessage()));
		}catch (Exception e) {
			incoming.setException(e);
		}
		// Returns the same model it received, now holding either the bitmap or an exception.
		return incoming;
	}

	@Override
	public ReturnModel fail(Exception exception, Object incoming) {
		ReturnModel model = new ReturnModel();
		model.setCommandType(commandType);
		model.setException(exception);
		return model;
	}

}
