package androidx.appcompat.widget;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for AppCompat's Toolbar (not served here): a its menu view, null until the toolbar has a menu. */
public class Toolbar extends FrameLayout{

    public ActionMenuView a;

    /**
     * AppCompat's Toolbar extends ViewGroup; this one is a FrameLayout.
     */
    public Toolbar(Context context){
        super(context);
    }
}
