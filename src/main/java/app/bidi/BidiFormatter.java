/*
 * Works out the bidirectional direction of a text and wraps it with Unicode marks so that it sits
 * correctly inside a left-to-right or right-to-left context. getEntryDirection scans forward from
 * the start and getExitDirection scans backward from the end. Each one tracks embedding and
 * override levels through a DirectionalityScanner whose charIndex it moves directly. unicodeWrap
 * combines both with the heuristics from DirectionHeuristics to choose the marks that go before
 * and after the text, and to decide whether the text is enclosed in an embedding pair. Instances
 * hold only the context direction, so the two shared instances can be reused freely.
 */
package app.bidi;

import android.text.SpannableStringBuilder;

public final class BidiFormatter{
    /**
     * Left-to-right mark U+200E, added around the text by unicodeWrap when the context is LTR.
     */
    public static final String LRM_STRING = Character.toString((char) 0x200E);
    /**
     * Right-to-left mark U+200F, added around the text by unicodeWrap when the context is RTL.
     */
    public static final String RLM_STRING = Character.toString((char) 0x200F);
    /**
     * Shared formatters for an LTR and an RTL surrounding context.
     */
    public static final BidiFormatter LTR_INSTANCE = new BidiFormatter(false);
    public static final BidiFormatter RTL_INSTANCE = new BidiFormatter(true);
    /**
     * Direction of the surrounding text. It picks LRM or RLM in unicodeWrap and decides whether a
     * string of the other direction needs an embedding pair.
     */
    public final boolean isRtlContext;

    public BidiFormatter(boolean isRtlContext){
        this.isRtlContext = isRtlContext;
    }


    /**
     * Direction of the text judged from its start: -1 for LTR, 1 for RTL, 0 when unknown.
     * Directionality values are Character.DIRECTIONALITY_* (0 L, 1 R, 2 AL, 9 BN,
     * 14 LRE, 15 LRO, 16 RLE, 17 RLO, 18 PDF).
     */
    public static int getEntryDirection(CharSequence str){
        // The scanner starts at the first char, and this loop advances charIndex itself while
        // keeping lastChar up to date.
        DirectionalityScanner scanner = new DirectionalityScanner(str);
        scanner.charIndex = 0;
        // embeddingLevel counts the open embeddings and overrides. embeddingLevelDir holds the
        // direction of the most recent push (-1 or 1), or 0 after a PDF.
        // firstNonEmptyEmbeddingLevel records the depth of the first char inside an embedding that
        // is neither a boundary neutral nor a format code, and the loop stops once it is non-zero.
        int embeddingLevel = 0, embeddingLevelDir = 0, firstNonEmptyEmbeddingLevel = 0;
        while (scanner.charIndex < scanner.length && firstNonEmptyEmbeddingLevel == 0){
            byte dir;
            char c = scanner.text.charAt(scanner.charIndex);
            scanner.lastChar = c;
            // A high surrogate is read together with its pair as one code point, so supplementary
            // characters get their real directionality and the index skips both chars.
            if (Character.isHighSurrogate(c)){
                int codePoint = Character.codePointAt(scanner.text, scanner.charIndex);
                scanner.charIndex += Character.charCount(codePoint);
                dir = Character.getDirectionality(codePoint);
            }else{
                scanner.charIndex++;
                // Chars below 1792 come from the scanner's precomputed table, and every other char
                // is looked up through Character.
                if (c < 1792){
                    dir = DirectionalityScanner.DIRECTIONALITY_CACHE[c];
                }else{
                    dir = Character.getDirectionality(c);
                }
            }
            switch (dir){
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    // A strong LTR char outside any embedding decides the result at once. Inside
                    // an embedding it only records its depth and ends the loop.
                    if (embeddingLevel == 0){
                        return -1;
                    }
                    firstNonEmptyEmbeddingLevel = embeddingLevel;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    if (embeddingLevel == 0){
                        return 1;
                    }
                    firstNonEmptyEmbeddingLevel = embeddingLevel;
                    break;
                // Boundary neutrals are skipped at every depth and never end the scan.
                case Character.DIRECTIONALITY_BOUNDARY_NEUTRAL:
                    break;
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    embeddingLevel++;
                    embeddingLevelDir = -1;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    embeddingLevel++;
                    embeddingLevelDir = 1;
                    break;
                case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                    // A PDF closes one level, and the direction of the enclosing level is not
                    // known at this point, so embeddingLevelDir is reset to 0.
                    embeddingLevel--;
                    embeddingLevelDir = 0;
                    break;
                default:
                    // Other classes, such as digits and whitespace, store the current depth. At
                    // depth 0 that value stays 0, so the scan continues; inside an embedding the
                    // scan ends there.
                    firstNonEmptyEmbeddingLevel = embeddingLevel;
                    break;
            }
        }
        // Nothing decisive was found, so the direction is unknown. Examples are an empty string or
        // one made only of digits and spaces.
        if (firstNonEmptyEmbeddingLevel == 0){
            return 0;
        }
        // If the last format code before the stopping char was a push, the direction of that push
        // is the answer. Example: RLE then 'a' gives level 1, dir 1 and first 1, so 1 is returned
        // even though 'a' is LTR.
        if (embeddingLevelDir != 0){
            return embeddingLevelDir;
        }
        // The last format code was a PDF, so the code walks back to the push that opened the
        // recorded level. Example: LRE RLE PDF 'x' stops with level 1 and dir 0. Walking back, the
        // PDF raises the level to 2, the RLE lowers it to 1, and the LRE matches level 1, so -1 is
        // returned.
        while (scanner.charIndex > 0){
            switch (scanner.previousDirectionality()){
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    if (firstNonEmptyEmbeddingLevel == embeddingLevel){
                        return -1;
                    }
                    embeddingLevel--;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    if (firstNonEmptyEmbeddingLevel == embeddingLevel){
                        return 1;
                    }
                    embeddingLevel--;
                    break;
                case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                    embeddingLevel++;
                    break;
                default:
                    break;
            }
        }
        // The start was reached without a push matching the recorded level, so the direction is
        // unknown.
        return 0;
    }

    /** Direction of the text judged from its end: -1 for LTR, 1 for RTL, 0 when unknown. */
    public static int getExitDirection(CharSequence charSequence){

        // The scan starts past the last char, and the loop depends on previousDirectionality
        // stepping charIndex back toward 0.
        DirectionalityScanner scanner = new DirectionalityScanner(charSequence);
        scanner.charIndex = scanner.length;
        int embeddingLevel = 0;
        // Depth of the non-neutral char nearest the end, kept once it is non-zero. Going backward,
        // a PDF opens a level and a push closes one, the reverse of the forward scan.
        int lastNonEmptyEmbeddingLevel = 0;
        while (scanner.charIndex > 0){
            byte direction = scanner.previousDirectionality();
            if (direction == Character.DIRECTIONALITY_LEFT_TO_RIGHT){
                // A strong char outside every embedding decides the exit direction at once.
                if (embeddingLevel == 0){
                    return -1;
                }
                if (lastNonEmptyEmbeddingLevel == 0){
                    lastNonEmptyEmbeddingLevel = embeddingLevel;
                }
            }else if (direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT || direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC){
                if (embeddingLevel == 0){
                    return 1;
                }
                if (lastNonEmptyEmbeddingLevel == 0){
                    lastNonEmptyEmbeddingLevel = embeddingLevel;
                }
            }else if (direction != Character.DIRECTIONALITY_BOUNDARY_NEUTRAL){
                switch (direction){
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                        // The push that opened the recorded level gives the exit direction.
                        // Example: 'a' RLE 'b' PDF read backward: the PDF sets level 1, 'b'
                        // records 1, and the RLE matches, so 1 is returned before 'a' is reached.
                        if (lastNonEmptyEmbeddingLevel == embeddingLevel){
                            return -1;
                        }
                        embeddingLevel--;
                        break;
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                        if (lastNonEmptyEmbeddingLevel == embeddingLevel){
                            return 1;
                        }
                        embeddingLevel--;
                        break;
                    case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                        embeddingLevel++;
                        break;
                    default:
                        // Weak and neutral chars inside an embedding also record their level. At
                        // depth 0 they leave the value at 0 and the scan goes on.
                        if (lastNonEmptyEmbeddingLevel == 0){
                            lastNonEmptyEmbeddingLevel = embeddingLevel;
                        }
                        break;
                }
            }
        }
        // No top-level strong char and no opening push were found, which includes the empty
        // string.
        return 0;
    }

    /**
     * Returns a new SpannableStringBuilder holding str with direction marks for this formatter's
     * context, or null when str is null.
     */
    public SpannableStringBuilder unicodeWrap(CharSequence str) {

        DirectionHeuristic heuristic = DirectionHeuristics.LOCALE_DIRECTION;
        if (str == null) return null;
        // The text's own direction comes from the first-strong heuristic, which has an LTR
        // default.
        boolean isRtl = heuristic.isRtlText(str.length(),str);
        SpannableStringBuilder result = new SpannableStringBuilder();

        // FORCE_RTL and FORCE_LTR have no algorithm, so isRtlText just returns their default, and
        // shouldWrap ends up equal to isRtl.
        boolean shouldWrap = (isRtl ? DirectionHeuristics.FORCE_RTL :
                DirectionHeuristics.FORCE_LTR).isRtlText(str.length(), str);
        // The leading mark works like this: an LTR context gets an LRM when the text is RTL or
        // starts RTL, and an RTL context gets an RLM when the text is LTR or starts LTR. Example:
        // LTR context with "abc" gives isRtl false and entry -1, so no mark is added.
        result.append(!isRtlContext && (shouldWrap || getEntryDirection(str) == 1) ?
                LRM_STRING : isRtlContext && (!shouldWrap || getEntryDirection(str) == -1) ?
                RLM_STRING : "");

        // Only text whose direction differs from the context is enclosed in RLE U+202B or LRE
        // U+202A and closed with PDF U+202C. Example: Hebrew text in an LTR context becomes LRM,
        // RLE, the text, PDF, LRM.
        if (isRtl != isRtlContext){
            result.append(isRtl ? '\u202b' : '\u202a');
            result.append(str);
            result.append('\u202c');
        }else{
            result.append(str);
        }

        shouldWrap = (isRtl ? DirectionHeuristics.FORCE_RTL :
                DirectionHeuristics.FORCE_LTR).isRtlText(str.length(), str);
        // The trailing mark follows the same rule, judged by the direction at the end of the text.
        result.append(!isRtlContext && (shouldWrap || getExitDirection(str) == 1) ?
                LRM_STRING : isRtlContext && (!shouldWrap || getExitDirection(str) == -1) ?
                RLM_STRING : "");
        return result;

    }
}
