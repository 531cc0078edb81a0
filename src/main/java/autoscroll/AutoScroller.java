/*
 * Pairs a drag target with the list it scrolls and the ramp that paces the scroll. The public
 * flags are read by the stepping code. shouldAnimate gates each step on the ramp's direction and
 * on whether the list has room left to scroll.
 */
package autoscroll;

import android.view.View;
import android.widget.ListView;

/** Scrolls listView while a drag holds target near an edge; each step is an HdrTask of type 1. */
public final class AutoScroller{

    public final View target;
    public final ListView listView;
    public final ScrollRamp ramp = new ScrollRamp();
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;

    public AutoScroller(View target, ListView listView){
        this.target = target;
        this.listView = listView;
    }

    /** True while the ramp has a direction and the list can still scroll that way. */
    public boolean shouldAnimate(){
        // signum turns any velocity into -1, 0 or 1, the direction canScrollList takes. For
        // example, 0.3 gives 1 (down), and 0 always gives false.
        int direction = (int) Math.signum(ramp.velocity);
        return direction != 0 && listView.canScrollList(direction);
    }
}
