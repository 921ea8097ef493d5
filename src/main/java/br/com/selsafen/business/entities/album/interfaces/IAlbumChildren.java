/*
 * Declares a single accessor for types that can return an Album.
 */
package br.com.selsafen.business.entities.album.interfaces;

import br.com.selsafen.business.entities.album.entity.Album;

public interface IAlbumChildren
{
    Album getAlbum();
}
