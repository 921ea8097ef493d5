/*
 * Common check for whether a search category model currently holds any results.
 */
package br.com.selsafen.harmonic.context.search.model;

public interface IBaseSearchModel {

    boolean hasContent();
}
