/*
 * Identifies a documents folder by the id used to fetch its contents, and carries its display
 * name.
 */
package com.branelor.mena.documents;

public class DocumentsFolder {
    private int id;
    private String folder_name;

    public int getId() {
        return id;
    }

    public String getFolder_name() {
        return folder_name;
    }
}
