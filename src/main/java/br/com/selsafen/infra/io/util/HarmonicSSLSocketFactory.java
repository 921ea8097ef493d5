/*
 * Lazily builds one process-wide TLS SSLContext and hands out socket factories from it.
 * getInstance creates it on the first call under the class lock, and every later call returns that
 * same instance.
 */
package br.com.selsafen.infra.io.util;

import android.content.Context;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * Fabrica de sockets TLS das conexoes de download, com os certificados confiaveis do sistema.
 */
public class HarmonicSSLSocketFactory {

	private static HarmonicSSLSocketFactory instance;

	private SSLContext sslContext;

	private HarmonicSSLSocketFactory() throws GeneralSecurityException {
		sslContext = SSLContext.getInstance("TLS");
		// With null key managers, trust managers and random source, the context uses the platform
		// defaults, so server certificates are checked against the device's installed trust store.
		sslContext.init(null, null, null);
	}

	public static synchronized HarmonicSSLSocketFactory getInstance(Context context) throws GeneralSecurityException {
		if (instance == null) {
			instance = new HarmonicSSLSocketFactory();
		}
		return instance;
	}

	public SSLSocketFactory getSocketFactory() {
		return sslContext.getSocketFactory();
	}

}
