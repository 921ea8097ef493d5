/*
 * Rewrites a resolved media URL into the form a player consumes. Three fixed hosts are always
 * mapped to one host. Without a selected Chromecast device and with the Android check true, that
 * host change is all that is stored. Otherwise the URL becomes an HTTP MPD manifest URL, and a
 * lower-bitrate variant is chosen when no Chromecast device is selected.
 */
package br.com.selsafen.harmonic.player.behaviour.media;

import android.util.Log;

import br.com.selsafen.harmonic.main.ChromecastManager;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.util.SystemUtil;

import java.util.StringTokenizer;

public class MediaResolverHelper {

	/**
	 * Converte o dados da url padrão da harmonic para a utilizado pelos players
	 */
	public static ExtendedMediaDTO convertUrl(ExtendedMediaDTO media) {

		String url = media.getUrl().replace("203.0.113.92", "203.0.113.77")
				.replace("203.0.113.93", "203.0.113.77").replace("203.0.113.94", "203.0.113.77");

		if (!isChromecastBehaviour() && SystemUtil.isAndroidICS()) {
			media.setUrl(url);
			Log.i("Log", "URL Gerada: " + media.getUrl());
		} else {

			// These URLs are returned untouched, so even the host substitution above is dropped.
			if (url.contains("unchipred")) {

				return media;

			} else {
				url = url.replace("rtsp", "http").replace("/vod", ":1935/vod").replace("203.0.113.92", "203.0.113.77")
						.replace("203.0.113.93", "203.0.113.77").replace("203.0.113.94", "203.0.113.77");

				new StringTokenizer(url, "/", true);

				StringBuffer sb = new StringBuffer();

				StringTokenizer st = new StringTokenizer(url, "?", true);
				while (st.hasMoreElements()) {
					String element = (String) st.nextElement();
					sb.append(element);
					sb.append("/manifest.mpd");
					// the "?" and the query after it, when the URL has them
					while (st.hasMoreElements()) {
						sb.append((String) st.nextElement());
					}
				}

				url = sb.toString();

				if (!isChromecastBehaviour()) {
					url = url.replace("_1500", "_500");
				}
				media.setUrl(url);
				Log.i("Log", "URL Gerada: " + url);
			}
		}
		return media;
	}

	/**
	 * Any selected device counts as Chromecast playback.
	 */
	private static boolean isChromecastBehaviour() {
		return ChromecastManager.getInstance().getSelectedDevice() != null;
	}

}
