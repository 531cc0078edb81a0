package androidx.recyclerview.widget;

/** Stand-in for AndroidX's StaggeredGridLayoutManager (not served here); the library's work in O() is not rebuilt. */
public class StaggeredGridLayoutManager{

    /**
     * Has an implicit no-argument constructor, which AndroidX's StaggeredGridLayoutManager lacks.
     */
    public void O(){
    }
}
