/*
 * Wraps the single folder that comes back when a folder's contents are requested.
 */
package com.branelor.mena.documents;

public class FolderDataResponse {
    private FolderData folder;

    public FolderData getFolder() {
        return folder;
    }
}
