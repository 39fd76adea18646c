/*
 * Deletes a file or a whole directory tree depth-first, because File.delete removes only empty
 * directories.
 */
package app.permission;

import java.io.File;

/**
 * Deletes files and directory trees.
 */
public class FileCleaner {

    /**
     * Deletes the file, or the directory with everything under it. Returns whether the file is
     * gone; a missing file counts as deleted.
     */
    public static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            // listFiles is null when the directory cannot be listed; the children are then
            // skipped, and the final delete fails if the directory still has entries.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // A child's result is ignored here; a failure shows only as the parent's
                    // delete returning false.
                    deleteRecursively(child);
                }
            }
        }
        return file.delete();
    }
}
