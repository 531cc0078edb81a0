package androidx.appcompat.widget;

import android.content.Context;
import android.widget.AutoCompleteTextView;

/** Stand-in for AppCompat's search text field (not served here): f is set while the keyboard is still to be shown. */
public class SearchView$SearchAutoComplete extends AutoCompleteTextView{

    public boolean f;

    public SearchView$SearchAutoComplete(Context context){
        super(context);
    }
}
