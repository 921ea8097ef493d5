/*
 * Contract for any type that can return a Media through getMedia.
 */
package br.com.selsafen.business.entities.media.interfaces;

import br.com.selsafen.business.entities.media.entity.Media;

public interface IMediaChildren {
    public Media getMedia();
}
