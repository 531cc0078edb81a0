/*
 * An integer predicate whose index picks the single value it accepts: index 0 matches 1, 1 matches
 * 2, 2 matches 3, and any other index matches 4.
 */
package app.brilavan;

import java.util.function.IntPredicate;

public final class LevelMatcher implements IntPredicate{
    public final int index;
    public LevelMatcher(int index){
        this.index = index;
    }
    @Override
    public boolean test(int value){
        return switch (index){
            case 0 -> value == 1;
            case 1 -> value == 2;
            case 2 -> value == 3;
            default -> value == 4;
        };
    }
}
