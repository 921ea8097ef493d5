package br.com.selsafen.harmonic.playercontext.animation.manager;

import br.com.selsafen.harmonic.playercontext.interfaces.IAssociatedAnimation;
import br.com.selsafen.harmonic.playercontext.view.FrameLayoutDrag;
import br.com.selsafen.infra.util.Validator;

import java.util.HashMap;

/**
 * Manager das animações definidas pelo usuário/aplicação.
 * <br/>
 * Registra as animações no {@link AxisAnimationManager} da FrameLayoutDrag e guarda
 * as que foram incluídas para poder removê-las depois.
 */
public class ContentAnimationManager {

    /**
     * Keeps only what this instance registered, so cleanup removes its own entries from the shared
     * axis manager.
     */
    private HashMap<String, IAssociatedAnimation> yAxisAnimations;

    private HashMap<String, IAssociatedAnimation> xAxisAnimations;

    private FrameLayoutDrag frameLayoutDrag;

    /**
     * Constructor
     * @param frameLayoutDrag layout que possui o manager de animações por eixo
     */
    public ContentAnimationManager(final FrameLayoutDrag frameLayoutDrag) {
        Validator.notNull(frameLayoutDrag, "frameLayoutDrag");

        this.yAxisAnimations = new HashMap<>();
        this.xAxisAnimations = new HashMap<>();

        // The layout's axis manager is looked up on every call, not cached, so a manager set later
        // is still reached.
        this.frameLayoutDrag = frameLayoutDrag;
    }

    /**
     * Adiciona uma animação de eixo X
     * @param animation animação
     */
    public void addXAxisAnimation(IAssociatedAnimation animation) {
        // When the layout has no axis manager, the animation is neither registered nor remembered,
        // so cleanup never touches it.
        if(this.frameLayoutDrag.getAxisAnimationManager() != null){
            this.frameLayoutDrag.getAxisAnimationManager().addXAxisAnimation(animation);
            xAxisAnimations.put(animation.toString(), animation);
        }
    }

    /**
     * Adiciona uma animação de eixo Y
     * @param animation animação
     */
    public void addYAxisAnimation(IAssociatedAnimation animation) {
        if(this.frameLayoutDrag.getAxisAnimationManager() != null){
            this.frameLayoutDrag.getAxisAnimationManager().addYAxisAnimation(animation);
            yAxisAnimations.put(animation.toString(), animation);
        }
    }

    /**
     * Remove todas as animações dessa isntância de tratamento para objeto
     */
    public void cleanAllAnimation(){
        // Removal goes by toString() key, so an entry another holder added under the same key is
        // removed as well.
        if(!xAxisAnimations.isEmpty()){
            for (IAssociatedAnimation anim : xAxisAnimations.values()) {
                frameLayoutDrag.getAxisAnimationManager().removeXAxisAnimation(anim);
            }
        }
        if(!yAxisAnimations.isEmpty()){
            for (IAssociatedAnimation anim : yAxisAnimations.values()) {
                frameLayoutDrag.getAxisAnimationManager().removeYAxisAnimation(anim);
            }
        }
    }
}
