/*
 * Robolectric tests that drive HdrTask, a Runnable whose int type picks both the target and the
 * action. The types are auto-scroll steps (1), a drag helper (2), scrollbar hiding (3), item
 * animation batches (4), library calls (5 to 7), bottom-sheet settling (8), drawable refresh (9),
 * keyboard showing (10) and toolbar overflow (11); other types click an end icon. Time moves only
 * through the main looper's shadow, so each test controls when posted tasks and animations run.
 */
package app.brilavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.util.StateSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.a_2;
import androidx.fragment.app.d_2;
import androidx.fragment.app.j_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import autoscroll.AutoScroller;
import autoscroll.ScrollRamp;
import dragging.DragHelper;
import recycler.ChangeEntry;
import recycler.DefaultAnimator;
import recycler.Holder;
import recycler.MoveEntry;
import recycler.ScrollbarController;
import widgets.OverflowPresenter;
import widgets.StateRefreshView;

@RunWith(RobolectricTestRunner.class)
public class HdrTaskTest{

    private Context context;
    private ViewGroup root;
    /**
     * Records touch actions and library calls made by the overrides, so tests can check their
     * order and count.
     */
    private final List<Object> calls = new ArrayList<>();

    @Before
    public void setUp(){
        // setupActivity takes the activity through create, start and resume, so views added under
        // root are attached to a window.
        Activity activity = Robolectric.setupActivity(Activity.class);
        context = activity;
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    private static void run(int type, Object target){
        // The task runs synchronously on the test thread; anything it posts waits for the looper.
        new HdrTask(type, target).run();
    }

    private static void idle(int millis){
        // Advances the paused main looper's clock by millis and runs every task that falls due in
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs main-looper tasks one at a time until done holds, and gives the time that took. */
    private static long millisUntil(BooleanSupplier done){
        long start = SystemClock.uptimeMillis();
        // The cap of 200 tasks stops an endless loop, and the assert after it fails the test if
        // done never held. runOneTask moves the clock to each task's time, so the difference
        // measures when done first held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++){
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(done.getAsBoolean());
        return SystemClock.uptimeMillis() - start;
    }

    private <T extends View> T attach(T view){
        // A fixed 200 by 400 size gives the list a viewport much shorter than its 60 rows.
        root.addView(view, new FrameLayout.LayoutParams(200, 400));
        return view;
    }

    private AutoScroller scrollerOverLongList(){
        ListView list = attach(new ListView(context));
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, Collections.nCopies(60, "row")));
        // Measuring and laying out by hand fills the list's children at once, so canScrollList has
        // rows to judge.
        list.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 200, 400);
        // The target records each touch action, which lets the test see the cancel event that the
        // step sends.
        View target = attach(new View(context){
            @Override
            public boolean onTouchEvent(MotionEvent event){
                calls.add(event.getActionMasked());
                return true;
            }
        });
        return new AutoScroller(target, list);
    }

    @Test
    public void autoScrollStepStartsTheRampAndScrollsTheList(){
        AutoScroller scroller = scrollerOverLongList();
        // With all three flags set, the step starts the ramp at the current animation time, sets
        // stopTime to -1 and sends one ACTION_CANCEL to the target.
        scroller.animating = scroller.needsReset = scroller.needsCancel = true;
        scroller.ramp.velocity = 1f;
        run(1, scroller);
        assertEquals(AnimationUtils.currentAnimationTimeMillis(), scroller.ramp.startTime);
        assertEquals(-1, scroller.ramp.stopTime);
        assertEquals(List.of(MotionEvent.ACTION_CANCEL), calls);
        // The task reposts itself on every frame, scrolling the list down.
        for (int frame = 0; frame < 20; frame++){
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // A later first row or a negative top either one shows that the list moved.
        assertTrue(scroller.listView.getFirstVisiblePosition() > 0 || scroller.listView.getChildAt(0).getTop() < 0);
        assertTrue(scroller.animating);
        // The cancel is sent once, not on every frame.
        assertEquals(1, calls.size());
    }

    @Test
    public void autoScrollStopsWhenTheListCannotScrollThatWay(){
        AutoScroller scroller = scrollerOverLongList();
        scroller.animating = true;
        // Velocity 0 gives no direction, so the step clears animating.
        scroller.ramp.velocity = 0f;
        run(1, scroller);
        assertFalse(scroller.animating);
        scroller.animating = true;
        // Velocity -1 asks to scroll up while already at the top, which canScrollList refuses.
        scroller.ramp.velocity = -1f;
        run(1, scroller);
        assertFalse(scroller.animating);
        // The list stayed at its top.
        assertEquals(0, scroller.listView.getChildAt(0).getTop());
        // Scrolling a ramp that was never started is refused.
        scroller.animating = true;
        scroller.ramp.velocity = 1f;
        assertThrows(RuntimeException.class, () -> run(1, scroller));
    }

    @Test
    public void rampRisesFromStartAndRunsFromStopValueToOneAfterStop(){
        ScrollRamp ramp = new ScrollRamp();
        ramp.startTime = 1000;
        assertEquals(0f, ramp.getValueAt(900), 0f);
        // With startTime 1000 and rampUpDuration 500, time 1250 gives 250 / 500 = 0.5.
        assertEquals(0.5f, ramp.getValueAt(1000 + ramp.rampUpDuration / 2), 0.01f);
        ramp.stopTime = 3000;
        ramp.stopValue = 0.5f;
        assertEquals(0.5f, ramp.getValueAt(3000), 0f);
        assertEquals(0.75f, ramp.getValueAt(3000 + ramp.rampDownDuration / 2), 0.01f);
        // 1000 ms into a 500 ms ramp-down, the fraction clamps at 1.
        assertEquals(1f, ramp.getValueAt(3000 + ramp.rampDownDuration * 2), 0f);
    }

    @Test
    public void dragHelperGoesIdle(){
        DragHelper helper = new DragHelper();
        // Type 2 turns a settling helper back to not settling.
        helper.setDragState(2);
        assertTrue(helper.isSettling());
        run(2, helper);
        assertFalse(helper.isSettling());
    }

    @Test
    public void shownScrollbarFadesOut(){
        ScrollbarController controller = new ScrollbarController();
        // Starting and then ending the animator leaves it at value 1, fully shown, to match state
        // 2.
        controller.showHideAnimator.start();
        controller.showHideAnimator.end();
        controller.animationState = 2;
        run(3, controller);
        assertEquals(3, controller.animationState);
        // Hiding takes 500 ms, so idling 600 ms lets it finish at 0.
        assertEquals(500, controller.showHideAnimator.getDuration());
        idle(600);
        assertEquals(0f, (Float) controller.showHideAnimator.getAnimatedValue(), 0f);
    }

    @Test
    public void showingScrollbarIsCancelledAndOtherStatesAreLeftAlone(){
        ScrollbarController controller = new ScrollbarController();
        // State 0 (hidden) is left alone, and the animator is not started.
        run(3, controller);
        assertEquals(0, controller.animationState);
        assertFalse(controller.showHideAnimator.isStarted());
        controller.animationState = 1;
        controller.showHideAnimator.start();
        idle(100);
        // This is a partly shown value. The hide must continue from here without a jump.
        float shown = (Float) controller.showHideAnimator.getAnimatedValue();
        run(3, controller);
        assertEquals(3, controller.animationState);
        assertEquals(shown, (Float) controller.showHideAnimator.getAnimatedValue(), 0.01f);
        idle(600);
        assertEquals(0f, (Float) controller.showHideAnimator.getAnimatedValue(), 0f);
    }

    @Test
    public void pendingMovesAndChangesRunAsBatches(){
        RecyclerView recyclerView = new RecyclerView(context);
        DefaultAnimator animator = new DefaultAnimator();
        recyclerView.E = animator;
        Holder moved = new Holder(attach(new View(context)));
        Holder oldItem = new Holder(attach(new View(context)));
        Holder newItem = new Holder(attach(new View(context)));
        animator.pendingMoves.add(new MoveEntry(moved, 30, 40));
        animator.pendingChanges.add(new ChangeEntry(oldItem, newItem));
        Holder added = new Holder(attach(new View(context)));
        animator.pendingAdditions.add(added);
        // One run empties the pending lists into batch lists. Removals go first, then moves and
        // changes, then additions.
        run(4, recyclerView);
        assertTrue(animator.pendingMoves.isEmpty() && animator.pendingChanges.isEmpty());
        assertEquals(1, animator.movesList.size());
        assertEquals(1, animator.changesList.size());
        // The additions start only after the moves' and changes' 250 ms.
        assertTrue(millisUntil(() -> added.itemView.getAlpha() < 1f) >= 250);
        idle(400);
        assertEquals(30f, moved.itemView.getX(), 0f);
        assertEquals(40f, moved.itemView.getY(), 0f);
        assertEquals(0f, oldItem.itemView.getAlpha(), 0f);
        assertEquals(1f, newItem.itemView.getAlpha(), 0f);
        assertEquals(1f, added.itemView.getAlpha(), 0f);
        // Every batch list is empty once all its animations have ended.
        assertTrue(animator.movesList.isEmpty() && animator.changesList.isEmpty() && animator.additionsList.isEmpty());
    }

    @Test
    public void pendingRemovalsFadeOutBeforeTheMoves(){
        RecyclerView recyclerView = new RecyclerView(context);
        DefaultAnimator animator = new DefaultAnimator();
        recyclerView.E = animator;
        Holder removed = new Holder(attach(new View(context)));
        Holder moved = new Holder(attach(new View(context)));
        animator.pendingRemovals.add(removed);
        animator.pendingMoves.add(new MoveEntry(moved, 30, 40));
        run(4, recyclerView);
        assertTrue(animator.pendingRemovals.isEmpty());
        // Moves begin no sooner than removeDuration, which is 120 ms.
        assertTrue(millisUntil(() -> moved.itemView.getX() > 0f) >= animator.removeDuration);
        idle(400);
        assertEquals(0f, removed.itemView.getAlpha(), 0f);
        assertEquals(30f, moved.itemView.getX(), 0f);
        assertTrue(animator.movesList.isEmpty());
    }

    @Test
    public void pendingAdditionsFadeIn(){
        // Running the task on a fresh RecyclerView must not throw.
        run(4, new RecyclerView(context));
        RecyclerView recyclerView = new RecyclerView(context);
        DefaultAnimator animator = new DefaultAnimator();
        recyclerView.E = animator;
        Holder added = new Holder(attach(new View(context)));
        animator.pendingAdditions.add(added);
        run(4, recyclerView);
        assertEquals(1, animator.additionsList.size());
        // With no moves or changes queued, the additions start at once from alpha 0.
        assertEquals(0f, added.itemView.getAlpha(), 0f);
        idle(400);
        assertEquals(1f, added.itemView.getAlpha(), 0f);
        assertTrue(animator.additionsList.isEmpty());
    }

    @Test
    public void libraryCallsAreMade(){
        // Types 5 to 7 each make one call on their target; the overrides record those calls.
        run(5, new StaggeredGridLayoutManager(){
            @Override
            public void O(){
                calls.add("O");
            }
        });
        d_2 fragment = new d_2();
        // Type 6 passes null to the callback in k, as the recorded "dismiss null" shows.
        fragment.k = dialog -> calls.add("dismiss " + dialog);
        run(6, fragment);
        // The call to i is recorded before the NullPointerException, since "i" ends the call list.
        assertThrows(NullPointerException.class, () -> run(7, new j_2(){
            @Override
            public void i(){
                calls.add("i");
            }
        }));
        assertEquals(List.of("O", "dismiss null", "i"), calls);
    }

    @Test
    public void bottomSheetSettles(){
        BottomSheetBehavior behavior = new BottomSheetBehavior();
        a_2 tracker = new a_2(behavior);
        // With L at 2, the task sets L to b's value 4 and clears c.
        tracker.b = 4;
        behavior.L = 2;
        run(8, tracker);
        assertEquals(4, behavior.L);
        assertFalse(tracker.c);
        // While the drag helper settles, the tracker continues to its state.
        behavior.M = new DragHelper();
        behavior.M.setDragState(2);
        behavior.L = 1;
        tracker.c = true;
        tracker.b = 3;
        run(8, tracker);
        assertTrue(tracker.c);
        assertEquals(1, behavior.L);
        // Neither settling nor in state 2: nothing moves.
        behavior.M.setDragState(0);
        run(8, tracker);
        assertFalse(tracker.c);
        assertEquals(1, behavior.L);
    }

    @Test
    public void stateRefreshViewRefreshesItsDrawableState(){
        StateRefreshView view = attach(new StateRefreshView(context));
        StateListDrawable background = new StateListDrawable();
        ColorDrawable pressed = new ColorDrawable(0xffff0000);
        background.addState(new int[]{android.R.attr.state_pressed}, pressed);
        background.addState(StateSet.WILD_CARD, new ColorDrawable(0xff0000ff));
        view.setBackground(background);
        view.setPressed(true);
        // Clearing the drawable's state makes it show the fallback, so only a refresh can bring
        // back the pressed drawable.
        background.setState(StateSet.NOTHING);
        view.pendingRefresh = () -> {};
        // Type 9 clears pendingRefresh and refreshes the drawable state, so the background again
        // matches the pressed view.
        run(9, view);
        assertNull(view.pendingRefresh);
        assertSame(pressed, background.getCurrent());
    }

    @Test
    public void searchFieldShowsTheKeyboardOncePerFlag(){
        SearchView.SearchAutoComplete field = attach(new SearchView.SearchAutoComplete(context));
        InputMethodManager imm = context.getSystemService(InputMethodManager.class);
        // With f false nothing is shown. Once f is set, the task shows the keyboard and resets f,
        // so the keyboard shows once per setting.
        run(10, field);
        assertFalse(shadowOf(imm).isSoftInputVisible());
        field.f = true;
        run(10, field);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        assertFalse(field.f);
    }

    @Test
    public void toolbarShowsItsOverflow(){
        Toolbar toolbar = attach(new Toolbar(context));
        // A toolbar with a unset, and a menu view with s unset, are both passed over without error
        // or popup.
        run(11, toolbar);
        toolbar.a = new ActionMenuView(context);
        run(11, toolbar);
        assertNull(ShadowPopupMenu.getLatestPopupMenu());
        toolbar.a.s = new OverflowPresenter(toolbar);
        run(11, toolbar);
        assertSame(toolbar.a.s.popup, ShadowPopupMenu.getLatestPopupMenu());
        assertTrue(shadowOf(toolbar.a.s.popup).isShowing());
    }

    @Test
    public void otherTypesClickTheEndIcon(){
        TextInputLayout layout = new TextInputLayout(context);
        // Type 12 goes to the default branch, which clicks the view at layout.c.g; the listener
        // records it.
        layout.c.g.setOnClickListener(icon -> calls.add(icon));
        run(12, layout);
        assertEquals(List.of(layout.c.g), calls);
    }
}
