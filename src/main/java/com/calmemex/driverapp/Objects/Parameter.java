/*
 * Holds one named parameter value scoped by base and operator serial numbers, with a backup flag,
 * through plain accessors; unlike most records here it does not implement Serializable.
 */
package com.calmemex.driverapp.Objects;

public class Parameter {

    private Integer parameterSerialNo;
    private Integer baseSerialNo;
    private Integer operatorSerialNo;
    private String parameterName;
    private String parameterValue;
    /**
     * A primitive boolean, so it reads false until setBackup is called.
     */
    private boolean isBackup;

    public final static String PARAMETERS = "parameters";
    /**
     * The name and value keys refer to encrypted field names, while the getters return whatever
     * strings were set; the class itself does no encryption or decryption.
     */
    public final static String PARAMETER_NAME = "encryptedParameterName";
    public final static String PARAMETER_VALUE = "encryptedParameterValue";

    public Integer getParameterSerialNo() {
        return parameterSerialNo;
    }

    public void setParameterSerialNo(Integer parameterSerialNo) {
        this.parameterSerialNo = parameterSerialNo;
    }

    public Integer getBaseSerialNo() {
        return baseSerialNo;
    }

    public void setBaseSerialNo(Integer baseSerialNo) {
        this.baseSerialNo = baseSerialNo;
    }

    public Integer getOperatorSerialNo() {
        return operatorSerialNo;
    }

    public void setOperatorSerialNo(Integer operatorSerialNo) {
        this.operatorSerialNo = operatorSerialNo;
    }

    public String getParameterName() {
        return parameterName;
    }

    public void setParameterName(String parameterName) {
        this.parameterName = parameterName;
    }

    public String getParameterValue() {
        return parameterValue;
    }

    public void setParameterValue(String parameterValue) {
        this.parameterValue = parameterValue;
    }

    public boolean isBackup() {
        return isBackup;
    }

    public void setBackup(boolean backup) {
        isBackup = backup;
    }

}
