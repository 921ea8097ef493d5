package br.com.selsafen.harmonic.playercontext.animation.miniplayer;

import android.view.View;
import android.view.ViewGroup;

import br.com.selsafen.harmonic.playercontext.math.PlayerMath;

/**
 * Classe que ficará responsável por posicionar no eixo Y o background shape e as views
 * que o acompanham.
 * <br>
 * É passado o offset no método {@link CustomAnimatorCenterY#doTheMath(float)} e nele
 * será feito o cálculo da nova posição Y. Logo após
 * {@link CustomAnimatorCenterY#start()} chama a mudança de posição com
 * os dados calculados em {@link CustomAnimatorCenterY#doTheMath(float)}.
 */
public class CustomAnimatorCenterY implements IStandardAnimator {

    //View ao centro que recebera a animação
    private View playerShapeView;

    //Layout Pai do shape
    private View parentView;

    //View do texto/play
    private View belowPlayerView;

    //View de progress holo
    private View rightPlayerView;

    /**
     * No extra field comment; the constructor comment names this view as the one left of the
     * shape.
     */
    private View leftPlayerView;

    //Centro inicial do background shape do player
    private float initialY = 0.0f;

    //Fração da altura do shape somada à posição Y do shape para posicionar a view de baixo
    private final float centerViewDiff = 0.183098f;
    //Posição da imagem do shape até o bottom da parent view
    private float newY;

    //Área passível de centralização para o layout (Parent) de toda view centralizada, padrão
    //de abertura hamburguer do app.
    private float maxParentY;

    //Responsável por guarda o margin top do background shape imageview inicialmente.
    //Sua altura é standard, não muda no decorrer do aplicativo.
    private float marginTop = 0.0f;

    //Represetna o máximo que a shape pode chegar, tendo a shape totalmente fora do aplicativo
    private float maxY;

    /**
     * Contrutor padrão de inicialização
     * @param shapeImage      view do shape do player
     * @param belowPlayerView view abaixo do shape
     * @param leftPlayer      view à esquerda do shape
     * @param rightPlayer     view à direita do shape
     * @param parentLayout    layout pai do shape
     */
    public CustomAnimatorCenterY(View shapeImage, View belowPlayerView, View leftPlayer, View rightPlayer, View parentLayout) {
        playerShapeView = shapeImage;
        parentView = parentLayout;
        this.belowPlayerView = belowPlayerView;
        this.rightPlayerView = rightPlayer;
        this.leftPlayerView = leftPlayer;
        // Runs in the constructor, so the shape's layout params must already be MarginLayoutParams
        // or the cast fails.
        initPositions();
    }

    /**
     * Armazena o margin top do shape, o Y inicial e, após o layout, a metade da altura do pai
     */
    private void initPositions() {

        //Armazenando o margin top da shapeImage
        marginTop = ((ViewGroup.MarginLayoutParams) playerShapeView.getLayoutParams()).topMargin;
        //O y inicial nunca vai sofrer mudanças, não importa a resolução da tela
        initialY = 0.0f;

        //Novo listener do layout atrelado a imagem shape do player
        playerShapeView.post(new Runnable() {
            // Runs after the view has been measured. Until then maxParentY stays 0, so an early
            // doTheMath puts every position near zero.
            @Override
            public void run() {
                //Maximo valor Y antes de sair da tela
                maxParentY = parentView.getMeasuredHeight() / 2;
                //Removendo o listener da figura do player
                playerShapeView.removeCallbacks(this);
            }
        });
    }

    /**
     * Utiliza o offset passado para fazer o cálculo da próxima animação a ser chamada
     * em {@link CustomAnimatorCenterY#start()}.
     * @param slideOffset porcentagem do drawer aberta
     * @return a própria animação
     */
    @Override
    public CustomAnimatorCenterY doTheMath(float slideOffset) {

        //Altura a ser somada/diminuida até o maxParentY/2
        float yPosition = (
                ((initialY > 0) ?
                        (initialY + maxParentY) :
                        ((-1 * initialY) + maxParentY)) *
                        PlayerMath.inverseScale(slideOffset));

        //Novo Y
        newY = initialY + yPosition;

        //Maximo valor de Y da View
        maxY = maxParentY - ((playerShapeView.getMeasuredHeight() + marginTop * 2.0f) / 2);
        // Example: maxParentY 500, shape height 200, marginTop 20 gives maxY = 500 - 240 / 2 =
        // 380.
        return this;
    }

    /**
     * Irá realizar a animação com os dados calculados em {@link CustomAnimatorCenterY#doTheMath
     * (float)}
     */
    @Override
    public void start() {
        //Mantém o Y entre o valor inicial e o máximo
        if (newY < initialY) {
            // Values below the start are raised to initialY first; only values that pass that
            // check are capped at maxY.
            newY = initialY;
        }else
        if (newY > maxY) {
            newY = maxY;
        }

        //Alterando a posição da imageview
        playerShapeView.setTranslationY(newY);

        //Alterando a posição da textview
        float diff = playerShapeView.getHeight() * centerViewDiff;

        //Posiciona a view de baixo relativa à posição Y do shape
        belowPlayerView.setTranslationY(playerShapeView.getY() + diff);

        //calculating the center value of the background image with y axis
        float shapeCenterY = playerShapeView.getY() + (playerShapeView.getHeight() / 2);
        //Centering the right view vertically on the shape
        rightPlayerView.setTranslationY((shapeCenterY) - (rightPlayerView.getHeight() / 2));

        //Centering the left view vertically on the shape
        leftPlayerView.setTranslationY((shapeCenterY) - (leftPlayerView.getHeight() / 2));
    }
}
