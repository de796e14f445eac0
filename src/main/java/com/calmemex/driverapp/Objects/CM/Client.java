package com.calmemex.driverapp.Objects.CM;

import android.content.Context;
import android.hardware.Camera;
import com.calmemex.driverapp.Objects.*;
import com.calmemex.driverapp.Objects.Enum.*;
import com.calmemex.driverapp.Objects.CM.Enum.*;
import com.calmemex.driverapp.Interfaces.*;
import java.util.Map;
import org.json.JSONObject;
import org.threeten.bp.LocalDateTime;

// SCAFFOLD: compile-only placeholder, to be replaced
public class Client {
    public Client() { }
    public void clearAddress() { }
    public String getAddress1() { return null; }
    public String getAddress2() { return null; }
    public String getAddress3() { return null; }
    public String getAddress4() { return null; }
    public String getClientID() { return null; }
    public String getClientName() { return null; }
    public int getClientSerialNo() { return 0; }
    public Integer getCmOperatorSerialNo() { return null; }
    public String getCompany() { return null; }
    public String getDepartment() { return null; }
    public String getFirstName() { return null; }
    public String getInitials() { return null; }
    public String getPostCode() { return null; }
    public String getSurname() { return null; }
    public String getTelNo1() { return null; }
    public String getTitle() { return null; }
    public void setAddress1(String a0) { }
    public void setAddress2(String a0) { }
    public void setAddress3(String a0) { }
    public void setAddress4(String a0) { }
    public void setClientID(String a0) { }
    public void setClientSerialNo(int a0) { }
    public void setCmOperatorSerialNo(Integer a0) { }
    public void setCompany(String a0) { }
    public void setDepartment(String a0) { }
    public void setFirstName(String a0) { }
    public void setInitials(String a0) { }
    public void setPostCode(String a0) { }
    public void setShowFirstName(boolean a0) { }
    public void setSurname(String a0) { }
    public void setTelNo1(String a0) { }
    public void setTitle(String a0) { }
}
