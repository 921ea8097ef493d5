/*
 * Mutable holder that pairs a top and left int position with the axis movement that produced it
 * and the limit it reached. The constructor sets all four fields, and each field has a plain
 * getter and setter, so any holder of the event can change it after creation.
 */
package br.com.selsafen.harmonic.playercontext.event;

import br.com.selsafen.harmonic.playercontext.enums.AxisLimit;
import br.com.selsafen.harmonic.playercontext.enums.AxisMovement;

public class AxisMovementEvent {

    private int top;
    private int left;
    private AxisMovement axisMovement;
    private AxisLimit axisLimit;

    /**
     * No argument is checked; null movement or limit values are stored as given and handed back
     * unchanged by the getters.
     */
    public AxisMovementEvent(int top, int left, AxisMovement axisMovement,
                             AxisLimit axisLimit) {
        this.top = top;
        this.left = left;
        this.axisMovement = axisMovement;
        this.axisLimit = axisLimit;
    }

    public AxisLimit getAxisLimit() {
        return axisLimit;
    }

    public void setAxisLimit(AxisLimit axisLimit) {
        this.axisLimit = axisLimit;
    }

    public AxisMovement getAxisMovement() {
        return axisMovement;
    }

    public void setAxisMovement(AxisMovement axisMovement) {
        this.axisMovement = axisMovement;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }


}
