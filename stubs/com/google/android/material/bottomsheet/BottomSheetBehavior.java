package com.google.android.material.bottomsheet;

import dragging.DragHelper;

/** Stand-in for Material's BottomSheetBehavior (not served here): M its drag helper, L its state, D(int) sets it. */
public class BottomSheetBehavior{

    /**
     * Extends nothing, unlike Material's CoordinatorLayout.Behavior subclass.
     */
    public DragHelper M;
    public int L;

    public void D(int state){
        L = state;
    }
}
