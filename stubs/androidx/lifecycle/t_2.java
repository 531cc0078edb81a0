package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the library's lifecycle registry (not served here): d(event) handles an event, kept in order in events. */
public class t_2{

    public final List<l_2> events = new ArrayList<>();

    public void d(l_2 event){
        events.add(event);
    }
}
