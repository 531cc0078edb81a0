package androidx.emoji2.text;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import fonts.FontEntry;
import loading.LoadCallback;

/**
 * Stand-in for the library's font-provider loader (not served here): a the context, d the lock,
 * h the callback. The provider is not rebuilt: b() answers the font file handed in, OK (0) when
 * it is there and 1 when it is not; a() cleans up by dropping the callback.
 */
public class o_2{

    public final Context a;
    public final Object d = new Object();
    public LoadCallback h;
    public final File font;

    public o_2(Context context, File font, LoadCallback callback){
        this.a = context;
        this.font = font;
        this.h = callback;
    }

    public FontEntry b(){
        return new FontEntry(Uri.fromFile(font), font.isFile() ? 0 : 1);
    }

    public void a(){
        synchronized (d){
            h = null;
        }
    }
}
