/*
 * Copies one stream into another in 256 KiB chunks until end of stream, wrapping any IOException
 * in a RuntimeException; neither stream is closed here.
 */
package app.tts.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {

    public static void copyStream(InputStream input, OutputStream output) {
        try {
            byte[] buffer = new byte[256 * 1024]; // 256K
            while (true) {
                int read = input.read(buffer, 0, buffer.length);
                // A read of 0 writes nothing and loops again; only -1 ends the copy.
                if (read > -1) {
                    output.write(buffer, 0, read);
                }
                if (read < 0) {
                    break;
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
