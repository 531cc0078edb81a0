/*
 * Launches MainActivity under Robolectric and checks its screen: the views at start, the HDR
 * toggle that switches the window colour mode and image, the report HdrTask posts for a display
 * with no headroom, the live HDR/SDR ratio readout, and how the app bar takes the status bar
 * inset. Display values come from Robolectric's ShadowDisplay and are set before launch where the
 * activity must see them as it starts.
 */
package xyz.lns103.hdrinformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Insets;
import android.hardware.display.DisplayManagerGlobal;
import android.os.Looper;
import android.view.View;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import com.google.android.material.appbar.AppBarLayout;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest{

    private static String text(MainActivity activity, int id){
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void mainScreenShowsItsViews(){
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(activity.findViewById(R.id.appBarLayout) instanceof AppBarLayout);
        assertEquals("Switch HDR layer", text(activity, R.id.hdrLayerSwitch));
        assertEquals(View.GONE, activity.findViewById(R.id.colorModeOverview).getVisibility());
        assertNull(((ImageView) activity.findViewById(R.id.ultrahdrImageView)).getDrawable());
        // All four report fields start empty; joining them checks every one in a single assertion.
        assertEquals("", text(activity, R.id.maxLuminanceText) + text(activity, R.id.scenarioView)
                + text(activity, R.id.ratioView) + text(activity, R.id.nitsView));
        // No ratio is reported by default, so no display listener is registered.
        assertNull(activity.displayListener);
    }

    @Test
    public void hdrToggleTurnsHdrOnThenOff(){
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        View button = activity.findViewById(R.id.hdrLayerSwitch);

        // The first click turns HDR on: an image is set, the window colour mode becomes 2, which
        // is ActivityInfo.COLOR_MODE_HDR, and the overview line appears.
        button.performClick();
        assertNotNull(((ImageView) activity.findViewById(R.id.ultrahdrImageView)).getDrawable());
        assertEquals(2, activity.getWindow().getColorMode());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.colorModeOverview).getVisibility());
        assertEquals("Colour mode: HDR", text(activity, R.id.colorModeOverview));

        // A second click goes back to colour mode 0, the default, and the overview reads SDR; the
        // image is not checked.
        button.performClick();
        assertEquals(0, activity.getWindow().getColorMode());
        assertEquals("Colour mode: SDR", text(activity, R.id.colorModeOverview));
    }

    @Test
    public void nonHdrDisplayIsReportedAfterTheToggle() throws InterruptedException{
        // A ratio of 1.0 means no headroom above SDR white, and setting it before launch means the
        // activity sees that from the start.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHdrSdrRatio(1.0f);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.hdrLayerSwitch).performClick();
        // HdrTask waits one second on its own thread, then posts its report to the UI thread.
        for (int i = 0; i < 100 && text(activity, R.id.maxLuminanceText).isEmpty(); i++){
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("The display shows no HDR headroom now", text(activity, R.id.maxLuminanceText));
    }

    @Test
    public void liveRatioIsShown(){
        // The display starts at 1.0 and only changes to 2.5 after launch, so the new value can
        // reach the screen only through a display listener.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHdrSdrRatio(1.0f);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHdrSdrRatio(2.5f);
        // The ratio change event is raised by hand, by calling
        // DisplayManagerGlobal.handleDisplayEvent through reflection for this display's id; idling
        // the looper then lets the listener update the views.
        ReflectionHelpers.callInstanceMethod(DisplayManagerGlobal.getInstance(), "handleDisplayEvent",
                ClassParameter.from(int.class, activity.getDisplay().getDisplayId()),
                ClassParameter.from(int.class, DisplayManagerGlobal.EVENT_DISPLAY_HDR_SDR_RATIO_CHANGED),
                ClassParameter.from(boolean.class, false));
        shadowOf(Looper.getMainLooper()).idle();
        // The ratio is shown with five decimals, and the luminance and scenario lines both follow
        // from the same 2.5.
        assertEquals("2.50000", text(activity, R.id.ratioView));
        assertEquals("508 cd/m²", text(activity, R.id.nitsView));
        assertEquals("HDR", text(activity, R.id.scenarioView));
    }

    @Test
    public void appBarTakesTheTopSystemBarsInset(){
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        View appBar = activity.findViewById(R.id.appBarLayout);
        // Padding of 5 on every side first, so the checks below show that the listener resets all
        // four sides, not just the top.
        appBar.setPadding(5, 5, 5, 5);
        // Status bars take 48 at the top and navigation bars 24 at the bottom; only the top of the
        // system bars inset ends up as padding.
        WindowInsets insets = new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.statusBars(), Insets.of(0, 48, 0, 0))
                .setInsets(WindowInsets.Type.navigationBars(), Insets.of(0, 0, 0, 24)).build();
        WindowInsets left = appBar.dispatchApplyWindowInsets(insets);
        assertEquals(48, appBar.getPaddingTop());
        assertEquals(0, appBar.getPaddingLeft() + appBar.getPaddingRight() + appBar.getPaddingBottom());
        // The listener returns the CONSUMED insets, so nothing is passed on to the app bar's
        // children.
        assertSame(WindowInsets.CONSUMED, left);
    }
}
