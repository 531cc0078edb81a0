/*
 * Prints MainActivity's view tree depth first, starting at the content frame, one line per view
 * with two more spaces of indent at each level.
 */
package xyz.lns103.hdrinformation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, not a test of a job: launches MainActivity in Robolectric and prints each view of its
 * screen with its id and text. Run it with README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenPrinter{

    @Test
    public void printScreen(){
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        print(activity.findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent){
        // A view without an id prints no id part; one with an id prints its bare resource entry
        // name.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // GONE and INVISIBLE are both tagged hidden. A visible child of a hidden parent is still
        // printed without the tag.
        String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + shown);
        if (view instanceof ViewGroup){
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++){
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
