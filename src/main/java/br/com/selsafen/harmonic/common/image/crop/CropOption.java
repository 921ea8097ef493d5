package br.com.selsafen.harmonic.common.image.crop;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * The Class CropOption.
 * 
 * Crop helper
 */
public class CropOption {
	
	/** The title. */
	public CharSequence title;
	
	/** The icon. */
	public Drawable icon;
	
	/** The app intent. */
	public Intent appIntent;
}
