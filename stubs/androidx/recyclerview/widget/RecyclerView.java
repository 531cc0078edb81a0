package androidx.recyclerview.widget;

import android.content.Context;
import android.widget.FrameLayout;

import recycler.ItemAnimatorBase;

/** Stand-in for AndroidX's RecyclerView (not served here): E its item animator. */
public class RecyclerView extends FrameLayout{

    public ItemAnimatorBase E;

    /**
     * AndroidX's RecyclerView extends ViewGroup; this one is a FrameLayout.
     */
    public RecyclerView(Context context){
        super(context);
    }
}
