/*
 * Wraps a native decryption routine from the cryptolib library: the constructor gets a native
 * handle from the input path, output path and passphrase, decrypt runs it, and release frees it.
 */
package br.com.selsafen.harmonic.player.decryptor;

public class Decryptor {
	
	private long pointer;
	private boolean wasReleased;
	
	public Decryptor(String fileIn, String fileOut, String passphrase) {
		super();
		pointer = init(fileIn, fileOut, passphrase);
	}
	
	/**
	 * Returns the native status: 0 when the output file was written, another value otherwise.
	 */
	public int decrypt() {
		return nantiveDecrypt(pointer);
	}
	
	public void release(){
		dispose(pointer);
		wasReleased = true;
	}
	
	@Override
	protected void finalize() throws Throwable {
		// Skips disposal when release already ran, so the handle is not freed twice.
		if( !wasReleased ) {
			release();
		}
		super.finalize();
	}
	
	private native long init(String fileIn, String fileOut, String passphrase);
	private native void dispose(long pointer);
	private native int nantiveDecrypt(long pointer);	
	
	static {
		System.loadLibrary("cryptolib");
	}
}
