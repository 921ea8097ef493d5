package br.com.selsafen.harmonic.playercontext.animation.miniplayer;

import android.view.View;

import br.com.selsafen.harmonic.playercontext.math.PlayerMath;

/**
 * Classe que ficará responsável por posicionar no eixo X a view da direita do player.
 * <br>
 * É passado o offset no método {@link CustomAnimatorRight#doTheMath(float)} e nele
 * será feito o cálculo da nova posição X. Logo após
 * {@link CustomAnimatorRight#start()} chama a mudança de posição com
 * os dados calculados em {@link CustomAnimatorRight#doTheMath(float)}.
 */
public class CustomAnimatorRight implements IStandardAnimator {

    //View a direita
    private View rightView;

    //ParentView onde está a FloatDraggable
    private View parentView;

    //Novo valor do X da View no momento do calculo atual
    private float rightViewNewX;

    /**
     * Contrutor Padrão
     * @param drawerView View para ser informada para mudança de controle
     * @param parent     view pai
     */
    public CustomAnimatorRight(View drawerView, View parent) {
        rightView = drawerView;
        // Unlike the left animator, no initial X is stored, so the translation starts from 0.
        parentView = parent;
    }

    /**
     * Utiliza o offset passado para fazer o cálculo da próxima animação a ser chamada
     * em {@link CustomAnimatorRight#start()}.
     * @param slideOffset porcentagem do drawer aberta
     * @return a própria animação
     */
    @Override
    public CustomAnimatorRight doTheMath(float slideOffset) {

        //Pega o inverso da porcentagem para multiplicar pela altura da view pai
        float inverseDiff = parentView.getMeasuredHeight() * PlayerMath.inverseScale(slideOffset);

        //Novo X da view
        rightViewNewX = inverseDiff;
        return this;
    }

    /**
     * Irá realizar a animação com os dados calculados em {@link CustomAnimatorRight#doTheMath
     * (float)}
     */
    @Override
    public void start() {
        //Alterando a posição da view
        rightView.setTranslationX(rightViewNewX);
    }
}
