/*
 * Describes a contract on top of Booking, holding identifiers, client reference strings, a Client
 * and two child lists of ContractData and ContractMovement. It can travel through Java
 * serialization or as an Android Parcel. For the Parcel, writeToParcel emits the fields in a fixed
 * order and the protected Parcel constructor, reached through CREATOR, reads them back in exactly
 * that order. Nullable integers and lists carry a leading presence byte, while strings and the
 * client rely on Parcel's own null handling.
 */
package com.calmemex.driverapp.Objects.CM;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Contract extends Booking implements Serializable, Parcelable {


    /**
     * Where a field exists, the key value equals the field name; CONTRACTS and the ENCRYPTED_ keys
     * have no matching field in this class.
     */
    public static final String BOOKING_TYPE = "bookingType";
    public static final String ENCRYPTED_BOOKING_TYPE = "encryptedBookingType";
    public static final String CONTRACT_ID = "contractID";
    public static final String CLIENT_REFERENCE_1 = "clientReference1";
    public static final String ENCRYPTED_CLIENT_REFERENCE_1 = "encryptedClientReference1";
    public static final String CLIENT_REFERENCE_2 = "clientReference2";
    public static final String ENCRYPTED_CLIENT_REFERENCE_2 = "encryptedClientReference2";
    public static final String COMPANY_ID = "companyID";
    public static final String ENCRYPTED_COMPANY_ID = "encryptedCompanyID";
    public static final String COMPANY_SERIAL_NO = "companySerialNo";
    public static final String CONTRACTS = "contracts";

    //region Fields

    private Integer contractID;
    private Integer clientSerialNo;
    private String bookingType;
    private String companyID;
    private Integer companySerialNo;
    private Integer baseSerialNo;
    private String clientReference1;
    private String clientReference2;
    private Integer cmOperatorSerialNo;
    private Client client;

    /**
     * The no-argument constructor sets both lists to empty, but the setters and a parcel written
     * with a null list can leave them null, so callers cannot assume a non-null list.
     */
    private List<ContractData> contractData;
    private List<ContractMovement> contractMovements;

    //endregion

    //region Getters & Setters

    public Integer getCMOperatorSerialNo() {
        return cmOperatorSerialNo;
    }

    public void setCMOperatorSerialNo(Integer cmOperatorSerialNo) {
        this.cmOperatorSerialNo = cmOperatorSerialNo;
    }

    /**
     * Starts both child lists empty so items can be added straight away; the Parcel constructor
     * does not run this code, so it sets the lists itself.
     */
    public Contract(){
        contractMovements = new ArrayList<ContractMovement>();
        contractData = new ArrayList<ContractData>();
    }

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public Integer getContractID() {
        return contractID;
    }

    public void setContractID(Integer contractID) {
        this.contractID = contractID;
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

    public List<ContractMovement> getContractMovements() {
        return contractMovements;
    }

    public void setContractMovements(List<ContractMovement> contractMovements) {
        this.contractMovements = contractMovements;
    }

    //endregion

    public Integer getClientSerialNo() {
        return clientSerialNo;
    }

    public void setClientSerialNo(Integer clientSerialNo) {
        this.clientSerialNo = clientSerialNo;
    }

    //region Extra Data
    public List<ContractData> getContractData() {
        return contractData;
    }

    public void setContractData(List<ContractData> contractData) {
        this.contractData = contractData;
    }
    //endregion

    public Integer getCompanySerialNo() {
        return companySerialNo;
    }

    public void setCompanySerialNo(Integer companySerialNo) {
        this.companySerialNo = companySerialNo;
    }

    //region Parcelable Support
    protected Contract(Parcel in) {
        // Integer format: a 0x00 byte means null and nothing follows, and any other byte is
        // followed by the int. For contractID 42 the writer emits 0x01 then 42; this line reads
        // 0x01, sees it is not 0x00 and then reads 42.
        contractID = in.readByte() == 0x00 ? null : in.readInt();
        clientSerialNo = in.readByte() == 0x00 ? null : in.readInt();
        bookingType = in.readString();
        companyID = in.readString();
        companySerialNo = in.readByte() == 0x00 ? null : in.readInt();
        baseSerialNo = in.readByte() == 0x00 ? null : in.readInt();
        clientReference1 = in.readString();
        clientReference2 = in.readString();
        cmOperatorSerialNo = in.readByte() == 0x00 ? null : in.readInt();
        // Lists use the same presence byte. A default Contract with empty lists writes 0x01 and an
        // empty list, so it comes back with empty lists, not null.
        if (in.readByte() == 0x01) {
            contractMovements = new ArrayList<ContractMovement>();
            in.readList(contractMovements, ContractMovement.class.getClassLoader());
        }
        else
        {
            contractMovements = null;
        }
        // Read between the two lists because writeToParcel writes the client there; moving either
        // line alone shifts every later read.
        client = (Client) in.readValue(Client.class.getClassLoader());
        if (in.readByte() == 0x01) {
            contractData = new ArrayList<ContractData>();
            in.readList(contractData, ContractData.class.getClassLoader());
        }
        else
        {
            contractData = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay identical to the Parcel constructor's read order, since Parcel
        // stores no field names; a new field has to be added at the same position in both.
        if (contractID == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(contractID);
        }
        if (clientSerialNo == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(clientSerialNo);
        }
        dest.writeString(bookingType);
        dest.writeString(companyID);
        if (companySerialNo == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(companySerialNo);
        }
        if (baseSerialNo == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(baseSerialNo);
        }
        dest.writeString(clientReference1);
        dest.writeString(clientReference2);
        if (cmOperatorSerialNo == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(cmOperatorSerialNo);
        }
        if (contractMovements == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(contractMovements);
        }
        // writeValue stores a type tag with the value, so a null client round-trips without a
        // separate presence byte.
        dest.writeValue(client);
        if (contractData == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(contractData);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field to rebuild Contract objects from a Parcel.
     * createFromParcel delegates to the protected constructor, and newArray returns an array of
     * nulls of the requested size.
     */
    public static final Parcelable.Creator<Contract> CREATOR = new Parcelable.Creator<Contract>() {
        @Override
        public Contract createFromParcel(Parcel in) {
            return new Contract(in);
        }

        @Override
        public Contract[] newArray(int size) {
            return new Contract[size];
        }
    };
    //endregion
}
