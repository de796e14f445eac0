/*
 * Holds one base record: its serial number, company and operator serial numbers, a name, a
 * description and coordinates. The string constants name the keys for these fields. The base,
 * description, latitude and longitude keys come in a plain and an encrypted form, while the
 * serial-number keys have only a plain form. Every field is boxed, so each reads null until it is
 * set.
 */
package com.calmemex.driverapp.Objects.CM;

import java.io.Serializable;

public class CMBase implements Serializable {
    public final static String BASE = "base";
    public final static String ENCRYPTED_BASE = "encryptedBase";
    public final static String DESCRIPTION = "description";
    public final static String ENCRYPTED_DESCRIPTION = "encryptedDescription";
    public final static String COMPANY_SERIAL_NO = "companySerialNo";
    public final static String LATITUDE = "latitude";
    public final static String ENCRYPTED_LATITUDE = "encryptedLatitude";
    public final static String LONGITUDE = "longitude";
    public final static String ENCRYPTED_LONGITUDE = "encryptedLongitude";
    /**
     * BASES is the plural key and sits beside the singular per-record keys above and below it.
     */
    public final static String BASES = "bases";
    public final static String BASE_SERIAL_NO = "baseSerialNo";

    private Integer baseSerialNo;
    private Integer companySerialNo;
    /**
     * Unlike the other two serial numbers, cmOperatorSerialNo has no key constant in this class.
     */
    private Integer cmOperatorSerialNo;
    private String base;
    private String description;
    /**
     * Latitude and longitude are Double, so a missing coordinate is null rather than 0.0, and
     * unboxing an unset one throws a NullPointerException.
     */
    private Double latitude;
    private Double longitude;

    public Integer getCmOperatorSerialNo() {
        return cmOperatorSerialNo;
    }

    public void setCmOperatorSerialNo(Integer cmOperatorSerialNo) {
        this.cmOperatorSerialNo = cmOperatorSerialNo;
    }

    public Integer getBaseSerialNo() {
        return baseSerialNo;
    }

    public void setBaseSerialNo(Integer baseSerialNo) {
        this.baseSerialNo = baseSerialNo;
    }

    public Integer getCompanySerialNo() {
        return companySerialNo;
    }

    public void setCompanySerialNo(Integer companySerialNo) {
        this.companySerialNo = companySerialNo;
    }

    public String getBase() {
        return base;
    }

    public void setBase(String base) {
        this.base = base;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
