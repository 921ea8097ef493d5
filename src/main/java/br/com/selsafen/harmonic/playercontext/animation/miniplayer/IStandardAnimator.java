package br.com.selsafen.harmonic.playercontext.animation.miniplayer;

/**
 * Contrato padrão que todas as animações que representam o player
 * devem seguir.
 * <br>
 */
public interface IStandardAnimator {
    /**
     * Avisa para a animação que o usuário está mexendo com o drawerLayout (aberura/fechamento).
     * Com base na quantidade de abertura que o usuário fez ele repassa para ser feito o
     * cálculo do novo deslocamento da animação.
     *
     * @param slideOffset real value (percent) of the drawer layout movement
     */
    IStandardAnimator doTheMath(float slideOffset);

    /**
     * Realiza a animação passando o objeto a nova mudança.
     */
    void start();
}
