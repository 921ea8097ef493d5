/*
 * Persists one editorial playlist received from a REST call. On success it converts the payload
 * DTO to an entity, saves it through the DAO given to the constructor, and puts the saved entity
 * back as the payload.
 */
package br.com.selsafen.business.entities.editorialplaylist.rest.handler;

import br.com.selsafen.business.entities.editorialplaylist.dao.EditorialPlaylistDao;
import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistDTO;
import br.com.selsafen.business.entities.editorialplaylist.entity.EditorialPlaylist;
import br.com.selsafen.business.entities.editorialplaylist.entity.wrapper.EditorialPlaylistWrapper;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

public class EditorialPlaylistHandler implements IRestHandler<ReturnModel> {

    private EditorialPlaylistDao editorialDao;

    public EditorialPlaylistHandler(EditorialPlaylistDao playlistDao) {
        this.editorialDao = playlistDao;
    }

    @Override
    public ReturnModel success(ReturnModel r) {
        try {
            // The payload must be an EditorialPlaylistDTO; any other type throws
            // ClassCastException, which the catch below records on the model.
            EditorialPlaylist ep = EditorialPlaylistWrapper.wrap((EditorialPlaylistDTO) r.getPayload());
            EditorialPlaylist novoPayload = editorialDao.save(ep);
            r.setPayload(novoPayload);
        } catch (Exception e) {
            r.setException(e);
        }

        return 	r;
    }

    @Override
    public ReturnModel fail(Exception e, Object incoming) {
        ReturnModel model = new ReturnModel();
        model.setException(e);

        return model;
    }

}
