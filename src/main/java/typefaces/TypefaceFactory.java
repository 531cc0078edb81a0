/*
 * Turns a font provider's answer into a styled Typeface by reading the first entry's file through
 * the ContentResolver.
 */
package typefaces;

import android.content.Context;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

import fonts.FontEntry;

public final class TypefaceFactory{

    private TypefaceFactory(){
    }

    /** Builds a Typeface in the given style from the first entry's font file; null when it cannot be read. */
    public static Typeface create(Context context, FontEntry[] fonts, int style){
        // Only fonts[0] is read; an empty array throws ArrayIndexOutOfBoundsException instead of
        // returning null.
        try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(fonts[0].uri, "r")){
            if (pfd == null){
                return null;
            }
            Typeface typeface = new Typeface.Builder(pfd.getFileDescriptor()).build();
            // Typeface.create applies the requested style, such as Typeface.BOLD, to the face
            // built from the file.
            return typeface == null ? null : Typeface.create(typeface, style);
        }catch (IOException e){
            return null;
        }
    }
}
