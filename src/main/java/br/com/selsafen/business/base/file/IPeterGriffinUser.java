package br.com.selsafen.business.base.file;

/**
 * A classe que implementar essa interface usara apenas metodos que contem
 * essa mesma interface como parametro.
 */

public interface IPeterGriffinUser {

}
