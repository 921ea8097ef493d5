package br.com.selsafen.harmonic.context.terms.model;

import android.text.Spanned;

import br.com.selsafen.business.bo.versioncontrol.vo.UseTermVO;
import br.com.selsafen.infra.mvc.base.BaseFragmentModel;

/**
 * Model para a tela de Aceite de Termos de Uso
 * 
 * 
 */
public class UseTermsModel extends BaseFragmentModel {

	/** Use Term Param. */
	public static final String USE_TERM = "USE_TERM";

	/** UseTerm VO. */
	private UseTermVO useTermVO;
	
	private Spanned htmlUseTerms;

	/**
	 * Retorna o UseTermVO
	 * @return UseTermVO
	 */
	public UseTermVO getUseTermVO() {
		return useTermVO;
	}

	/**
	 * Atualiza useTerm.
	 * @param useTermVO UseTerm
	 */
	public void setUseTermVO(UseTermVO useTermVO) {
		this.useTermVO = useTermVO;
		// Without setChanged, java.util.Observable's notifyObservers sends nothing; observers
		// receive USE_TERM as data.
		setChanged();
		notifyObservers(USE_TERM);
	}
	
	/**
	 * Retorna o HTML do texto do Termo de Uso
	 * @return HTML do texto do Termo de Uso
	 */
	public Spanned getHtmlUseTerms() {
		return htmlUseTerms;
	}

	/**
	 * 
	 * @param htmlUseTerms
	 * texto do Termo de Uso
	 */
	public void setHtmlUseTerms(Spanned htmlUseTerms) {
		// Unlike setUseTermVO, this setter does not notify observers.
		this.htmlUseTerms = htmlUseTerms;
	}

}
