// Stand-in for mediarouter-v7 android.support.v7.media.MediaRouteSelector.
package android.support.v7.media;

import java.util.ArrayList;
import java.util.List;

/**
 * The control categories a route must offer (any one of them) to be of interest.
 */
public final class MediaRouteSelector {

	private final List<String> controlCategories;

	private MediaRouteSelector(List<String> controlCategories) {
		this.controlCategories = controlCategories;
	}

	List<String> getControlCategories() {
		return controlCategories;
	}

	public static final class Builder {

		private final List<String> controlCategories = new ArrayList<String>();

		public Builder addControlCategory(String category) {
			if (!controlCategories.contains(category)) {
				controlCategories.add(category);
			}
			return this;
		}

		public MediaRouteSelector build() {
			return new MediaRouteSelector(new ArrayList<String>(controlCategories));
		}
	}
}
