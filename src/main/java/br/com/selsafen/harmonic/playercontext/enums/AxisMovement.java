/*
 * Names the eight moves between the center and each of four edges, in both directions.
 */
package br.com.selsafen.harmonic.playercontext.enums;

public enum AxisMovement {
    CENTER_TO_LEFT,
    LEFT_TO_CENTER,
    RIGHT_TO_CENTER,
    CENTER_TO_RIGHT,
    CENTER_TO_TOP,
    TOP_TO_CENTER,
    CENTER_TO_BOTTOM,
    BOTTOM_TO_CENTER

}
