/*
 * Wraps an item's view so that animators can reach it through itemView.
 */
package recycler;

import android.view.View;

/** One list item and its view. */
public class Holder{

    public final View itemView;

    public Holder(View itemView){
        this.itemView = itemView;
    }
}
