package com.norvefen.wpfp183.ImageEffects_Files.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.norvefen.wpfp183.utils.AppConstant;

/**
 * Picture effects for the editor. Effect codes: 1 gray, 2 sepia, 3 binary, 4 invert, 5 alpha
 * blue, 6 alpha pink, 7 blur; any other code, 0 included, leaves the picture as it is.
 */
public class ImageEffects {

	static final int BINARY_THRESHOLD = 128;
	static final int BLUR_RADIUS = 3;

	/**
	 * Applies the effect to the picture the editor shows: the file AppConstant.selectedImagePath when
	 * that is a path, else the drawable AppConstant.selectedImageId. Returns a new bitmap, or null
	 * when no picture decodes.
	 */
	public static Bitmap applyEffect(Context context, int effect) {
		Bitmap source = null;
		if (AppConstant.selectedImagePath != null && AppConstant.selectedImagePath.length() > 5) {
			source = BitmapFactory.decodeFile(AppConstant.selectedImagePath);
		} else if (AppConstant.selectedImageId != 0) {
			source = BitmapFactory.decodeResource(context.getResources(), AppConstant.selectedImageId);
		}
		if (source == null) {
			return null;
		}
		int width = source.getWidth();
		int height = source.getHeight();
		int[] pixels = new int[width * height];
		source.getPixels(pixels, 0, width, 0, 0, width, height);
		if (effect == 7) {
			pixels = blur(pixels, width, height);
		} else {
			for (int i = 0; i < pixels.length; i++) {
				pixels[i] = applyToPixel(pixels[i], effect);
			}
		}
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, width, 0, 0, width, height);
		return result;
	}

	static int applyToPixel(int pixel, int effect) {
		int a = Color.alpha(pixel);
		int r = Color.red(pixel);
		int g = Color.green(pixel);
		int b = Color.blue(pixel);
		int gray = (int) (0.299 * r + 0.587 * g + 0.114 * b);
		switch (effect) {
			case 1:
				return Color.argb(a, gray, gray, gray);
			case 2:
				return Color.argb(a, clamp(0.393 * r + 0.769 * g + 0.189 * b),
						clamp(0.349 * r + 0.686 * g + 0.168 * b),
						clamp(0.272 * r + 0.534 * g + 0.131 * b));
			case 3:
				int level = gray >= BINARY_THRESHOLD ? 255 : 0;
				return Color.argb(a, level, level, level);
			case 4:
				return Color.argb(a, 255 - r, 255 - g, 255 - b);
			case 5:
				return tint(a, r, g, b, Color.BLUE);
			case 6:
				return tint(a, r, g, b, Color.rgb(255, 105, 180));
			default:
				return pixel;
		}
	}

	/**
	 * Half the pixel, half the tint colour.
	 */
	private static int tint(int a, int r, int g, int b, int color) {
		return Color.argb(a, (r + Color.red(color)) / 2, (g + Color.green(color)) / 2,
				(b + Color.blue(color)) / 2);
	}

	/**
	 * Box blur: each channel becomes the mean of the square of BLUR_RADIUS around the pixel,
	 * clipped at the edges.
	 */
	private static int[] blur(int[] pixels, int width, int height) {
		int[] result = new int[pixels.length];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int a = 0, r = 0, g = 0, b = 0, count = 0;
				for (int dy = -BLUR_RADIUS; dy <= BLUR_RADIUS; dy++) {
					int yy = y + dy;
					if (yy < 0 || yy >= height) {
						continue;
					}
					for (int dx = -BLUR_RADIUS; dx <= BLUR_RADIUS; dx++) {
						int xx = x + dx;
						if (xx < 0 || xx >= width) {
							continue;
						}
						int p = pixels[yy * width + xx];
						a += Color.alpha(p);
						r += Color.red(p);
						g += Color.green(p);
						b += Color.blue(p);
						count++;
					}
				}
				result[y * width + x] = Color.argb(a / count, r / count, g / count, b / count);
			}
		}
		return result;
	}

	private static int clamp(double value) {
		return (int) Math.min(255, value);
	}
}
