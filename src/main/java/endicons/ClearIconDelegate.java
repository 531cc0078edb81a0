/*
 * Shows or hides one icon view with a fade.
 */
package endicons;

import android.view.View;

/** The clear-text end icon of a text field, animated in while there is text to clear. */
public final class ClearIconDelegate{

    public final View icon;

    public ClearIconDelegate(View icon){
        this.icon = icon;
    }

    /** Fades the icon in and shows it, or fades it out and then hides it. */
    public void animateIcon(boolean show){
        if (show){
            // The icon is made visible before it fades in, because an invisible view shows no
            // alpha change.
            icon.setVisibility(View.VISIBLE);
            icon.animate().alpha(1f);
        }else{
            // Visibility changes only in the end action, so the icon stays on screen while it
            // fades out.
            icon.animate().alpha(0f).withEndAction(() -> icon.setVisibility(View.INVISIBLE));
        }
    }
}
