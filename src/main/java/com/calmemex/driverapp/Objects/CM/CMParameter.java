/*
 * Holds one named parameter with its value for a company, plus the operator serial number it
 * belongs to. PARAMETER_NAME and PARAMETER_VALUE map to the encrypted key strings, and there are
 * no constants for plain-named versions. The serial numbers are boxed and stay null until set.
 */
package com.calmemex.driverapp.Objects.CM;

import java.io.Serializable;

public class CMParameter implements Serializable {
    public final static String PARAMETERS = "parameters";
    public final static String PARAMETER_SERIAL_NO = "parameterSerialNo";
    public final static String COMPANY_SERIAL_NO = "companySerialNo";
    /**
     * Although the constant name has no ENCRYPTED prefix, its key string is the encrypted one, and
     * the same holds for PARAMETER_VALUE.
     */
    public final static String PARAMETER_NAME = "encryptedParameterName";
    public final static String PARAMETER_VALUE = "encryptedParameterValue";

    private Integer parameterSerialNo;
    private Integer companySerialNo;
    private String parameterName;
    private String parameterValue;

    //Base object holder
    private Integer cmOperatorSerialNo;

    public Integer getParameterSerialNo() {
        return parameterSerialNo;
    }

    public void setParameterSerialNo(Integer parameterSerialNo) {
        this.parameterSerialNo = parameterSerialNo;
    }

    public Integer getCompanySerialNo() {
        return companySerialNo;
    }

    public void setCompanySerialNo(Integer companySerialNo) {
        this.companySerialNo = companySerialNo;
    }

    public Integer getCMOperatorSerialNo() {
        return cmOperatorSerialNo;
    }

    public void setCMOperatorSerialNo(Integer cmOperatorSerialNo) {
        this.cmOperatorSerialNo = cmOperatorSerialNo;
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
}
