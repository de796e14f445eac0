/*
 * Describes a stored image: its file path, where it came from, a source serial number, upload and
 * backup flags, and an optional online serial number. It is a Serializable bean, and the
 * constructor sets the local serial number to zero.
 */
package com.calmemex.driverapp.Objects;

import com.calmemex.driverapp.Objects.Enum.EnumImageSource;

import java.io.Serializable;

public class DriverAppImage implements Serializable {
    public static final String IMAGE_SOURCE = "imageSource";
    public static final String LOCAL_ID = "localID";
    public static final String ONLINE_SERIAL_NO = "onlineSerialNo";
    public static final String PATH = "path";
    public static final String UPLOADED = "uploaded";
    /**
     * A primitive long, so it can never be null; the constructor sets it to 0, which is also its
     * default value.
     */
    private long serialNo;
    private long sourceSerialNo;
    /**
     * Kept under the name photoSource, while the matching key constant is IMAGE_SOURCE with the
     * value "imageSource".
     */
    private EnumImageSource photoSource;
    private String path;
    private boolean uploaded;
    private boolean isBackup;
    /**
     * A nullable Integer, unlike serialNo, so an absent online serial number reads back as null
     * rather than 0.
     */
    private Integer onlineSerialNo;

    public long getSourceSerialNo() {
        return sourceSerialNo;
    }

    public void setSourceSerialNo(long sourceSerialNo) {
        this.sourceSerialNo = sourceSerialNo;
    }

    public EnumImageSource getPhotoSource() {
        return photoSource;
    }

    public void setPhotoSource(EnumImageSource photoSource) {
        this.photoSource = photoSource;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(long serialNo) {
        this.serialNo = serialNo;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public boolean isBackup() {
        return isBackup;
    }

    public void setBackup(boolean backup) {
        isBackup = backup;
    }

    public Integer getOnlineSerialNo() {
        return onlineSerialNo;
    }

    public void setOnlineSerialNo(Integer onlineSerialNo) {
        this.onlineSerialNo = onlineSerialNo;
    }

    /**
     * Setting serialNo to 0 repeats the default value of a long field. Path and photoSource stay
     * null, and both flags stay false.
     */
    public DriverAppImage() {
        this.serialNo = 0;
    }
}
