/*
 * Posted to the UI thread by DisplayHdrConsumer with a freshly read HDR/SDR ratio. It shows the
 * ratio with five decimals and a peak brightness of ratio × 203 cd/m², and puts the HDR title in
 * the scenario view.
 */
package app.brilavan;

import android.widget.TextView;

import java.util.Locale;

import xyz.lns103.hdrinformation.R;

public final class LuminanceUpdater implements Runnable{

    public final float ratio;
    public final TextView ratioView;
    public final TextView nitsView;
    /**
     * Used only to reach the activity for the scenario view and the string resource.
     */
    public final DisplayHdrConsumer displayListener;
    public LuminanceUpdater(DisplayHdrConsumer listener, TextView ratioView, float cur_ratio, TextView nitsView){
        this.ratioView = ratioView;
        this.nitsView = nitsView;
        this.ratio = cur_ratio;
        displayListener = listener;

    }

    @Override
    public void run(){
        ratioView.setText(String.format(Locale.getDefault(),
                "%.05f",ratio));
        // Example: ratio 2.5 gives 2.5 × 203 = 507.5, which %.0f rounds to "508 cd/m²".
        String peakNits = String.format(Locale.getDefault(),"%.0f cd/m²",ratio * 203.0F);
        nitsView.setText(peakNits);
        TextView scenarioView = displayListener.activity.findViewById(R.id.scenarioView);
        scenarioView.setText(displayListener.activity.getResources().getString(R.string.hdr_title));
    }
}
