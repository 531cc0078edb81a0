/*
 * Holds the shared DirectionHeuristic instances. Two have no algorithm and answer LTR or RTL
 * without scanning. The other two use the first-strong algorithm and differ only in the default
 * they give when a text has no strong char.
 */
package app.bidi;

public abstract class DirectionHeuristics {
    public static final DirectionHeuristic FORCE_LTR = new DirectionHeuristic((DirectionAlgorithm) null, false);

    public static final DirectionHeuristic FORCE_RTL = new DirectionHeuristic((DirectionAlgorithm) null, true);
    public static final DirectionHeuristic LOCALE_DIRECTION;
    public static final DirectionHeuristic LOCALE_DIRECTION_RTL;

    static{

        DirectionAlgorithm ALGORITHM_FIRSTSTRONG_LTR = DirectionAlgorithm.FIRST_STRONG;
        LOCALE_DIRECTION = new DirectionHeuristic(ALGORITHM_FIRSTSTRONG_LTR, false);
        LOCALE_DIRECTION_RTL = new DirectionHeuristic(ALGORITHM_FIRSTSTRONG_LTR, true);

    }

}
