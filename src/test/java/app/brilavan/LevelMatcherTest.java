/*
 * Checks that a LevelMatcher built from an index accepts exactly one value from 0 to 5.
 */
package app.brilavan;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LevelMatcherTest{

    @Test
    public void indexMatchesItsLevel(){
        // Indexes 0 to 3 map to level index plus one, and an index outside that range, here -1 or
        // 9, also gives level 4.
        int[][] indexAndLevel = {{0, 1}, {1, 2}, {2, 3}, {3, 4}, {-1, 4}, {9, 4}};
        for (int[] pair : indexAndLevel){
            for (int value = 0; value <= 5; value++){
                assertEquals(pair[0] + " vs " + value, value == pair[1], new LevelMatcher(pair[0]).test(value));
            }
        }
    }
}
