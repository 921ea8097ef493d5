/*
 * Supplies a bundled drawable as cover bytes by decoding the resource and encoding it back into a
 * byte array. That array goes into a ReturnModel tagged GET_BLURRED_ALBUM_COVER. The model is a
 * field, so one instance returns the same object on every call.
 */
package br.com.selsafen.harmonic.common.image.blur.rest.processor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.image.ImageHelper;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;

/**
 * The Class GetDefaultAlbumCoverProcessor.
 */
public class GetDefaultAlbumCoverProcessor implements
		IRestProcessor<Integer, ReturnModel> {

	/** The model. */
	private ReturnModel model = new ReturnModel();

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * br.com.selsafen.infra.patterns.processor.IRestProcessor#execute(android.content
	 * .Context, java.lang.Object)
	 */
	@Override
	public ReturnModel execute(Context context, Integer drawableResourceId)
			throws Exception {

		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPurgeable = true;
		opt.inInputShareable = true;

		Bitmap rawBitmap = BitmapFactory.decodeResource(context.getResources(),
				drawableResourceId);

		byte[] byteArrayRawBitmap = ImageHelper.getByteArray(rawBitmap);

		model.setCommandType(EntityEnums.GET_BLURRED_ALBUM_COVER);

		model.setPayload(byteArrayRawBitmap);
		// The bitmap is recycled only after ImageHelper.getByteArray has read it, since a recycled
		// bitmap cannot be encoded.
		rawBitmap.recycle();
		return model;
	}

}
