/*
 * A value read by PendingRunner's change batch: the old holder's view fades out while the new one
 * fades in.
 */
package recycler;

/** A pending change: oldHolder's view gives way to newHolder's. */
public final class ChangeEntry{

    public final Holder oldHolder;
    public final Holder newHolder;

    public ChangeEntry(Holder oldHolder, Holder newHolder){
        this.oldHolder = oldHolder;
        this.newHolder = newHolder;
    }
}
