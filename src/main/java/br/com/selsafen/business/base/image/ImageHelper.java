package br.com.selsafen.business.base.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;

/**
 * Tratamento de imagens: avatar arredondado, desfoque e sobreposicao de cor das capas.
 */
public class ImageHelper {

	/**
	 * Decodifica a imagem e recorta-a num circulo (o menor lado e o diametro); nulo se os bytes nao
	 * forem uma imagem.
	 */
	public static Bitmap getRoundedCornerBitmap(byte[] image) {
		Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, width, height);
		float radius = Math.min(width, height) / 2f;
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawCircle(width / 2f, height / 2f, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * A imagem em PNG.
	 */
	public static byte[] getByteArray(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/**
	 * Mistura duas cores canal a canal: ratio 1 da color1, ratio 0 da color2.
	 */
	public static int blendColors(int color1, int color2, float ratio) {
		float inverse = 1f - ratio;
		float a = Color.alpha(color1) * ratio + Color.alpha(color2) * inverse;
		float r = Color.red(color1) * ratio + Color.red(color2) * inverse;
		float g = Color.green(color1) * ratio + Color.green(color2) * inverse;
		float b = Color.blue(color1) * ratio + Color.blue(color2) * inverse;
		return Color.argb((int) a, (int) r, (int) g, (int) b);
	}

	/**
	 * Pinta a cor (com o seu alfa) sobre uma copia da imagem.
	 */
	public static Bitmap putOverlay(Bitmap bitmap, int color) {
		Bitmap output = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(output);
		canvas.drawColor(color);
		return output;
	}

	/**
	 * Desfoque em caixa (horizontal e depois vertical) com o raio dado, sobre uma copia da imagem.
	 */
	public static Bitmap fastblur(Context context, Bitmap bitmap, int radius) {
		if (radius < 1) {
			return null;
		}
		Bitmap output = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		int width = output.getWidth();
		int height = output.getHeight();
		int[] pixels = new int[width * height];
		output.getPixels(pixels, 0, width, 0, 0, width, height);
		int[] temp = new int[width * height];
		boxBlur(pixels, temp, width, height, radius, true);
		boxBlur(temp, pixels, width, height, radius, false);
		output.setPixels(pixels, 0, width, 0, 0, width, height);
		return output;
	}

	private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
		int lines = horizontal ? height : width;
		int length = horizontal ? width : height;
		for (int line = 0; line < lines; line++) {
			for (int i = 0; i < length; i++) {
				int a = 0, r = 0, g = 0, b = 0, count = 0;
				for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
					int pixel = horizontal ? in[line * width + k] : in[k * width + line];
					a += Color.alpha(pixel);
					r += Color.red(pixel);
					g += Color.green(pixel);
					b += Color.blue(pixel);
					count++;
				}
				int index = horizontal ? line * width + i : i * width + line;
				out[index] = Color.argb(a / count, r / count, g / count, b / count);
			}
		}
	}

	/**
	 * Tira a imagem da view e libera o bitmap que ela mostrava.
	 */
	public static void cleanBitmapFromImageView(ImageView imageView) {
		Drawable drawable = imageView.getDrawable();
		imageView.setImageDrawable(null);
		if (drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}

}
