/*
 * Keeps at most one in-memory screenshot of an Activity's visible content so it can be shown as a
 * preview. capture draws the chosen view into a new RGB_565 bitmap and swaps it in, recycling any
 * bitmap held before. consumePreview hands the bitmap out once, or recycles and drops it if it is
 * more than 8000 ms old. The public methods are synchronized on the class, so the static bitmap
 * and its timestamp always change together.
 */
package com.prirenix.tong.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 缓存页面截图（仅内存），用作首帧预览。
 */
public final class SwipeBackPreviewHolder {

    /**
     * This class owns the bitmap until consumePreview returns it; after that the caller owns it
     * and the holder never recycles it.
     */
    private static Bitmap previewBitmap;
    /** 抓屏时间，超过 MAX_PREVIEW_AGE_MS 视为过期 */
    private static long previewTimestamp;
    private static final long MAX_PREVIEW_AGE_MS = 8000L;

    private SwipeBackPreviewHolder() {
    }

    /** 将当前可见内容绘制到内存 Bitmap */
    public static synchronized void capture(Activity from) {
        if (from == null) {
            return;
        }
        View root = resolveCaptureTarget(from);
        if (root == null) {
            return;
        }
        int width = root.getWidth();
        int height = root.getHeight();
        // A view that is not yet laid out reports zero size, and Bitmap.createBitmap rejects zero
        // dimensions, so nothing is captured and any older preview stays.
        if (width <= 0 || height <= 0) {
            return;
        }
        try {
            // RGB_565 uses two bytes per pixel and has no alpha, so a 1080 x 2400 view takes 1080
            // * 2400 * 2 = 5,184,000 bytes. If creation or drawing throws, the Throwable is
            // swallowed and the previous preview is kept.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            replacePreview(bitmap);
        } catch (Throwable ignored) {
        }
    }

    /**
     * 优先取 content 中最上层、有尺寸且不是预览层的子 View；其次 content 本身，最后 decor。
     */
    private static View resolveCaptureTarget(Activity from) {
        FrameLayout content = from.findViewById(android.R.id.content);
        if (content != null) {
            if (content.getChildCount() > 0) {
                // Walks from the last child, which is drawn on top, and skips a child tagged
                // "swipe_back_preview_layer" so that a preview already on screen is not captured
                // into the next one.
                for (int i = content.getChildCount() - 1; i >= 0; i--) {
                    View child = content.getChildAt(i);
                    if (child == null) {
                        continue;
                    }
                    Object tag = child.getTag();
                    if (tag instanceof String
                            && "swipe_back_preview_layer".equals(tag)) {
                        continue;
                    }
                    if (child.getWidth() > 0 && child.getHeight() > 0) {
                        return child;
                    }
                }
            }
            if (content.getWidth() > 0 && content.getHeight() > 0) {
                return content;
            }
        }
        if (from.getWindow() != null) {
            View decor = from.getWindow().getDecorView();
            if (decor != null && decor.getWidth() > 0 && decor.getHeight() > 0) {
                return decor;
            }
        }
        return null;
    }

    /**
     * 取出并清空缓存预览图；无效或过期返回 null。
     */
    public static synchronized Bitmap consumePreview() {
        if (previewBitmap == null) {
            return null;
        }
        // Example: a capture at 10,000 ms consumed at 18,500 ms gives 8,500 > 8,000, so the bitmap
        // is recycled and null is returned. A bitmap exactly 8,000 ms old still passes.
        if (System.currentTimeMillis() - previewTimestamp > MAX_PREVIEW_AGE_MS) {
            clearLocked();
            return null;
        }
        Bitmap b = previewBitmap;
        // Not recycled here, because ownership passes to the caller.
        previewBitmap = null;
        previewTimestamp = 0L;
        return b;
    }

    public static synchronized void clear() {
        clearLocked();
    }

    /**
     * Touches the shared fields without locking, so it must only be called from the synchronized
     * methods.
     */
    private static void clearLocked() {
        if (previewBitmap != null && !previewBitmap.isRecycled()) {
            previewBitmap.recycle();
        }
        previewBitmap = null;
        previewTimestamp = 0L;
    }

    private static void replacePreview(Bitmap next) {
        clearLocked();
        previewBitmap = next;
        previewTimestamp = System.currentTimeMillis();
    }
}
