package br.com.selsafen.harmonic.context.account.util;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;

import br.com.selsafen.business.bo.user.dto.CityDTO;

import java.util.List;

/**
 * City adapter
 */
public class CityAdapter extends ArrayAdapter<CityDTO> {

	/**
	 * Holds the same list given to the constructor, by reference. The filter searches this list,
	 * not the one on screen.
	 */
	private List<CityDTO> allCities;

	/**
	 * The cities the dropdown shows. Null until the filter first publishes, so the adapter reports
	 * no rows before then.
	 */
	private List<CityDTO> filteredCities;

	private AutoCompleteTextView autoComplete;

	private CityFilter filter;

	/**
	 * Constructor.
	 * @param context Context view.
	 * @param resource Resource id.
	 * @param textViewResourceId Text view resource id.
	 * @param objects Object itens.
	 * @param autoComplete AutoComplete Text View.
	 */
	public CityAdapter(final Context context, final int resource, final int textViewResourceId, final List<CityDTO> objects, final AutoCompleteTextView autoComplete) {
		super(context, resource, textViewResourceId, objects);
		this.allCities = objects;
		this.autoComplete = autoComplete;
	}

	/**
	 * Constructor.
	 * @param context Context view.
	 * @param resource Resource id.
	 * @param objects Object itens.
	 * @param autoComplete AutoComplete Text View.
	 */
	public CityAdapter(final Context context, final int resource, final List<CityDTO> objects, final AutoCompleteTextView autoComplete) {
		super(context, resource, objects);
		this.allCities = objects;
		this.autoComplete = autoComplete;
	}

	/**
	 * Constructor.
	 * @param context Context view.
	 * @param resource Resource id.
	 */
	public CityAdapter(final Context context, final int resource) {
		// This adapter has no city list and no text view, so getFilter throws from the CityFilter
		// constructor.
		super(context, resource);
	}

	/**
	 * Built on the first call and reused after that. It keeps the allCities and autoComplete
	 * values it saw at that moment.
	 */
	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new CityFilter(this, allCities, autoComplete);
		}
		return filter;
	}

	@Override
	public int getCount() {
		// Counts filtered cities, not the list passed to super.
		return filteredCities == null ? 0 : filteredCities.size();
	}

	@Override
	public CityDTO getItem(final int position) {
		return filteredCities == null ? null : filteredCities.get(position);
	}

	// Get and Set

	/**
	 * @return the filteredCities
	 */
	public List<CityDTO> getFilteredCities() {
		return filteredCities;
	}

	/**
	 * @param filteredCities the filteredCities to set
	 */
	public void setFilteredCities(final List<CityDTO> filteredCities) {
		this.filteredCities = filteredCities;
	}

}
