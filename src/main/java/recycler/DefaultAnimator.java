/*
 * Holds the queues and durations that the batch runners read. Items wait in the pending lists
 * first. Each started batch is then kept as one ArrayList inside the matching list of lists until
 * its animations end.
 */
package recycler;

import java.util.ArrayList;

/**
 * Item animator that collects pending removals, moves, changes and additions, then runs them in
 * batches. A running batch stays in its batch list until its animations end.
 */
public class DefaultAnimator extends ItemAnimatorBase{

    public final ArrayList<Holder> pendingRemovals = new ArrayList<>();
    public final ArrayList<MoveEntry> pendingMoves = new ArrayList<>();
    public final ArrayList<ChangeEntry> pendingChanges = new ArrayList<>();
    public final ArrayList<Holder> pendingAdditions = new ArrayList<>();
    /**
     * The elements are raw ArrayLists of MoveEntry, ChangeEntry or Holder, matching
     * PendingRunner's kinds 0, 1 and 2.
     */
    public final ArrayList<ArrayList> movesList = new ArrayList<>();
    public final ArrayList<ArrayList> changesList = new ArrayList<>();
    public final ArrayList<ArrayList> additionsList = new ArrayList<>();
    /**
     * Durations are in ms. Additions have no field and keep the view animator's default.
     */
    public long removeDuration = 120;
    public long moveDuration = 250;
    public long changeDuration = 250;
}
