/*
 * Gives every subclass an edge swipe-to-go-back gesture. dispatchTouchEvent tracks a drag that
 * starts near the left edge. Once the drag turns horizontal and the content under the finger
 * cannot scroll left, it cancels the children's touch stream and moves the topmost content child
 * with the finger, while a snapshot of the previous page slides in underneath. On release the page
 * either animates out and finishes, or snaps back. Each startActivity variant first stores a
 * snapshot through SwipeBackPreviewHolder, which the next activity consumes in onCreate and
 * installs as the bottom child of the content frame. A static touch-block deadline, shared by all
 * instances, plus a transparent decor overlay swallow touches during the exit.
 */
package com.prirenix.tong.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.prirenix.tong.R;
import com.prirenix.tong.utils.LocaleHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 仿 iOS 的右滑返回：
 *
 * <p>1) 从左边缘右滑时，内容页跟随手指移动，松手后根据距离或手速决定退出或复位</p>
 * <p>2) 跳转下一页前截取当前页，作为下一页滑动返回过程中的预览底图</p>
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Tag placed on the preview container so it can be told apart from page content in the view
     * tree.
     */
    public static final String TAG_SWIPE_PREVIEW_LAYER = "swipe_back_preview_layer";

    /**
     * 当前页是否启用右滑返回。
     */
    protected boolean isSwipeBackEnabled() {
        // When a subclass returns false, dispatchTouchEvent passes every event straight to super
        // and no gesture-exclusion rects are set.
        return true;
    }

    /**
     * 左边缘起始触发区域（dp）。
     */
    protected int getSwipeBackEdgeSizeDp() {
        // Also sets the width of the strip excluded from system back gestures on Android Q and
        // later.
        return 56;
    }

    /**
     * 最小甩出手速（dp/s）。
     */
    protected int getSwipeBackMinFlingVelocityDp() {
        // Converted with dp2px before comparing with the release velocity in px/s; at density 3
        // this is 3600 px/s.
        return 1200;
    }

    /**
     * 松手时的完成阈值（当前屏宽比例）。
     */
    protected float getSwipeBackFinishThreshold() {
        // Compared with translation divided by screen width; on a 1080 px screen, releasing at 378
        // px or more finishes the page.
        return 0.35f;
    }

    /**
     * 滑动遮罩最大透明度。
     */
    protected float getSwipeBackMaskMaxAlpha() {
        // Alpha of the black mask over the preview at progress 0; it falls linearly to 0 at full
        // progress.
        return 0.35f;
    }

    /**
     * 背景预览层位移系数。
     */
    protected float getSwipeBackParallaxFactor() {
        // The preview starts shifted left by width times this factor, e.g. -324 px on a 1080 px
        // screen, and reaches 0 at full progress.
        return 0.3f;
    }

    /**
     * Read in onCreate; the rightward drag must exceed it before a swipe starts.
     */
    private int touchSlop;

    /**
     * Longer than the 220 ms exit animation, so taps landing while the page slides out are
     * dropped.
     */
    private static final long SWIPE_BACK_TOUCH_BLOCK_MS = 550L;
    /**
     * Static, so an activity resumed under the finishing one sees the same deadline and shields
     * itself until it passes.
     */
    private static long sBlockTouchUntilUptimeMs = 0L;

    // 真实退出页面期间的全局触摸拦截层，退出动效结束后自动移除
    private View touchShieldView;

    /**
     * Kept as one instance so removeCallbacks can cancel an earlier posted removal before a new
     * one is scheduled.
     */
    private final Runnable removeTouchShieldRunnable = new Runnable() {
        @Override
        public void run() {
            removeTouchShield();
        }
        };

    /**
     * Snapshot taken by the previous page; this activity recycles it in onDestroy.
     */
    private Bitmap previewBitmap;

    private View previewLayerView;

    private View previewMaskView;

    /**
     * ensurePreviewLayer runs on every touch, so this flag limits the layer to a single insertion.
     */
    private boolean previewLayerInstalled;

    /**
     * Topmost content child, skipping the preview layer; this view is translated and scaled during
     * a swipe.
     */
    private View swipeTargetView;

    /**
     * Raw screen coordinates are used because the target view itself moves, which would shift
     * view-local coordinates mid-gesture.
     */
    private float downRawX;

    private float downRawY;

    /**
     * True only when ACTION_DOWN landed inside the edge strip; moves are ignored otherwise.
     */
    private boolean edgeTouched;

    private boolean swiping;

    /**
     * Ensures children receive only one ACTION_CANCEL per gesture.
     */
    private boolean sentCancelToChildren;

    private VelocityTracker velocityTracker;

    /**
     * Pointer whose X velocity is read on release.
     */
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;

    /**
     * Stops the layout listener from being added more than once.
     */
    private boolean exclusionListenerBound;

    /**
     * Exclusion rect height comes from the target's height, so each layout change recomputes it.
     */
    private final View.OnLayoutChangeListener exclusionLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            updateSystemGestureExclusion();
        }
    };

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant schedules target lookup after the new content is in place.
        onContentViewReady();
    }

    @Override
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        onContentViewReady();
    }

    @Override
    public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onContentViewReady();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();

        //获取上一页面传入的位图镜像
        previewBitmap = SwipeBackPreviewHolder.consumePreview();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Content is attached by now, so the target and exclusion rect can be resolved; the shield
        // is reapplied in case a block deadline is still pending.
        ensureSwipeTargetView();
        updateSystemGestureExclusion();
        applyPendingTouchShield();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the page revealed by a swipe exit keep blocking touches until the shared deadline
        // passes.
        applyPendingTouchShield();
    }

    /**
     * 设置APP语言
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrap(newBase));
    }

    @Override
    public void startActivity(Intent intent) {
        //截取当前页，作为下一页右滑返回时的预览底图
        capturePreviewForNextPage();
        super.startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        //截取当前页，作为下一页右滑返回时的预览底图
        capturePreviewForNextPage();
        super.startActivity(intent, options);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        //截取当前页，作为下一页右滑返回时的预览底图
        capturePreviewForNextPage();
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        //截取当前页，作为下一页右滑返回时的预览底图
        capturePreviewForNextPage();
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 右滑退出动画期间（550毫秒）拦截所有触摸
        if (SystemClock.uptimeMillis() < sBlockTouchUntilUptimeMs) {
            // Returning true without calling super means no view receives the event during the
            // block.
            return true;
        }

        if (!isSwipeBackEnabled()) {
            return super.dispatchTouchEvent(ev);
        }
        // Run on each event because the content child may change after setContentView.
        ensureSwipeTargetView();
        if (swipeTargetView == null) {
            return super.dispatchTouchEvent(ev);
        }

        // Every event is fed to the tracker before the switch, so the release velocity covers the
        // whole gesture.
        obtainVelocityTracker(ev);

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                downRawX = ev.getRawX();
                downRawY = ev.getRawY();
                // Example: at density 2.75 the strip is (int)(56*2.75+0.5)=154 px, so a down at
                // rawX 100 qualifies.
                edgeTouched = downRawX <= dp2px(getSwipeBackEdgeSizeDp());
                swiping = false;
                sentCancelToChildren = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!edgeTouched || activePointerId == MotionEvent.INVALID_POINTER_ID) {
                    break;
                }
                int moveIndex = ev.findPointerIndex(activePointerId);
                // findPointerIndex returns -1 once the tracked pointer has left the event.
                if (moveIndex < 0) {
                    break;
                }
                float moveRawX = ev.getRawX();
                float moveRawY = ev.getRawY();
                float deltaX = moveRawX - downRawX;
                float deltaY = moveRawY - downRawY;

                // A swipe starts only when the drag goes right past the slop, is more horizontal
                // than vertical, and nothing under the finger can scroll left; e.g. deltaX 30,
                // deltaY 10 with slop 24 starts a swipe.
                if (!swiping
                        && deltaX > touchSlop
                        && Math.abs(deltaX) > Math.abs(deltaY)
                        && !canContentScrollLeft((int) ev.getX(), (int) ev.getY())) {
                    swiping = true;
                    if (!sentCancelToChildren) {
                        // Children may already be pressed or scrolling from earlier moves; the
                        // cancel releases them before this class takes over the stream.
                        dispatchCancelToChildren(ev);
                        sentCancelToChildren = true;
                    }
                }

                if (swiping) {
                    // Clamped at 0 so dragging back past the start point leaves the page at rest,
                    // not shifted left.
                    applySwipeOffset(Math.max(0f, deltaX));
                    // Consumed without super, so children see no moves while swiping.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    // Units of 1000 give pixels per second, matching the fling threshold.
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocityX = velocityTracker.getXVelocity(activePointerId);
                    // The view's current translation is the distance measure, not the raw finger
                    // delta.
                    float offsetX = swipeTargetView.getTranslationX();
                    if (shouldFinishSwipe(offsetX, velocityX)) {
                        // The block starts before the exit animation so no touch slips through
                        // while the page slides out.
                        beginGlobalTouchBlock(SWIPE_BACK_TOUCH_BLOCK_MS);
                        finishBySwipe();
                    } else {
                        recoverFromSwipe();
                    }
                    recycleVelocityTracker();
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                    edgeTouched = false;
                    swiping = false;
                    return true;
                }
                // Non-swipe path: state is reset and the UP or CANCEL still reaches children
                // normally.
                recycleVelocityTracker();
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                edgeTouched = false;
                swiping = false;
                sentCancelToChildren = false;
                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Slides the target off to the right over 220 ms while the preview animates to full progress;
     * only at the end does the activity finish, with window animations disabled since the content
     * is already offscreen.
     */
    private void finishBySwipe() {
        if (swipeTargetView == null) {
            // Calling super skips any subclass override of finish; the slide animations stand in
            // for the missing drag.
            super.finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            return;
        }

        int screenWidth = getScreenWidth();
        swipeTargetView.animate()
                .translationX(screenWidth)
                .scaleY(0.97f)
                .setDuration(220L)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        updatePreviewByProgress(0f);
                        // BaseActivity.super invokes the parent class finish directly, bypassing
                        // overrides in subclasses.
                        BaseActivity.super.finish();
                        overridePendingTransition(0, 0);
                    }
                })
                .start();
        animatePreviewToProgress(1f, 220L);
    }

    /**
     * Returns the target to translation 0 and scale 1, and the preview to its hidden offset, over
     * the same 220 ms.
     */
    private void recoverFromSwipe() {
        if (swipeTargetView == null) {
            return;
        }
        swipeTargetView.animate()
                .translationX(0f)
                .scaleY(1f)
                .setDuration(220L)
                .start();
        animatePreviewToProgress(0f, 220L);
    }

    /**
     * Example: on a 1080 px screen an offset of 540 gives progress 0.5, scaleY 0.985, preview
     * shift -162 px and mask alpha 0.175.
     */
    private void applySwipeOffset(float offsetX) {
        if (swipeTargetView == null) {
            return;
        }
        int screenWidth = getScreenWidth();
        if (screenWidth <= 0) {
            return;
        }

        // Offsets wider than the screen are capped so progress never exceeds 1.
        float clampedOffset = Math.min(offsetX, screenWidth);
        float progress = clampedOffset / screenWidth;

        swipeTargetView.setTranslationX(clampedOffset);
        swipeTargetView.setScaleY(1f - 0.03f * progress);
        updatePreviewByProgress(progress);
    }

    /**
     * Either test suffices; e.g. 300 px of 1080 is a ratio of 0.28, below 0.35, yet a velocity of
     * 4000 px/s at density 3 still finishes.
     */
    private boolean shouldFinishSwipe(float offsetX, float velocityX) {
        int screenWidth = getScreenWidth();
        if (screenWidth <= 0) {
            return false;
        }
        float distanceRatio = offsetX / (float) screenWidth;
        float minFlingVelocity = dp2px(getSwipeBackMinFlingVelocityDp());

        return distanceRatio >= getSwipeBackFinishThreshold() || velocityX >= minFlingVelocity;
    }

    private void ensureSwipeTargetView() {
        FrameLayout contentLayout = findViewById(android.R.id.content);
        if (contentLayout == null) {
            return;
        }

        // The preview layer is inserted before the child lookup so it sits at index 0 and never
        // counts as the topmost content.
        ensurePreviewLayer(contentLayout);

        if (contentLayout.getChildCount() <= 0) {
            return;
        }

        View latestChild = contentLayout.getChildAt(contentLayout.getChildCount() - 1);
        // Guards the case where the preview layer is last in the child list; the child beneath it
        // is taken instead.
        if (latestChild == previewLayerView && contentLayout.getChildCount() > 1) {
            latestChild = contentLayout.getChildAt(contentLayout.getChildCount() - 2);
        }
        swipeTargetView = latestChild;

        if (swipeTargetView != null && !exclusionListenerBound) {
            swipeTargetView.addOnLayoutChangeListener(exclusionLayoutChangeListener);
            exclusionListenerBound = true;
        }
        updateSystemGestureExclusion();
    }

    private void onContentViewReady() {
        FrameLayout contentLayout = findViewById(android.R.id.content);
        if (contentLayout == null) {
            return;
        }
        // Posted so the lookup runs after the content view has been added and queued for layout.
        contentLayout.post(new Runnable() {
            @Override
            public void run() {
                ensureSwipeTargetView();
                updateSystemGestureExclusion();
            }
        });
    }

    private void updateSystemGestureExclusion() {
        // setSystemGestureExclusionRects exists only from Android Q (API 29).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        if (!isSwipeBackEnabled() || swipeTargetView == null) {
            return;
        }

        // Posted so the height is measured; a zero height skips the update, and the layout
        // listener retries later.
        swipeTargetView.post(new Runnable() {
            @Override
            public void run() {
                if (swipeTargetView == null) {
                    return;
                }
                int edgePx = dp2px(getSwipeBackEdgeSizeDp());
                int targetHeight = swipeTargetView.getHeight();
                if (targetHeight <= 0) {
                    return;
                }
                List<Rect> exclusionRects = new ArrayList<>(1);
                // Rect in the target's own coordinates: a strip edgePx wide from the left,
                // spanning the full height.
                exclusionRects.add(new Rect(0, 0, edgePx, targetHeight));
                swipeTargetView.setSystemGestureExclusionRects(exclusionRects);
            }
        });
    }

    private void ensurePreviewLayer(FrameLayout contentLayout) {
        // Without a usable snapshot no layer is added, and the preview methods return early
        // because previewLayerView stays null.
        if (previewLayerInstalled || previewBitmap == null || previewBitmap.isRecycled()) {
            return;
        }

        previewLayerInstalled = true;

        FrameLayout previewLayer = new FrameLayout(this);
        previewLayer.setTag(TAG_SWIPE_PREVIEW_LAYER);
        previewLayer.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        ImageView previewContent = new ImageView(this);
        previewContent.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // FIT_XY stretches the snapshot to the layer bounds regardless of aspect ratio.
        previewContent.setScaleType(ImageView.ScaleType.FIT_XY);
        previewContent.setImageBitmap(previewBitmap);

        View previewMask = new View(this);
        previewMask.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // Black backing whose alpha alone controls how dark the preview appears.
        previewMask.setBackgroundColor(Color.BLACK);

        previewLayer.addView(previewContent);
        previewLayer.addView(previewMask);

        // 放在最底层，作为右滑返回时可见的“上一页”内容
        contentLayout.addView(previewLayer, 0);
        previewLayerView = previewLayer;
        previewMaskView = previewMask;
        // Starts hidden: shifted left by the parallax offset with the mask at maximum alpha.
        updatePreviewByProgress(0f);
    }

    private void updatePreviewByProgress(float progress) {
        if (previewLayerView == null) {
            return;
        }
        // 规范化进度：0 表示完全隐藏，1 表示完全显示
        float clamped = Math.max(0f, Math.min(progress, 1f));

        float screenWidth = getScreenWidth();
        float factor = getSwipeBackParallaxFactor();
        float hiddenOffset = -screenWidth * factor;

        // 进度越小偏移越大（隐藏在左侧），进度=1 时平移为 0
        previewLayerView.setTranslationX(hiddenOffset * (1f - clamped));

        if (previewMaskView != null) {
            previewMaskView.setAlpha(getSwipeBackMaskMaxAlpha() * (1f - clamped));
        }
    }

    /**
     * Animated form of updatePreviewByProgress using the same formula, so a drag and its release
     * animation meet at identical values.
     */
    private void animatePreviewToProgress(float targetProgress, long duration) {
        if (previewLayerView == null) {
            return;
        }

        float clamped = Math.max(0f, Math.min(targetProgress, 1f));
        float screenWidth = getScreenWidth();
        float factor = getSwipeBackParallaxFactor();
        // targetProgress=1 → translationX=0；targetProgress=0 → translationX=-screenWidth*factor（在左侧）
        float targetTranslation = -screenWidth * factor * (1f - clamped);

        previewLayerView.animate()
                .translationX(targetTranslation)
                .setDuration(duration)
                .start();

        if (previewMaskView != null) {
            float targetAlpha = getSwipeBackMaskMaxAlpha() * (1f - clamped);
            previewMaskView.animate()
                    .alpha(targetAlpha)
                    .setDuration(duration)
                    .start();
        }
    }

    private void capturePreviewForNextPage() {
        // No snapshot is taken while this page is finishing.
        if (isFinishing()) {
            return;
        }
        SwipeBackPreviewHolder.capture(this);
    }

    private boolean canContentScrollLeft(int x, int y) {
        if (swipeTargetView == null) {
            return false;
        }
        return canScrollHorizontally(swipeTargetView, x, y);
    }

    /**
     * Hit-tests children from the topmost down, converting the point into each child's coordinates
     * after the parent's scroll offset, and returns true if any hit descendant, or this view, can
     * scroll toward the left. Hidden views never count.
     */
    private boolean canScrollHorizontally(View view, int x, int y) {
        if (view == null || !view.isShown()) {
            return false;
        }

        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int scrollX = viewGroup.getScrollX();
            int scrollY = viewGroup.getScrollY();

            for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
                View child = viewGroup.getChildAt(i);
                int childLeft = child.getLeft() - scrollX;
                int childTop = child.getTop() - scrollY;
                int childRight = child.getRight() - scrollX;
                int childBottom = child.getBottom() - scrollY;

                boolean intersects = x >= childLeft
                        && x < childRight
                        && y >= childTop
                        && y < childBottom;

                if (intersects && canScrollHorizontally(child, x - childLeft, y - childTop)) {
                    return true;
                }
            }
        }

        // Direction -1 asks whether content can still scroll left, e.g. a horizontal list with
        // scrollX above 0 returns true, so the swipe yields to it.
        return ViewCompat.canScrollHorizontally(view, -1);
    }

    private void dispatchCancelToChildren(MotionEvent sourceEvent) {
        // A copy is changed to CANCEL so the original event keeps its action for the rest of
        // dispatch; the copy is recycled afterwards.
        MotionEvent cancelEvent = MotionEvent.obtain(sourceEvent);
        cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
        // Goes through super so the cancel reaches the view tree, not this class's own swipe
        // handling.
        super.dispatchTouchEvent(cancelEvent);
        cancelEvent.recycle();
    }

    private void beginGlobalTouchBlock(long durationMs) {
        long until = SystemClock.uptimeMillis() + Math.max(0L, durationMs);
        // The deadline only moves forward, so a shorter block never cuts a longer one short.
        if (until > sBlockTouchUntilUptimeMs) {
            sBlockTouchUntilUptimeMs = until;
        }
        applyPendingTouchShield();
    }

    private void applyPendingTouchShield() {
        long now = SystemClock.uptimeMillis();
        // Past the deadline, any leftover shield is taken down instead of being added.
        if (now >= sBlockTouchUntilUptimeMs) {
            removeTouchShield();
            return;
        }
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        if (touchShieldView == null) {
            touchShieldView = new View(this);
            // Clickable plus a listener returning true makes the full-window overlay consume every
            // touch.
            touchShieldView.setClickable(true);
            touchShieldView.setFocusable(true);
            touchShieldView.setBackgroundColor(Color.TRANSPARENT);
            touchShieldView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
        if (touchShieldView.getParent() == null) {
            decorView.addView(
                    touchShieldView,
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Removal is scheduled for the remaining block time, at least 16 ms; e.g. a fresh 550 ms
        // block posts removal 550 ms later.
        long delay = Math.max(16L, sBlockTouchUntilUptimeMs - now);
        decorView.removeCallbacks(removeTouchShieldRunnable);
        decorView.postDelayed(removeTouchShieldRunnable, delay);
    }

    /**
     * Only detaches the view; the instance is kept for reuse by the next block.
     */
    private void removeTouchShield() {
        if (touchShieldView == null) {
            return;
        }
        View parent = (View) touchShieldView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(touchShieldView);
        }
    }

    private int dp2px(float dp) {
        // Rounds half up; e.g. 56 dp at density 2.625 gives (int)(147.0+0.5)=147 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private int getScreenWidth() {
        // Display width is used rather than the view width, both for progress and for the exit
        // distance.
        return getResources().getDisplayMetrics().widthPixels;
    }

    private void obtainVelocityTracker(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        // Created lazily on the first event after a recycle, so every gesture starts with a fresh
        // tracker.
        velocityTracker.addMovement(event);
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The shield and its pending removal are cleared so neither outlives this activity's
        // window.
        removeTouchShield();
        if (getWindow() != null) {
            View decor = getWindow().getDecorView();
            if (decor != null) {
                decor.removeCallbacks(removeTouchShieldRunnable);
            }
        }
        if (swipeTargetView != null && exclusionListenerBound) {
            swipeTargetView.removeOnLayoutChangeListener(exclusionLayoutChangeListener);
        }
        exclusionListenerBound = false;
        super.onDestroy();
        // Recycled only after super.onDestroy, once the views showing it are being torn down.
        if (previewBitmap != null && !previewBitmap.isRecycled()) {
            previewBitmap.recycle();
        }
        previewBitmap = null;
    }

}
