package recycler;

/** Base of the animators that a RecyclerView runs on its item changes. */
public abstract class ItemAnimatorBase{
}
