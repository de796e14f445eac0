/*
 * Shows one image file full screen with zoom and pan through PhotoViewAttacher; the file path
 * comes in the "path" extra. The toolbar close button finishes without a result. When the caller
 * passes showDelete true, a delete action returns RESULT_OK with "deleted" and the same "path".
 * The attacher created in onCreate is released in onDestroy.
 */
package com.calmemex.driverapp.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calmemex.driverapp.R;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoActivity extends AppCompatActivity {

	//region variables
	private PhotoViewAttacher mAttach;
	/**
	 * Read once in onCreate and used by onCreateOptionsMenu to keep or drop the delete item.
	 */
	private boolean mShowDelete;
	private String mPhotoPath;
	//endregion

	//region lifecycle
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);

		//get passed in values
		mShowDelete = getIntent().getBooleanExtra("showDelete",false);

		//set up toolbar
		final Toolbar toolbar = findViewById(R.id.photo_toolbar);
		setSupportActionBar(toolbar);

		//get actionbar
		final ActionBar actionBar = getSupportActionBar();

		//display close
		actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
		actionBar.setDisplayHomeAsUpEnabled(true);
		//set title
		actionBar.setTitle(R.string.view_photo);

		final ImageView photo = findViewById(R.id.iv_photo);

		mAttach = new PhotoViewAttacher(photo);

		mPhotoPath = getIntent().getStringExtra("path");

		// BitmapFactory returns null for a missing or undecodable file, which leaves the view
		// empty.
		final Bitmap b = BitmapFactory.decodeFile(mPhotoPath, null);
		photo.setImageBitmap(b);
	}
	//endregion

	//region public
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch(item.getItemId()){
			case android.R.id.home:
				// Finishing without setResult gives the caller RESULT_CANCELED.
				finish();
				break;

			case R.id.action_delete:
				final Intent deleteResult = new Intent();
				deleteResult.putExtra("deleted", true);
				deleteResult.putExtra("path", mPhotoPath);
				setResult(RESULT_OK, deleteResult);
				finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	//endregion

	//region option menu
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.menu_new_item, menu);
		// Save is always removed from the shared menu, and delete stays only when showDelete was
		// passed as true.
		menu.removeItem(R.id.action_save);
		if (!mShowDelete)
			menu.removeItem(R.id.action_delete);
		return true;
	}
	//endregion

	//region lifecycle continued
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the attacher set up in onCreate.
		mAttach.cleanup();
	}
	//endregion
}
