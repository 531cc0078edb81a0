package app.brilavan;

import android.widget.TextView;

import java.util.Locale;

import xyz.lns103.hdrinformation.R;

public final class LuminanceUpdater implements Runnable{

    public final float ratio;
    public final TextView ratioView;
    public final TextView nitsView;
    public final DisplayHdrConsumer displayListener;
    public LuminanceUpdater(DisplayHdrConsumer listener, TextView ratio, float cur_ratio, TextView nits){
        ratioView = ratio;
        nitsView = nits;
        this.ratio = cur_ratio;
        displayListener = listener;

    }

    /**
     * Runs on the UI thread and formats with the default locale. Example: ratio 2.5 shows 2.50000
     * and 508 cd/m², as 507.5 rounds half up.
     */
    @Override
    public void run(){
        final DisplayHdrConsumer dhc = this.displayListener;
        ratioView.setText(String.format(Locale.getDefault(),
                "%.05f",ratio));
        String sdr_nits = String.format(Locale.getDefault(),"%.0f cd/m²",ratio * 203.0F);
        nitsView.setText(sdr_nits);
        TextView viewById = dhc.activity.findViewById(R.id.scenarioView);
        viewById.setText(dhc.activity.getResources().getString(R.string.hdr_title));
    }
}
