package br.com.selsafen.harmonic.playercontext.animation.miniplayer;

import android.view.View;

import br.com.selsafen.harmonic.playercontext.math.PlayerMath;

/**
 * Classe que ficará responsável por posicionar no eixo X a view da esquerda do player.
 * <br>
 * É passado o offset no método {@link CustomAnimatorLeft#doTheMath(float)} e nele
 * será feito o cálculo da nova posição X. Logo após
 * {@link CustomAnimatorLeft#start()} chama a mudança de posição com
 * os dados calculados em {@link CustomAnimatorLeft#doTheMath(float)}.
 */
public class CustomAnimatorLeft implements IStandardAnimator {

    //View a esquerda
    private View leftView;

    //ParentView onde está a FloatDraggable
    private View parentView;

    //X INICIAL DA VIEW SEM TER REALIZADO QUALQUER ANIMAÇÃO
    private float leftViewX;

    //Novo valor do X da View no momento do calculo atual
    private float leftViewNewX;

    /**
     * Contrutor Padrão
     * @param drawerView View para ser informada para mudança de controle
     * @param parent     view pai
     */
    public CustomAnimatorLeft(View drawerView, View parent) {
        leftView = drawerView;
        parentView = parent;
        initPositions();
    }

    /**
     * Armazena o X inicial da view
     */
    private void initPositions() {
        //Armazenando o X da lateral view inicial
        leftViewX = leftView.getX();
    }

    /**
     * Utiliza o offset passado para fazer o cálculo da próxima animação a ser chamada
     * em {@link CustomAnimatorLeft#start()}.
     * @param slideOffset porcentagem do drawer aberta
     * @return a própria animação
     */
    @Override
    public CustomAnimatorLeft doTheMath(float slideOffset) {

        //Pega o inverso da porcentagem para multiplicar pela altura da view pai
        float inverseDiff = parentView.getMeasuredHeight() * PlayerMath.inverseScale(slideOffset);

        //X do Drawer = Novo X do drawer (inicial)
        leftViewNewX = leftViewX - inverseDiff;
        // The view starts at its initial X and moves further left as the scaled value grows.
        return this;
    }

    /**
     * Irá realizar a animação com os dados calculados em {@link CustomAnimatorLeft#doTheMath
     * (float)}
     */
    @Override
    public void start() {
        //Alterando a posição da view
        leftView.setTranslationX(leftViewNewX);
    }
}
