/*
 * Stores a drag state number set from outside and answers whether it equals the settling value.
 */
package dragging;

/** Drag state of a sheet: 0 idle, 1 dragging, 2 settling. */
public final class DragHelper{

    private int dragState;

    public void setDragState(int state){
        dragState = state;
    }

    public boolean isSettling(){
        return dragState == 2;
    }
}
