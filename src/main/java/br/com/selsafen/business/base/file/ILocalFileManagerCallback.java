/*
 * Callbacks for list changes, a finished load and a request to delete media by id.
 */
package br.com.selsafen.business.base.file;

public interface ILocalFileManagerCallback {

    void itemChangedCallback(LocalFilesChangedEnum localFilesChangedEnum);

    void loadFinishedCallback();
    
    void deleteMedia(String mediaID);
}
