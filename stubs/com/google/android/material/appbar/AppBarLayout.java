package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** Stand-in for Material's AppBarLayout (not served here): a vertical bar that holds the screen's title area. */
public class AppBarLayout extends LinearLayout{

    /**
     * Only this constructor exists, unlike Material's AppBarLayout, which also has one-argument
     * and three-argument constructors.
     */
    public AppBarLayout(Context context, AttributeSet attrs){
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
