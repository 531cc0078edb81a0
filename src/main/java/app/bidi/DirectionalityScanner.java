/*
 * Reads Unicode bidirectional classes backward through a piece of text. A caller sets charIndex
 * just past where reading starts, then calls previousDirectionality repeatedly. Each call moves
 * charIndex back by one or two chars and leaves the char it read first in lastChar. The static
 * table saves a platform lookup for the low chars most text uses.
 */
package app.bidi;

/** Walks a CharSequence by code points, keeping the index and the last char read. */
public final class DirectionalityScanner{

    /** Character.getDirectionality of every char below 1792. */
    public static final byte[] DIRECTIONALITY_CACHE = new byte[1792];

    static{
        // The table is filled once, when the class loads, and is indexed directly by char value.
        for (int i = 0; i < DIRECTIONALITY_CACHE.length; i++){
            DIRECTIONALITY_CACHE[i] = Character.getDirectionality(i);
        }
    }

    public final CharSequence text;
    public final int length;
    public int charIndex;
    public char lastChar;

    public DirectionalityScanner(CharSequence text){
        this.text = text;
        this.length = text.length();
    }

    /** Steps back over one code point, a surrogate pair counting once, and returns its directionality. */
    public byte previousDirectionality(){
        // charIndex must be above 0; at 0 the read at charIndex - 1 is out of range.
        lastChar = text.charAt(charIndex - 1);
        if (Character.isLowSurrogate(lastChar)){
            // A low surrogate may end a pair. codePointBefore joins it with a high surrogate in
            // front, so charCount gives 2 and the pair's class is read once. A lone low surrogate
            // yields its own value and a count of 1.
            int codePoint = Character.codePointBefore(text, charIndex);
            charIndex -= Character.charCount(codePoint);
            return Character.getDirectionality(codePoint);
        }
        charIndex--;
        // The bound check keeps the index inside the 1792-entry table; higher chars, such as
        // U+05D0 (1488), hit the table, while U+2000 asks the platform.
        return lastChar < 1792 ? DIRECTIONALITY_CACHE[lastChar] : Character.getDirectionality(lastChar);
    }
}
