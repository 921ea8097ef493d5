/*
 * Three dialog kinds as bare constants with no fields or behavior.
 */
package br.com.selsafen.harmonic.common.enums;

public enum DialogTypeEnum {
    INFO,
    ERROR,
    CUSTOM;

}
