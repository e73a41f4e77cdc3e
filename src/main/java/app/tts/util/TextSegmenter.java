/*
 * Splits text into consecutive runs labelled 1 for ASCII letters, plus separators that follow
 * them, and 99 for everything else. Runs are returned in order, so joining their texts gives back
 * the input.
 */
package app.tts.util;

import java.util.ArrayList;

public class TextSegmenter {

    public static ArrayList<TextSegment> splitByCharType(String text) {
        if (text == null) {
            return null;
        }
        ArrayList<TextSegment> segments = new ArrayList<TextSegment>();
        int start = 0;
        int type = -1;
        int lastType = -1;

        // Characters between '[' and ']', including the brackets, keep the current type, so a
        // bracketed tag stays in the surrounding run; any non-ASCII character ends the tag.
        boolean inSpecialToken = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);

            boolean inASCII = false;
            if (c >= 0 && c < 128) {
                inASCII = true;
            }
            if (!inASCII) {
                type = 99;
                inSpecialToken = false;
            } else {
                if (c == '[') {
                    inSpecialToken = true;
                } else if (c == ']') {
                    inSpecialToken = false;
                } else {
                    if (!inSpecialToken) {
                        // Example: "Hi 你" gives "Hi " as 1, because the space follows a letter,
                        // and then "你" as 99; a digit outside brackets is 99.
                        if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (lastType == 1 && (c == '@' || c == ' ' || c == '.' || c == '\n' || c == '\r' || c == '\t'))) {
                            type = 1;
                        } else {
                            type = 99;
                        }
                    }
                }
            }
            if (lastType < 0) {
                lastType = type;
            }
            if (type != lastType) {
                String segmentText = text.substring(start, i);
                segments.add(new TextSegment(segmentText, lastType));
                start = i;
            }
            lastType = type;
        }
        // Empty text skips the loop and yields one empty segment of type -1.
        String segmentText = text.substring(start);
        segments.add(new TextSegment(segmentText, type));

        return segments;
    }
}
