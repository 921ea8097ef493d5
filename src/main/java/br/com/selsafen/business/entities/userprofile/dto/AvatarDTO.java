/*
 * Plain holder, mapped by neither Jackson nor ORMLite, for one avatar: where its image lives, the
 * requested size, the raw image bytes and a decoded Bitmap. The four-argument constructor fills
 * the request side, and the bytes and bitmap come later through their setters.
 */
package br.com.selsafen.business.entities.userprofile.dto;

import android.graphics.Bitmap;

/**
 * Avatar do usuario: caminho da imagem e tamanho pedido, os bytes baixados ou enviados e a
 * imagem ja arredondada.
 */
public class AvatarDTO {

	private String uid;
	private String imagePath;
	/**
	 * Width and height are kept as strings, and only the constructor can set them.
	 */
	private String width;
	private String height;
	private byte[] byteArrayImage;
	private Bitmap imageBitmap;

	public AvatarDTO() {
	}

	public AvatarDTO(String imagePath, String uid, String width, String height) {
		this.imagePath = imagePath;
		this.uid = uid;
		this.width = width;
		this.height = height;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getWidth() {
		return width;
	}

	public String getHeight() {
		return height;
	}

	public byte[] getByteArrayImage() {
		return byteArrayImage;
	}

	public void setByteArrayImage(byte[] byteArrayImage) {
		this.byteArrayImage = byteArrayImage;
	}

	public Bitmap getImageBitmap() {
		return imageBitmap;
	}

	public void setImageBitmap(Bitmap imageBitmap) {
		this.imageBitmap = imageBitmap;
	}

}
