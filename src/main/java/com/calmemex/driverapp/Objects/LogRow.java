/*
 * Serializable record of one log entry: a local serial number, log type and source enums, an
 * employee serial number, a text value, a nullable serial number, a log date, success and
 * background flags, a message and a CM login driver serial number. Each of the eight public string
 * constants equals the name of one of these fields. Every member is a plain field with a getter
 * and setter, with no checks.
 */
package com.calmemex.driverapp.Objects;

import com.calmemex.driverapp.Objects.Enum.EnumLogSource;
import com.calmemex.driverapp.Objects.Enum.EnumLogType;

import java.io.Serializable;

import org.threeten.bp.LocalDateTime;

public class LogRow implements Serializable {

    /**
     * Each value matches a field name exactly, so renaming one of those fields without its
     * constant leaves the two out of step.
     */
    public final static String LOG_TYPE = "logType";
    public final static String LOG_SOURCE = "logSource";
    public final static String TEXT_VALUE = "textValue";
    public final static String SUCCESS = "success";
    public final static String MESSAGE = "message";
    public final static String SERIAL_NO = "serialNo";
    public final static String LOG_DATE = "logDate";
    public final static String BACKGROUND = "background";
    /**
     * Primitive local serial number, 0 until set, kept beside a boxed serialNo that may be null.
     */
    private long localSerialNo;
    /**
     * Java serialization writes enum values by name, so renaming an EnumLogType or EnumLogSource
     * constant stops older serialized data from reading back, while reordering them does not.
     */
    private EnumLogType logType;
    private EnumLogSource logSource;
    private Integer employeeSerialNo;
    private String textValue;
    private Integer serialNo;
    private LocalDateTime logDate;
    private boolean success;
    private String message;
    private boolean background;
    private Integer cmLoginDriverSerialNo;

    public long getLocalSerialNo() {
        return localSerialNo;
    }

    public void setLocalSerialNo(long localSerialNo) {
        this.localSerialNo = localSerialNo;
    }

    public EnumLogType getLogType() {
        return logType;
    }

    public void setLogType(EnumLogType logType) {
        this.logType = logType;
    }

    public EnumLogSource getLogSource() {
        return logSource;
    }

    public void setLogSource(EnumLogSource logSource) {
        this.logSource = logSource;
    }

    public Integer getEmployeeSerialNo() {
        return employeeSerialNo;
    }

    public void setEmployeeSerialNo(Integer employeeSerialNo) {
        this.employeeSerialNo = employeeSerialNo;
    }

    public Integer getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(Integer serialNo) {
        this.serialNo = serialNo;
    }

    public String getTextValue() {
        return textValue;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public LocalDateTime getLogDate() {
        return logDate;
    }

    public void setLogDate(LocalDateTime logDate) {
        this.logDate = logDate;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isBackground() {
        return background;
    }

    public void setBackground(boolean background) {
        this.background = background;
    }

    /**
     * The accessors spell CM in capitals while the field is cmLoginDriverSerialNo; JavaBeans
     * naming keeps the leading capitals, so tools see a property called CMLoginDriverSerialNo.
     */
    public Integer getCMLoginDriverSerialNo() {
        return cmLoginDriverSerialNo;
    }

    public void setCMLoginDriverSerialNo(Integer cmLoginDriverSerialNo) {
        this.cmLoginDriverSerialNo = cmLoginDriverSerialNo;
    }

}
