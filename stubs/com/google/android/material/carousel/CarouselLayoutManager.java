package com.google.android.material.carousel;

/** Stand-in for Material's CarouselLayoutManager (not served here); the library's work in M() is not rebuilt. */
public class CarouselLayoutManager{

    /**
     * Material's CarouselLayoutManager is a RecyclerView.LayoutManager; this class extends
     * nothing.
     */
    public void M(){
    }
}
