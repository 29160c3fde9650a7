/*
 * Top-level folders and files of a section's documents; either list may be null, and the fragment
 * skips a null one.
 */
package com.branelor.mena.documents;

import java.util.ArrayList;

public class DocumentsResponse {
    private ArrayList<DocumentsFolder> folders;
    private ArrayList<DocumentsFile> assets;

    public ArrayList<DocumentsFolder> getFolders() {
        return folders;
    }

    public ArrayList<DocumentsFile> getAssets() {
        return assets;
    }
}
