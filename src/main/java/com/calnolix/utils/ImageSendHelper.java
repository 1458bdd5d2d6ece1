package com.calnolix.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.calnolix.interfacemodule.getImageAfterProcess;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks an image from the gallery or the camera into one temp file,
 * <ext>/Android/data/<package>/temp/tempimage.png, the same file AdminActivity and CropActivity
 * use. The pick is started with request code requestCode * 10 + source (source 0 gallery,
 * 1 camera), so AdminActivity's code 1000 gives 10000 and 10001.
 *
 * Used as the base of an activity, or built as a helper for an activity. The result arrives in
 * the activity's onActivityResult; when the activity is itself an ImageSendHelper and does not
 * override it, the temp file path goes to getPathProcessFinish of the listener (a helper built
 * for that activity hands its listener to it), and a cancelled pick to processFinish.
 */
public class ImageSendHelper extends Activity {

    private Activity mActivity;
    private getImageAfterProcess mListener;
    private int mSelectRequestCode = -1;

    public ImageSendHelper() {
        mActivity = this;
    }

    public ImageSendHelper(Activity activity, getImageAfterProcess listener) {
        mActivity = activity;
        mListener = listener;
        if (activity instanceof ImageSendHelper) {
            ((ImageSendHelper) activity).mListener = listener;
        }
    }

    /**
     * source 0 opens the gallery, 1 the camera, which writes into the temp file.
     */
    public void startSelectImage(int source, int requestCode) {
        Intent intent;
        if (source == 0) {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        } else {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getSelectedImageFile()));
        }
        int code = requestCode * 10 + source;
        if (mActivity instanceof ImageSendHelper) {
            ((ImageSendHelper) mActivity).mSelectRequestCode = code;
        }
        mActivity.startActivityForResult(intent, code);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != mSelectRequestCode) {
            return;
        }
        mSelectRequestCode = -1;
        boolean selected = resultCode == RESULT_OK;
        // A gallery pick is copied into the temp file, so later steps never touch the original.
        if (selected && requestCode % 10 == 0) {
            selected = data != null && data.getData() != null && copyToSelectedImageFile(data.getData());
        }
        if (mListener != null) {
            if (selected) {
                mListener.getPathProcessFinish(getSelectedImageFile().getAbsolutePath());
            } else {
                mListener.processFinish();
            }
        }
    }

    private boolean copyToSelectedImageFile(Uri uri) {
        try {
            InputStream in = mActivity.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(getSelectedImageFile());
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Rewrites the file upright when its EXIF orientation says it is rotated. Slow for camera
     * shots, so callers run it off the main thread.
     */
    public void correctCameraOrientation(File file) {
        int degree = ImageSave.getExifOrientation(file.getAbsolutePath());
        if (degree == 0) {
            return;
        }
        Bitmap bitmap = ImageSave.rotate(BitmapFactory.decodeFile(file.getAbsolutePath()), degree, null);
        if (bitmap == null) {
            return;
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        bitmap.recycle();
    }

    /**
     * The temp file that receives the picked image; its folder is created if missing.
     */
    public File getSelectedImageFile() {
        File path = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + mActivity.getPackageName() + "/temp/");
        if (!path.exists()) {
            path.mkdirs();
        }
        return new File(path, "tempimage.png");
    }

    public void deleteTempImageFile() {
        File file = getSelectedImageFile();
        if (file.exists()) {
            file.delete();
        }
    }
}
