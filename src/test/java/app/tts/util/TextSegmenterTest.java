package app.tts.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TextSegmenterTest {
    /**
     * Each run becomes "text/type", so one list comparison checks both, e.g. "你好/99".
     */
    private static List<String> split(String text) {
        List<String> runs = new ArrayList<String>();
        for (TextSegment segment : TextSegmenter.splitByCharType(text)) {
            runs.add(segment.getText() + "/" + segment.getType());
        }
        return runs;
    }

    @Test
    public void latinRunsBracketedTokensAndALeadingSpace() {
        // The space and the dot between Latin letters stay in the Latin run.
        assertEquals(List.of("hello world.com/1", "你好/99"), split("hello world.com你好"));
        // A bracketed token keeps the type in force before it.
        assertEquals(List.of("abc[n1]/1", "你/99"), split("abc[n1]你"));
        assertEquals(List.of("你[p500]/99", "ok/1"), split("你[p500]ok"));
        // A space joins a Latin run only after Latin letters.
        assertEquals(List.of(" /99", "ab/1", "2/99"), split(" ab2"));
    }
}
