/*
 * Accepts a directory entry only when it names an ordinary file, not a directory.
 */
import java.io.File;
import java.io.FilenameFilter;

class FileFilter implements FilenameFilter {
    public boolean accept(File dir, String name) {
        return new File(dir, name).isFile();
    }
}
