package br.com.selsafen.harmonic.playercontext.animation.manager;

import br.com.selsafen.harmonic.playercontext.animation.miniplayer.IStandardAnimator;

import java.util.HashMap;

/**
 * Singleton para receber e uniformizar as animações que cada view deve executar enquanto
 * sua Height e Width muda devido ao sistema de Drag and Drop.
 */
public class MiniPlayerAnimationManager {


    /**
     * Static and replaced by newInstance(), so every caller of getInstance() shares whichever
     * manager was created last.
     */
    private static MiniPlayerAnimationManager instance;

    private HashMap<String, IStandardAnimator> leftViewAnimations;
    private HashMap<String, IStandardAnimator> rightViewAnimations;
    private HashMap<String, IStandardAnimator> centerViewAnimations;


    /**
     * Construtor para ser usado para zerar o singleton a cada inicialização da activity
     *
     * @return instancia da classe
     */
    public static MiniPlayerAnimationManager newInstance() {
        // Creating a new manager drops every animation registered on the previous one.
        instance = new MiniPlayerAnimationManager();
        return instance;
    }

    /**
     * Construtor padrão singleton
     */
    private MiniPlayerAnimationManager() {
        this.leftViewAnimations = new HashMap<>();
        this.rightViewAnimations = new HashMap<>();
        this.centerViewAnimations = new HashMap<>();
    }

    /**
     * Retorna a instancia do singleton
     *
     * @return instancia da classe
     */
    public static MiniPlayerAnimationManager getInstance() {
        // Returns null until newInstance() has been called once.
        return instance;
    }


    /**
     * Dispara todas as animações de todas as views para quando a janela está gerando um slide.
     * (Exemplo: O usuário arrastou a imagem para esquerda/direita na tela)
     *
     * @param slideOffset porcentagem do slide
     */
    public void fireAllSlidingAnimations(float slideOffset) {
        // Center animations run first, then left, then right; within one map, the HashMap order is
        // unspecified.
        fireSlidingAnimation(centerViewAnimations, slideOffset);
        fireSlidingAnimation(leftViewAnimations, slideOffset);
        fireSlidingAnimation(rightViewAnimations, slideOffset);
    }

    /**
     * Dispara todas as animações da coleção informada para quando a janela está gerando um slide.
     * (Exemplo: O usuário arrastou a imagem para esquerda/direita na tela)
     *
     * @param map         coleção de animações
     * @param slideOffset porcentagem do slide
     */
    private void fireSlidingAnimation(HashMap<String, IStandardAnimator> map,
                                      float slideOffset) {
        // An empty or null map is skipped, so firing before anything is registered does nothing.
        if (map != null && !map.isEmpty()) {
            for (IStandardAnimator anim : map.values()) {
                if (anim != null) {
                    // doTheMath computes the values for this offset and returns the animator
                    // itself, and start() then applies them.
                    anim.doTheMath(slideOffset).start();
                }
            }
        }
    }

    /**
     * Adiciona uma animação à coleção de animações da view da esquerda
     *
     * @param animation animação a ser executada durante o slide
     */
    public void addLeftViewAnimations(IStandardAnimator animation) {
        // A null animation is ignored, and one whose toString() equals an existing key replaces
        // it.
        if (animation != null) {
            leftViewAnimations.put(animation.toString(),
                    animation);
        }
    }

    /**
     * Adiciona uma animação à coleção de animações da view da direita
     *
     * @param animation animação a ser executada durante o slide
     */
    public void addRightViewAnimations(IStandardAnimator animation) {
        if (animation != null) {
            rightViewAnimations.put(animation.toString(),
                    animation);
        }
    }

    /**
     * Adiciona uma animação à coleção de animações da view central
     *
     * @param animation animação a ser executada durante o slide
     */
    public void addCenterViewAnimations(IStandardAnimator animation) {
        if (animation != null) {
            centerViewAnimations.put(animation.toString(),
                    animation);
        }
    }
}
