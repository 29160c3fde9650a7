/*
 * File categories chosen from the extension and used to pick a MIME type when opening a file.
 */
package com.branelor.mena.documents;

public enum FileType {
    PDF, WORD, EXCEL, JPG, OTHER;
}
