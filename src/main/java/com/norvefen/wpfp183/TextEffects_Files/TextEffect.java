/*
 * Serializable holder for one styled text: the text, a font face name, a gradient image id, a
 * ShadowEffect, and text and shadow colors. Apart from plain getters and setters, printAll writes
 * every field through AppLog. It also logs the size of the shared AppConstant.textEffects list.
 */
package com.norvefen.wpfp183.TextEffects_Files;

import android.graphics.Color;

import com.norvefen.wpfp183.R;
import com.norvefen.wpfp183.utils.AppConstant;
import com.norvefen.wpfp183.utils.AppLog;

import java.io.Serializable;

public class TextEffect implements Serializable {

	String text = "";
	private String fontFace = "";
	private int gradientImage = R.drawable.white;
	private ShadowEffect shadowEffect;
	private int textColor = R.color.white;
	private int shadowColor = R.color.yellow;

	/**
	 * The constructor overrides the field initializers. textColor and shadowColor become ARGB
	 * values (Color.WHITE, Color.YELLOW) instead of resource ids, and gradientImage becomes -1, so
	 * these are what a new instance holds until the setters run.
	 */
	public TextEffect() {
		textColor = Color.WHITE;
		gradientImage = -1;
		shadowColor = Color.YELLOW;
	}

	public String getText() {
		return text;
	}

	public void setText(String val) {
		this.text = val;
	}

	public String getFontFace() {
		return fontFace;
	}

	public void setFontFace(String fontFace) {
		this.fontFace = fontFace;
	}

	public int getGradientImage() {
		return gradientImage;
	}

	public void setGradientImage(int gradientImage) {
		this.gradientImage = gradientImage;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public ShadowEffect getShadowEffect() {
		return shadowEffect;
	}

	public void setShadowEffect(ShadowEffect shadow) {
		this.shadowEffect = shadow;
	}

	public int getShadowColor() {
		return shadowColor;
	}

	public void setShadowColor(int shadowColor) {
		this.shadowColor = shadowColor;
	}

	public void printAll() {
		AppLog.logHeader("TextEffect", "------------TextEffect------------");
		AppLog.logValue("TextEffect.printAll()", "textQuote: " + text);
		AppLog.logValue("TextEffect.printAll()", "fontTypeFace: " + fontFace);
		AppLog.logValue("TextEffect.printAll()", "textGradientImage: "
				+ gradientImage);
		AppLog.logValue("TextEffect.printAll()", "textColor: " + textColor);
		// shadowEffect stays null until setShadowEffect is called, so its name is logged only when
		// one is set.
		if (shadowEffect != null)
			AppLog.logValue("TextEffect.printAll()",
					"ShadowEffect.Name: " + shadowEffect.getName());
		AppLog.logValue("TextEffect.printAll()", "shadowColor: " + shadowColor);

		AppLog.logHeader("TextEffect", "------------Size of mTextEffects ------------");
		AppLog.logValue("TextEffect.printAll()",
				"AppConstant.mTextEffects.size(): "
						+ AppConstant.textEffects.size());
	}
}
