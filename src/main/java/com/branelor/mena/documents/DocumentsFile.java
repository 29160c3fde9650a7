/*
 * Describes a downloadable document by its name, link and extension. Its type and icon are filled
 * in only by setFileTypeAndIcon, so getFileType returns null and getIcon returns zero until that
 * call.
 */
package com.branelor.mena.documents;

public class DocumentsFile {
    private String file_name;
    private String url;
    private String file_extension;
    private FileType fileType;
    private int icon;

    public String getFile_name() {
        return file_name;
    }

    public String getUrl() {
        return url;
    }

    public String getFile_extension() {
        return file_extension;
    }

    public FileType getFileType() {
        return fileType;
    }

    public int getIcon() {
        return icon;
    }

    public void setFileTypeAndIcon(FileType fileType, int icon) {
        this.fileType = fileType;
        this.icon = icon;
    }
}
