/*
 * Fetches one media file in two HTTP steps and returns its passphrase. downloadMedia posts a JSON
 * body with the media hash, its id and user credentials cut from the stored cookie. A 200 reply
 * must carry the file.md5, file.passphrase and Location headers. getFile then GETs the Location,
 * writes the body under the media uid in the stored-media folder and checks its MD5. The
 * urlConnection field holds whichever connection is active, and stopDownload disconnects it from
 * another thread to abort.
 */
package br.com.selsafen.harmonic.download.task;

import android.content.Context;
import android.os.NetworkOnMainThreadException;
import android.util.Log;

import br.com.selsafen.business.base.rest.RestConnectionProperties;
import br.com.selsafen.business.base.tool.FileTool;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.harmonic.download.dto.DownloadMediaDTO;
import br.com.selsafen.harmonic.download.service.OfflinePeterGriffin;
import br.com.selsafen.infra.io.util.HarmonicSSLSocketFactory;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public class GriffinMediaDownloadThreadHelper {
	
	private Context context;
	private MediaDTO mediaDTO;
	
	private static final String MEDIA_HASH = "mediaHash";
	private static final String MEDIA_HASH_ID = "mediaHashId";
	private static final String AUTH_UID = "userAuthId";
	private static final String AUTH_HASH = "userAuthHash";
	
    //http URL connection
    private HttpURLConnection urlConnection = null;

    /**
     * Set only by getFile after a matching MD5. downloadMedia returns it, so it stays null on
     * every failure path.
     */
    private String filePassPhrase;
	
	public GriffinMediaDownloadThreadHelper(Context context, MediaDTO mediaDTO){
		this.context = context;
		this.mediaDTO = mediaDTO;
	}
	
	public void stopDownload() {
		// Ends the active request; any exception this causes inside the download methods is caught
		// by their catch-all handlers.
		if (urlConnection != null) {
			try {
				urlConnection.disconnect();
			} catch (NetworkOnMainThreadException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	
	public String downloadMedia(String mediaUid, DownloadMediaDTO downloadMediaDTO) {
    	Boolean result = false;
    	
		try {
			// Expects a cookie of two '#'-separated parts. A missing part makes the index lookups
			// below throw, which is caught and yields null.
			String[] pairContent = UserTools.getUserCookie(this.context).split("#");  // Get the user Id and hash

			//building the payload
			JSONObject jsonObj = new JSONObject();		
			jsonObj.put(MEDIA_HASH, downloadMediaDTO.getHash());
			jsonObj.put(MEDIA_HASH_ID, downloadMediaDTO.getUid());
			// Keeps the text after the second '=' of the first part; e.g. a first part a=b=42
			// gives 42.
			jsonObj.put(AUTH_UID, pairContent[0].split("=", 3)[2]);
			// Keeps the text after the first '=' and up to the first ';' of the second part; e.g.
			// h=abc;x gives abc.
			jsonObj.put(AUTH_HASH, pairContent[1].split("=", 2)[1].split(";")[0]);

			URL url = new URL(RestConnectionProperties.getDownloadRootUrl() + "/media/download" + "?platform=ANDROID_SMARTPHONE");
			urlConnection = (HttpURLConnection) url.openConnection();
			
			if(urlConnection instanceof HttpsURLConnection){
				((HttpsURLConnection)urlConnection).setSSLSocketFactory(HarmonicSSLSocketFactory.getInstance(this.context).getSocketFactory());
			}
			
			urlConnection.setDoOutput(true);
			urlConnection.setRequestMethod("POST");
			urlConnection.setRequestProperty("Content-Type", "application/json");

			// Both timeouts are 10000 ms, so a stalled connect or read fails after 10 seconds.
			urlConnection.setReadTimeout(10000);
			urlConnection.setConnectTimeout(10000);
			urlConnection.setUseCaches(false);
			urlConnection.connect();

			//write the payload
			DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
			wr.writeBytes(jsonObj.toString());
			wr.flush();
			wr.close();

			int httpResult =urlConnection.getResponseCode();

			String fileMd5 = null;
			// This local shadows the field; only getFile copies the value into the field.
			String filePassPhrase = null;
			String location = null;

			if (httpResult == HttpURLConnection.HTTP_OK) {
				Map<String, List<String>> resultHeaders = urlConnection.getHeaderFields();
				if (resultHeaders!=null && resultHeaders.keySet().size()>0) {
					// Header names are compared case-sensitively, and the null key of the status
					// line matches none of them.
					for (String key : resultHeaders.keySet()) {
						if ("file.md5".equals(key)) {
							fileMd5 = resultHeaders.get(key).get(0);
						}else if ("file.passphrase".equals(key)) {
							filePassPhrase = resultHeaders.get(key).get(0);
						}else if ("Location".equals(key)) {
							location = resultHeaders.get(key).get(0);
						}
					}
				}
			}

			// If any header is missing, no file is fetched and the field stays null.
			if (fileMd5 == null || filePassPhrase == null || location == null){
				// Error
			}else{
				result = this.getFile(mediaUid, fileMd5, filePassPhrase, location);
			}

		} catch (InterruptedIOException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
       	} catch (IOException e) {
	      	e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// Disconnects whichever connection the field holds by now, possibly the second one
			// from getFile.
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		
		return this.filePassPhrase;
	}
	

	/**
	 * The second connection replaces the first in the field, so stopDownload can reach it. Returns true
	 * only on HTTP 200 with a matching MD5.
	 */
	private Boolean getFile(String mediaUid, String fileMd5, String filePassPhrase, String location) {
		Boolean result = false;
		
		try {
			URL url = new URL(location);
			// Closing the POST connection first releases it before the field is reused.
			urlConnection.disconnect();
			urlConnection = (HttpURLConnection) url.openConnection();

			urlConnection.setConnectTimeout(10000);
			urlConnection.setReadTimeout(10000);
			urlConnection.setDoInput(true);
			
			if(urlConnection instanceof HttpsURLConnection){
				((HttpsURLConnection)urlConnection).setSSLSocketFactory(HarmonicSSLSocketFactory.getInstance(this.context).getSocketFactory());
			}

			// getResponseCode opens the connection implicitly, so no connect call is needed.
			Integer responseCode = urlConnection.getResponseCode();

			if (responseCode != null && responseCode == HttpURLConnection.HTTP_OK){

				File storageDirectory = new File(OfflinePeterGriffin.getInstance().getStoredMediasPath());
			    if (!storageDirectory.exists()) {
			    	// mkdir creates only the last folder, so its parent must already exist.
			    	storageDirectory.mkdir();
			    }

				// The uid is appended with no separator, so the stored path must end with one.
				File offlineMedia = new File(OfflinePeterGriffin.getInstance().getStoredMediasPath() + mediaUid);
				if (!offlineMedia.exists()) {
					offlineMedia.createNewFile();
				}

			   	// Opening the stream truncates any earlier copy, so a retry overwrites the file
			   	// rather than appending to it.
			   	FileOutputStream f = new FileOutputStream(offlineMedia);
			   	try {
 			   		org.apache.commons.io.IOUtils.copy(urlConnection.getInputStream(), f);
			    	f.flush();
			   	} finally {
			    	f.close();
			   	}
			    urlConnection.disconnect();

			    // Calculating and comparing MD5
			    String md5 = this.calculateMD5(offlineMedia);
			    // calculateMD5 yields lowercase hex, so the header must also be lowercase hex to
			    // match.
			    if(md5.equals(fileMd5)) {
			    	this.filePassPhrase = filePassPhrase;
			    	result = true;
				} else {
					// On a mismatch, FileTool deletes the media's entry under /medias/ and the
					// passphrase field is left unset.
					FileTool.deleteFile(context, "/medias/" + mediaDTO.getUid());
					result = false;
				}
			}
		} catch (InterruptedIOException e) {
			e.printStackTrace();
    	} catch (MalformedURLException e) {
	  		e.printStackTrace();
	   	} catch (IOException e) {
	     	e.printStackTrace();
    	} catch (Exception e) {
	   		e.printStackTrace();
    	}
		
		return result;
	}

	
	/**
	 * Hashes the file in 8192-byte chunks and returns 32 lowercase hex digits. It returns an empty
	 * string if MD5 or the file is unavailable. It wraps read errors in a RuntimeException, which
	 * getFile's catch-all turns into false.
	 */
	private String calculateMD5(File file) {
	    MessageDigest digest;
	    try {
	        digest = MessageDigest.getInstance("MD5");
	    } catch (NoSuchAlgorithmException e) {
	        Log.e(GriffinMediaDownloadThreadHelper.class.getName(), "Exception while getting digest", e);
	        return "";
	    }

	    InputStream is;
	    try {
	        is = new FileInputStream(file);
	    } catch (FileNotFoundException e) {
	        Log.e(GriffinMediaDownloadThreadHelper.class.getName(), "Exception while getting FileInputStream", e);
	        return "";
	    }

	    byte[] buffer = new byte[8192];
	    int read;
	    try {
	        while ((read = is.read(buffer)) > 0) {
	            digest.update(buffer, 0, read);
	        }
	        byte[] md5sum = digest.digest();
	        BigInteger bigInt = new BigInteger(1, md5sum);
	        String output = bigInt.toString(16);
	        // BigInteger drops leading zeros, so padding restores the width; a digest starting
	        // with byte 0x0a prints 31 digits and becomes 0a….
	        output = String.format("%32s", output).replace(' ', '0');
	        return output;
	    } catch (IOException e) {
	        throw new RuntimeException("Unable to process file for MD5", e);
	    } finally {
	        try {
	            is.close();
	        } catch (IOException e) {
	            Log.e(GriffinMediaDownloadThreadHelper.class.getName(), "Exception on closing MD5 input stream", e);
	        }
	    }
	}
}
