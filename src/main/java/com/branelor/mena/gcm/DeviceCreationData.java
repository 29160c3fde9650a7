/*
 * Read-only holder for an integer id; it stays 0 unless the field is filled.
 */
package com.branelor.mena.gcm;

public class DeviceCreationData {
    
    private int id;
    
    public int getId() {
        return id;
    }
}
