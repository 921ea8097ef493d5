package br.com.selsafen.business.base.file;

/**
 * Enum utilizada para verificar o estado de carregamento das musicas locais.
 * 
 * NOT_STARTED = LocalFilesManager nao foi iniciado ainda. VIDE
 * LocalFilesManager.init.
 * 
 * LOADING = LocalFilesManager foi iniciado. Porem o carregamento das musicas
 * locais ainda nao foi concluido.
 * 
 * DONE = LocalFilesManager foi iniciado e o carregamento das musicas locais foi
 * realizado com sucesso.
 */

public enum LoadFilesStatusEnum {

	/**
	 * LOADING is set on the thread started by init. DONE is set in loadFinishedCallback.
	 */
	NOT_STARTED, LOADING, DONE;

}
