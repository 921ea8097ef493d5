package br.com.selsafen.harmonic.playercontext.animation.miniplayer;

import android.view.View;

import br.com.selsafen.harmonic.playercontext.math.PlayerMath;

/**
 * Classe que ficará responsável por realizar as animações customizadas do centro do player, região
 * onde fica o background shape do mesmo.
 * <br>
 * É passado o offset no método {@link CustomAnimatorCenterAlpha#doTheMath(float)} e nele será feito
 * o cálculo do novo alpha e da visibilidade das views laterais.
 * Logo após {@link CustomAnimatorCenterAlpha#start()} aplica o novo alpha nas views.
 */
public class CustomAnimatorCenterAlpha implements IStandardAnimator {


    //Views utilizadas na animação.
    private View leftPlayerView;
    private View rightPlayerView;
    private View belowPlayerView;

    /**
     * Computed in doTheMath and applied in start(), so start() before doTheMath sets every view to
     * 0.
     */
    private float alpha = 0.0f;

    /**
     * Construtor responsável por armazenar as referências das views
     *
     * @param belowView view abaixo do player
     * @param leftView  view na lateral esquerda do player
     * @param rightView view na lateral direita do player
     */
    public CustomAnimatorCenterAlpha(View belowView, View leftView, View rightView) {
        belowPlayerView = belowView;
        this.leftPlayerView = leftView;
        this.rightPlayerView = rightView;
    }

    /**
     * Utiliza o offset passado para fazer o cálculo da próxima animação a ser chamada
     * em {@link CustomAnimatorCenterAlpha#start()}.
     *
     * @param slideOffset porcentagem do drawer aberta
     * @return a própria animação
     */
    @Override
    public CustomAnimatorCenterAlpha doTheMath(float slideOffset) {
        float inverseOffset = PlayerMath.inverseScale(slideOffset);

        // For inputs between 0 and 1, the fifth power falls off quickly: 0.5 gives about 0.03, and
        // 0.9 gives about 0.59.
        alpha = (float) Math.pow(inverseOffset, 5);

        // The threshold is inclusive: at exactly 0.5 both side views become INVISIBLE, and below
        // it they stay VISIBLE.
        leftPlayerView.setVisibility(slideOffset >= 0.5 ? View.INVISIBLE : View.VISIBLE);
        rightPlayerView.setVisibility(slideOffset >= 0.5 ? View.INVISIBLE : View.VISIBLE);
        return this;
    }

    /**
     * Irá realizar a animação com os dados calculados em {@link CustomAnimatorCenterAlpha#doTheMath
     * (float)}
     */
    @Override
    public void start() {
        // All three views get the same alpha, while only the side views have their visibility
        // changed.
        belowPlayerView.setAlpha(alpha);
        leftPlayerView.setAlpha(alpha);
        rightPlayerView.setAlpha(alpha);
    }
}
