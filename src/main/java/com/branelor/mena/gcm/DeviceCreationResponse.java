/*
 * Read-only pair of a success flag and a DeviceCreationData; they stay false and null unless
 * filled.
 */
package com.branelor.mena.gcm;

public class DeviceCreationResponse {
    
    private boolean success;
    private DeviceCreationData data;
    
    public boolean isSuccess() {
        return success;
    }
    
    public DeviceCreationData getData() {
        return data;
    }
}
