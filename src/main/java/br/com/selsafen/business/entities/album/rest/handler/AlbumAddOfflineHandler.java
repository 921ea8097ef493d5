/*
 * Completes an add-offline request by checking the HTTP status expected in the payload. If the
 * status is OK or ACCEPTED, success replaces the payload with the album list given at
 * construction, with every album flagged offline. Any other status, a null, or a payload that is
 * not an HttpStatus is stored as the model's exception. fail builds a new model that holds only
 * the exception.
 */
package br.com.selsafen.business.entities.album.rest.handler;

import br.com.selsafen.business.entities.album.dto.AlbumDTO;
import br.com.selsafen.business.entities.album.dto.AlbumListDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

import org.springframework.http.HttpStatus;

/**
 * Handler responsável por marcar todos os albuns de uma requisicao com flah offine true
 * 
 * 
 */
public class AlbumAddOfflineHandler implements IRestHandler<ReturnModel> {

	/**
	 * The list flagged after a successful call. If it is null, the payload becomes null.
	 */
	private AlbumListDTO albumList;

	public AlbumAddOfflineHandler(AlbumListDTO albumList) {
		super();
		this.albumList = albumList;
	}

	@Override
	public ReturnModel success(ReturnModel r) {
		try {
			
			HttpStatus status = (HttpStatus) r.getPayload();
			
			if(status != null && (status.equals(HttpStatus.OK) || status.equals(HttpStatus.ACCEPTED))){
				r.setPayload(markOfflineAllAlbums(albumList));
			}else{
				throw new Exception("nao foi possivel marcar media offline AlbumAddOfflineHandler");
			}
			
			
		} catch (Exception e) {
			r.setException(e);
		}

		return r;
	}

	@Override
	public ReturnModel fail(Exception e, Object incoming) {
		ReturnModel model = new ReturnModel();
		model.setException(e);
		return model;
	}

	private AlbumListDTO markOfflineAllAlbums(AlbumListDTO albumList){
		// Null and empty lists are returned unchanged. Albums are changed in place, so this same
		// list object becomes the payload.
		if(albumList != null && !albumList.isEmpty()){
			for (AlbumDTO album : albumList) {
				album.setOffline(Boolean.TRUE);
			}
		}
		return albumList;
	}
}
