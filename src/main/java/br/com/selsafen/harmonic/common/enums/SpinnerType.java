/*
 * Two bare constants, CPF and CNPJ, with no fields or methods.
 */
package br.com.selsafen.harmonic.common.enums;

public enum SpinnerType {
    CPF,
    CNPJ;
}
