package br.com.selsafen.business.base.tool;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Arquivos do app: os caminhos sao relativos a pasta de arquivos interna (Context.getFilesDir),
 * por exemplo "/covers/" ou "/medias/" + uid.
 */
public class FileTool {

	private static final String TAG = "FileTool";

	public static String getFilePath(Context context, String path) {
		return new File(context.getFilesDir(), path).getPath();
	}

	public static boolean fileExists(Context context, String path) {
		return new File(getFilePath(context, path)).exists();
	}

	public static boolean createDir(Context context, String path) {
		return new File(getFilePath(context, path)).mkdirs();
	}

	public static boolean deleteFile(Context context, String path) {
		return new File(getFilePath(context, path)).delete();
	}

	/**
	 * Apaga os arquivos da pasta, mantendo a pasta.
	 */
	public static void deleteAllFiles(Context context, String path) {
		File[] files = new File(getFilePath(context, path)).listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile()) {
					file.delete();
				}
			}
		}
	}

	/**
	 * Grava o conteudo no arquivo, substituindo o anterior; false em caso de erro.
	 */
	public static boolean save(Context context, String path, byte[] content) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(getFilePath(context, path));
			out.write(content);
			return true;
		} catch (IOException e) {
			Log.e(TAG, "save " + path, e);
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					Log.e(TAG, "save " + path, e);
				}
			}
		}
	}

	/**
	 * MD5 do texto em hexadecimal (32 caracteres), usado como nome de arquivo das capas.
	 */
	public static String getMd5(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		MessageDigest digest = MessageDigest.getInstance("MD5");
		byte[] hash = digest.digest(text.getBytes("UTF-8"));
		return String.format("%032x", new BigInteger(1, hash));
	}

	/**
	 * Tamanho total, em bytes, do disco onde fica o caminho.
	 */
	public static long getDiskSize(String path) {
		return new File(path).getTotalSpace();
	}

}
