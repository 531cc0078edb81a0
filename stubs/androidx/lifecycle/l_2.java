package androidx.lifecycle;

/** Stand-in for the library's lifecycle events (not served here). */
public enum l_2{
    ON_PAUSE,
    ON_STOP
}
