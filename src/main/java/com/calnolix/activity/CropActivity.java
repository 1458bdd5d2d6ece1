/*
 * Lets the user crop the image named by the "path" extra to a fixed square and saves the crop.
 * onCreate loads a downscaled copy into the crop view and makes sure a temp folder exists under
 * the app's external data folder. ok crops, resizes, writes a PNG to a fixed temp path, creates a
 * MediaScanner for the file and returns result 10002. Cancel and back only finish, so the caller
 * gets the activity's default RESULT_CANCELED.
 */
package com.calnolix.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.edmodo.cropper.CropImageView;
import com.calnolix.R;
import com.calnolix.utils.ImageSave;
import com.calnolix.utils.MediaScanner;
import com.calnolix.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropActivity extends Activity {

    @Bind(R.id.CropImageView) protected CropImageView mCropIV;
    @Bind(R.id.actionbar_title) public TextView mTitleTV;
    private String mSavePath ="";
    /**
     * BASE_SIZE replaces the window width when that lookup throws or returns 0.
     */
    private static int BASE_SIZE = 1024;
    private ImageSave mSave;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        ButterKnife.bind(this);
        mTitleTV.setText(getString(R.string.사진편집));
        String filePath = getIntent().getStringExtra("path");
        mSave = new ImageSave();
        // The 10:10 ratio together with the fixed-ratio flag keeps the crop frame square.
        mCropIV.setAspectRatio(10, 10);
        mCropIV.setFixedAspectRatio(true);
        mCropIV.setGuidelines(1);
        int temp = BASE_SIZE;
        try {
            temp = Utils.getWindowWidth(getApplicationContext());
        } catch (Exception e){
            e.printStackTrace();
        }
        if(temp == 0){
            temp = BASE_SIZE;
        }
        mCropIV.setImageBitmap(mSave.createTempImageCustomSize(filePath , temp , 720 , 720));
        File imagePath = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + this.getApplication().getPackageName()+"/temp");
        if(!imagePath.exists()){
            imagePath.mkdirs();
        }
        // The save path never changes, so each confirmed crop overwrites the previous temp image.
        mSavePath = Environment.getExternalStorageDirectory() + "/Android/data/" + this.getApplication().getPackageName() + "/temp/tempimage.png";
    }

    @OnClick(R.id.ok)
    protected void ok() {
        Bitmap bitmap = mCropIV.getCroppedImage();
        Bitmap resizeBitmap = mSave.resizeBitmap(bitmap , 256);
        File file = new File(mSavePath);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            resizeBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            bitmap.recycle();
            resizeBitmap.recycle();
            finish();
            return;
        } finally {
            // The stream is closed on both paths; when opening failed fos is still null, so
            // nothing is closed.
            if( fos != null ) {
                try {
                    fos.close();
                } catch( IOException e ) {
                    e.printStackTrace();
                }
            }
        }
        MediaScanner scanner = new MediaScanner(getApplicationContext() , file);
        bitmap.recycle();
        resizeBitmap.recycle();
        // The caller gets 10002 only when the file could be opened for writing.
        setResult(10002);
        finish();
    }

    @OnClick(R.id.cancel)
    protected void cancel() {
        finish();
    }

    @OnClick(R.id.actionbar_back)
    protected void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
