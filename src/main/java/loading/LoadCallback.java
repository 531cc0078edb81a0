/*
 * Declares the two outcomes of loading an emoji font and parses Emji data out of a mapped font.
 * readMetadata walks the font's table directory to the meta table, then walks that table's data
 * maps, and returns a slice over the matching data.
 */
package loading;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;

import emoji.EmojiMetadata;

/** Told once whether the emoji font loaded. */
public abstract class LoadCallback{

    public abstract void onLoaded(EmojiMetadata metadata);

    public abstract void onFailed(Throwable throwable);

    /**
     * Reads an OpenType font's meta table and returns its Emji data. IOException when the font
     * has no such table or data.
     */
    public static ByteBuffer readMetadata(MappedByteBuffer font) throws IOException{
        // duplicate gives the parser its own position and limit, so setting them below leaves the
        // caller's buffer unchanged.
        ByteBuffer buffer = font.duplicate();
        int numTables = buffer.getShort(4) & 0xFFFF;
        for (int i = 0; i < numTables; i++){
            // Table records start at byte 12 and are 16 bytes each: tag, checksum, offset and
            // length. So record + 8 holds the table's file offset.
            int record = 12 + 16 * i;
            if (buffer.getInt(record) == tag("meta")){
                int meta = buffer.getInt(record + 8);
                int dataMaps = buffer.getInt(meta + 12);
                for (int j = 0; j < dataMaps; j++){
                    // Data maps start 16 bytes into meta and are 12 bytes each: tag, offset from
                    // the start of meta, and length.
                    int map = meta + 16 + 12 * j;
                    if (buffer.getInt(map) == tag("Emji")){
                        buffer.position(meta + buffer.getInt(map + 4));
                        buffer.limit(buffer.position() + buffer.getInt(map + 8));
                        return buffer.slice();
                    }
                }
            }
        }
        throw new IOException("Cannot read metadata.");
    }

    private static int tag(String name){
        // Packs four ASCII chars big-endian into one int, the form in which table tags are stored.
        return name.charAt(0) << 24 | name.charAt(1) << 16 | name.charAt(2) << 8 | name.charAt(3);
    }
}
