/*
 * Builds the IncomingParameters used by the rounded-image command.
 */
package br.com.selsafen.business.bo.common.wrapper;

import br.com.selsafen.infra.patterns.parameters.IncomingParameters;

public class Wrapper {

	public static IncomingParameters<String> wrapRoundedImageIncomingParams(
			String imageUrl, String avatarWidth, String avatarHeight) {
		
		IncomingParameters<String> roundedImage = new IncomingParameters<String>();
		roundedImage.setIncoming(imageUrl);
		
		// Null or empty sizes are left unset. For example, ("u", "", "40") sets only the height,
		// to "40".
		if(avatarWidth != null && !avatarWidth.equals("")){
			roundedImage.setWidth(avatarWidth);
		}
		
		if(avatarHeight != null && !avatarHeight.equals("")){
			roundedImage.setHeigt(avatarHeight);
		}
		
		return roundedImage;
	}
}
