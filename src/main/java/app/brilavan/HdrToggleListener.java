/*
 * A click handler that toggles the activity window between default and HDR colour modes, keeping
 * the on/off flag in a one-element Boolean array. Turning HDR on loads a sample image from assets
 * into the image view, requests COLOR_MODE_HDR, shows the resulting mode, and starts HdrTask type
 * 0 on a new thread to check the HDR/SDR ratio a second later. Turning it off requests the default
 * mode. In both cases the label reports the mode the window reports after the request.
 */
package app.brilavan;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import xyz.lns103.hdrinformation.MainActivity;
import xyz.lns103.hdrinformation.R;

public final class HdrToggleListener implements View.OnClickListener{


    public final MainActivity activity;
    /**
     * Kept between clicks, with index 0 true while HDR was last requested. Its element must be
     * non-null, because it is unboxed.
     */
    public final Boolean[] bArray;
    public HdrToggleListener(MainActivity ctxt, Boolean[] bs){
        this.activity = ctxt;
        this.bArray = bs;
    }
    @Override
    public void onClick(View view){

        final boolean b;
        final MainActivity c = this.activity;
        Button layerButton = c.findViewById(R.id.hdrLayerSwitch);
        layerButton.setText(R.string.hdr_toggle);

        if (bArray[0]){
            c.getWindow().setColorMode(ActivityInfo.COLOR_MODE_DEFAULT);
            TextView colourMode = c.findViewById(R.id.colorModeOverview);
            // The mode is read back after setting it instead of being assumed.
            b = c.getWindow().getColorMode() == ActivityInfo.COLOR_MODE_HDR;
            final String result;
            if (b){
                result = activity.getResources().getString(R.string.hdr_title);
            }else{
                result = activity.getResources().getString(R.string.colormode_sdr);
            }
            colourMode.setText(c.getResources().getString(R.string.colour_mode_overview) + result);

        }else{
            // try-with-resources closes the asset stream after decoding, and a read failure is
            // rethrown unchecked.
            try (InputStream in = this.activity.getApplicationContext().getAssets().open("ultrahdr/grand_canyon.jpg")){
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                ((ImageView) c.findViewById(R.id.ultrahdrImageView)).setImageBitmap(bitmap);

            }catch (IOException e){
                throw new RuntimeException(e);
            }
            c.getWindow().setColorMode(ActivityInfo.COLOR_MODE_HDR);
            TextView colourMode = c.findViewById(R.id.colorModeOverview);

            b = c.getWindow().getColorMode() == ActivityInfo.COLOR_MODE_HDR;
            String result;
            if (b){
                result = activity.getResources().getString(R.string.hdr_title);
            }else{
                // When the window did not switch to HDR, a failure note is appended to the SDR
                // label.
                result = activity.getResources().getString(R.string.colormode_sdr) +
                        c.getResources().getString(R.string.colormode_fail);
            }
            colourMode.setText(c.getResources().getString(R.string.colour_mode_overview) + result);
            colourMode.setVisibility(View.VISIBLE);
            // The check runs on its own thread because HdrTask type 0 sleeps for a second before
            // sampling.
            new Thread(new HdrTask(0, c)).start();
        }
        // The flag is flipped last, after the branch chosen by the old state has run.
        bArray[0] = !bArray[0];
    }
}
