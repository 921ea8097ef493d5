package br.com.selsafen.business.base.rest;

/**
 * Stored by name(), so renaming a constant breaks already persisted settings.
 */
public enum EnvironmentType {

  /**
   * Dev Environment
   */
  DEV,

  /**
   * Prod Environment
   */
  PROD,

  /**
   * Homologation Environment
   */
  HOM
}
