package com.google.android.material.sidesheet;

import dragging.DragHelper;

/** Stand-in for Material's SideSheetBehavior (not served here): i its drag helper, h its state, s(int) sets it. */
public class SideSheetBehavior{

    /**
     * Extends nothing, unlike Material's CoordinatorLayout.Behavior subclass.
     */
    public DragHelper i;
    public int h;

    public void s(int state){
        h = state;
    }
}
