/*
 * Two constants, ONLINE and OFFLINE, each holding a string that getEncryptionKey returns; callers
 * pass a constant to choose which applies.
 */
package com.calmemex.driverapp.Objects.Enum;

public enum EnumEncryptionType {

    ONLINE(0, "ONLINE_ENCRYPTION_KEY"),
    OFFLINE(1, "OFFLINE_ENCRYPTION_KEY");

    private final String encryptionKey;

    public String getEncryptionKey() {
        return encryptionKey;
    }

    EnumEncryptionType(int id, String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }
}
