/*
 * Wraps platform insets so that listeners take and return one type. MainActivity wraps the
 * incoming insets and hands the result's impl back to the platform.
 */
package insets;

import android.view.WindowInsets;

/** Holds the platform's WindowInsets in impl. */
public final class WindowInsetsWrapper{

    /** Insets that are fully consumed, so no child receives any. */
    public static final WindowInsetsWrapper CONSUMED = new WindowInsetsWrapper(WindowInsets.CONSUMED);

    public final WindowInsets impl;

    public WindowInsetsWrapper(WindowInsets impl){
        this.impl = impl;
    }
}
