/*
 * Process-wide static state shared between screens: the selected image and effect, request codes
 * for activity results, the shadow colour in use, and lists of quotes, text effects and on-screen
 * quote views. The helpers only log these lists, except rearrangeTags, which renumbers the tags of
 * each quote view so every tag matches the view's current index in quoteViews. Nothing here is
 * synchronized, and all values return to their initial state when the process restarts.
 */
package com.norvefen.wpfp183.utils;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvefen.wpfp183.R;
import com.norvefen.wpfp183.TextEffects_Files.TextEffect;

import java.util.ArrayList;

public class AppConstant {

	public static String selectedImagePath;
	public static int selectedImageId;
	public static int imageEffect;

	/**
	 * Each request code has a distinct value, so a result handler can tell which screen returned.
	 */
	public static int quotesRequest = 77;
	public static int favoriteQuotesRequest = 88;
	public static int quoteDetailRequest = 85;
	public static int textEffectRequest = 99;
	/**
	 * The shadow colour of the text effect being edited. It starts as a color resource id; the text
	 * effect screen sets a color value before it draws a shadow.
	 */
	public static int shadowColor = R.color.yellow;

	public static boolean isManagingQuotes;
	public static boolean isGridCollage;

	public static int gridCollageRequest = 11;
	public static int gridCollageResult = 111;

	static String logTag = "AppConstant";

	public static ArrayList<String> quotes = new ArrayList<String>();
	public static ArrayList<TextEffect> textEffects = new ArrayList<TextEffect>();

	public static ArrayList<View> quoteViews = new ArrayList<View>();

	/**
	 * Logs every stored effect in list order; getShadowEffect() is dereferenced, so an entry
	 * without a shadow effect throws a NullPointerException and ends the loop.
	 */
	public static void printAllTextEffects() {
		AppLog.logDetail("TextEffect.printAllTextEffects()",
				"AppConstant.mTextEffects.size(): "
						+ AppConstant.textEffects.size());
		AppLog.logHeader("TextEffect.printAllTextEffects()",
				"------------------------------------------------");
		for (int i = 0; i < AppConstant.textEffects.size(); i++) {
			AppLog.logDetail("TextEffect.printAllTextEffects()",
					"Text: " + AppConstant.textEffects.get(i).getText());
			AppLog.logDetail("TextEffect.printAllTextEffects()",
					"TextColor: "
							+ AppConstant.textEffects.get(i).getTextColor());
			AppLog.logDetail("TextEffect.printAllTextEffects()",
					"Gradient: "
							+ AppConstant.textEffects.get(i).getGradientImage());
			AppLog.logDetail(
					"TextEffect.printAllTextEffects()",
					"ShadowEffect: "
							+ AppConstant.textEffects.get(i).getShadowEffect()
									.getName());
			AppLog.logDetail("TextEffect.printAllTextEffects()",
					"FontType: " + AppConstant.textEffects.get(i).getFontFace());
			AppLog.logDetail(
					"TextEffect.printAllTextEffects()",
					"ShadowColor: "
							+ AppConstant.textEffects.get(i).getShadowColor());
		}

	}

	/**
	 * i must lie between 0 and size minus one, or get throws IndexOutOfBoundsException after the
	 * size line has already been logged.
	 */
	public static void printTextEffect(int i) {
		AppLog.logHeader("TextEffect.printAllTextEffects()",
				"AppConstant.mTextEffects.size(): "
						+ AppConstant.textEffects.size());
		AppLog.logHeader("TextEffect.printAllTextEffects()",
				"------------------------------------------------");
		AppLog.logDetail("TextEffect.printAllTextEffects()",
				"Text: " + AppConstant.textEffects.get(i).getText());
		AppLog.logDetail("TextEffect.printAllTextEffects()",
				"TextColor: " + AppConstant.textEffects.get(i).getTextColor());
		AppLog.logDetail("TextEffect.printAllTextEffects()",
				"Gradient: " + AppConstant.textEffects.get(i).getGradientImage());
		AppLog.logDetail("TextEffect.printAllTextEffects()",
				"ShadowEffect: "
						+ AppConstant.textEffects.get(i).getShadowEffect().getName());
		AppLog.logDetail("TextEffect.printAllTextEffects()",
				"FontType: " + AppConstant.textEffects.get(i).getFontFace());
		AppLog.logDetail("TextEffect.printAllTextEffects()",
				"ShadowColor: " + AppConstant.textEffects.get(i).getShadowColor());

	}

	public static void printQuoteViewValues() {
		Log.e(logTag,
				"-*-*-*-*-*-*-*-*-*-*-**--*printValuesFromView()-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-");
		try {
			for (int i = 0; i < AppConstant.quoteViews.size(); i++) {
				// Each view must hold the quote text view with an Integer tag; a missing child or
				// tag throws, and the catch ends the loop, so views after it are not logged.
				TextView txtQuote = (TextView) AppConstant.quoteViews.get(i)
						.findViewById(R.id.quote_on_image_txt_quote);
				int index = (Integer) txtQuote.getTag();
				Log.i(logTag
						+ " printValuesFromView()", "Index: " + index
						+ "-->Quote-->" + txtQuote.getText());

			}

		} catch (Exception e) {
			Log.i(logTag
					+ " printValuesFromView()",
					"Sorrry something went wron please try again.");
			e.printStackTrace();
	
		}

	}

	/**
	 * Gives each quote view, its quote text and its two image controls the view's current list
	 * position as tag; for example, after the middle one of three views is removed, the remaining
	 * views get tags 0 and 1 instead of 0 and 2.
	 */
	public static void rearrangeTags() {
		for (int i = 0; i < AppConstant.quoteViews.size(); i++) {
			View view=AppConstant.quoteViews.get(i);
			TextView txtQuote = (TextView) view
					.findViewById(R.id.quote_on_image_txt_quote);
			ImageView shapeImg = (ImageView) view
					.findViewById(R.id.quote_on_image_img_edit_effects);
			ImageView closeImg = (ImageView) view
					.findViewById(R.id.quote_on_image_img_remove);
			// The old tag is read only for logging; with no catch here, a view lacking the
			// expected children or an Integer tag throws out of the method and leaves later views
			// unrenumbered.
			int index = (Integer) txtQuote.getTag();
			Log.i(logTag
					+ " reArrangeTag()", "Index: " + index
					+ "-->Quote-->" + txtQuote.getText());
			view.setTag(i);
			txtQuote.setTag(i);
			shapeImg.setTag(i);
			closeImg.setTag(i);

		}
		Log.i(logTag
				+ "()",
				"reArrangeTag() After  Re-arrangements of Tags");
		// Logs the quote views again so the new tags can be checked against the text.
		printQuoteViewValues();
	}

}
