/*
 * Lets outside code trigger a drawable state refresh: the override makes drawableStateChanged
 * public while still running View's own refresh.
 */
package widgets;

import android.content.Context;
import android.view.View;

/** A view whose drawable state is refreshed by a posted task, held in pendingRefresh until it runs. */
public class StateRefreshView extends View{

    public Runnable pendingRefresh;

    public StateRefreshView(Context context){
        super(context);
    }

    @Override
    public void drawableStateChanged(){
        super.drawableStateChanged();
    }
}
