/*
 * Stores album cover bytes as they are, without decoding or blurring, under fileName, and swaps
 * the ReturnModel's byte[] payload for the saved file's path. If the cast or the save fails, or
 * memory runs out, the payload is set to null and the same model is returned.
 */
package br.com.selsafen.harmonic.common.image.blur.rest.handler;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.tool.FileTool;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

public class GetOfflineAlbumCoverHandler implements IRestHandler<ReturnModel> {
	
	private Context context;
	private String fileName;

	 
	public GetOfflineAlbumCoverHandler(Context context, String fileName) {
		this.context = context;
		this.fileName = fileName;
	 
	}
	
	@Override
	public ReturnModel success(ReturnModel r) {
	
		try {
			
			byte[] rawImageByteArray = (byte[]) r.getPayload();
	
			saveBitmap(rawImageByteArray);

			String payloadPath = FileTool.getFilePath(context, fileName);
			r.setPayload(payloadPath);
			
		} catch (OutOfMemoryError o){
			r.setPayload(null);
			fail(new Exception(o.getMessage()), null);
		} 

		catch (Exception e) {
			r.setPayload(null);
			fail(e, null);
			
		} 
				
		return r;		
	}

	@Override
	public ReturnModel fail(Exception e, Object incoming) {
		ReturnModel model = new ReturnModel();
		
		model.setCommandType( EntityEnums.GET_OFFLINE_ALBUM_COVER );
		
		model.setException(e);
		return model;		
	}
	

	
	private void saveBitmap( byte[] imageByteArray ) throws Exception{

		// The /covers/ directory is created first whenever FileTool reports it missing.
		if ( !FileTool.fileExists(context, "/covers/") )
			FileTool.createDir(context, "/covers/" );
		
        // A false result from FileTool.save becomes an exception, which success answers with a
        // null payload.
        if ( !FileTool.save( context, fileName, imageByteArray ) ){
        	throw new Exception("failed to save " + fileName );
        }		
	}


}
