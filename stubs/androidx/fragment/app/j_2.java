package androidx.fragment.app;

/** Stand-in for a library fragment class (not served here); the library's work in i() is not rebuilt. */
public class j_2{

    public void i(){
    }
}
