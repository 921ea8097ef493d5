/*
 * Builds once, from one Context, the five PendingIntents that notification and widget controls
 * fire: one opens BootstrapActivity and four send broadcasts with action strings for next,
 * previous, play/pause and close. The getters hand the same objects out for the whole life of the
 * holder.
 */
package br.com.selsafen.harmonic.context.notification.metadata;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import br.com.selsafen.harmonic.activities.BootstrapActivity;

public class HarmonicIntentHolder {
	private PendingIntent pendingIntentOpenActivity;
	private PendingIntent pendingIntentNext;
	private PendingIntent pendingIntentPrevious;
	private PendingIntent pendingIntentPlayPause;
	private PendingIntent pendingIntentClose;

	public HarmonicIntentHolder(Context context) {
		Intent intentOpenPlayer = new Intent(context, BootstrapActivity.class);
		// The broadcast intents differ only by action, so their PendingIntents stay distinct even
		// though they share request code 0.
		Intent intentNext = new Intent("br.com.selsafen.harmonic.common.receiver.ACTION_NEXT");
		Intent intentPrevious = new Intent("br.com.selsafen.harmonic.common.receiver.ACTION_PREVIOUS");

		Intent intentPlayPause = new Intent("br.com.selsafen.harmonic.common.receiver.ACTION_PLAY_PAUSE");
		Intent intentClose = new Intent("br.com.selsafen.harmonic.common.receiver.ACTION_CLOSE_PLAYER");

		// FLAG_UPDATE_CURRENT reuses any existing matching PendingIntent and replaces its extras
		// instead of creating a second one.
		this.pendingIntentOpenActivity = PendingIntent.getActivity(context, 0,
				intentOpenPlayer, PendingIntent.FLAG_UPDATE_CURRENT);
		this.pendingIntentNext = PendingIntent.getBroadcast(context, 0,
				intentNext, PendingIntent.FLAG_UPDATE_CURRENT);
		this.pendingIntentPrevious = PendingIntent.getBroadcast(context, 0,
				intentPrevious, PendingIntent.FLAG_UPDATE_CURRENT);
		this.pendingIntentPlayPause = PendingIntent.getBroadcast(context, 0,
				intentPlayPause, PendingIntent.FLAG_UPDATE_CURRENT);
		this.pendingIntentClose = PendingIntent.getBroadcast(context, 0,
				intentClose, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	public PendingIntent getPendingIntentOpenActivity() {
		return pendingIntentOpenActivity;
	}

	public PendingIntent getPendingIntentNext() {
		return pendingIntentNext;
	}

	public PendingIntent getPendingIntentPrevious() {
		return pendingIntentPrevious;
	}

	public PendingIntent getPendingIntentPlayPause() {
		return pendingIntentPlayPause;
	}

	public PendingIntent getPendingIntentClose() {
		return pendingIntentClose;
	}
}
