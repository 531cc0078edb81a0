/*
 * Starts every animation in one batch and counts them, so the batch can be dropped from the
 * animator when the last one ends. run chooses what to animate per item by kind. Each animation
 * goes through animate, which raises the counter and attaches an end action that lowers it.
 */
package recycler;

import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;

/**
 * Runs one batch of an animator: kind 0 moves, 1 changes, 2 additions. The batch leaves its list
 * in the animator when the last of its animations ends.
 */
public final class PendingRunner implements Runnable{

    public final DefaultAnimator animator;
    public final ArrayList batch;
    public final int kind;
    private int running;

    public PendingRunner(DefaultAnimator animator, ArrayList batch, int kind){
        this.animator = animator;
        this.batch = batch;
        this.kind = kind;
    }

    @Override
    public void run(){
        for (Object item : batch){
            switch (kind){
                case 0 -> {
                    MoveEntry move = (MoveEntry) item;
                    animate(move.holder.itemView).x(move.toX).y(move.toY).setDuration(animator.moveDuration);
                }
                case 1 -> {
                    ChangeEntry change = (ChangeEntry) item;
                    animate(change.oldHolder.itemView).alpha(0f).setDuration(animator.changeDuration);
                    // The new view starts at alpha 0, so it fades in over the same duration in
                    // which the old view fades out.
                    change.newHolder.itemView.setAlpha(0f);
                    animate(change.newHolder.itemView).alpha(1f).setDuration(animator.changeDuration);
                }
                // Every kind other than 0 or 1 is treated as additions, and no duration is set for
                // it.
                default -> {
                    View view = ((Holder) item).itemView;
                    view.setAlpha(0f);
                    animate(view).alpha(1f);
                }
            }
        }
    }

    private ViewPropertyAnimator animate(View view){
        // Counting happens as each animation is created, so all of a batch's animations are
        // counted before any can end on a later frame.
        running++;
        return view.animate().withEndAction(() -> {
            // When the count returns to 0, for example after both animations of a two-item move
            // batch end, this exact batch list is removed from the list that matches its kind.
            if (--running == 0){
                (kind == 0 ? animator.movesList : kind == 1 ? animator.changesList : animator.additionsList).remove(batch);
            }
        });
    }
}
