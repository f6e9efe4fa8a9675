package com.obdavex.keqin.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Takes a picture with the camera (request 101) or picks one from the album (102), then crops it
 * (103) when setTailor was called. Files go to getExternalFilesDir(null): the camera or album
 * picture to "<name>.jpg", the crop to "<name>_crop.jpg", name from ImageFileUtils. The host
 * activity forwards onRequestPermissionsResult and onActivityResult here; the outcome comes
 * through the listener, never from inside the start calls.
 */
public class TakePictureManager {
    private static final String AUTHORITY = "com.obdavex.keqin.fileprovider";
    private static final int CAMERA_CODE = 101, ALBUM_CODE = 102, CROP_CODE = 103, PERMISSION_CODE = 104;
    private Activity activity;
    private takePictureCallBackListener listener;
    private boolean isTailor;
    private int aspectX, aspectY, outputX, outputY;
    /**
     * The start call waiting for permissions: true the camera, false the album.
     */
    private boolean pendingCamera;
    private File outFile, cropFile;

    public TakePictureManager(Activity activity) {
        this.activity = activity;
        File dir = activity.getExternalFilesDir(null);
        outFile = new File(dir, ImageFileUtils.getFileName() + ".jpg");
        cropFile = new File(dir, ImageFileUtils.getFileName() + "_crop.jpg");
    }

    /**
     * Turns cropping on with this aspect ratio and output size.
     */
    public void setTailor(int aspectX, int aspectY, int outputX, int outputY) {
        isTailor = true;
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.outputX = outputX;
        this.outputY = outputY;
    }

    public void setTakePictureCallBackListener(takePictureCallBackListener listener) {
        this.listener = listener;
    }

    public void startTakeWayByCarema() {
        pendingCamera = true;
        if (hasPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(outFile));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, CAMERA_CODE);
        }
    }

    public void startTakeWayByAlbum() {
        pendingCamera = false;
        if (hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), ALBUM_CODE);
        }
    }

    /**
     * True when all are granted; otherwise asks for them (request 104) and returns false.
     */
    private boolean hasPermissions(String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, perms, PERMISSION_CODE);
                return false;
            }
        }
        return true;
    }

    /**
     * All granted: the waiting start call runs again. Otherwise failed(1, the denied ones).
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSION_CODE) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (!denied.isEmpty()) {
            listener.failed(1, denied);
        } else if (pendingCamera) {
            startTakeWayByCarema();
        } else {
            startTakeWayByAlbum();
        }
    }

    /**
     * A result other than RESULT_OK (cancelled) gives failed(0, empty list). The crop result's
     * data is not read: the crop is in the crop file.
     */
    public void attachToActivityForResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            listener.failed(0, new ArrayList<String>());
            return;
        }
        if (requestCode == CAMERA_CODE) {
            if (isTailor) {
                crop(uriOf(outFile));
            } else {
                listener.successful(false, outFile, uriOf(outFile));
            }
        } else if (requestCode == ALBUM_CODE) {
            if (isTailor) {
                crop(data.getData());
            } else {
                // The picked picture is copied into the output file.
                try {
                    InputStream in = activity.getContentResolver().openInputStream(data.getData());
                    OutputStream out = new FileOutputStream(outFile);
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                    out.close();
                } catch (IOException e) {
                    listener.failed(0, new ArrayList<String>());
                    return;
                }
                listener.successful(false, outFile, uriOf(outFile));
            }
        } else if (requestCode == CROP_CODE) {
            listener.successful(true, cropFile, uriOf(cropFile));
        }
    }

    private void crop(Uri uri) {
        Uri cropUri = uriOf(cropFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        // The clip carries the output uri so the write grant reaches it, not only the input.
        intent.setClipData(ClipData.newRawUri(null, cropUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, CROP_CODE);
    }

    private Uri uriOf(File file) {
        return FileProvider.getUriForFile(activity, AUTHORITY, file);
    }

    public interface takePictureCallBackListener {
        void successful(boolean isTailor, File outFile, Uri outputUri);

        void failed(int errorCode, List<String> deniedPermissions);
    }
}
