package de.melvono.remotecontrol;

import java.io.File;

/**
 *
 * Handle files and directories
 */
public class FileHandling {

    String csvdirname;

    public FileHandling(String dirname) {
        csvdirname = dirname;
        // The directory is created on construction, and mkdirs also creates missing parent
        // folders.
        generateDirectory();
    }

    public void generateDirectory() {
        File csvDirectory = new File(csvdirname);
        if (!csvDirectory.exists()) {
            csvDirectory.mkdirs();
        }
    }
}
