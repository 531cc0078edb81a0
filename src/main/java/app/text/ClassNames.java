package app.text;

import kotlin.jvm.internal.Intrinsics;

public abstract class ClassNames extends StringBase{

    /** Returns the part of the string after its last '.', or the whole string if it has none. */
    public static String lastSegment(String str){

        Intrinsics.checkNotNullParameter(str, "<this>");
        Intrinsics.checkNotNullParameter(str, "missingDelimiterValue");
        String delimiter = ".";

        // Searching back from the last index covers the whole string: "a.b.C" gives "C", "a."
        // gives "" and "abc" comes back unchanged.
        int i = str.lastIndexOf(delimiter, str.length() - 1);
        if (i != -1){
            str = str.substring(i + 1, str.length());
            Intrinsics.checkNotNullExpressionValue(str, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        }
        return str;

    }

}
