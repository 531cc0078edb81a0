/*
 * Pairs a font file's content URI with the status code its provider returned for it.
 */
package fonts;

import android.net.Uri;

/** A font file that a font provider answered with, and the provider's status: 0 is OK. */
public final class FontEntry{

    public final Uri uri;
    public final int resultCode;

    public FontEntry(Uri uri, int resultCode){
        this.uri = uri;
        this.resultCode = resultCode;
    }
}
