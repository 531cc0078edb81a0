package androidx.fragment.app;

/**
 * Stand-in for a library class (not served here) that settles a sheet: e the sheet's behaviour,
 * b the state to settle to, c set while a settle step is posted.
 */
public class a_2{

    public final Object e;
    public int b;
    public boolean c;

    public a_2(Object behavior){
        this.e = behavior;
    }

    /** Continues settling to state; the library posts the next step on the sheet, here it is marked posted. */
    public void a(int state){
        b = state;
        c = true;
    }
}
