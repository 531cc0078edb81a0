/*
 * A value pair handed to LoadCallback.onLoaded once a font loads: the typeface to draw with and
 * its metadata buffer.
 */
package emoji;

import android.graphics.Typeface;

import java.nio.ByteBuffer;

/** The emoji font's typeface and the Emji data of its meta table. */
public final class EmojiMetadata{

    public final Typeface typeface;
    public final ByteBuffer metadata;

    public EmojiMetadata(Typeface typeface, ByteBuffer metadata){
        this.typeface = typeface;
        this.metadata = metadata;
    }
}
