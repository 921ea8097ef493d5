package br.com.selsafen.harmonic.common.sidebar;

/**
 * One constant per sidebar menu entry; no constant carries a value or label.
 */
public enum MenuItemEnum {
	/** The destaques. */
	DESTAQUES,
	
	/** The minha colecao. */
	MINHA_COLECAO,
	
	/** The minhas playlists. */
	MINHAS_PLAYLISTS,
	
	/** The radios. */
	RADIOS,
	
	/** The shows. */
	SHOWS,
	
	/**
	 * Explorar Module.
	 */
	EXPLORAR,
	
	/**
	 * Offline List Module.
	 */
	OFFLINE,
	
	/**
	 * Online List Module.
	 */
	ONLINE,
	
	/** The Meus Dados Module */
	MEUS_DADOS,

	/** Gerenciar OFfline */
	GERENCIAR_OFFLINE
	
}
