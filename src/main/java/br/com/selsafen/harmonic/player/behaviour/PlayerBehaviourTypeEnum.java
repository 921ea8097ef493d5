/*
 * Kinds of behaviour a player reports through getBehaviourType.
 */
package br.com.selsafen.harmonic.player.behaviour;

public enum PlayerBehaviourTypeEnum {

    AUDIO, VIDEO
    ;
}
