/*
 * A single-constant enum naming the rule that direction heuristics use to read text.
 */
package app.bidi;

/** How a DirectionHeuristic reads text: FIRST_STRONG lets the first strong character decide. */
public enum DirectionAlgorithm{
    FIRST_STRONG
}
