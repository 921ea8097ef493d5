/*
 * Holds the explore screen's genre data and carousel page; each setter stores its value, marks the
 * model changed and notifies observers with its own key constant, so listeners can tell which
 * field moved.
 */
package br.com.selsafen.harmonic.context.explore.model;

import br.com.selsafen.business.entities.genre.dto.GenreDTO;
import br.com.selsafen.infra.mvc.base.BaseFragmentModel;

public class ExploreModel extends BaseFragmentModel {

	public static final String SET_GENRE_DTO = "SET_GENRE_DTO";
	public static final String PAGER_POSITION = "PAGER_POSITION";

	private GenreDTO genreDTO;
	/**
	 * Starts at the first carousel page until setPagerPosition is called.
	 */
	private int pagerPosition = 0;

	/**
	 * @return the genreDTO
	 */
	public GenreDTO getGenreDTO() {
		return this.genreDTO;
	}

	/**
	 * @param genreDTO
	 *            the genreDTO to set
	 */
	public void setGenreDTO(final GenreDTO genreDTO) {
		this.genreDTO = genreDTO;
		// The model is marked changed right before notifying, and this happens on every call, even
		// if the same genre is set again.
		setChanged();
		notifyObservers(SET_GENRE_DTO);
	}

	/**
	 * @return the pagerPosition
	 */
	public int getPagerPosition() {
		return pagerPosition;
	}

	/**
	 * @param pagerPosition
	 *            the pagerPosition to set
	 */
	public void setPagerPosition(final int pagerPosition) {
		this.pagerPosition = pagerPosition;
		setChanged();
		notifyObservers(PAGER_POSITION);
	}

}
