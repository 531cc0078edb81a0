/*
 * Receives a Display, reads its current HDR/SDR ratio, and posts a LuminanceUpdater to the
 * activity's UI thread to show that ratio in the two text views. The argument is cast to Display,
 * so it must be one. An IllegalStateException while posting is logged and that update is dropped.
 */
package app.brilavan;

import android.util.Log;
import android.view.Display;
import android.widget.TextView;

import java.util.function.Consumer;

import xyz.lns103.hdrinformation.MainActivity;

public final class DisplayHdrConsumer implements Consumer{

    public final TextView ratioView;
    public final TextView nitsView;
    public final MainActivity activity;
    public DisplayHdrConsumer(MainActivity ctxt, TextView r, TextView n){
        this.activity = ctxt;
        this.ratioView = r;
        this.nitsView = n;
    }

    @Override
    public void accept(Object object){
        float cur_ratio = ((Display) object).getHdrSdrRatio();
        try {
            activity.runOnUiThread(new LuminanceUpdater
                    (this, ratioView,cur_ratio, this.nitsView));
        } catch (IllegalStateException e) {
            Log.d("ContentValues", e.toString());
        }

    }
}
