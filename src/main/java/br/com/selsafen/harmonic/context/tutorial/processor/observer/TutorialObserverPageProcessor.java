/*
 * Reacts to model notifications that carry TutorialModel.PAGE. match tests the notification
 * argument, and execute redraws the five page bullets so that only the bullet for the model's
 * current pager position shows the selected drawable.
 */
package br.com.selsafen.harmonic.context.tutorial.processor.observer;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.context.tutorial.fragment.TutorialFragment;
import br.com.selsafen.harmonic.context.tutorial.helper.TutorialViewHelper;
import br.com.selsafen.harmonic.context.tutorial.model.TutorialModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class TutorialObserverPageProcessor implements IMatchProcessor
{

	private TutorialFragment fragment;

	public TutorialObserverPageProcessor(TutorialFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public boolean match(Object object)
	{
		// Casts the argument to String; a non-String argument throws ClassCastException, while
		// null casts and then fails the equals check.
		String value = (String) object;
		return TutorialModel.PAGE.equals(value);
	}

	@Override
	public Object execute()
	{
		adjustSequenceIndicative();
		return null;
	}

	private TutorialModel getModel()
	{
		return this.fragment.getModel();
	}

	private TutorialViewHelper getViewHelper()
	{
		return this.fragment.getViewHelper();
	}

	/**
	 * ajusta os circilos de indicacao de pagina para o tutorial
	 */
	private void adjustSequenceIndicative()
	{
		// All five bullets are reset first, so the bullet selected for the previous page is
		// cleared before the new one is set.
		getViewHelper().getImgBt01().setImageResource(R.drawable.bullet);
		getViewHelper().getImgBt02().setImageResource(R.drawable.bullet);
		getViewHelper().getImgBt03().setImageResource(R.drawable.bullet);
		getViewHelper().getImgBt04().setImageResource(R.drawable.bullet);
		getViewHelper().getImgBt05().setImageResource(R.drawable.bullet);

		// Position 2 marks the third bullet; a position outside 0 to 4 leaves all bullets
		// unselected.
		switch (getModel().getPagerPosition())
		{
		case 0:
			getViewHelper().getImgBt01().setImageResource(R.drawable.bullet_selecionado);
			break;
		case 1:
			getViewHelper().getImgBt02().setImageResource(R.drawable.bullet_selecionado);
			break;
		case 2:
			getViewHelper().getImgBt03().setImageResource(R.drawable.bullet_selecionado);
			break;
		case 3:
			getViewHelper().getImgBt04().setImageResource(R.drawable.bullet_selecionado);
			break;
		case 4:
			getViewHelper().getImgBt05().setImageResource(R.drawable.bullet_selecionado);
			break;
		}
	}

}
