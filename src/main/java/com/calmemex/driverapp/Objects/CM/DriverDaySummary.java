/*
 * Holds one day's summary for a driver: the date, a DriverLog and a job count, each of which may
 * be null. The three string constants equal the three field names, giving callers one fixed
 * spelling for each.
 */
package com.calmemex.driverapp.Objects.CM;

import java.io.Serializable;

import org.threeten.bp.LocalDateTime;

public class DriverDaySummary implements Serializable {
    public static final String DRIVER_LOG = "driverLog";
    public static final String JOBS = "jobs";
    public static final String DATE = "date";

    private LocalDateTime date;
    private DriverLog driverLog;
    private Integer jobs;

    public Integer getJobs() {
        return jobs;
    }

    public void setJobs(Integer jobs) {
        this.jobs = jobs;
    }

    public LocalDateTime getDate() {
        return date;
    }

    public void setDate(LocalDateTime date) {
        this.date = date;
    }

    public DriverLog getDriverLog() {
        return driverLog;
    }

    public void setDriverLog(DriverLog driverLog) {
        this.driverLog = driverLog;
    }
}
