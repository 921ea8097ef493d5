/*
 * Converts per-media-type counts between a map from MediaType to Integer and MediaTypeEntity rows
 * owned by a playlist. The map form is read from existing entities. The reverse builds new
 * entities with fresh uids, each linked to the given playlist.
 */
package br.com.selsafen.business.entities.media.wrapper;

import br.com.selsafen.business.entities.media.entity.MediaTypeEntity;
import br.com.selsafen.business.entities.media.enums.MediaType;
import br.com.selsafen.business.entities.playlist.entity.Playlist;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MediaTypeEntityWrapper {

  public static Map<MediaType, Integer> wrapMediaTypeEntity(Collection<MediaTypeEntity> mediaAmountList) {
    Map<MediaType, Integer> amountMap = null;

    // A null input gives null and an empty one gives an empty map. A repeated media type keeps the
    // count of the last entity iterated.
    if (mediaAmountList != null) {
      amountMap = new HashMap<MediaType, Integer>();
      for (MediaTypeEntity mte : mediaAmountList) {
        amountMap.put(mte.getMediaType(), mte.getCount());
      }
    }

    return amountMap;
  }

  /**
   * Use the given information to wrap the {@link MediaTypeEntity} object information.
   * 
   * @return A {@link Collection} of {@link MediaTypeEntity}.
   */
  public static Collection<MediaTypeEntity> wrapMediaAmount(Playlist playlist,
      Map<MediaType, Integer> mediasAmount) {
    Collection<MediaTypeEntity> amounts = null;

    // A null or empty map yields null, not an empty collection.
    if (mediasAmount != null && mediasAmount.size() > 0) {
      amounts = new ArrayList<MediaTypeEntity>();
      MediaTypeEntity amount;
      for (Map.Entry<MediaType, Integer> entry : mediasAmount.entrySet()) {
        amount = new MediaTypeEntity(entry.getKey(), entry.getValue());
        // The uid is the type name plus a random UUID, so it is new on every call.
        amount.setUid(entry.getKey().name() + UUID.randomUUID().toString());
        amount.setPlaylist(playlist);
        amounts.add(amount);
      }
    }

    return amounts;
  }

}
