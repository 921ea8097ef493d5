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
				// With equal sizes, albums whose uid is found in the model are compared. Albums
				// with a null uid never count as a change; an album whose uid is missing from the
				// model does.
				if (albumCommandList.size() == fragment.getModel()
						.getAlbumList().size()) {
					for (AlbumDTO albumCommand : albumCommandList) {
						boolean found = false;
						// Only the first model album with the same uid is compared
						for (AlbumDTO albumModel : fragment.getModel()
								.getAlbumList()) {
							if (albumCommand.getUid() != null
									&& albumModel.getUid() != null
									&& albumCommand.getUid().equals(
											albumModel.getUid())) {
								found = true;
								if (albumCommand.getMediasAmount() != albumModel
										.getMediasAmount()) {
									return result;
								}
								break;
							}
						}
						if (!found && albumCommand.getUid() != null) {
							return result;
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
