/*
 * Robolectric tests of the bidi formatter and the direction heuristics. They cover wrapping text
 * with marks and embeddings, finding entry and exit direction through explicit embeddings and
 * surrogate pairs, and the argument rules of isRtlText. The direction methods return 1 for RTL, -1
 * for LTR and 0 when no strong direction is found.
 */
package app.bidi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BidiFormatterTest{

    /**
     * LRM and RLM are zero-width direction marks, LRE and RLE open left-to-right and right-to-left
     * embeddings, and PDF closes one.
     */
    private static final String LRM = "\u200E", RLM = "\u200F", LRE = "\u202A", RLE = "\u202B", PDF = "\u202C";
    /**
     * Two strong right-to-left letters.
     */
    private static final String HEBREW = "\u05D0\u05D1";

    private static String wrap(BidiFormatter formatter, String text){
        return formatter.unicodeWrap(text).toString();
    }

    @Test
    public void unicodeWrapMarksAndEmbedsTextAgainstTheContext(){
        BidiFormatter ltr = BidiFormatter.LTR_INSTANCE, rtl = BidiFormatter.RTL_INSTANCE;
        assertEquals("abc", wrap(ltr, "abc"));
        // RTL text in an LTR context is embedded with RLE...PDF and fenced by LRM on both sides,
        // so neighbouring text keeps its order.
        assertEquals(LRM + RLE + HEBREW + PDF + LRM, wrap(ltr, HEBREW));
        assertEquals(HEBREW, wrap(rtl, HEBREW));
        assertEquals(RLM + LRE + "abc" + PDF + RLM, wrap(rtl, "abc"));
        // LTR text that ends RTL gets the mark after it only.
        assertEquals("abc " + HEBREW + LRM, wrap(ltr, "abc " + HEBREW));
        // Null in gives null out.
        assertNull(ltr.unicodeWrap(null));
    }

    @Test
    public void entryAndExitDirectionOfPlainText(){
        assertEquals(-1, BidiFormatter.getEntryDirection("abc " + HEBREW));
        assertEquals(1, BidiFormatter.getExitDirection("abc " + HEBREW));
        assertEquals(1, BidiFormatter.getEntryDirection(HEBREW + " abc"));
        assertEquals(-1, BidiFormatter.getExitDirection(HEBREW + " abc"));
        // Digits, spaces and punctuation are not strong, so neither end has a direction and both
        // methods give 0.
        assertEquals(0, BidiFormatter.getEntryDirection("12 !"));
        assertEquals(0, BidiFormatter.getExitDirection("12 !"));
    }

    @Test
    public void embeddingsDecideTheDirectionOfTheirContent(){
        assertEquals(1, BidiFormatter.getEntryDirection(RLE + "abc" + PDF));
        // U+202D (LRO) and U+202E (RLO) overrides decide direction just as embeddings do.
        assertEquals(-1, BidiFormatter.getEntryDirection("\u202D" + HEBREW + PDF));
        assertEquals(1, BidiFormatter.getExitDirection("\u202E" + "abc" + PDF));
        assertEquals(-1, BidiFormatter.getExitDirection(LRE + HEBREW + PDF));
        // After a PDF, the backward pass finds the code that opened the content's level.
        assertEquals(1, BidiFormatter.getEntryDirection(RLE + LRE + PDF + "abc" + PDF));
        assertEquals(-1, BidiFormatter.getEntryDirection(LRE + RLE + PDF + HEBREW + PDF));
    }

    @Test
    public void surrogatePairIsReadAsOneCodePoint(){
        // U+10800 is a right-to-left letter outside the BMP.
        String rtlLetter = "\uD802\uDC00";
        assertEquals(1, BidiFormatter.getEntryDirection(rtlLetter + "!"));
        assertEquals(1, BidiFormatter.getExitDirection("!" + rtlLetter));
    }

    @Test
    public void isRtlTextTakesTheFirstStrongCharOrTheDefault(){
        // The first argument is how many chars to read. "1 " is not strong, so the Hebrew letter
        // decides RTL.
        assertTrue(DirectionHeuristics.LOCALE_DIRECTION.isRtlText(5, "1 " + HEBREW + "a"));
        assertFalse(DirectionHeuristics.LOCALE_DIRECTION_RTL.isRtlText(5, "1 a" + HEBREW));
        // A lone embedding code counts as strong.
        assertTrue(DirectionHeuristics.LOCALE_DIRECTION.isRtlText(1, RLE));
        assertFalse(DirectionHeuristics.LOCALE_DIRECTION_RTL.isRtlText(2, LRE + HEBREW));
        // With no strong char, the heuristic's default applies: LTR for LOCALE_DIRECTION and RTL
        // for LOCALE_DIRECTION_RTL.
        assertFalse(DirectionHeuristics.LOCALE_DIRECTION.isRtlText(3, "12!"));
        assertTrue(DirectionHeuristics.LOCALE_DIRECTION_RTL.isRtlText(3, "12!"));
        // Only the first length chars are read.
        assertTrue(DirectionHeuristics.LOCALE_DIRECTION_RTL.isRtlText(2, "12a"));
        // FORCE_LTR and FORCE_RTL give their default without reading the text.
        assertFalse(DirectionHeuristics.FORCE_LTR.isRtlText(2, HEBREW));
        assertTrue(DirectionHeuristics.FORCE_RTL.isRtlText(3, "abc"));
    }

    @Test
    public void isRtlTextRefusesBadArguments(){
        DirectionHeuristic heuristic = DirectionHeuristics.LOCALE_DIRECTION;
        // Null text, a negative length and a length past the text's end all throw.
        assertThrows(IllegalArgumentException.class, () -> heuristic.isRtlText(0, null));
        assertThrows(IllegalArgumentException.class, () -> heuristic.isRtlText(-1, "abc"));
        assertThrows(IllegalArgumentException.class, () -> heuristic.isRtlText(4, "abc"));
    }
}
