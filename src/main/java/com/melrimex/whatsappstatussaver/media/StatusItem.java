/*
 * Holds one listed file's path, MIME type and name exactly as given, with no checks. Path and name
 * are read back through getters.
 */
package com.melrimex.whatsappstatussaver.media;

/**
 * One status or saved file: its path, its MIME type (null when the extension is unknown) and its
 * file name.
 */
public class StatusItem {
    private String path, mimeType, name;

    public StatusItem(String path, String mimeType, String name) {
        this.path = path;
        this.mimeType = mimeType;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }
}
