/*
 * Turns a downloaded album cover into a blurred copy on local storage and hands back its path.
 * success takes the ReturnModel whose payload is the raw image bytes, decodes them at reduced
 * size, blurs them, writes the result as fileName, frees both bitmaps and replaces the payload
 * with the file path. Any failure along that chain, running out of memory included, leaves a null
 * payload and the cause in the model's exception. fail builds a fresh model that carries the
 * request error instead.
 */
package br.com.selsafen.harmonic.common.image.blur.rest.handler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.image.ImageHelper;
import br.com.selsafen.business.base.tool.FileTool;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

/**
 * The Class GetAlbumCoverHandler.
 */
public class GetAlbumCoverHandler implements IRestHandler<ReturnModel> {

	/** The context. */
	private Context context;

	/** The file name. */
	private String fileName;

	/**
	 * Instantiates a new gets the album cover handler.
	 * 
	 * @param context
	 *            the context
	 * @param fileName
	 *            the file name
	 */
	public GetAlbumCoverHandler(Context context, String fileName) {
		this.context = context;
		this.fileName = fileName;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.com.selsafen.infra.patterns.processor.IRestHandler#success(java.lang.Object)
	 */
	@Override
	public ReturnModel success(ReturnModel r) {

		try {

			// The cast expects a byte[] payload; any other type throws ClassCastException, which
			// the Exception branch below records.
			byte[] rawImageByteArray = (byte[]) r.getPayload();

			Bitmap rawBitmap = loadBitmapInSample(rawImageByteArray);

			Bitmap blurredBitmap = blurBitmap(rawBitmap);

			saveBlurredBitmap(blurredBitmap);

			// Recycling happens only after the blurred copy is saved, since a recycled bitmap can
			// no longer be compressed.
			rawBitmap.recycle();
			blurredBitmap.recycle();

			String payloadPath = FileTool.getFilePath(context, fileName);
			r.setPayload(payloadPath);

		} catch (OutOfMemoryError o) {
			r.setPayload(null);
			r.setException(new Exception(o.getMessage()));
		}

		catch (Exception e) {
			r.setPayload(null);
			r.setException(e);

		}

		return r;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.com.selsafen.infra.patterns.processor.IRestHandler#fail(java.lang.Exception,
	 * java.lang.Object)
	 */
	@Override
	public ReturnModel fail(Exception e, Object incoming) {
		ReturnModel model = new ReturnModel();

		model.setCommandType(EntityEnums.GET_BLURRED_ALBUM_COVER);

		model.setException(e);
		return model;

	}

	private Bitmap loadBitmapInSample(byte[] rawImageByteArray)
			throws Exception, OutOfMemoryError {
		if (rawImageByteArray == null) {
			throw new Exception("rawImageByteArray is null");
		}

		BitmapFactory.Options opt = new BitmapFactory.Options();
		// Decodes at half width and half height, so a 1000x800 cover becomes 500x400, a quarter of
		// the pixels, before the blur.
		opt.inSampleSize = 2;
		opt.inPurgeable = true;
		opt.inInputShareable = true;

		Bitmap rawBitmap = BitmapFactory.decodeByteArray(rawImageByteArray, 0,
				rawImageByteArray.length, opt);

		// decodeByteArray returns null rather than throwing when the bytes are not a decodable
		// image.
		if (rawBitmap == null) {
			throw new Exception("failed to BitmapFactory.decodeByteArray");
		}

		return rawBitmap;
	}

	private Bitmap blurBitmap(Bitmap rawBitmap) throws Exception {
		Bitmap blurredBitmap = ImageHelper
				.fastblur(context, rawBitmap, 15);

		if (blurredBitmap == null) {
			throw new Exception("failed to processBlurredBitmap");
		}
		return blurredBitmap;
	}
	
	private void saveBlurredBitmap(Bitmap blurredBitmap) throws Exception {

		byte[] blurredImageByteArray = ImageHelper.getByteArray(blurredBitmap);

		if (!FileTool.fileExists(context, "/covers/"))
			FileTool.createDir(context, "/covers/");

		if (!FileTool.save(context, fileName, blurredImageByteArray)) {
			throw new Exception("failed to save " + fileName);
		}
	}
}
