package com.calmemex.driverapp.Objects.CM;

import java.io.Serializable;

/**
 * The client of a booking, filled from the diary reply or the clients table. It travels inside
 * Contract and PrivateHire objects and in booking detail rows (type 40), so it is Serializable.
 */
public class Client implements Serializable {

    //region Fields

    private int clientSerialNo;
    private Integer cmOperatorSerialNo;
    /**
     * The text fields start as empty strings, not null: the bulk insert binds every one of them
     * with bindString, and the client row reads the length of address1 before any null check.
     */
    private String clientID = "";
    private String title = "";
    private String initials = "";
    private String surname = "";
    private String firstName = "";
    private String department = "";
    private String company = "";
    private String address1 = "";
    private String address2 = "";
    private String address3 = "";
    private String address4 = "";
    private String postCode = "";
    private String telNo1 = "";
    /**
     * Chooses the first name rather than the initials in getClientName. It follows the
     * WorkTicketsUseFirstName parameter and is set just before the client row is shown.
     */
    private boolean showFirstName;

    //endregion

    /**
     * The name shown on the client row: title, then the first name or the initials (as
     * showFirstName says), then the surname, skipping the empty parts. For example "Mr J Smith",
     * or "Mr John Smith" with showFirstName. Gives "" when all of them are empty.
     */
    public String getClientName() {
        StringBuilder name = new StringBuilder();
        appendNamePart(name, title);
        appendNamePart(name, showFirstName ? firstName : initials);
        appendNamePart(name, surname);
        return name.toString();
    }

    private static void appendNamePart(StringBuilder name, String part) {
        if (part != null && part.trim().length() > 0) {
            if (name.length() > 0) {
                name.append(" ");
            }
            name.append(part.trim());
        }
    }

    /**
     * Empties the address lines and the post code, for operators whose work tickets hide the
     * client's address (WorkTicketHideClientAddressDetails). The telephone number stays.
     */
    public void clearAddress() {
        address1 = "";
        address2 = "";
        address3 = "";
        address4 = "";
        postCode = "";
    }

    public void setShowFirstName(boolean showFirstName) {
        this.showFirstName = showFirstName;
    }

    public int getClientSerialNo() {
        return clientSerialNo;
    }

    public void setClientSerialNo(int clientSerialNo) {
        this.clientSerialNo = clientSerialNo;
    }

    public Integer getCmOperatorSerialNo() {
        return cmOperatorSerialNo;
    }

    public void setCmOperatorSerialNo(Integer cmOperatorSerialNo) {
        this.cmOperatorSerialNo = cmOperatorSerialNo;
    }

    public String getClientID() {
        return clientID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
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

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getAddress3() {
        return address3;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public String getAddress4() {
        return address4;
    }

    public void setAddress4(String address4) {
        this.address4 = address4;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getTelNo1() {
        return telNo1;
    }

    public void setTelNo1(String telNo1) {
        this.telNo1 = telNo1;
    }
}
