package androidx.fragment.app;

import android.content.DialogInterface;

/** Stand-in for a library dialog fragment (not served here): k is told when its dialog is dismissed. */
public class d_2{

    public DialogInterface.OnDismissListener k;
}
