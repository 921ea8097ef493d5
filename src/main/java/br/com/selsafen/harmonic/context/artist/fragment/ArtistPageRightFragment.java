/*
 * Right-hand part of the artist page, a child of ArtistPageFragment. It inflates its layout and
 * keeps the parent reference that getParentBaseFragment exposes. It rebuilds its
 * ArtistPageRightViewHelper on reload. It loads no data of its own, so initializeView and
 * executeFirstLoad are empty.
 */
package br.com.selsafen.harmonic.context.artist.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentErrorSupport;
import br.com.selsafen.harmonic.context.artist.helper.ArtistPageRightViewHelper;
import br.com.selsafen.infra.mvc.annotations.FragmentModel;
import br.com.selsafen.infra.util.Validator;

/**
 * Fragment da parte direita da Tela de Artist Page {@link ArtistPageRightFragment}
 * 
 */
@FragmentModel(ignore = true)
@SuppressLint("ValidFragment")
public class ArtistPageRightFragment extends BaseFragmentErrorSupport
{

	/**
	 * Parent Fragment {@link ArtistPageFragment}
	 */
	private ArtistPageFragment parentBaseFragment;

	/**
	 * Construtor
	 * 
	 * @param parentFragment
	 */
	public ArtistPageRightFragment(ArtistPageFragment parentFragment)
	{
		// Rejects a null parent, so getParentBaseFragment always returns the fragment given here.
		Validator.notNull(parentFragment, "parentFragment");
		this.parentBaseFragment = parentFragment;
	}

	// OVERRIDE -------------------------- /

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The root is null, so the layout is inflated without a parent and the root element's
		// layout_ attributes are not applied from a container.
		rootLayout = inflater.inflate(R.layout.fragment_artist_page_right, null);
		viewHelper = new ArtistPageRightViewHelper(this);
		return rootLayout;
	}

	@Override
	public void initializeView()
	{
	}

	@Override
	public void executeFirstLoad(Bundle savedInstanceState)
	{
	}

	@Override
	public void reloadView()
	{
		// A new helper is built on each reload.
		viewHelper = new ArtistPageRightViewHelper(this);
	}

	@Override
	public ArtistPageRightViewHelper getViewHelper()
	{
		// Created lazily, so callers get a helper even before onCreateView or reloadView has run.
		if (viewHelper == null)
		{
			viewHelper = new ArtistPageRightViewHelper(this);
		}

		return (ArtistPageRightViewHelper) viewHelper;
	}

	// ----------------- /

	/**
	 * Get parent fragment
	 * @see parentBaseFragment
	 * 
	 * @return
	 */
	public ArtistPageFragment getParentBaseFragment()
	{
		return parentBaseFragment;
	}

	// ----------------- /
}
