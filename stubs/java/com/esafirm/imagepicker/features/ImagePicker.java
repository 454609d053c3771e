// Stand-in for com.esafirm android-image-picker (not served here): starts the system's image chooser (the
// gallery, plus the camera when asked) from a fragment and reads its result back as an Image, a copy of the
// picture in the app's cache folder.
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImagePicker {

    static final int RC_IMAGE_PICKER = 553;

    /** The app context of the last picker started: the result is copied with its content resolver. */
    private static Context appContext;

    private final Fragment fragment;
    private boolean folderMode;
    private String folderTitle;
    private String imageTitle;
    private boolean showCamera;

    private ImagePicker(Fragment fragment) {
        this.fragment = fragment;
    }

    public static ImagePicker create(Fragment fragment) {
        return new ImagePicker(fragment);
    }

    /** The system chooser always hands its result straight back (ReturnMode.ALL). */
    public ImagePicker returnMode(ReturnMode returnMode) {
        return this;
    }

    public ImagePicker folderMode(boolean folderMode) {
        this.folderMode = folderMode;
        return this;
    }

    /** The system chooser is asked for a single image in any case. */
    public ImagePicker single() {
        return this;
    }

    public ImagePicker toolbarFolderTitle(String title) {
        folderTitle = title;
        return this;
    }

    public ImagePicker toolbarImageTitle(String title) {
        imageTitle = title;
        return this;
    }

    /** The system chooser draws its own toolbar and theme. */
    public ImagePicker toolbarArrowColor(int color) {
        return this;
    }

    public ImagePicker theme(int themeRes) {
        return this;
    }

    public ImagePicker showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public void start() {
        appContext = fragment.requireContext().getApplicationContext();
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        // The library's folder mode lists albums in its own screen first; here it only keeps the
        // chooser to files on the device and picks the folder title.
        if (folderMode) {
            pick.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        }
        Intent chooser = Intent.createChooser(pick, folderMode ? folderTitle : imageTitle);
        if (showCamera) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        }
        fragment.startActivityForResult(chooser, RC_IMAGE_PICKER);
    }

    public static boolean shouldHandle(int requestCode, int resultCode, Intent data) {
        return requestCode == RC_IMAGE_PICKER && resultCode == Activity.RESULT_OK && data != null;
    }

    /** The picked image (gallery content Uri or camera thumbnail) copied to a cache file; null if none came back. */
    public static Image getFirstImageOrNull(Intent data) {
        // The library reads the picked Image objects from the result extras with their own paths;
        // here the picture is copied into one cache file, so each pick overwrites the last and the
        // path is always the same.
        if (data == null || appContext == null) {
            return null;
        }
        Bitmap thumbnail = data.getParcelableExtra("data");
        File file = new File(appContext.getCacheDir(), "picked_image.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (data.getData() != null) {
                try (InputStream in = appContext.getContentResolver().openInputStream(data.getData())) {
                    byte[] buffer = new byte[8192];
                    for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            } else if (thumbnail != null) {
                thumbnail.compress(Bitmap.CompressFormat.JPEG, 95, out);
            } else {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return new Image(file.getAbsolutePath());
    }
}
