package br.com.selsafen.harmonic.context.album.processor.comparator;

import br.com.selsafen.business.entities.album.dto.AlbumDTO;
import br.com.selsafen.harmonic.context.album.fragment.AlbumListFragment;
import br.com.selsafen.infra.util.Validator;

import java.util.List;

/**
 * The Class ComparatorProcessor.
 */
public class ComparatorProcessor {

	/**
	 * Checks if is change.
	 * 
	 * @param fragment
	 *            the fragment
	 * @param albumCommandList
	 *            the album list
	 * @return true, if is change
	 */
	public static boolean isChange(AlbumListFragment fragment,
			List<AlbumDTO> albumCommandList) {
		// Defaults to true: a null or empty list on either side, or differing sizes, counts as a
		// change.
		boolean result = true;
		Validator.notNull(fragment, "fragment");
		if (albumCommandList != null
				&& fragment.getModel().getAlbumList() != null) {
			if (!albumCommandList.isEmpty()
					&& !fragment.getModel().getAlbumList().isEmpty()) {
				// With equal sizes, only albums whose uid is found in the model are compared.
				// Albums with a null or unmatched uid never count as a change.
				if (albumCommandList.size() == fragment.getModel()
						.getAlbumList().size()) {
					for (AlbumDTO albumCommand : albumCommandList) {
						// Only the first model album with the same uid is compared
						for (AlbumDTO albumModel : fragment.getModel()
								.getAlbumList()) {
							if (albumCommand.getUid() != null
									&& albumModel.getUid() != null
									&& albumCommand.getUid().equals(
											albumModel.getUid())) {
								if (albumCommand.getMediasAmount() != albumModel
										.getMediasAmount()) {
									return result;
								}
								break;
							}
						}
					}
					// Example: 3 albums on each side with equal media amounts per uid returns
					// false.
					return false;
				}
			}
		}
		return result;
		
	}
}
