/*
 * Declaration order gives ordinals from LESSER at 0 to SPARTAIN at 5.
 */
package br.com.selsafen.infra.util;

public enum PriorityEnum {
	LESSER, LOW, NORMAL, HIGH, BOSS, SPARTAIN
}
