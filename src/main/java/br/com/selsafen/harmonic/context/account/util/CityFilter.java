/*
 * Filters a city list by name prefix, ignoring case, for an autocomplete text field.
 * performFiltering checks the full list given at construction and builds the results;
 * publishResults hands them to the adapter's filtered list, refreshes the adapter and opens the
 * dropdown. The adapter and this filter share that filtered list: the adapter's count and items
 * come only from whatever the filter last published.
 */
package br.com.selsafen.harmonic.context.account.util;

import android.widget.AutoCompleteTextView;
import android.widget.Filter;

import br.com.selsafen.business.bo.user.dto.CityDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * City filter.
 */
public class CityFilter extends Filter {

	private List<CityDTO> allCities;

	private CityAdapter adapter;
	private AutoCompleteTextView autoComplete;

	/**
	 * Constructor.
	 * @param adapter City adapter.
	 * @param allCities All cities.
	 * @param autoComplete AutoComplete Text View.
	 */
	public CityFilter(final CityAdapter adapter, final List<CityDTO> allCities, final AutoCompleteTextView autoComplete) {
		// Both references are required because publishResults uses them without checks; allCities
		// may be null, which only yields empty results.
		if (adapter == null) {
			throw new RuntimeException("adapter is null");
		}
		if (autoComplete == null) {
			throw new RuntimeException("autoComplete is null");
		}
		this.adapter = adapter;
		this.allCities = allCities;
		this.autoComplete = autoComplete;
	}

	@Override
	protected FilterResults performFiltering(final CharSequence constraint) {
		FilterResults result = new FilterResults();

		// With no list or a null constraint, result.values stays null, so publishResults does
		// nothing and the dropdown keeps its previous contents.
		if (allCities != null && constraint != null) {
			CharSequence fixed = constraint.toString().toLowerCase();
			if (fixed == null || fixed.length() == 0) {
				// An empty constraint publishes the full list instance, so clearing the text shows
				// every city.
				result.values = allCities;
				result.count = allCities.size();
			} else {
				List<CityDTO> filteredCities = this.find(allCities, fixed.toString());

				result.values = filteredCities;
				result.count = filteredCities.size();
			}
		}
		return result;

	}

	@SuppressWarnings("unchecked")
	@Override
	protected void publishResults(final CharSequence constraint, final FilterResults results) {

		// Null values mark a skipped filtering pass; an empty list still gets published and clears
		// the dropdown contents.
		if (results.values != null) {
			List<CityDTO> filteredCities = (List<CityDTO>) results.values;
			adapter.setFilteredCities(filteredCities);
			adapter.notifyDataSetChanged();
			autoComplete.showDropDown();
		}
	}

	/**
	 * Get regex to filter city name.
	 * @param search Search.
	 * @return Regex.
	 */
	private static String getRegex(final String search) {
		String regex = "^";
		// Pattern.quote makes the search literal, and String.matches needs a whole-name match, so
		// the trailing ".*" turns this into a prefix test: "rio" matches "rio de janeiro" but not
		// "ouro rio".
		regex = regex.concat(Pattern.quote(search.toLowerCase())).concat(".*");
		return regex;
	}

	/**
	 * Find cities.
	 * @param itens All cities.
	 * @param search Search.
	 * @return Found cities.
	 */
	private ArrayList<CityDTO> find(final List<CityDTO> itens, final String search) {
		ArrayList<CityDTO> filteredArray = new ArrayList<CityDTO>();

		if (itens != null && !itens.isEmpty()) {

			String regex = getRegex(search);

			for (CityDTO dto : itens) {
				// Names are lowercased to match the lowercased search, which makes the comparison
				// ignore case.
				String name = dto.getName().toLowerCase();
				if (name.matches(regex)) {
					filteredArray.add(dto);
				}
			}
		}

		return filteredArray;
	}
}
