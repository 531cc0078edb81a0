/*
 * Builds one popup menu anchored to the given view and reuses it for every show.
 */
package widgets;

import android.view.View;
import android.widget.PopupMenu;

/** Shows a toolbar's overflow items as a popup menu on the overflow anchor. */
public final class OverflowPresenter{

    public final PopupMenu popup;

    public OverflowPresenter(View anchor){
        popup = new PopupMenu(anchor.getContext(), anchor);
    }

    public void showOverflow(){
        popup.show();
    }
}
