import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts only names that resolve to a sub-folder of dir or to an archive JDirTree can open, so
 * the tree lists both.
 */
class DirFilter implements FilenameFilter {
    public boolean accept(File dir, String name) {
        // The name is resolved against dir, so both tests look at the actual entry.
        File f = new File(dir, name);
        return f.isDirectory() || JDirTree.isZip(f);
    }
}
