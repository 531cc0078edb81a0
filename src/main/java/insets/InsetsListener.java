/*
 * A callback contract that works on wrapped insets instead of the platform's WindowInsets.
 */
package insets;

import android.view.View;

/** Applies window insets to a view and returns what is left of them. */
public interface InsetsListener{
    WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper windowInsets);
}
