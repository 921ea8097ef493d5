/*
 * Names where a position sits: centered, or at one of four edge limits.
 */
package br.com.selsafen.harmonic.playercontext.enums;

public enum AxisLimit {
    CENTRALIZED,
    LEFT_LIMIT,
    RIGHT_LIMIT,
    TOP_LIMIT,
    BOTTOM_LIMIT;


}
