/*
 * Response code enum with a single constant, REPOSITORY_NULL.
 */
package br.com.selsafen.infra.patterns.repository;

public enum RepositoryResponseEnum {
	REPOSITORY_NULL;
	
}
