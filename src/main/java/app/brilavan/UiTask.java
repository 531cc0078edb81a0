/*
 * A Runnable that, like HdrTask, switches on type and casts target to the object each job needs.
 * HdrTask type 0 posts type 0, which reaches the activity through that task's own target. Type 2
 * loads an emoji font and its metadata, then reports success or failure to a callback that it
 * reads under the loader's lock. The remaining types finish lifecycle events, picker and carousel
 * updates, keyboard requests, side-sheet settling and text-field icon or layout updates.
 */
package app.brilavan;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Trace;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.activity.j_2;
import androidx.emoji2.text.o_2;
import androidx.lifecycle.l_2;
import androidx.lifecycle.t_2;
import androidx.lifecycle.z_2;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import java.nio.MappedByteBuffer;

import kotlin.jvm.internal.Intrinsics;

import dragging.DragHelper;
import emoji.EmojiMetadata;
import endicons.ClearIconDelegate;
import endicons.DropdownDelegate;
import fonts.FontEntry;
import loading.LoadCallback;
import mapping.FileMapper;
import typefaces.TypefaceFactory;

import xyz.lns103.hdrinformation.MainActivity;
import xyz.lns103.hdrinformation.R;

public final class UiTask implements Runnable{

    public final int type;
    public final Object target;
    public UiTask(int type, Object target){
        this.type = type;
        this.target = target;

    }

    @Override
    public void run(){
        switch (type){
            case 0 -> {
                // The target is the HdrTask that posted this task, and that task's target is the
                // MainActivity.
                final MainActivity activity = (MainActivity) ((HdrTask) this.target).target;
                TextView statusTextView = activity.findViewById(R.id.maxLuminanceText);
                statusTextView.setText(R.string.maxluminance_nonHDR);
            }
            case 1 -> {
                j_2 holder = (j_2) target;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                    // Runs the stored runnable and clears it, so a later run of this task does
                    // nothing.
                    Runnable runnable = holder.b;
                    if (runnable != null){
                        runnable.run();
                        holder.b = null;
                    }

            }
            case 2 -> {
                o_2 loader = (o_2) target;
                // Returns early when the callback is already null, checking under the same lock
                // the callback is read with later.
                synchronized (loader.d){
                    if (loader.h == null){
                        return;
                    }
                }
                try{
                    FontEntry fontEntry = loader.b();
                    int status = fontEntry.resultCode;
                    if(status == 2){
                        synchronized (loader.d){
                        }
                    }
                    // Any result code other than 0 fails the load, and the thrown exception
                    // reaches onFailed through the catch below.
                    if (status != 0){
                        throw new RuntimeException("fetchFonts result is not OK. (" + status + ")");
                    }
                    EmojiMetadata metadata;
                    try{
                        // The trace sections are nested, and each endSection sits in a finally so
                        // both close even when opening the file or reading metadata throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        Context context = loader.a;
                        Typeface typeface = TypefaceFactory.create(context, new FontEntry[]{fontEntry}, 0);
                        MappedByteBuffer buffer = FileMapper.map(loader.a, fontEntry.uri);
                        // Both the typeface and the mapped file are needed, and a null from either
                        // becomes a failure that goes to onFailed.
                        if (buffer == null || typeface == null){
                            throw new RuntimeException("Unable to open file.");
                        }
                        try{
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadata = new EmojiMetadata(typeface, LoadCallback.readMetadata(buffer));

                        }finally{
                            Trace.endSection();
                        }
                    }finally{
                        Trace.endSection();
                    }
                    // The callback is read again under the lock and skipped if it is null by now.
                    synchronized (loader.d){
                        LoadCallback callback = loader.h;
                        if (callback != null){
                            callback.onLoaded(metadata);
                        }
                    }
                    loader.a();
                }catch (Throwable th){
                    synchronized (loader.d){
                        LoadCallback callback = loader.h;
                        if (callback != null){
                            callback.onFailed(th);
                        }
                    }
                    loader.a();
                }
            }
            case 3 -> {
                z_2 owner = (z_2) target;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                int counter = owner.b;
                t_2 registry = owner.f;
                // Example: b=0 and a=0 set c, dispatch ON_PAUSE and then ON_STOP, and set d. With
                // b=1, a=0 and c false, nothing is dispatched.
                if (counter == 0){
                    owner.c = true;
                    registry.d(l_2.ON_PAUSE);
                }
                if (owner.a == 0 && owner.c){
                    registry.d(l_2.ON_STOP);
                    owner.d = true;
                }
            }
            case 4 -> {
                com.google.android.material.timepicker.e picker = (com.google.android.material.timepicker.e) target;
                picker.m();
            }
            case 5 -> {
              CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) target;
                carouselLayoutManager.M();

            }
            case 6 -> {
                View view = (View) target;
                // Asks for the soft keyboard with SHOW_IMPLICIT, using the view's own context to
                // get the service.
                view.getContext().getSystemService(InputMethodManager.class).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);

            }
            case 7 -> {
                // Same steps as HdrTask type 8, but the tracker's e field is a SideSheetBehavior,
                // read through its own i and h fields and its s method.
                androidx.fragment.app.a_2 tracker = (androidx.fragment.app.a_2) target;
                tracker.c = false;
                SideSheetBehavior behavior = (SideSheetBehavior) tracker.e;
                DragHelper viewDragHelper = behavior.i;
                if (viewDragHelper != null && viewDragHelper.isSettling()){
                    tracker.a(tracker.b);
                }else if (behavior.h == 2){
                    behavior.s(tracker.b);
                }
            }
            case 8 -> {
                ClearIconDelegate delegate = (ClearIconDelegate) target;
                delegate.animateIcon(true);
            }
            case 9 -> {
                DropdownDelegate dropdown = (DropdownDelegate) target;
                // Brings the icon and the stored flag into line with whether the popup is actually
                // showing when this runs.
                boolean showing = dropdown.textView.isPopupShowing();
                dropdown.updateIconState(showing);
                dropdown.popupShowing = showing;
            }
            default -> {
                // Any type outside 0 to 9 lands here and expects a TextInputLayout.
                TextInputLayout t = (TextInputLayout) target;
                t.d.requestLayout();
            }
        }
    }
}
