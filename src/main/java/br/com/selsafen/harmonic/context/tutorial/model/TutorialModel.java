/*
 * Holds the tutorial pager's current position; each set notifies observers with the PAGE key,
 * which processors match on to redraw.
 */
package br.com.selsafen.harmonic.context.tutorial.model;

import br.com.selsafen.infra.mvc.base.BaseFragmentModel;

public class TutorialModel extends BaseFragmentModel
{

	/**
	 * propriedade para a posicao do pager logo alterada
	 */
	public static final String PAGE = "page";
	private int pagerPosition;

	public int getPagerPosition()
	{
		return pagerPosition;
	}

	public void setPagerPosition(int pagerPosition)
	{
		this.pagerPosition = pagerPosition;
		setChanged();
		notifyObservers(PAGE);
	}

}
