/*
 * Declares the two permission kinds, STREAMING and DOWNLOAD, which any Java enum can already
 * serialize.
 */
package br.com.selsafen.business.entities.media.enums;

import java.io.Serializable;

public enum MediaPermissionType implements Serializable {
    STREAMING, DOWNLOAD;
}
