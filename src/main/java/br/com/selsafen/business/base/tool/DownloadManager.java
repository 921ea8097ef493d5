package br.com.selsafen.business.base.tool;

import android.content.Context;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Pasta das midias baixadas ("/medias/" nos arquivos internos): cada arquivo tem o uid da midia
 * como nome. Informa os ids guardados e o espaco usado e livre.
 */
public class DownloadManager {

	private static final String MEDIAS_DIR = "/medias/";

	/**
	 * Arquivo temporario da midia decifrada (MediaResolver); nao e uma midia guardada.
	 */
	private static final String UNCHIPRED_FILE_NAME = "unchipred";

	/**
	 * Espaco livre minimo, em bytes, para baixar novas midias.
	 */
	private static final long MIN_FREE_SPACE = 50L * 1024L * 1024L;

	private static DownloadManager instancia;

	private Context context;

	private DownloadManager(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/**
	 * Cria a instancia; com createMediasDir a pasta das midias e criada se faltar.
	 */
	public static synchronized DownloadManager createInstancia(Context context, boolean createMediasDir) {
		instancia = new DownloadManager(context);
		if (createMediasDir && !FileTool.fileExists(instancia.context, MEDIAS_DIR)) {
			FileTool.createDir(instancia.context, MEDIAS_DIR);
		}
		return instancia;
	}

	public static synchronized DownloadManager getInstancia(Context context) {
		if (instancia == null) {
			instancia = new DownloadManager(context);
		}
		return instancia;
	}

	/**
	 * Caminho da pasta das midias, terminado em "/", ao qual se junta o uid da midia.
	 */
	public String getStoredMediasPath() {
		return FileTool.getFilePath(context, MEDIAS_DIR) + File.separator;
	}

	/**
	 * Ids das midias guardadas (os nomes dos arquivos da pasta); vazia se nao houver nenhuma.
	 */
	public List<String> getStoredMediasIds() {
		List<String> ids = new ArrayList<String>();
		File[] files = new File(getStoredMediasPath()).listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile() && !UNCHIPRED_FILE_NAME.equals(file.getName())) {
					ids.add(file.getName());
				}
			}
		}
		return ids;
	}

	/**
	 * Texto com o espaco usado pelas midias e o espaco livre.
	 */
	public String getStoredMediasUsedSpace() {
		long used = 0;
		File[] files = new File(getStoredMediasPath()).listFiles();
		if (files != null) {
			for (File file : files) {
				used += file.length();
			}
		}
		return "Usado: " + Formatter.formatShortFileSize(context, used)
				+ " | Livre: " + Formatter.formatShortFileSize(context, getFreeSpace());
	}

	public boolean hasSufficientStorageSpace() {
		return getFreeSpace() > MIN_FREE_SPACE;
	}

	@SuppressWarnings("deprecation")
	private long getFreeSpace() {
		StatFs stat = new StatFs(context.getFilesDir().getPath());
		return (long) stat.getAvailableBlocks() * stat.getBlockSize();
	}

}
