package codec.video.encoding;

import java.io.IOException;

/**
 * A slideshow frame could not be encoded into the video.
 */
public class EncodingException extends IOException {
}
