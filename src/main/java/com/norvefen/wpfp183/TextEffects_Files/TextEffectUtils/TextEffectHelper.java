/*
 * Static helpers that restyle a TextView through its own Paint: the blur and emboss helpers set a
 * mask filter after moving the view to a software layer, and the bitmap helper fills the glyphs
 * with a tiled image. Each call replaces the mask filter or shader the paint held before, so
 * effects of the same kind do not stack.
 */
package com.norvefen.wpfp183.TextEffects_Files.TextEffectUtils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

public class TextEffectHelper {

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void enableSoftwareLayer(View view) {
		// Mask filters may be skipped by hardware-accelerated drawing, so the view is drawn in
		// software for the filter set afterwards to show.
		view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

	}

	public static void applyBlurEffect(TextView textView,
			BlurMaskFilter.Blur blurType) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			enableSoftwareLayer(textView);
		}
		// The blur radius follows the text size, so a 40px text gets a radius of 4.
		BlurMaskFilter filter = new BlurMaskFilter(textView.getTextSize() / 10,
				blurType);

		textView.getPaint().setMaskFilter(filter);
		// Setting flags this way leaves LINEAR_TEXT_FLAG as the only paint flag and clears any
		// others set earlier.
		textView.setPaintFlags(Paint.LINEAR_TEXT_FLAG);

	}

	public static void applyEmbossEffect(TextView textView,
			float dirs[], float ambient, float specular, float radius) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			enableSoftwareLayer(textView);
		}
		EmbossMaskFilter filter = new EmbossMaskFilter(dirs, ambient, specular,
				radius);
		textView.getPaint().setMaskFilter(filter);

		textView.setPaintFlags(Paint.LINEAR_TEXT_FLAG);
	}

	public static void applyBitmapShader(Context context, TextView textView,
			int resId) {
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				resId);
		// REPEAT on both axes tiles the image, so text larger than the bitmap is still filled.
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT,
				Shader.TileMode.REPEAT);
		textView.getPaint().setShader(shader);

	}

}
