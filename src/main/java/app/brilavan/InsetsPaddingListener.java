/*
 * Handles window insets by giving the app bar layout a top padding equal to the top inset for type
 * mask 7, with no padding on the other sides. It then returns the shared CONSUMED insets instead
 * of the ones it received.
 */
package app.brilavan;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

import insets.InsetsListener;
import insets.WindowInsetsWrapper;

public final class InsetsPaddingListener implements InsetsListener{

    /**
     * Stored as Object and cast to AppBarLayout on each call.
     */
    public final Object appBarLayout;

    public InsetsPaddingListener(Object appBarLayout){
        this.appBarLayout = appBarLayout;
    }

    @Override
    public WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper windowInsets){

        int statusBars = windowInsets.impl.getInsets(7).top;
        ((AppBarLayout) appBarLayout).setPadding(0, statusBars, 0, 0);
        return WindowInsetsWrapper.CONSUMED;
    }
}
