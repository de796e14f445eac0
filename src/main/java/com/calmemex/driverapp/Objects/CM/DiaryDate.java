package com.calmemex.driverapp.Objects.CM;

import java.io.Serializable;

import org.threeten.bp.LocalDateTime;

/**
 * One card of the diary's date strip (row type 35): the date, its texts, the job count, whether
 * the day has a driver log and whether the card is the selected one.
 */
public class DiaryDate implements Serializable {

    //region Fields

    private LocalDateTime date;
    /**
     * The short day name shown on the card.
     */
    private String dayText;
    /**
     * The day of the month shown on the card.
     */
    private int day;
    /**
     * The full date shown above the diary when this card is selected.
     */
    private String dateText;
    private int jobCount;
    /**
     * Starts false rather than null, since the card unboxes it.
     */
    private Boolean hasLog = false;
    private boolean selected;

    //endregion

    public LocalDateTime getDate() {
        return date;
    }

    public void setDate(LocalDateTime date) {
        this.date = date;
    }

    public String getDayText() {
        return dayText;
    }

    public void setDayText(String dayText) {
        this.dayText = dayText;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getDateText() {
        return dateText;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }

    public int getJobCount() {
        return jobCount;
    }

    public void setJobCount(int jobCount) {
        this.jobCount = jobCount;
    }

    public Boolean isHasLog() {
        return hasLog;
    }

    public void setHasLog(Boolean hasLog) {
        this.hasLog = hasLog;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
