package com.google.android.material.textfield;

import android.content.Context;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/** Stand-in for Material's TextInputLayout (not served here): d its EditText, c.g its end icon. */
public class TextInputLayout extends LinearLayout{

    public final EditText d;
    public final EndLayout c;

    public TextInputLayout(Context context){
        super(context);
        // Creates its own EditText, whereas Material's TextInputLayout has none until an EditText
        // is added as a child.
        d = new EditText(context);
        c = new EndLayout(context);
        addView(d);
        addView(c);
    }

    /** The layout at the field's end, holding the end icon g. */
    public static final class EndLayout extends LinearLayout{

        public final ImageButton g;

        public EndLayout(Context context){
            super(context);
            g = new ImageButton(context);
            addView(g);
        }
    }
}
