/*
 * Shows a WebView's custom view, such as a fullscreen video, over the whole activity window and
 * takes it down again. onShowCustomView wraps the view in a black frame that absorbs touches, adds
 * that frame to the window's decor view, sets the window's fullscreen flag and forces landscape.
 * onHideCustomView removes the frame, clears the flag, notifies the saved callback and restores
 * the saved orientation. The static customView is shared by all instances and marks whether a
 * custom view is showing.
 */
package app.net;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

/**
 * Helper class for Auto-Fullscreen videos in an Android WebView.
 *
 */
public class FullscreenChromeClient extends WebChromeClient {

    private Activity activity = null;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private int originalOrientation;
    private FrameLayout fullscreenContainer;
    /**
     * One shared instance that fills the parent in both directions, used both for the view inside
     * the frame and for the frame inside the decor.
     */
    private static final FrameLayout.LayoutParams matchParentParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Non-null while a custom view is showing: a second show request is refused and a hide request
     * with nothing showing returns early.
     */
    public static View customView;
    public static boolean isFullscreen = false;

    public FullscreenChromeClient(Activity activity) {
        this.activity = activity;
    }

    /**
     * 풀 스크린 기능을 설정함.
     * @param enabled 풀스크린의 사용 여부를 설정함.
     */
    private void setFullscreen(boolean enabled) {
        isFullscreen = enabled;

        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if (enabled) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
            if(customView != null) {
                // Restores visible system UI on the view before onHideCustomView clears the
                // reference.
                customView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
        win.setAttributes(winParams);
    }

    /**
     * The requested orientation is ignored; the two-argument overload always shows the view in
     * landscape.
     */
    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        onShowCustomView(view, callback);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Only one custom view at a time: the new request is ended at once by reporting its view
        // as hidden.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // Saved before landscape is forced so onHideCustomView can put it back.
        originalOrientation = this.activity.getRequestedOrientation();
        // The cast requires the decor view to be a FrameLayout.
        FrameLayout decor = (FrameLayout)this.activity.getWindow().getDecorView();
        fullscreenContainer = new BlackFrame(this.activity);
        fullscreenContainer.addView(view, matchParentParams);
        decor.addView(fullscreenContainer, matchParentParams);
        customView = view;
        // Leaves 100 pixels of padding on the right edge of the view.
        customView.setPadding(0, 0, 100, 0);

        setFullscreen(true);
        customViewCallback = callback;
        this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        Log.d("bb", "onHideCustomView called");
        if (customView == null) {
            return;
        }
        setFullscreen(false);
        FrameLayout decor = (FrameLayout)this.activity.getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        this.activity.setRequestedOrientation(originalOrientation);

    }

    private static class BlackFrame extends FrameLayout {
        public BlackFrame(Context context) {
            super(context);
            this.setBackgroundColor(Color.BLACK);
        }

        /**
         * Consumes every touch so none reaches the page views under the frame.
         */
        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

}
