/*
 * Immutable pair of a text run and its type code, as set by TextSegmenter.
 */
package app.tts.util;

public class TextSegment {

    private int type;
    private String text;

    public TextSegment(String text, int type) {
        this.text = text;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }
}
