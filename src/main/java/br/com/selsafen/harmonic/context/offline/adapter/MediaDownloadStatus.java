package br.com.selsafen.harmonic.context.offline.adapter;

/**
 * Estados possíveis do download das midias
 */
public enum MediaDownloadStatus 
{
	/**
	 * Adding constants before PAUSED changes the ordinal of every later constant.
	 */
	NONE,
	QUEUED,
	WORKING,
	DONE,
	ERROR, 
	NOT_ALLOWED,
	PAUSED,
}
