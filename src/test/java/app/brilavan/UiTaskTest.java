/*
 * Runs UiTask, which picks one job by an integer type and applies it to a target, against library
 * classes and real Robolectric views, and checks what each job leaves behind. Types 1 to 9 each
 * have a test here, and any other type, such as -1, ends in a layout request on a
 * TextInputLayout's field. Every test builds the task and calls run() directly on the test thread,
 * so jobs that animate or post work need the main looper idled before their effects show. The
 * shared callback and the calls list record emoji load results and calls to overridden library
 * methods in the order they happen.
 */
package app.brilavan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;

import androidx.activity.j_2;
import androidx.emoji2.text.o_2;
import androidx.fragment.app.a_2;
import androidx.lifecycle.l_2;
import androidx.lifecycle.z_2;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.timepicker.e;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import dragging.DragHelper;
import emoji.EmojiMetadata;
import endicons.ClearIconDelegate;
import endicons.DropdownDelegate;
import fonts.FontEntry;
import loading.LoadCallback;

@RunWith(RobolectricTestRunner.class)
public class UiTaskTest{

    private Activity activity;
    private ViewGroup root;
    /**
     * Filled by the callback and by overridden library methods; tests compare it whole or read it
     * by index, so the order of entries matters.
     */
    private final List<Object> calls = new ArrayList<>();

    /**
     * Success adds the metadata and failure adds the throwable, so the type of each entry shows
     * which path a load took.
     */
    private final LoadCallback callback = new LoadCallback(){
        @Override
        public void onLoaded(EmojiMetadata metadata){
            calls.add(metadata);
        }

        @Override
        public void onFailed(Throwable throwable){
            calls.add(throwable);
        }
    };

    @Before
    public void setUp(){
        // A fresh, started activity whose content is an empty FrameLayout, so views that need a
        // window, such as the keyboard target, can be attached to root.
        activity = Robolectric.setupActivity(Activity.class);
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    /**
     * Builds the task and runs it synchronously, with no executor or looper in between.
     */
    private static void run(int type, Object target){
        new UiTask(type, target).run();
    }

    /**
     * Reads the first four ASCII bytes as one big-endian int, the form OpenType uses for table
     * tags; "meta" gives 0x6D657461. A name shorter than four characters throws
     * BufferUnderflowException.
     */
    private static int tag(String name){
        return ByteBuffer.wrap(name.getBytes(StandardCharsets.US_ASCII)).getInt();
    }

    /** An OpenType file of one table, tagged tableTag, laid out as a meta table with Emji data 1 2 3 4. */
    private File font(String tableTag) throws IOException{
        // 60 bytes hold a 12-byte header, one 16-byte table record, a 16-byte meta header, one
        // 12-byte data map and 4 data bytes.
        ByteBuffer font = ByteBuffer.allocate(60);
        // sfnt version 1.0, one table, then searchRange 16, entrySelector 0 and rangeShift 0 for a
        // single table.
        font.putInt(0x00010000).putShort((short) 1).putShort((short) 16).putShort((short) 0).putShort((short) 0);
        // The table record has a zero checksum, offset 28, just past the header and this record,
        // and length 32, covering the meta header, the map and the data.
        font.putInt(tag(tableTag)).putInt(0).putInt(28).putInt(32);
        // Meta version 1, flags 0, reserved 0 and one data map.
        font.putInt(1).putInt(0).putInt(0).putInt(1);
        // Data offsets count from the start of the meta table, so 28 lands at byte 56, where the
        // four data bytes are written next.
        font.putInt(tag("Emji")).putInt(28).putInt(4);
        font.put(new byte[]{1, 2, 3, 4});
        // The file is named after the tag, so fonts with different tags don't overwrite each other
        // in the cache directory.
        File file = new File(activity.getCacheDir(), tableTag + ".ttf");
        Files.write(file.toPath(), font.array());
        return file;
    }

    @Test
    public void runnableRunsOnce(){
        j_2 holder = new j_2();
        holder.b = () -> calls.add("run");
        // The first run clears b, so the second run finds nothing to run and calls holds a single
        // entry.
        run(1, holder);
        run(1, holder);
        assertEquals(List.of("run"), calls);
        assertNull(holder.b);
        // A null target fails with a NullPointerException whose message names this$0.
        NullPointerException refused = assertThrows(NullPointerException.class, () -> run(1, null));
        assertTrue(refused.getMessage().contains("this$0"));
    }

    @Test
    public void emojiFontLoadsItsMetadata() throws IOException{
        // A font with a meta table that has an Emji entry yields an EmojiMetadata with a typeface
        // and a buffer holding exactly the four data bytes.
        o_2 loader = new o_2(activity, font("meta"), callback);
        run(2, loader);
        EmojiMetadata metadata = (EmojiMetadata) calls.get(0);
        assertNotNull(metadata.typeface);
        byte[] data = new byte[metadata.metadata.remaining()];
        metadata.metadata.get(data);
        assertArrayEquals(new byte[]{1, 2, 3, 4}, data);
        // h is null after delivery, which shows o_2.a() ran once the load finished.
        assertNull(loader.h);
    }

    @Test
    public void emojiFontFailuresReachOnFailed() throws IOException{
        // A font whose only table is tagged name has no meta table, so the load fails with an
        // IOException and h is still cleared.
        o_2 noMetaTable = new o_2(activity, font("name"), callback);
        run(2, noMetaTable);
        assertTrue(calls.get(0) instanceof IOException);
        assertNull(noMetaTable.h);
        // For a missing file, o_2.b() reports status 1, which arrives at onFailed as this message.
        run(2, new o_2(activity, new File(activity.getCacheDir(), "missing.ttf"), callback));
        assertEquals("fetchFonts result is not OK. (1)", ((Throwable) calls.get(1)).getMessage());
        // With no callback registered, the provider is not asked.
        run(2, new o_2(activity, font("meta"), null){
            @Override
            public FontEntry b(){
                calls.add("asked");
                return super.b();
            }
        });
        // Only the two earlier failures are in calls; "asked" never appears.
        assertEquals(2, calls.size());
    }

    @Test
    public void processLifecycleSendsPauseThenStop(){
        // With no started or resumed activities, job 3 sends ON_PAUSE and then ON_STOP, and sets
        // both c and d.
        z_2 owner = new z_2();
        run(3, owner);
        assertEquals(List.of(l_2.ON_PAUSE, l_2.ON_STOP), owner.f.events);
        assertTrue(owner.c && owner.d);
    }

    @Test
    public void processLifecycleWaitsForStartedAndResumedActivities(){
        z_2 started = new z_2();
        // One started activity lets the pause through but holds back the stop, so d stays false.
        started.a = 1;
        run(3, started);
        assertEquals(List.of(l_2.ON_PAUSE), started.f.events);
        assertTrue(started.c);
        assertFalse(started.d);
        z_2 resumed = new z_2();
        resumed.a = 1;
        // A resumed activity as well holds back both events, and c stays false.
        resumed.b = 1;
        run(3, resumed);
        assertTrue(resumed.f.events.isEmpty());
        assertFalse(resumed.c);
    }

    @Test
    public void libraryCallsAreMade(){
        // Types 4 and 5 each make one call, m() on the time picker class and M() on the carousel
        // manager; the overrides record them in that order.
        run(4, new e(){
            @Override
            public void m(){
                calls.add("m");
            }
        });
        run(5, new CarouselLayoutManager(){
            @Override
            public void M(){
                calls.add("M");
            }
        });
        assertEquals(List.of("m", "M"), calls);
    }

    @Test
    public void keyboardIsShownForTheView(){
        View field = new AutoCompleteTextView(activity);
        root.addView(field);
        // Job 6 asks the InputMethodManager to show the keyboard for the field, and Robolectric's
        // shadow records the soft input as visible.
        run(6, field);
        assertTrue(shadowOf(activity.getSystemService(InputMethodManager.class)).isSoftInputVisible());
    }

    @Test
    public void sideSheetSettles(){
        SideSheetBehavior behavior = new SideSheetBehavior();
        a_2 tracker = new a_2(behavior);
        // With no drag helper yet, job 7 sets the behaviour's state straight to b, so h goes from
        // 2 to 5.
        tracker.b = 5;
        behavior.h = 2;
        run(7, tracker);
        assertEquals(5, behavior.h);
        behavior.i = new DragHelper();
        // While the helper reports drag state 2, job 7 marks a settle step posted (c) and leaves h
        // at 1 instead of moving it to b, which is 3.
        behavior.i.setDragState(2);
        behavior.h = 1;
        tracker.b = 3;
        run(7, tracker);
        assertTrue(tracker.c);
        assertEquals(1, behavior.h);
        // Once the helper reports state 0, job 7 clears c and still leaves h at 1.
        behavior.i.setDragState(0);
        run(7, tracker);
        assertFalse(tracker.c);
        assertEquals(1, behavior.h);
    }

    @Test
    public void clearIconIsAnimatedIn(){
        View icon = new View(activity);
        root.addView(icon);
        // The icon starts hidden and fully transparent; idling the main looper lets job 8's
        // animation finish, so the icon ends visible at full alpha.
        icon.setAlpha(0f);
        icon.setVisibility(View.INVISIBLE);
        run(8, new ClearIconDelegate(icon));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(1f, icon.getAlpha(), 0f);
        // animateIcon(false) on a new delegate runs the reverse animation, which ends with the
        // icon INVISIBLE.
        new ClearIconDelegate(icon).animateIcon(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, icon.getVisibility());
    }

    @Test
    public void dropdownIconFollowsThePopup(){
        AutoCompleteTextView field = new AutoCompleteTextView(activity);
        root.addView(field);
        // Two items give the popup something to list when showDropDown opens it.
        field.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, List.of("one", "two")));
        DropdownDelegate dropdown = new DropdownDelegate(field, new View(activity));
        field.showDropDown();
        // Job 9 copies whether the popup is showing into popupShowing and the icon's activated
        // flag: both true while it is shown, both false after dismissDropDown.
        run(9, dropdown);
        assertTrue(dropdown.icon.isActivated() && dropdown.popupShowing);
        field.dismissDropDown();
        run(9, dropdown);
        assertFalse(dropdown.icon.isActivated() || dropdown.popupShowing);
    }

    @Test
    public void otherTypesAskTheFieldForALayout(){
        TextInputLayout layout = new TextInputLayout(activity);
        // Measuring and laying out first clears any pending layout request, so the later true can
        // only come from job -1.
        layout.measure(0, 0);
        layout.layout(0, 0, 200, 50);
        assertFalse(layout.d.isLayoutRequested());
        run(-1, layout);
        assertTrue(layout.d.isLayoutRequested());
    }
}
