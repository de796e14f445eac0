/*
 * Holds two job counts and a text label as a serializable bean. The counts are primitive ints that
 * default to 0, while daysText stays null until set.
 */
package com.calmemex.driverapp.Objects.CM;

import java.io.Serializable;

public class SummaryJobs implements Serializable {

    private int jobsTodayCount;
    private int jobs7Count;
    private String daysText;

    public int getJobsTodayCount() {
        return jobsTodayCount;
    }

    public void setJobsTodayCount(int jobsTodayCount) {
        this.jobsTodayCount = jobsTodayCount;
    }

    public int getJobs7Count() {
        return jobs7Count;
    }

    public void setJobs7Count(int jobs7Count) {
        this.jobs7Count = jobs7Count;
    }

    public String getDaysText() {
        return daysText;
    }

    public void setDaysText(String daysText) {
        this.daysText = daysText;
    }
}
