package androidx.lifecycle;

/**
 * Stand-in for the library's process lifecycle owner (not served here): a started count, b resumed
 * count, c pause sent, d stop sent, f its registry.
 */
public class z_2{

    public int a;
    public int b;
    public boolean c;
    public boolean d;
    public final t_2 f = new t_2();
}
