/*
 * Holds an employee record and is Serializable, so instances can be written out as Java objects.
 * It pairs mutable fields with string key constants, including ENCRYPTED_ variants, and its
 * setters store values as given. Only getCompany and getName derive their results. No
 * serialVersionUID is declared, so the JVM computes one from the class shape, and adding or
 * removing fields can stop earlier serialized instances from loading.
 */
package com.calmemex.driverapp.Objects;

import java.io.Serializable;

import org.threeten.bp.LocalDateTime;

public class Employee implements Serializable {

    public static final String EMPLOYEES = "employees";
    public static final String EMPLOYEE_ID = "employeeID";
    public static final String TITLE = "title";
    public static final String INITIALS = "initials";
    public static final String SURNAME = "surname";
    public static final String FIRST_NAME = "firstName";
    public static final String EMAIL = "email";
    public static final String LAST_LOGIN = "lastLogin";
    public static final String PASSWORD = "password";
    /**
     * The value is spelled "Suspend" with a capital S, unlike the other keys, so any exact-match
     * use must keep that spelling.
     */
    public static final String SUSPEND = "Suspend";
    public static final String COMPANY = "company";
    public static final String IS_BACKUP = "isBackup";
    public static final String LAST_DOWNLOAD = "lastDownload";
    public static final String OPERATOR_SERIAL_NO = "operatorSerialNo";
    public static final String EMPLOYEE_SERIAL_NO = "employeeSerialNo";




    private String employeeID;
    /**
     * Starts at -1 rather than null, so a new Employee reports -1 until a serial number is set;
     * setEmployeeSerialNo can still store null.
     */
    private Integer employeeSerialNo = -1;
    private String title;
    private String initials;
    private String surname;
    private String firstName;
    private String email;
    /**
     * Holds whatever string setEncryptedPassword receives; this class does no encoding or decoding
     * itself.
     */
    private String encryptedPassword;
    private boolean suspend;
    private String company;
    /**
     * Both timestamps stay null until set, so callers must null-check before comparing or
     * formatting them.
     */
    private LocalDateTime lastLogin = null;
    private LocalDateTime lastDownload = null;
    private boolean isBackup;
    /**
     * Unlike employeeSerialNo, this starts as null.
     */
    private Integer operatorSerialNo;
    /**
     * Serializing an Employee also serializes this non-transient field. It must be null or of a
     * Serializable class, or writing throws NotSerializableException.
     */
    private OperatorLinkedSystem linkedSystem;


    /**
     * Key strings for the encrypted forms of fields; like the plain keys above, this class only
     * declares them.
     */
    public static final String EMPLOYEE = "employee";
    public static final String ENCRYPTED_INITIALS = "encryptedInitials";
    public static final String ENCRYPTED_PASSWORD = "encryptedPassword";
    public static final String ENCRYPTED_TITLE = "encryptedTitle";
    public static final String ENCRYPTED_SURNAME = "encryptedSurname";
    public static final String ENCRYPTED_FIRST_NAME = "encryptedFirstName";
    public static final String ENCRYPTED_COMPANY = "encryptedCompany";
    public static final String ENCRYPTED_EMPLOYEE_ID = "encryptedEmployeeID";

    public String getEmployeeID() {
        return employeeID;
    }

    public void setEmployeeID(String employeeID) {
        this.employeeID = employeeID;
    }

    public Integer getEmployeeSerialNo() {
        return employeeSerialNo;
    }

    public void setEmployeeSerialNo(Integer employeeSerialNo) {
        this.employeeSerialNo = employeeSerialNo;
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

    public boolean isSuspend() {
        return suspend;
    }

    public void setSuspend(boolean suspend) {
        this.suspend = suspend;
    }

    public String getCompany() {
        // Maps a null company to an empty string so callers can skip a null check; the field
        // itself stays null.
        return company == null ? "" : company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public LocalDateTime getLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(LocalDateTime lastLogin) {
        this.lastLogin = lastLogin;
    }

    public String getEncryptedPassword() {
        return encryptedPassword;
    }

    public void setEncryptedPassword(String encryptedPassword) {
        this.encryptedPassword = encryptedPassword;
    }

    public String getName (){
        // Joins the names with a space that belongs to firstName. For example, "Ann" and "Lee"
        // give "Ann Lee", "Ann" with a null surname gives "Ann " with a trailing space, null and
        // "Lee" give "Lee", and both null give "".
        return (firstName == null ? "" : firstName + " ")+ (surname == null ? "" : surname);
    }

    public Integer getOperatorSerialNo() {
        return operatorSerialNo;
    }

    public void setOperatorSerialNo(Integer operatorSerialNo) {
        this.operatorSerialNo = operatorSerialNo;
    }

    public LocalDateTime getLastDownload() {
        return lastDownload;
    }

    public void setLastDownload(LocalDateTime lastDownload) {
        this.lastDownload = lastDownload;
    }

    public boolean isBackup() {
        return isBackup;
    }

    public void setIsBackup(boolean isBackup) {
        // The flag defaults to false, as does suspend.
        this.isBackup = isBackup;
    }


    public OperatorLinkedSystem getLinkedSystem() {
        return linkedSystem;
    }

    public void setLinkedSystem(OperatorLinkedSystem linkedSystem) {
        this.linkedSystem = linkedSystem;
    }
}
