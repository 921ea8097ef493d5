/*
 * Handles the repository result of the offline-medias command for the manage-download fragment.
 * match casts the incoming object to ReturnModel, keeps it in a field and reports whether its
 * command type is DOWNLOAD_MEDIA_GET_OFFLINE_MEDIAS; execute reads that same field, so match must
 * run before it. On success the list is cut down to locally stored medias only when the user is
 * offline or the device has no connection, then sorted by name and set on the fragment's model. On
 * failure, an error message is shown when connected and online; otherwise an empty list is set.
 */
package br.com.selsafen.harmonic.context.offline.processor.repository;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.media.dto.MediaListDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.context.offline.fragment.OfflineManageDownloadFragment;
import br.com.selsafen.harmonic.download.service.OfflinePeterGriffin;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Trata a resposta do Repository
 * 
 */
public class OfflineLoadManageDownloadItemsProcessor implements IMatchProcessor {

  private ReturnModel returnModel;
  private OfflineManageDownloadFragment fragment;

  /**
   * Constructor
   * 
   * @param fragment
   */
  public OfflineLoadManageDownloadItemsProcessor(OfflineManageDownloadFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean match(Object object) {
    // A non-ReturnModel argument throws ClassCastException here, and the field is overwritten on
    // every call, even when the result is false.
    returnModel = (ReturnModel) object;
    return returnModel.getCommandType().equals(EntityEnums.DOWNLOAD_MEDIA_GET_OFFLINE_MEDIAS);
  }

  @Override
  public Object execute() {
    if (returnModel.getException() == null) {
      success();
    } else {
      fail();
    }

    return null;
  }

  private void success() {
    MediaListDTO mediaListDTO = (MediaListDTO) returnModel.getPayload();
    // Filtering runs if either check fails, so online and connected users keep every media,
    // including ones not stored on the device.
    if (!UserTools.isUserOnline(AndroidAdapter.getContext()) || !ConnectivityUtil.isConnected(AndroidAdapter.getContext())) {
      // Removal goes through the iterator so the list can shrink while it is being traversed.
      for (Iterator<MediaDTO> iterator = mediaListDTO.iterator(); iterator.hasNext();) {
        MediaDTO mediaDTO = iterator.next();
        if (!OfflinePeterGriffin.getInstance().isMediaStored(mediaDTO.getUid())) {
          iterator.remove();
        }
      }
    }

    try {
      // String.compareTo is case-sensitive, so "Zeta" sorts before "alpha"; a null name throws
      // inside compare, and the catch then leaves the filtered order as it is.
      Collections.sort(mediaListDTO, new Comparator<MediaDTO>() {
        @Override
        public int compare(MediaDTO first, MediaDTO second) {
          return first.getName().compareTo(second.getName());
        }
      });
    } catch (Exception e) {
      // Faz nada
    }

    // The model receives the same list instance, filtered and sorted in place.
    fragment.getModel().setMediaListDTO(mediaListDTO);
  }

  private void fail() {
    if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
      // While offline, a failure appears to the user as an empty list instead of an error message.
      if (ConnectivityUtil.isConnected(AndroidAdapter.getContext()) && UserTools.isUserOnline(AndroidAdapter.getContext())) {
        fragment.getErrorManager().showDefaultErrorMessage(fragment.getActivity(), returnModel.getException(),
            AndroidAdapter.getContext().getString(R.string.offline_manage_list_songs_load_fail));
      } else {
        fragment.getModel().setMediaListDTO(new MediaListDTO());
      }
    }
  }
}
