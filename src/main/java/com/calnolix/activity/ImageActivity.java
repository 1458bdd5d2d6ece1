/*
 * Displays the image at the intent's "url" extra in the layout's image view; an instance recreated
 * from saved state closes itself instead of loading again.
 */
package com.calnolix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnolix.R;

public class ImageActivity extends Activity {
    protected ImageView mImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image);
        // Any saved state means the activity is being recreated, so it finishes rather than
        // displaying the image again.
        if (savedInstanceState != null) {
            finish();
        } else {
            mImageView = (ImageView) findViewById(R.id.image);
            String url = getIntent().getStringExtra("url");
            ImageLoader.getInstance().displayImage(url, mImageView);
        }
    }
}
