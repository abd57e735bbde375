package lib.file.util;

import java.io.File;
import java.io.IOException;

/**
 * Files the screens write before sharing them.
 */
public final class FileFactory {
    private FileFactory() {
    }

    /**
     * A new empty file named prefix + a unique number + suffix in the directory (the system's
     * temporary folder when the directory is null).
     */
    public static File createFile(String prefix, String suffix, File directory) throws IOException {
        return File.createTempFile(prefix, suffix, directory);
    }
}
