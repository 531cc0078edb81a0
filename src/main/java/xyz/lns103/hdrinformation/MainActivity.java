/*
 * Sets up the main screen. A click listener toggles an HDR layer, the app bar pads itself for
 * window insets, and two views follow the display's HDR/SDR ratio. The ratio listener is
 * registered in onCreate and removed in onDestroy, and displayListener is the state the two
 * methods share.
 */
package xyz.lns103.hdrinformation;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;

import app.brilavan.DisplayHdrConsumer;
import app.brilavan.HdrToggleListener;
import app.brilavan.InsetsPaddingListener;
import insets.InsetsListener;
import insets.WindowInsetsWrapper;

/** The start: shows the HDR information screen and joins its handlers. */
public class MainActivity extends Activity{

    public DisplayHdrConsumer displayListener;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The one-element array gives the listener a mutable flag that starts at false.
        findViewById(R.id.hdrLayerSwitch).setOnClickListener(new HdrToggleListener(this, new Boolean[]{false}));

        View appBarLayout = findViewById(R.id.appBarLayout);
        // The listener reads insets by type, which needs API 30.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            InsetsListener insetsListener = new InsetsPaddingListener(appBarLayout);
            // Each call wraps the platform insets, lets InsetsPaddingListener handle them, and
            // returns the wrapper's impl to the platform.
            appBarLayout.setOnApplyWindowInsetsListener((view, insets) ->
                    insetsListener.onApplyWindowInsets(view, new WindowInsetsWrapper(insets)).impl);
        }
        // The ratio calls need API 34, and only a display that reports a ratio is listened to.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
            Display display = getDisplay();
            if (display != null && display.isHdrSdrRatioAvailable()){
                displayListener = new DisplayHdrConsumer(this, findViewById(R.id.ratioView), findViewById(R.id.nitsView));
                // Updates arrive through the main thread's executor, so the consumer can touch its
                // views directly.
                display.registerHdrSdrRatioChangedListener(getMainExecutor(), displayListener);
            }
        }
    }

    @Override
    protected void onDestroy(){
        // displayListener is set only where registration happened, so the null check skips
        // unregistering on older APIs or on displays without a ratio.
        if (displayListener != null){
            getDisplay().unregisterHdrSdrRatioChangedListener(displayListener);
        }
        super.onDestroy();
    }
}
