/*
 * Holds one private-hire booking as a serializable data object: identifiers, routing and reference
 * text, a status, a cancelled flag, the linked client, and two child lists of movements and data
 * rows. It adds no logic on top of Booking, and each method reads or replaces one field directly.
 * The constants give text key names for many fields, most in plain and encrypted pairs, and no
 * method here reads them.
 */
package com.calmemex.driverapp.Objects.CM;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * For default Java serialization to succeed, the client and every element of both lists must be
 * serializable too, and Booking's fields are written only if Booking itself is serializable. With
 * no serialVersionUID declared, adding or removing fields changes the computed id, and old
 * serialized copies stop reading back.
 */
public class PrivateHire extends Booking implements Serializable {
    public static final String PRIVATE_HIRES = "privateHires";
    public static final String PRIVATE_HIRE_ID = "privateHireID";
    /**
     * Each line pairs a plain key with an encrypted key for one field; STATUS, BASE_SERIAL_NO,
     * CANCELLED and COMPANY_SERIAL_NO have only a plain key.
     */
    public static final String BOOKING_TYPE = "bookingType", ENCRYPTED_BOOKING_TYPE = "encryptedBookingType";
    public static final String COMPANY_ID = "companyID", ENCRYPTED_COMPANY_ID = "encryptedCompanyID";
    public static final String OPERATOR_ID = "operatorID", ENCRYPTED_OPERATOR_ID = "encryptedOperatorID";
    public static final String STATUS = "status";
    public static final String BASE_SERIAL_NO = "baseSerialNo";
    public static final String ALTERNATIVE_SEND_VIA = "alternativeSendVIA", ENCRYPTED_ALTERNATIVE_SEND_VIA = "encryptedAlternativeSendVIA";
    public static final String ALTERNATIVE_FAX_NO = "alternativeFaxNo", ENCRYPTED_ALTERNATIVE_FAX_NO = "encryptedAlternativeFaxNo";
    public static final String ALTERNATIVE_EMAIL = "alternativeEmail", ENCRYPTED_ALTERNATIVE_EMAIL = "encryptedAlternativeEmail";
    public static final String CLIENT_REFERENCE_1 = "alternativeReference1", ENCRYPTED_CLIENT_REFERENCE_1 = "encryptedClientReference1";
    public static final String CLIENT_REFERENCE_2 = "alternativeReference2", ENCRYPTED_CLIENT_REFERENCE_2 = "encryptedClientReference2";
    public static final String INVOICE_DESCRIPTION = "invoiceDescription", ENCRYPTED_INVOICE_DESCRIPTION = "encryptedInvoiceDescription";
    public static final String CANCELLED = "cancelled";
    public static final String COMPANY_SERIAL_NO = "companySerialNo";

    /**
     * These ids and serial numbers are Integer rather than int, so each starts as null until set,
     * and unboxing an unset one into an int throws NullPointerException.
     */
    private Integer privateHireID;
    private String bookingType;
    private String companyID;
    private Integer baseSerialNo;
    private String operatorID;
    private Integer status;
    private Integer cmOperatorSerialNo;
    private String alternativeSendVia;
    private String alternativeFaxNo;
    private String alternativeEmail;
    private Integer clientSerialNo;
    private String clientReference1;
    private String clientReference2;
    private String invoiceDescription;
    /**
     * The flag is primitive, so a new booking reads as not cancelled (false) rather than null.
     */
    private boolean cancelled;
    /**
     * Both lists start empty so the getters return a usable list on a fresh object; only a setter
     * given null makes them null.
     */
    private List<PrivateHireMovement> privateHireMovements = new ArrayList<>();
    private List<PrivateHireData> privateHireData = new ArrayList<>();
    /**
     * The full client object is stored apart from clientSerialNo, and neither setter updates the
     * other, so callers must keep the two consistent.
     */
    private Client client;
    private Integer companySerialNo;

    public Integer getCmOperatorSerialNo() {
        return cmOperatorSerialNo;
    }

    public void setCmOperatorSerialNo(Integer cmOperatorSerialNo) {
        this.cmOperatorSerialNo = cmOperatorSerialNo;
    }

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public Integer getPrivateHireID() {
        return privateHireID;
    }

    public void setPrivateHireID(Integer privateHireID) {
        this.privateHireID = privateHireID;
    }

    public String getBookingType() {
        return bookingType;
    }

    public void setBookingType(String bookingType) {
        this.bookingType = bookingType;
    }

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public Integer getBaseSerialNo() {
        return baseSerialNo;
    }

    public void setBaseSerialNo(Integer baseSerialNo) {
        this.baseSerialNo = baseSerialNo;
    }

    public String getOperatorID() {
        return operatorID;
    }

    public void setOperatorID(String operatorID) {
        this.operatorID = operatorID;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getAlternativeSendVia() {
        return alternativeSendVia;
    }

    public void setAlternativeSendVia(String alternativeSendVia) {
        this.alternativeSendVia = alternativeSendVia;
    }

    public String getAlternativeFaxNo() {
        return alternativeFaxNo;
    }

    public void setAlternativeFaxNo(String alternativeFaxNo) {
        this.alternativeFaxNo = alternativeFaxNo;
    }

    public String getAlternativeEmail() {
        return alternativeEmail;
    }

    public void setAlternativeEmail(String alternativeEmail) {
        this.alternativeEmail = alternativeEmail;
    }

    public String getClientReference1() {
        return clientReference1;
    }

    public void setClientReference1(String clientReference1) {
        this.clientReference1 = clientReference1;
    }

    public String getClientReference2() {
        return clientReference2;
    }

    public void setClientReference2(String clientReference2) {
        this.clientReference2 = clientReference2;
    }

    public String getInvoiceDescription() {
        return invoiceDescription;
    }

    public void setInvoiceDescription(String invoiceDescription) {
        this.invoiceDescription = invoiceDescription;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * Returns the live list, not a copy, so adding or removing movements through it changes this
     * booking directly.
     */
    public List<PrivateHireMovement> getPrivateHireMovements() {
        return privateHireMovements;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * show up here; passing null replaces the empty default.
     */
    public void setPrivateHireMovements(List<PrivateHireMovement> privateHireMovements) {
        this.privateHireMovements = privateHireMovements;
    }

    public Integer getClientSerialNo() {
        return clientSerialNo;
    }

    public void setClientSerialNo(Integer clientSerialNo) {
        this.clientSerialNo = clientSerialNo;
    }

    public List<PrivateHireData> getPrivateHireData() {
        return privateHireData;
    }

    public void setPrivateHireData(List<PrivateHireData> privateHireData) {
        this.privateHireData = privateHireData;
    }

    public Integer getCompanySerialNo() {
        return companySerialNo;
    }

    public void setCompanySerialNo(Integer companySerialNo) {
        this.companySerialNo = companySerialNo;
    }
}
