/*
 * Shows one saved image whose path arrives as the "imgPath" extra, and lets the user delete that
 * file after a confirmation dialog or send it to another app through a share chooser. Both actions
 * read the path from imagePath; it stays the empty string when the extra is absent or null, and
 * each action then works with an empty path.
 */
package com.norvefen.wpfp183.Your_Snaps;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvefen.wpfp183.R;

import java.io.File;

public class ShowYourSnap_Image extends AppCompatActivity {
	ImageView imageView;
	ImageView deleteButton;
	ImageView shareButton;
	String imagePath = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_your_snap__image);
		imageView = (ImageView) findViewById(R.id.show_your_snap_image);
		deleteButton = (ImageView) findViewById(R.id.show_your_snap_image_delete);
		shareButton = (ImageView) findViewById(R.id.show_your_snap_image_share);

		if (getIntent().hasExtra("imgPath")) {
			if (getIntent().getStringExtra("imgPath") != null) {
				imagePath = getIntent().getStringExtra("imgPath");
				// A bare path parses to a URI with no scheme, which ImageView then loads as a file
				// path.
				imageView.setImageURI(Uri.parse(imagePath));
				System.out.println("Image File received: " + imagePath);
				System.out.println("Image File received: "
						+ getIntent().getStringExtra("imgPath"));
			} else {
				// An extra that is present but null shows a placeholder image; a missing extra
				// only logs and leaves the view empty.
				imageView.setImageResource(R.drawable.no_image);
				Toast.makeText(this, "Image source can not be found.",
						Toast.LENGTH_SHORT).show();
			}

		} else {
			System.out.println("Image File is not received:");
		}

		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDeleteDialog();

			}
		});
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareImage();

			}
		});

	}

	private void showDeleteDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_delete);
		TextView msgText = (TextView) dialog
				.findViewById(R.id.dialog_delete_message);
		msgText.setText("Are you sure you want to delete this image ?");

		// The dialog closes and the screen finishes whether or not the delete succeeded; the grid
		// screen's onResume then rebuilds its list without the file.
		dialog.findViewById(R.id.dialog_delete_yes).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						File imageFile = new File(imagePath);
						if (imageFile.delete() == false) {
							Toast.makeText(ShowYourSnap_Image.this,
									"Sorry, File can not be delete now, please try later.",
									Toast.LENGTH_SHORT).show();
						}
						dialog.dismiss();
						finish();
					}
				});
		dialog.findViewById(R.id.dialog_delete_no).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		dialog.show();

	}

	private void shareImage() {

		final Intent shareIntent = new Intent(
				Intent.ACTION_SEND);
		// The type is image/png whatever format the file has.
		shareIntent.setType("image/png");
		Uri uri = Uri.fromFile(new File(imagePath));
		shareIntent.putExtra(Intent.EXTRA_TEXT,
				Html.fromHtml("<p>Picture Quote.</p>"));
		// The stream URI is the file's own file:// URI.
		shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
		startActivity(Intent.createChooser(shareIntent, "Share using"));

	}

}
