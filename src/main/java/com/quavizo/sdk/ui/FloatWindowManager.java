/*
 * Keeps one shared placeholder view for the SDK's float window. getInstance creates the singleton
 * once and rebinds it to the given context on every call. showFloat first removes any earlier
 * view, then adds a 48 dp square on the activity's content, at the start edge and centred
 * vertically. hideFloat detaches the view and forgets it. showFloat casts the context to Activity,
 * so the last context passed to getInstance must be an Activity.
 */
package com.quavizo.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavizo.sdk.utils.ScreenUtils;

/**
 * The SDK's float window: a small placeholder on the activity's window, one solid shape with a
 * word.
 */
public class FloatWindowManager {

    private static FloatWindowManager instance;
    private Context context;
    private TextView floatView;

    private FloatWindowManager() {
    }

    public static synchronized FloatWindowManager getInstance(Context context) {
        if (instance == null) {
            instance = new FloatWindowManager();
        }
        // The context is overwritten on every call, so showFloat draws on whichever activity was
        // passed last.
        instance.context = context;
        return instance;
    }

    public void showFloat() {
        // Clears any earlier view first, so repeated logins never stack two views.
        hideFloat();
        floatView = new TextView(context);
        floatView.setText("SDK");
        floatView.setTextColor(Color.WHITE);
        floatView.setGravity(Gravity.CENTER);
        floatView.setBackgroundColor(0xFF1565C0);
        int size = ScreenUtils.dp2px(context, 48);
        ((Activity) context).addContentView(floatView,
                new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public void hideFloat() {
        if (floatView != null && floatView.getParent() != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        // The reference is cleared even when the view was never attached, so calling hideFloat
        // again does nothing.
        floatView = null;
    }
}
