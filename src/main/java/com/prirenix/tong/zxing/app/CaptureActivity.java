/*
 * Scans a QR code from the live camera or from a gallery image, using one MultiFormatReader
 * limited to QR codes. The camera opens when the preview surface exists (surfaceCreated, or
 * onResume with a valid surface) and closes on pause, on surface loss and on success; openCamera
 * and closeCamera both tolerate repeated calls. Each preview frame is decoded in the callback, and
 * the first decoded text ends the activity. Camera and gallery results reach the caller under
 * different result codes and extra keys.
 */
package com.prirenix.tong.zxing.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.prirenix.tong.R;
import com.prirenix.tong.common.BaseActivity;
import com.prirenix.tong.databinding.ActivityQrcodeCaptureLayoutBinding;

import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 扫码：相机预览的每一帧交给 zxing 解码，扫到后以 RESULT_OK 返回 SCAN_RESULT；
 * 相册里选的图片解码后以结果码 300 返回 result；返回键取消。
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Gallery decodes return this code with extra "result"; camera decodes return RESULT_OK with
     * "SCAN_RESULT", so callers must handle both.
     */
    public static final int RESULT_CODE_ALBUM = 300;
    private static final int REQUEST_CODE_ALBUM = 100;

    private ActivityQrcodeCaptureLayoutBinding binding;
    /**
     * Null whenever no camera is held; openCamera and closeCamera key off this.
     */
    private Camera camera;
    /**
     * The last torch state applied; reset to false when the camera is released.
     */
    private boolean torchOn = false;
    /**
     * Shared by camera and gallery decoding; decode resets it after every attempt.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityQrcodeCaptureLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // QR only, with TRY_HARDER trading speed per frame for accuracy.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
        binding.include1.imgbBack.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        binding.include2.btnSelectAlbum.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_CODE_ALBUM);
        });
        // Toggles from the recorded state; if setTorch cannot apply the mode, torchOn stays as it
        // was.
        binding.include2.btnSelectFlash.setOnClickListener(v -> setTorch(!torchOn));
        binding.previewView.getHolder().addCallback(this);
    }

    private void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        // No camera or no torch mode: return without touching torchOn, so the button has no
        // visible effect.
        if (flashModes == null || !flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            return;
        }
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        torchOn = on;
    }

    private void openCamera(SurfaceHolder holder) {
        // Already open: return, so surfaceCreated and onResume may both call this.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            Log.w("capture", "camera unavailable", e);
            // Releases whatever was opened before the failure and leaves camera null; the screen
            // stays without preview.
            closeCamera();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback goes first so no frame arrives while the camera is being stopped and
            // released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
            // Releasing the camera turns the torch off, so the flag follows.
            torchOn = false;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        closeCamera();
    }

    @Override
    protected void onPause() {
        // Closes before super.onPause so the camera is released while this screen is not in front.
        closeCamera();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With the surface already valid, surfaceCreated may not come again, so the camera is
        // reopened here; otherwise surfaceCreated opens it.
        if (binding.previewView.getHolder().getSurface() != null && binding.previewView.getHolder().getSurface().isValid()) {
            openCamera(binding.previewView.getHolder());
        }
    }

    /** 相机的一帧（NV21）：亮度平面交给 zxing */
    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        Camera.Size size = cam.getParameters().getPreviewSize();
        // NV21 starts with a luminance plane of width × height bytes; for 1280×720 that is 921600,
        // and shorter buffers are skipped.
        if (data == null || size == null || data.length < size.width * size.height) {
            return;
        }
        String text = decode(new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false));
        if (text != null) {
            // The camera is closed before finishing so no further frame produces a second result.
            closeCamera();
            setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
            finish();
        }
    }

    private String decode(LuminanceSource source) {
        try {
            // decodeWithState reuses the hints set in onCreate.
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (NotFoundException e) {
            // No code in the image, the usual case for most frames, gives null.
            return null;
        } finally {
            // The reset in finally runs after success and failure alike, so the next frame starts
            // clean.
            reader.reset();
        }
    }

    /** 相册图片解码 */
    String decodeImage(Uri uri) {
        // Decodes the picked image at full size; any exception or an undecodable image gives null.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return null;
            }
            // ARGB pixels for RGBLuminanceSource, which derives luminance from them.
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            return decode(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels));
        } catch (Exception e) {
            Log.w("capture", "image unreadable", e);
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Anything other than a successful gallery pick with a URI is ignored.
        if (requestCode != REQUEST_CODE_ALBUM || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String text = decodeImage(data.getData());
        if (text == null) {
            // A failed decode leaves the scanner open so the user can try again.
            Toast.makeText(getApplicationContext(), getString(R.string.scan_no_code), Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_CODE_ALBUM, new Intent().putExtra("result", text));
        finish();
    }

    @Override
    public void onBackPressed() {
        // The result is set before super, which finishes the activity.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
