/*
 * Keeps one lazily created helper that runs one decryption per call, releasing the previous
 * Decryptor before it builds a new one, and prints how long the native call took.
 */
package br.com.selsafen.harmonic.player.decryptor;

import java.util.Date;

public class DecryptorHelper {

	private static DecryptorHelper instance;

	private Decryptor decryptor;

	private DecryptorHelper() {
		super();
	}
	
	public static DecryptorHelper getInstance(){
		if(instance == null){
			instance = new DecryptorHelper();			
		}
		return instance;
	}
	
	public String decrypt(String passPhrase, String inputfile, String outPutFile){
		String decryptedFile;
		
		// Only the latest Decryptor is kept, and its native handle stays held until the next call
		// releases it or the object is finalized.
		if(decryptor != null){
			decryptor.release();
		}
		
		Date init = new Date();
		decryptor = new Decryptor(inputfile, outPutFile, passPhrase);		
		int status = decryptor.decrypt();
		// Divides the millisecond difference by 1000, so a 1500 ms run prints 1.5.
		float seconds = (((float)(new Date().getTime() - init.getTime()))/1000.0f);
		System.out.println("Levou: " + seconds + "s");		
		// Returns the output path that was passed in, or null when the native call failed.
		decryptedFile = status == 0 ? outPutFile : null;
		return decryptedFile;
	}
}
