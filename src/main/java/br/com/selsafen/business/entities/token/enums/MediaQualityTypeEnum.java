/*
 * A two-level media quality choice, LOW or HIGH, used by the streaming token request.
 */
package br.com.selsafen.business.entities.token.enums;

public enum MediaQualityTypeEnum {
    LOW,
    HIGH;
}
