package br.com.selsafen.harmonic.playercontext.animation.miniplayer;

import br.com.selsafen.harmonic.application.AndroidAdapter;

import de.passsy.holocircularprogressbar.HoloCircularProgressBar;

/**
 * Classe que ficará responsável por redimensionar o progress circular do player enquanto
 * é realizada a animação de slide.
 * <br>
 * É passado o offset no método {@link CustomAnimatorCenterProgressResize#doTheMath(float)} e nele
 * será feito o cálculo do novo ângulo e rotação do progress e logo após
 * {@link CustomAnimatorCenterProgressResize#start()} aplica os novos valores.
 */
public class CustomAnimatorCenterProgressResize implements IStandardAnimator {

    //default dp de inicialização da rotação no holo progress
    private int startBottom = 90;

    //Tamanho inicial do progress bar
    private float startProgression = 40.0f + AndroidAdapter.getContext().getResources().getDisplayMetrics().density;

    //Tamanho final do progress bar
    private float newProgression = 0.0f;

    //Novo ponto de queda a ser armazenado na rotação em relação ao bottom
    private float newBottom = 0.0f;

    //Referencia da view a ser modificada
    private HoloCircularProgressBar circularProgress;

    /**
     * Construtor padrão
     */
    public CustomAnimatorCenterProgressResize(HoloCircularProgressBar circularProgress) {
        this.circularProgress = circularProgress;
        initProgressConfiguration();
    }

    /**
     * Inicializa a configuração do progress bar.
     */
    private void initProgressConfiguration() {
        // With density 2, startProgression is 42, so the start angle is (int)(90 + 42) = 132 and
        // the rotation is 360 - 84 = 276.
        circularProgress.setStartAngle((int) (startBottom + startProgression));
        circularProgress.setCurrentRotation((int) (360.0f - (2.0f * startProgression)));
    }

    /**
     * Utiliza o offset passado para fazer o cálculo da próxima animação a ser chamada
     * em {@link CustomAnimatorCenterProgressResize#start()}.
     *
     * @param slideOffset porcentagem do drawer aberta
     * @return a própria animação
     */
    @Override
    public CustomAnimatorCenterProgressResize doTheMath(float slideOffset) {

        //Inverso do slideOffset. (Se slideOffset for 0, o inverso será 1)
        float inverseOffset = 1.0f - slideOffset;
        //Quantidade do progressbar
        newProgression = (startProgression - (startProgression * inverseOffset));
        //Novo valor a ser armazenado no bottom em relação ao shapeImageMax
        newBottom = startBottom - (startBottom * inverseOffset);
        //Margem a ser redirecionado do bottom para o novo tamanho da IMG
        newBottom = newBottom + (((startBottom / 2) * inverseOffset) + inverseOffset);

        //Se o layout estiver praticamente fechado, usa um valor fixo de acordo com a densidade da tela
        if (slideOffset <= 0.001f) {
            // Density strictly above 2 halves it (density 3 gives 46.5); density 2 or below
            // multiplies it by 1.5 (density 2 gives 48).
            if (AndroidAdapter.getContext().getResources().getDisplayMetrics().density > 2.0f) {
                // This fixed value overrides the formula only at offsets of 0.001 or less.
                newBottom = AndroidAdapter.getContext().getResources().getDisplayMetrics().density / 2.0f;
                newBottom += 45.0f;
            } else {
                newBottom = AndroidAdapter.getContext().getResources().getDisplayMetrics().density * 1.5f;
                newBottom += 45.0f;
            }
        }
        return this;
    }

    /**
     * Irá realizar a animação com os dados calculados em {@link CustomAnimatorCenterProgressResize#doTheMath
     * (float)}
     */
    @Override
    public void start() {

        // At offset 1, newBottom is 90 and newProgression is 42 (density 2). At offset 0.5,
        // newProgression is 21 and newBottom is 45 + 45 * 0.5 + 0.5 = 68, giving an angle of 110
        // and a rotation of 318.
        circularProgress.setStartAngle(newBottom + startProgression);
        circularProgress.setCurrentRotation(360.0f - (2.0f * newProgression));
        // The progress bar is redrawn here so the new angle and rotation show in the same frame.
        circularProgress.invalidate();
    }
}
