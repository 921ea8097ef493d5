/*
 * Builds Portuguese-style count labels such as "3 músicas e 1 vídeo". A count selects between a
 * plural and a singular string resource, and the parts are joined with " e ". String resources are
 * read through the application context from AndroidAdapter.
 */
package br.com.selsafen.harmonic.common.util;

import br.com.selsafen.business.entities.media.enums.MediaType;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;

import java.util.Map;

public class MediaTypeUtil {

	/**
	 * A null map or a missing VIDEO entry counts as zero and yields "". More than one uses
	 * resPlur, otherwise resSing, so {VIDEO=3} gives "3 " followed by the plural text.
	 */
	public static String concatVideosAmount(Map<MediaType, Integer> mediasAmount, int resPlur, int resSing) {
		int videoAmount = 0;
		if (mediasAmount != null && mediasAmount.get(MediaType.VIDEO) != null) {
			videoAmount = mediasAmount.get(MediaType.VIDEO);
		}

		String text;
		if (videoAmount > 1) {
			text = AndroidAdapter.getContext().getString(resPlur);
		} else {
			text = AndroidAdapter.getContext().getString(resSing);
		}

		return videoAmount == 0 ? "" : String.valueOf(videoAmount).concat(" ").concat(text);
	}
	
	/**
	 * Same rule applied to the AUDIO entry of the map.
	 */
	public static String concatMediasAmount(Map<MediaType, Integer> mediasAmount, int resPlur, int resSing) {
		int albumAmount = 0;
		if (mediasAmount != null && mediasAmount.get(MediaType.AUDIO) != null) {
			albumAmount = mediasAmount.get(MediaType.AUDIO);
		}

		String text;
		if(albumAmount > 1){
			text = AndroidAdapter.getContext().getString(resPlur);
		}else{
			text = AndroidAdapter.getContext().getString(resSing);
		}
		
		return albumAmount == 0 ? "" : String.valueOf(albumAmount).concat(" ").concat(text);
	}
	
	/**
	 * " e " is added only when both parts are non-empty, so ("", "2 vídeos") returns "2 vídeos".
	 * Null parts throw.
	 */
	public static String textSubtitle(String part1, String part2){
		String and = "";
		if (!part1.equals("") && !part2.equals("")) {
			and = " e ";
		}
		return part1.concat(and).concat(part2);
	}
	
	/**
	 * Counts of zero or below drop their part. (1, 2) gives "1 " plus the singular music string, "
	 * e ", then "2 " plus the plural video string.
	 */
	public static String concatMediasIntAmount(int audioCount, int videoCount) {
		String audio = "";
		String video = "";
		String and = "";

		if (audioCount > 0) {
			String tipo = (audioCount > 1) ? AndroidAdapter.getContext().getString(R.string.search_musicas) : AndroidAdapter.getContext().getString(R.string.search_musica);
			audio = String.valueOf(audioCount) + " " + tipo;			
		}

		if (videoCount > 0) {
			
			String tipoVideo = (videoCount > 1) ? AndroidAdapter.getContext().getString(R.string.search_video_plur)
					: AndroidAdapter.getContext().getString(R.string.search_video_sing);
					
			video = String.valueOf(videoCount) + " " + tipoVideo;
		}
		
		if (!audio.equals("") && !video.equals("") )
			and = " e ";

		return (audio.concat(and).concat(video));

	}

}
