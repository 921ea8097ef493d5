/*
 * Keeps one map of associated animations per axis, each keyed by the animation's toString().
 * Adding an animation replaces any entry with the same string, and removing drops the entry by
 * that string.
 */
package br.com.selsafen.harmonic.playercontext.animation.manager;

import br.com.selsafen.harmonic.playercontext.interfaces.IAssociatedAnimation;

import java.util.HashMap;

/**
 * Manager das animações definidas pelo usuário/aplicação.
 * <br/>
 * Possui as animações de cada eixo, indexadas pelo toString() da animação.
 */
public class AxisAnimationManager {

    private HashMap<String, IAssociatedAnimation> yAxisAnimations;
    private HashMap<String, IAssociatedAnimation> xAxisAnimations;

    public AxisAnimationManager() {
        this.yAxisAnimations = new HashMap<>();
        this.xAxisAnimations = new HashMap<>();
    }

    public void addXAxisAnimation(IAssociatedAnimation animation) {
        // Two distinct animations whose toString() values match share one key, so the later one
        // replaces the earlier. A null animation throws here.
        xAxisAnimations.put(animation.toString(), animation);
    }

    public void addYAxisAnimation(IAssociatedAnimation animation) {
        yAxisAnimations.put(animation.toString(), animation);
    }

    public void removeXAxisAnimation(IAssociatedAnimation animation) {
        // The entry is found by its string key, not by object identity.
        xAxisAnimations.remove(animation.toString());
    }

    public void removeYAxisAnimation(IAssociatedAnimation animation) {
        yAxisAnimations.remove(animation.toString());
    }

    public HashMap<String, IAssociatedAnimation> getyAxisAnimations() {
        // Returns the field itself, so callers see later adds and removes.
        return yAxisAnimations;
    }

    public HashMap<String, IAssociatedAnimation> getxAxisAnimations() {
        return xAxisAnimations;
    }
}
