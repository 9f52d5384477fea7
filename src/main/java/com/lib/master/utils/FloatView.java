/*
 * Shows a draggable image button in a window laid over the app through WindowManager, kept as one
 * shared instance. createFloatView builds and adds the window hidden, and only when this app's
 * package owns the top running task. showFloat, hideFloat and removeFloat then show, hide or tear
 * down that window, and they do nothing until createFloatView has built it. Touch events on the
 * image reach onTouch, which counts moves to tell a drag from a tap, moves the window while
 * dragging and snaps it to the nearest side edge on release. Taps are passed on to the listener
 * given to createFloatView.
 */
package com.lib.master.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class FloatView implements View.OnTouchListener {

    private ImageView mSprite;
    /**
     * Set once a touch has passed ten move events; it makes the release consume ACTION_UP so no
     * click follows, and it is cleared there.
     */
    private boolean isMoveFloat = false;
    /**
     * 上下文对象 *
     */
    private static Context mContext;
    /**
     * 悬浮窗对象 *
     */
    private static FloatView floatView;
    /**
     * 定义浮动窗口布局 *
     */
    private LinearLayout view = null;
    /**
     * 悬浮窗口布局参数 *
     */
    private WindowManager.LayoutParams layoutParams;
    /**
     * 创建浮动窗口设置布局参数的对象 *
     */
    private WindowManager windowManager;
    /**
     * 实例化一个GestureDetector对象 *
     */
    private GestureDetector gestureDetector;
    /**
     * 屏幕宽度 *
     */
    private int width;
    /**
     * 屏幕高度 *
     */
    private int height;
    /**
     * 悬浮窗宽度 *
     */
    private int viewWidth = 87;
    /**
     * 悬浮窗高度 *
     */
    private int viewHeight = 87;
    /**
     * 状态栏高度 *
     */
    private int statusBarHeight = 0;
    /**
     * 手指与屏幕的x坐标 *
     */
    private float rawX;
    /**
     * 手指与屏幕的y坐标
     */
    private float rawY;
    /**
     * 手指与控件的x坐标 *
     */
    private float x;
    /**
     * 手指与控件的y坐标
     */
    private float y;

    /**
     * Replaced on every createFloatView call, even when the window already exists, so the newest
     * listener receives taps.
     */
    private View.OnClickListener onClickListener;

    /**
     * 初始化悬浮窗数据 *
     *
     * @param context 上下文参数 *
     */
    private FloatView(Context context) {
        mContext = context;
    }

    private static final Object[] lock = new Object[0];

    /**
     * The first caller's context is kept; later calls return the same instance and ignore their
     * context argument.
     */
    public static FloatView getInstance(Context context) {
        if (floatView == null) synchronized (lock) {
            floatView = new FloatView(context);
        }
        return floatView;
    }

    /**
     * 显示悬浮view *
     */
    public void showFloat() {
        // Does nothing until createFloatView has built the view, or after removeFloat has cleared
        // it.
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏悬浮view *
     */
    public void hideFloat() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 移除悬浮view
     */
    public void removeFloat() {
        if (view != null) {
            view.setVisibility(View.GONE);
            // removeViewImmediate detaches the window synchronously; nulling view and
            // windowManager afterwards lets a later createFloatView build a fresh window.
            windowManager.removeViewImmediate(view);
            view = null;
            windowManager = null;
        }
    }

    public void createFloatView(View.OnClickListener listener) {
        onClickListener = listener;
        if (view != null)
            return;
        // Reads the top activity of the most recent task; if it belongs to another package the
        // method returns without creating anything, so it can be called again later.
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = manager.getRunningTasks(1).get(0).topActivity;
        String name = cn.getPackageName();
        // 前台不是本应用时不创建悬浮窗
        if (mContext != null && !TextUtils.isEmpty(name) && !name.equals(mContext.getPackageName()))
            return;
        //设置悬浮窗的长和高
        viewWidth = DisplayUtil.dip2px(mContext.getApplicationContext(), 58);
        // The window is 58dp tall (e.g. 174px at density 3) while the sprite inside is 45dp;
        // viewWidth and viewHeight feed the centring arithmetic in updatePosition.
        viewHeight = DisplayUtil.dip2px(mContext.getApplicationContext(), 58);
        statusBarHeight = DisplayUtil.getStatusBarHeight(mContext.getApplicationContext());
        windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        // Centre gravity makes x and y offsets from the screen centre. NOT_FOCUSABLE leaves key
        // input with the app, and NOT_TOUCH_MODAL passes touches outside the window to the windows
        // behind it.
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                viewHeight,
                WindowManager.LayoutParams.LAST_APPLICATION_WINDOW,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.RGBA_8888
        );
        layoutParams.gravity = Gravity.CENTER;
        // Starts a full screen width right of centre and a third of the height above it; on a
        // 1080x1920 screen that is x=1080, y=-640.
        layoutParams.x = width;
        layoutParams.y = -height / 3;

        gestureDetector = new GestureDetector(mContext, new GestureListener());

        view = new LinearLayout(mContext);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        mSprite = new ImageView(mContext);
        mSprite.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtil.dip2px(mContext, 45), DisplayUtil.dip2px(mContext, 45)));
        mSprite.setImageBitmap(ResApkUtil.getBitmapFromAssets(mContext, "master_float.png"));
        view.addView(mSprite);
        // Both a touch listener and a click listener sit on mSprite; because onTouch returns false
        // for taps, the ImageView's own handling still runs and fires onClick.
        mSprite.setOnTouchListener(this);
        mSprite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (onClickListener != null) {
                    onClickListener.onClick(arg0);
                }
            }
        });
        if (mContext != null && view != null && view.getParent() == null) {
            // Added hidden: the window exists but stays invisible until showFloat is called.
            windowManager.addView(view, layoutParams);
            view.setVisibility(View.GONE);
        } else {
            view = null;
        }

    }

    /**
     * 切面手势识别器 *
     */
    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return super.onDoubleTap(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return super.onSingleTapConfirmed(e);
        }

    }

    /**
     * Counts ACTION_MOVE events since the last ACTION_DOWN, which resets it.
     */
    int moveCount = 0;

    /**
     * Returns true only to consume a drag's release. Otherwise it returns the gesture detector's
     * result, which is false because every GestureListener override defers to
     * SimpleOnGestureListener. The ImageView then also handles the event and can fire its click
     * listener.
     */
    @Override
    public boolean onTouch(final View v, MotionEvent event) {
        rawX = event.getRawX();
        rawY = event.getRawY();
        // The listener is attached only to mSprite, so this check holds for its events.
        if (v.getId() == mSprite.getId()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //按下事件 记录x，y的坐标
                    moveCount = 0;
                    // x and y are the finger's offset inside the sprite; updatePosition uses them
                    // to keep the grab point under the finger.
                    x = event.getX();
                    y = event.getY();

                    break;

                case MotionEvent.ACTION_MOVE:
                    moveCount++;
                    // The first nine moves are ignored, so small jitter during a tap neither moves
                    // the window nor blocks the click.
                    if (moveCount >= 10) {
                        isMoveFloat = true;
                        //移动中，更新浮窗位置
                        updatePosition();
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    //松开自动靠近边框
                    autoMove();

                    // A drag's release is consumed, so it is not taken as a click; the reset lets
                    // each new touch start as a potential tap.
                    if (isMoveFloat) {
                        isMoveFloat = false;
                        return true;
                    }
                    break;

                default:
                    break;
            }
        }
        //拦截手势
        return gestureDetector.onTouchEvent(event);
    }


    //更新浮窗位置
    private void updatePosition() {
        // rawX - width/2 turns the raw finger position into an offset from the screen centre.
        // Subtracting x and adding viewWidth/2 keeps the grab point under the finger. E.g. width
        // 1080, rawX 800, x 20, viewWidth 174: 800-540-20+87 = 327.
        layoutParams.x = (int) rawX - width / 2 - (int) x + viewWidth / 2;
        // The y offset is worked out the same way, also taking off half the status bar height.
        layoutParams.y = (int) rawY - height / 2 - (int) y + viewHeight / 2 - statusBarHeight / 2;
        windowManager.updateViewLayout(view, layoutParams);
    }

    /**
     * 靠近边框
     */
    private void autoMove() {
        // Runs on every release, taps included: an x at or left of centre snaps to -width/2, any
        // other to width/2; with a 1080 width, 327 becomes 540.
        if (layoutParams.x <= 0) {
            layoutParams.x = -width / 2;
            windowManager.updateViewLayout(view, layoutParams);
        } else if (layoutParams.x > 0) {
            layoutParams.x = width / 2;
            windowManager.updateViewLayout(view, layoutParams);
        }
    }

}
