/*
 * A Runnable that switches on type and casts target to the object each job needs, so a type must
 * be paired with the matching target. HdrToggleListener starts type 0 on a new thread; it checks
 * the HDR/SDR ratio and posts UiTask type 0 back to the UI thread. Type 1 drives auto-scrolling of
 * a list and reposts itself each animation frame while scrolling continues. The other types finish
 * deferred view work, such as hiding a scrollbar, starting queued item animations, settling a
 * sheet drag, showing an overflow menu or keyboard, and clicking a text field's end icon.
 */
package app.brilavan;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.j_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import autoscroll.AutoScroller;
import autoscroll.ScrollRamp;
import dragging.DragHelper;
import recycler.ChangeEntry;
import recycler.DefaultAnimator;
import recycler.Holder;
import recycler.ItemAnimatorBase;
import recycler.MoveEntry;
import recycler.PendingRunner;
import recycler.ScrollbarController;
import widgets.OverflowPresenter;
import widgets.StateRefreshView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import xyz.lns103.hdrinformation.MainActivity;

public final class HdrTask implements Runnable{

    /**
     * Selects the branch. Any value outside 0 to 11 goes to the default branch, which expects a
     * TextInputLayout.
     */
    public final int type;

    public final Object target;
    public HdrTask(int t, Object object){
        this.type = t;
        this.target = object;
    }
    @Override
    public void run(){

        switch (type){
            case 0 -> {
                final MainActivity mainActivity = (MainActivity) target;
                Display display;
                // getHdrSdrRatio and isHdrSdrRatioAvailable need API 34, so older devices skip the
                // check entirely.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
                    try {
                        // Sleeps for one second before sampling the ratio. This blocks only the
                        // worker thread that HdrToggleListener starts.
                        Thread.sleep(1000);
                        display = mainActivity.getDisplay();
                        Objects.requireNonNull(display);
                        float cur_ratio = display.getHdrSdrRatio();
                        // A ratio at or below 1.1, while the window still reports HDR colour mode
                        // and the ratio API is available, is treated as not HDR. UiTask type 0
                        // then writes the non-HDR message on the UI thread.
                        if(cur_ratio <= 1.1 && mainActivity.getDisplay().isHdrSdrRatioAvailable()){
                            int colourMode = mainActivity.getWindow().getColorMode();
                            if (colourMode == ActivityInfo.COLOR_MODE_HDR){

                                mainActivity.runOnUiThread(new UiTask(0,this));
                                }
                            }

                    }catch(IllegalStateException e){
                        Log.d("ContentValues", e.toString());
                    } catch (InterruptedException e) {
                        // An interrupted sleep is rethrown unchecked, which ends the worker thread
                        // with that exception.
                        throw new RuntimeException(e);
                    }
                }
            }
            case 1 -> {

                AutoScroller scroller = (AutoScroller) target;
                // The branch runs only while the scroller is marked animating. Once that flag is
                // cleared, this task stops reposting and the chain ends.
                if (scroller.animating){

                    ScrollRamp ramp = scroller.ramp;
                    // On the first frame after a start, the ramp restarts at the current time with
                    // no stop time, and lastTime gets a base so the first delta can be computed.
                    if (scroller.needsReset){
                        scroller.needsReset = false;
                        long currentTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        ramp.startTime = currentTimeMillis;
                        ramp.stopTime = -1;
                        ramp.lastTime = currentTimeMillis;
                        ramp.stopValue = 0.5f;
                    }
                    // Scrolling stops once a stop time has been set and its ramp-down period has
                    // also passed, or when shouldAnimate returns false.
                    if (ramp.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > ramp.stopTime + ramp.rampDownDuration || !scroller.shouldAnimate()){
                        scroller.animating = false;
                    }else{
                        View view = scroller.target;
                        // A single ACTION_CANCEL is sent to the target view before the first
                        // scroll so that it drops any touch gesture in progress, and the event is
                        // recycled afterwards.
                        if (scroller.needsCancel){
                            scroller.needsCancel = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent cancel = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                            view.onTouchEvent(cancel);
                            cancel.recycle();
                        }
                        // A lastTime of 0 means the ramp was never started, and the delta below
                        // needs it as a base.
                        if (ramp.lastTime == 0){
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long now = AnimationUtils.currentAnimationTimeMillis();
                        float value = ramp.getValueAt(now);
                        long elapsed = now - ramp.lastTime;
                        ramp.lastTime = now;
                        // The factor -4v²+4v is 0 at v=0 and at v=1 and peaks at 1 when v=0.5, and
                        // it is scaled by the elapsed milliseconds and the velocity. Example:
                        // v=0.5, 16 ms elapsed and velocity 0.25 give 1 × 16 × 0.25 = 4.
                        float delta = ((((-4.0f) * value) * value) + (4.0f * value)) * elapsed * ramp.velocity;
                        // The cast truncates toward zero, so a delta under one pixel scrolls
                        // nothing on that frame.
                        int deltaY = (int) delta;
                        scroller.listView.scrollListBy(deltaY);
                        // Reposts this same task to run on the next animation frame.
                        view.postOnAnimation(this);
                    }
                }
            }
            case 2 -> {
                DragHelper helper = (DragHelper) target;
                helper.setDragState(0);
            }
            case 3 -> {
                ScrollbarController controller = (ScrollbarController) target;
                int state = controller.animationState;
                ValueAnimator valueAnimator = controller.showHideAnimator;
                // Only states 1 and 2 start a hide. In state 1 the running animator is cancelled
                // first; state 2 starts from the current value; every other state returns with
                // nothing changed.
                if (state != 1){
                    if (state != 2){
                        return;
                    }
                }else{
                    valueAnimator.cancel();
                }
                // State 3 marks the hide. The animator runs from its current animated value down
                // to 0 over 500 ms.
                controller.animationState = 3;
                // getAnimatedValue is cast to Float, so the animator must have been set up with
                // float values.
                valueAnimator.setFloatValues((Float) valueAnimator.getAnimatedValue(), 0.0f);
                valueAnimator.setDuration(500);
                valueAnimator.start();
            }
            case 4 -> {

                RecyclerView r = (RecyclerView) target;
                ItemAnimatorBase itemAnimator = r.E;
                // With no animator nothing happens. Otherwise it is cast to DefaultAnimator, which
                // this branch requires.
                if (itemAnimator != null){
                    DefaultAnimator animator = (DefaultAnimator) itemAnimator;
                    ArrayList removals = animator.pendingRemovals;
                    boolean noRemovals = removals.isEmpty();
                    ArrayList moves = animator.pendingMoves;
                    boolean noMoves = moves.isEmpty();
                    ArrayList changes = animator.pendingChanges;
                    boolean noChanges = changes.isEmpty();
                    ArrayList additions = animator.pendingAdditions;
                    boolean noAdditions = additions.isEmpty();
                    // Nothing runs when all four pending lists are empty.
                    if (!noRemovals || !noMoves || !noAdditions || !noChanges){
                        Iterator it = removals.iterator();
                        // Removals start at once: each view animates to alpha 0 over
                        // removeDuration. A ViewPropertyAnimator starts by itself without an
                        // explicit start().
                        while (it.hasNext()){
                            ((Holder) it.next()).itemView.animate().alpha(0f).setDuration(animator.removeDuration);
                        }
                        removals.clear();
                        if (!noMoves){
                            // Each batch is copied into a new list that is kept in the animator,
                            // and the pending list is cleared, so the runner works on a fixed
                            // batch while new entries can still be queued.
                            final ArrayList moveList = new ArrayList();
                            moveList.addAll(moves);
                            animator.movesList.add(moveList);
                            moves.clear();
                            // Runner kind 0 is used for the move batch, 1 for changes and 2 for
                            // additions. If removals ran, the batch is posted on its first entry's
                            // view after removeDuration; otherwise it runs now.
                            PendingRunner moveRunner = new PendingRunner(animator, moveList, 0);
                            // Moves, changes and additions wait for the batches before them.
                            if (!noRemovals){
                                ((MoveEntry) moveList.get(0)).holder.itemView.postOnAnimationDelayed(moveRunner, animator.removeDuration);
                            }else{
                                moveRunner.run();
                            }
                        }
                        if (!noChanges){
                            ArrayList changeList = new ArrayList();
                            changeList.addAll(changes);
                            animator.changesList.add(changeList);
                            changes.clear();
                            PendingRunner changeRunner = new PendingRunner(animator, changeList, 1);
                            if (!noRemovals){
                                ((ChangeEntry) changeList.get(0)).oldHolder.itemView.postOnAnimationDelayed(changeRunner, animator.removeDuration);
                            }else{
                                changeRunner.run();
                            }
                        }
                        if (!noAdditions){
                            ArrayList additionList = new ArrayList();
                            additionList.addAll(additions);
                            animator.additionsList.add(additionList);
                            additions.clear();
                            PendingRunner additionRunner = new PendingRunner(animator, additionList, 2);
                            // Additions wait for the removals plus the longer of the move and
                            // change durations. Example: removeDuration 120, moveDuration 250 and
                            // no changes give a delay of 120 + max(250, 0) = 370 ms.
                            if (!noRemovals || !noMoves || !noChanges){
                                long moveDuration = noMoves ? 0 : animator.moveDuration;
                                long changeDuration = !noChanges ? animator.changeDuration : 0;
                                long max = Math.max(moveDuration, changeDuration);
                                ((Holder) additionList.get(0)).itemView.postOnAnimationDelayed(additionRunner, (noRemovals ? 0 : animator.removeDuration) + max);
                            }else{
                                additionRunner.run();
                            }
                        }
                    }
                }
            }
            case 5 -> {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) target;
                staggeredGridLayoutManager.O();
            }
            case 6 -> {

                androidx.fragment.app.d_2 fragment = (androidx.fragment.app.d_2) target;
                fragment.k.onDismiss(null);

            }
            case 7 -> {
                final j_2 entry = (j_2) target;
                entry.i();
                throw null;
            }
            case 8 -> {
                androidx.fragment.app.a_2 tracker = (androidx.fragment.app.a_2) target;
                // Does the same steps as UiTask type 7, but the tracker's e field is cast to
                // BottomSheetBehavior, so this branch needs a tracker attached to a bottom sheet.
                tracker.c = false;
                BottomSheetBehavior behavior = (BottomSheetBehavior) tracker.e;
                DragHelper viewDragHelper = behavior.M;
                if (viewDragHelper != null && viewDragHelper.isSettling()){
                    tracker.a(tracker.b);
                }else if (behavior.L == 2){
                    behavior.D(tracker.b);
                }
            }
            case 9 -> {
                StateRefreshView v = (StateRefreshView) target;
                v.pendingRefresh = null;
                v.drawableStateChanged();
            }
            case 10 -> {
                SearchView.SearchAutoComplete s = (SearchView.SearchAutoComplete) target;
                // The keyboard is requested only while f is set, and f is cleared afterwards, so
                // one request is made per set.
                if (s.f){
                    ((InputMethodManager) s.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(s, 0);
                    s.f = false;
                }
            }
            case 11 -> {
                ActionMenuView actionMenuView = ((Toolbar) target).a;
                // Nothing happens when the toolbar has no menu view or the menu view has no
                // presenter.
                if (actionMenuView != null){
                    OverflowPresenter presenter = actionMenuView.s;
                    if (presenter != null){
                        presenter.showOverflow();
                    }
                }
            }

            default -> {
                TextInputLayout t = (TextInputLayout) target;
                View endIcon = t.c.g;
                // Clicks the end icon, then jumps its drawables to their current state so no
                // state-change animation plays.
                endIcon.performClick();
                endIcon.jumpDrawablesToCurrentState();
            }
        }
    }
}
