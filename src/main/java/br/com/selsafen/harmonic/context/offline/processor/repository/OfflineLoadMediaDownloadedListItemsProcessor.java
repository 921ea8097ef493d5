/*
 * Handles the repository result of the offline-medias command for the downloaded-media list
 * fragment. match stores the cast ReturnModel in a field and tests its command type, and execute
 * works from that field, so the two are called in that order. A success is reduced to medias that
 * OfflinePeterGriffin reports as stored, sorted by name and set on the fragment's model. A
 * ResultlessException yields an empty list, and any other exception shows an error message.
 */
package br.com.selsafen.harmonic.context.offline.processor.repository;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.exception.ResultlessException;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.media.dto.MediaListDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.context.offline.fragment.OfflineMediaDownloadedListFragment;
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
public class OfflineLoadMediaDownloadedListItemsProcessor implements IMatchProcessor {

  private ReturnModel returnModel;
  private OfflineMediaDownloadedListFragment fragment;

  /**
   * Constructor
   * 
   * @param fragment
   */
  public OfflineLoadMediaDownloadedListItemsProcessor(OfflineMediaDownloadedListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean match(Object object) {
    returnModel = (ReturnModel) object;
    return returnModel.getCommandType().equals(EntityEnums.DOWNLOAD_MEDIA_GET_OFFLINE_MEDIAS);
  }

  @Override
  public Object execute() {
    if (returnModel.getException() == null) {
      success();
    } else if (returnModel.getException() instanceof ResultlessException) {
      // A ResultlessException counts as "nothing found": the screen gets an empty list and no
      // error message.
      fragment.getModel().setMediaListDTO(new MediaListDTO());
    } else {
      fail();
    }

    return null;
  }

  private void success() {
    MediaListDTO mediaListDTO = (MediaListDTO) returnModel.getPayload();
    // Unlike the manage-download processor, this filter does not depend on connectivity, so only
    // stored medias reach the model.
    for (Iterator<MediaDTO> iterator = mediaListDTO.iterator(); iterator.hasNext();) {
      MediaDTO mediaDTO = iterator.next();
      if (!OfflinePeterGriffin.getInstance().isMediaStored(mediaDTO.getUid())) {
        mediaDTO.getUid();
        iterator.remove();
      }
    }

    try {
      // A null name makes compare throw; the exception is caught, and the unsorted, filtered list
      // is still published.
      Collections.sort(mediaListDTO, new Comparator<MediaDTO>() {
        @Override
        public int compare(MediaDTO first, MediaDTO second) {
          return first.getName().compareTo(second.getName());
        }
      });
    } catch (Exception e) {
      // Faz nada
    }

    fragment.getModel().setMediaListDTO(mediaListDTO);
  }

  private void fail() {
    // When the activity is no longer running, nothing is shown and the model is left unchanged.
    if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
      fragment.getErrorManager().showDefaultErrorMessage(fragment.getActivity(),
          returnModel.getException(), AndroidAdapter.getContext().getString(R.string.offline_manage_list_songs_load_fail));
    }
  }
}
