package br.com.selsafen.harmonic.playercontext.animation.miniplayer;

import android.view.View;

import br.com.selsafen.harmonic.playercontext.math.PlayerMath;

/**
 * Classe que ficará responsável por modificar o tamanho do shape background dentro
 * do layout de overlay.
 * <br>
 * É passado o offset no método {@link CustomAnimatorCenterScale#doTheMath(float)} e nele
 * será feito o cálculo da nova escala da view central.
 * Logo após {@link CustomAnimatorCenterScale#start()} chama a mudança de tamanho com
 * os dados calculados em {@link CustomAnimatorCenterScale#doTheMath(float)}.
 */
public class CustomAnimatorCenterScale implements IStandardAnimator {

    //View a ser animada
    private View centerView;

    //Novo tamanho baseado na escala em relação a tela completa
    private float viewPlayerNewScale = 1.0f;

    /**
     * Contrutor padrão
     */
    public CustomAnimatorCenterScale(View centerRelativeLayout) {
        centerView = centerRelativeLayout;
    }

    /**
     * Utiliza o offset passado para fazer o cálculo da próxima animação a ser chamada
     * em {@link CustomAnimatorCenterScale#start()}.
     * @param slideOffset porcentagem do drawer aberta
     * @return a própria animação
     */
    @Override
    public CustomAnimatorCenterScale doTheMath(float slideOffset) {
        //Nova escala, aplicada igualmente na altura e na largura
        viewPlayerNewScale = PlayerMath.newScaleHeightWidth(
                                    PlayerMath.inverseScale(slideOffset)
                             );
        // The same factor is later applied to both X and Y, so the view keeps its aspect ratio.
        return this;
    }

    /**
     * Irá realizar a animação com os dados calculados em {@link CustomAnimatorCenterScale#doTheMath
     * (float)}
     */
    @Override
    public void start() {
        // A scale of zero or below is skipped, leaving the view at the last scale that was
        // applied.
        if(viewPlayerNewScale > 0.0f){
            centerView.setScaleX(viewPlayerNewScale);
            centerView.setScaleY(viewPlayerNewScale);
        }
    }
}
