/*
 * Persists a list of editorial playlists received from a REST call. On success it converts the
 * payload list to entities, saves them all through the constructor's DAO, and replaces the payload
 * with the saved list.
 */
package br.com.selsafen.business.entities.editorialplaylist.rest.handler;

import br.com.selsafen.business.entities.editorialplaylist.dao.EditorialPlaylistDao;
import br.com.selsafen.business.entities.editorialplaylist.entity.EditorialPlaylist;
import br.com.selsafen.business.entities.editorialplaylist.entity.wrapper.EditorialPlaylistWrapper;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

import java.util.List;

public class EditorialPlaylistListHandler implements IRestHandler<ReturnModel> {

    private EditorialPlaylistDao editorialDao;

    public EditorialPlaylistListHandler(EditorialPlaylistDao editorialDao) {
        this.editorialDao = editorialDao;
    }

    @Override
    public ReturnModel success(ReturnModel r) {
        try {
            // The payload must be a List, but this raw cast does not check its element type; any
            // exception from wrapping or saving ends up on r instead of being thrown.
            List<EditorialPlaylist> epList = EditorialPlaylistWrapper.wrap((List) r.getPayload());
            List<EditorialPlaylist> novoPayload = editorialDao.saveAll(epList);
            r.setPayload(novoPayload);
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

}
