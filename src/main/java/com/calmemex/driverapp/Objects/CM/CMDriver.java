/*
 * Holds one driver's record: identity, name parts, email, licence, company and type, flags for
 * suspension, work ticket, subcontractor and backup, the last login and download times, and a
 * linked-system object. The constants name the keys for these fields, many in both a plain and an
 * encrypted form. Three getters derive their values instead of returning a field as is. getCompany
 * turns null into "", getOverRideDriverType falls back to driverType, and getName joins the first
 * name and surname.
 */
package com.calmemex.driverapp.Objects.CM;

import com.calmemex.driverapp.Objects.OperatorLinkedSystem;

import java.io.Serializable;

import org.threeten.bp.LocalDateTime;

public class CMDriver implements Serializable {
    //ROOT
    public final static String CM_DRIVERS = "cMDrivers";
    public final static String CM_DRIVER = "cMDriver";

    //PARAMETERS
    public final static String CM_DRIVER_SERIAL_NO = "cMDriverSerialNo";
    public final static String CM_LOGIN_DRIVER_SERIAL_NO = "cMLoginDriverSerialNo";
    public final static String DRIVER_ID = "driverID";
    public final static String ENCRYPTED_DRIVER_ID = "encryptedDriverID";
    public final static String ENCRYPTED_TITLE = "encryptedTitle";
    public final static String TITLE = "title";
    public final static String ENCRYPTED_INITIALS = "encryptedInitials";
    public final static String INITIALS = "initials";
    public final static String ENCRYPTED_SURNAME = "encryptedSurname";
    public final static String SURNAME = "surname";
    public final static String ENCRYPTED_FIRST_NAME = "encryptedFirstname";
    public final static String FIRST_NAME = "firstName";
    public final static String LICENCE_NO = "licenceNo";
    public final static String EMAIL = "email";
    public final static String ENCRYPTED_DRIVER_TYPE = "encryptedDriverType";
    public final static String DRIVER_TYPE = "driverType";
    /**
     * This key starts with a capital S, while the other keys here start lower case, so it has to
     * be matched exactly as written.
     */
    public final static String SUSPEND = "Suspend";
    public final static String ENCRYPTED_COMPANY = "encryptedCompany";
    public final static String COMPANY = "company";
    public final static String PASSWORD = "password";
    public final static String ENCRYPTED_PASSWORD = "encryptedPassword";
    public final static String CM_OPERATOR_SERIAL_NO = "cMOperatorSerialNo";
    public final static String IS_BACKUP = "isBackup";

    public final static String LAST_LOGIN = "lastLogin";
    public final static String LAST_DOWNLOAD = "lastDownload";

    public final static String SUBCONTRACTOR = "subContractor";

    /**
     * Both driver serial numbers default to -1 rather than null, so a driver that was never given
     * one reads as -1 and unboxes without throwing.
     */
    private Integer cMDriverSerialNo = -1;
    private String driverID;
    private String title;
    private String initials;
    private String surname;
    private String firstName;
    private String email;
    private String licenceNo;
    private String encryptedPassword;
    private String company;
    private boolean suspend;
    private String driverType;
    /**
     * workTicket has no key constant in this class. Like the other primitive flags, it is false
     * until set.
     */
    private boolean workTicket;
    private boolean subcontractor;

    private Integer cMLoginDriverSerialNo = -1;

    //Base object holder
    private Integer cmOperatorSerialNo;
    private boolean isBackup;
    /**
     * Both times stay null until set, so callers must handle a driver that has never logged in or
     * downloaded.
     */
    private LocalDateTime lastLogin = null;
    private LocalDateTime lastDownload = null;
    /**
     * Starts as a fresh OperatorLinkedSystem, so getLinkedSystem is non-null unless
     * setLinkedSystem(null) is called.
     */
    private OperatorLinkedSystem linkedSystem = new OperatorLinkedSystem();

    /**
     * An empty string means no override is set, and getOverRideDriverType then falls back to
     * driverType.
     */
    private String overRideDriverType = "";

    public Integer getCMLoginDriverSerialNo() {
        return cMLoginDriverSerialNo;
    }

    public void setCMLoginDriverSerialNo(Integer cMLoginDriverSerialNo) {
        this.cMLoginDriverSerialNo = cMLoginDriverSerialNo;
    }

    public String getDriverID() {
        return driverID;
    }

    public void setDriverID(String driverID) {
        this.driverID = driverID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInitials() {
        return initials;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCompany() {
        // A null company comes back as "", so callers can compare or concatenate without a null
        // check. An empty or other value passes through unchanged.
        if (company == null) return "";
        return company;
    }

    public String getOverRideDriverType() {
        // With no override the stored driverType is returned, which may itself be null. For
        // example, driverType "A" with override "" returns "A", and override "B" returns "B".
        // After setOverRideDriverType(null), this length call throws a NullPointerException.
        if (overRideDriverType.length() == 0) return driverType;
        return overRideDriverType;
    }

    /**
     * Passing "" clears the override, so the plain driverType is reported again.
     */
    public void setOverRideDriverType(String overRideDriverType) {
        this.overRideDriverType = overRideDriverType;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public boolean isSuspend() {
        return suspend;
    }

    public void setSuspend(boolean suspend) {
        this.suspend = suspend;
    }

    public LocalDateTime getLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(LocalDateTime lastLogin) {
        this.lastLogin = lastLogin;
    }

    public LocalDateTime getLastDownload() {
        return lastDownload;
    }

    public void setLastDownload(LocalDateTime lastDownload) {
        this.lastDownload = lastDownload;
    }

    public String getEncryptedPassword() {
        return encryptedPassword;
    }

    public void setEncryptedPassword(String encryptedPassword) {
        this.encryptedPassword = encryptedPassword;
    }

    public Integer getCMOperatorSerialNo() {
        return cmOperatorSerialNo;
    }

    public void setCMOperatorSerialNo(Integer cmOperatorSerialNo) {
        this.cmOperatorSerialNo = cmOperatorSerialNo;
    }

    public boolean isBackup() {
        return isBackup;
    }

    public void setBackup(boolean backup) {
        isBackup = backup;
    }

    public OperatorLinkedSystem getLinkedSystem() {
        return linkedSystem;
    }

    public void setLinkedSystem(OperatorLinkedSystem linkedSystem) {
        this.linkedSystem = linkedSystem;
    }

    public CMDriver() {
    }

    /**
     * Each part is skipped when it is null, and the space follows only the first name. For
     * example, "Ann" and "Lee" give "Ann Lee", null and "Lee" give "Lee", "Ann" and null give "Ann
     * " with a trailing space, and both null give "".
     */
    public String getName() {
        String str = "";
        str += firstName == null ? "" : firstName + " ";
        str += surname == null ? "" : surname;
        return str;
    }

    public boolean isWorkTicket() {
        return workTicket;
    }

    public void setWorkTicket(boolean workTicket) {
        this.workTicket = workTicket;
    }

    public String getDriverType() {
        return driverType;
    }

    public void setDriverType(String driverType) {
        this.driverType = driverType;
    }

    public Integer getCMDriverSerialNo() {
        return cMDriverSerialNo;
    }

    public void setCMDriverSerialNo(Integer cMDriverSerialNo) {
        this.cMDriverSerialNo = cMDriverSerialNo;
    }

    public String getLicenceNo() {
        return licenceNo;
    }

    public void setLicenceNo(String licenceNo) {
        this.licenceNo = licenceNo;
    }

    public boolean isSubcontractor() {
        return subcontractor;
    }

    /**
     * The parameter spelled subContractor is stored in the field spelled subcontractor.
     */
    public void setSubcontractor(boolean subContractor) {
        this.subcontractor = subContractor;
    }
}
