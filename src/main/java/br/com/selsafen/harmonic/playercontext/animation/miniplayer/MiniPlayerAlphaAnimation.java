package br.com.selsafen.harmonic.playercontext.animation.miniplayer;

import android.view.View;

import br.com.selsafen.infra.util.Validator;

/**
 * Animação custom que altera o alpha do painel de background de acordo com
 * a porcentagem do deslocamento, que varia de 0 até 1.
 */
public class MiniPlayerAlphaAnimation implements IStandardAnimator {

    private View backgroundPanel;

    /**
     * Construtor para instanciar a classe, recebe recursos necessários para
     * executar as animações.
     *
     * @param shapePlayer       view do shape player (background do player)
     * @param backgroundPanel   view do painel onde será alterado somente o alpha
     */
    public MiniPlayerAlphaAnimation(View shapePlayer, View backgroundPanel) {

        Validator.notNull(shapePlayer, "shapePlayer");
        Validator.notNull(backgroundPanel, "backgroundPanel");

        this.backgroundPanel = backgroundPanel;
    }

    /**
     * Aplica no painel de background o alpha calculado a partir do offset do slide.
     */
    @Override
    public IStandardAnimator doTheMath(float slideOffset) {

        float alphaImgOffset = slideOffset - 1.0f;
        if (alphaImgOffset < 0) {
            alphaImgOffset = alphaImgOffset * -1.0f;
        }

        // This value is the one applied: 0.8 gives 0.3, 1.0 gives the maximum of 0.5, and anything
        // up to 0.5 gives 0.
        alphaImgOffset = (float) (slideOffset - 0.5);
        if (alphaImgOffset < 0.0f) {
            alphaImgOffset = 0.0f;
        }
        // The alpha is set directly in doTheMath, which is why start() has nothing left to do.
        backgroundPanel.setAlpha(alphaImgOffset);

        return this;
    }

    /**
     * Nada a fazer; a mudança já é aplicada em {@link MiniPlayerAlphaAnimation#doTheMath(float)}.
     */
    @Override
    public void start() {
        //Nothing to do, do the math already done yor job!
    }
}
