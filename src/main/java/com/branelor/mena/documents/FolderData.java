/*
 * Contents of one folder: its id, name, files and subfolders. The fragment lists the subfolders
 * before the files and skips whichever list is null.
 */
package com.branelor.mena.documents;

import java.util.ArrayList;

public class FolderData {
    private int id;
    private String folder_name;
    private ArrayList<DocumentsFile> assets;
    private ArrayList<DocumentsFolder> folders;

    public int getId() {
        return id;
    }

    public String getFolder_name() {
        return folder_name;
    }

    public ArrayList<DocumentsFile> getAssets() {
        return assets;
    }

    public ArrayList<DocumentsFolder> getFolders() {
        return folders;
    }
}
