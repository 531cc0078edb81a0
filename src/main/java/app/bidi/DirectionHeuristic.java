/*
 * Decides whether a text is right-to-left from its first char with a strong or embedding
 * direction. It falls back to a fixed default when no such char exists or when no algorithm is
 * attached. The algorithm field is only tested for null; its value does not otherwise change the
 * result. Both fields are final, and DirectionHeuristics holds the shared instances.
 */
package app.bidi;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class DirectionHeuristic{

    public final boolean defaultIsRtl;
    /**
     * Holds a DirectionAlgorithm or a BottomSheetBehavior, depending on the constructor used, and
     * isRtlText only checks whether it is null.
     */
    public final Object algorithm;

    public DirectionHeuristic(BottomSheetBehavior behavior, boolean defaultIsRtl){
        this.algorithm = behavior;
        this.defaultIsRtl = defaultIsRtl;
    }
    public DirectionHeuristic(DirectionAlgorithm algorithm, boolean defaultIsRtl){

        this.algorithm = algorithm;
        this.defaultIsRtl = defaultIsRtl;
    }

    public boolean getDefaultIsRtl(){
        return defaultIsRtl;
    }

    /**
     * Looks at the first length chars of str. A null str, a negative length or a length greater
     * than str.length() throws IllegalArgumentException.
     */
    public boolean isRtlText(int length,CharSequence str){

        if (str != null){
            if (length >= 0 && str.length() - length >= 0){
                int i;
                // With no algorithm, the default is returned without scanning, and FORCE_LTR and
                // FORCE_RTL rely on this.
                if (algorithm == null){
                    return getDefaultIsRtl();
                }
                // 0: RTL found, 1: LTR found, 2: nothing strong yet
                int state = 2;
                // The loop stops at the first char that is L, R, AL or an embedding or override
                // code.
                for (i = 0; i < length && state == 2; ++i){
                    byte direction = Character.getDirectionality(str.charAt(i));
                    if (direction != Character.DIRECTIONALITY_LEFT_TO_RIGHT){
                        if (direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT || direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC){
                            state = 0;
                            continue;
                        }
                        switch (direction){
                            case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                            case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                                // LRE and LRO leave the switch and fall through to state = 1, so
                                // they count as LTR.
                                break;
                            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                                state = 0;
                                continue;
                            default:
                                // Digits, spaces and other classes keep the search going.
                                state = 2;
                                continue;
                        }
                    }
                    state = 1;
                }

                // Example: "12 abc" stays at 2 over the digits and the space, then becomes 1 at
                // 'a', so false is returned. "123" ends at 2 and gets the default.
                if (state != 0){
                    if (state != 1){
                        return getDefaultIsRtl();
                    }else {
                        return false;
                    }
                }else{
                    return true;
                }
            }
        }
        throw new IllegalArgumentException();
    }

}
