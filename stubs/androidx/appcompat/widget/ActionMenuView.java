package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

import widgets.OverflowPresenter;

/** Stand-in for AppCompat's ActionMenuView (not served here): s its overflow presenter. */
public class ActionMenuView extends LinearLayout{

    /**
     * Extends LinearLayout, whereas AppCompat's ActionMenuView extends LinearLayoutCompat.
     */
    public OverflowPresenter s;

    public ActionMenuView(Context context){
        super(context);
    }
}
