/*
 * Keeps a directory path and creates that directory, with any missing parents, as soon as the
 * object is constructed.
 */
package de.melvono.remotecontrol;

import java.io.File;

/**
 *
 * Handle files and directories
 */
public class FileHandling {

    String dirname;

    public FileHandling(String dirname) {
        this.dirname = dirname;
        generateDirectory();
    }

    public void generateDirectory() {
        File directory = new File(dirname);
        if (!directory.exists()) {
            directory.mkdirs();
        }
    }
}
