/*
 * Stores one named parameter for an employee, with its value, caption and a backup flag, as a
 * plain Serializable bean whose getters and setters hold no logic.
 */
package com.calmemex.driverapp.Objects;

import java.io.Serializable;

public class EmployeeParameter implements Serializable
{
    /**
     * Starts at -1, not 0, so it reads -1 until a local serial number is set. EmployeeDefect's
     * local serial defaults to 0 instead.
     */
    private long localEmployeeParameterSerialNo = -1;
    private Integer employeeSerialNo;
    private boolean isBackup;
    private String parameterName;
    private String parameterValue;
    private String parameterCaption;

    public long getLocalEmployeeParameterSerialNo()
    {
        return localEmployeeParameterSerialNo;
    }

    public void setLocalEmployeeParameterSerialNo(long localEmployeeParameterSerialNo)
    {
        this.localEmployeeParameterSerialNo = localEmployeeParameterSerialNo;
    }

    public Integer getEmployeeSerialNo()
    {
        return employeeSerialNo;
    }

    public void setEmployeeSerialNo(Integer employeeSerialNo)
    {
        this.employeeSerialNo = employeeSerialNo;
    }

    public boolean isBackup()
    {
        return isBackup;
    }

    /**
     * The setter is named setBackup while the field and getter use isBackup, following the bean
     * convention for a boolean property.
     */
    public void setBackup(boolean backup)
    {
        isBackup = backup;
    }

    public String getParameterName()
    {
        return parameterName;
    }

    public void setParameterName(String parameterName)
    {
        this.parameterName = parameterName;
    }

    public String getParameterValue()
    {
        return parameterValue;
    }

    public void setParameterValue(String parameterValue)
    {
        this.parameterValue = parameterValue;
    }

    public String getParameterCaption()
    {
        return parameterCaption;
    }

    public void setParameterCaption(String parameterCaption)
    {
        this.parameterCaption = parameterCaption;
    }
}
