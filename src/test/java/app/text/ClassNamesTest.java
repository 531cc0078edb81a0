/*
 * Checks ClassNames.lastSegment: it returns the text after the last dot, an empty string when the
 * name ends in a dot, and the whole name when there is no dot, and it throws a
 * NullPointerException naming <this> for null.
 */
package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ClassNamesTest{

    @Test
    public void lastSegmentIsThePartAfterTheLastDot(){
        assertEquals("C", ClassNames.lastSegment("a.b.C"));
        assertEquals("", ClassNames.lastSegment("a."));
        assertEquals("abc", ClassNames.lastSegment("abc"));
    }

    @Test
    public void nullIsRefusedWithTheParameterName(){
        NullPointerException e = assertThrows(NullPointerException.class, () -> ClassNames.lastSegment(null));
        assertTrue(e.getMessage().contains("<this>"));
    }
}
