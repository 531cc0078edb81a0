/*
 * A value read by PendingRunner's move batch. toX and toY are absolute view positions applied
 * through x() and y().
 */
package recycler;

/** A pending move of holder's view to (toX, toY). */
public final class MoveEntry{

    public final Holder holder;
    public final float toX;
    public final float toY;

    public MoveEntry(Holder holder, float toX, float toY){
        this.holder = holder;
        this.toX = toX;
        this.toY = toY;
    }
}
