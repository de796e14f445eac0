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
public class DiaryDate {
    public DiaryDate() { }
    public LocalDateTime getDate() { return null; }
    public String getDateText() { return null; }
    public int getDay() { return 0; }
    public String getDayText() { return null; }
    public int getJobCount() { return 0; }
    public Boolean isHasLog() { return null; }
    public boolean isSelected() { return false; }
    public void setDate(LocalDateTime a0) { }
    public void setDateText(String a0) { }
    public void setDay(int a0) { }
    public void setDayText(String a0) { }
    public void setHasLog(Boolean a0) { }
    public void setJobCount(int a0) { }
    public void setSelected(boolean a0) { }
}
