package androidx.appcompat.widget;

import android.content.Context;
import android.widget.AutoCompleteTextView;

/** Stand-in for AppCompat's SearchView (not served here), holding only its search text field. */
public class SearchView{

    /** The search text field: f is set while the keyboard is still to be shown. */
    public static class SearchAutoComplete extends AutoCompleteTextView{

        /**
         * This SearchView extends no view, whereas AppCompat's SearchView is a LinearLayoutCompat.
         */
        public boolean f;

        public SearchAutoComplete(Context context){
            super(context);
        }
    }
}
