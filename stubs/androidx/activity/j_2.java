package androidx.activity;

/** Stand-in for a library class (not served here) that holds b, a runnable to run once. */
public class j_2{

    public Runnable b;
}
