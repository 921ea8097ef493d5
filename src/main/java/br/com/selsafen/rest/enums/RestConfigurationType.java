/*
 * Picks one of three timeout presets in RestConfigurationFactory.
 */
package br.com.selsafen.rest.enums;

public enum RestConfigurationType
{
    DEFAULT, SLOW, VERY_SLOW
}
