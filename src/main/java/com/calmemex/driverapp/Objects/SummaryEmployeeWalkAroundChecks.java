/*
 * Serializable holder of four walk-around check counts: outstanding, incomplete, completed and not
 * uploaded, each written and read on its own.
 */
package com.calmemex.driverapp.Objects;

import java.io.Serializable;

public class SummaryEmployeeWalkAroundChecks implements Serializable {

    /**
     * Each count is a primitive int defaulting to 0, so an unset summary reads as all zeros rather
     * than null; setters accept any value, negative included.
     */
    private int outstandingChecksCount;
    private int incompleteChecksCount;
    private int completedChecksCount;
    private int notUploadedCount;

    public int getIncompleteChecksCount() {
        return incompleteChecksCount;
    }

    public void setIncompleteChecksCount(int incompleteChecksCount) {
        this.incompleteChecksCount = incompleteChecksCount;
    }

    public int getOutstandingChecksCount() {
        return outstandingChecksCount;
    }

    public void setOutstandingChecksCount(int outstandingChecksCount) {
        this.outstandingChecksCount = outstandingChecksCount;
    }

    public int getCompletedChecksCount() {
        return completedChecksCount;
    }

    public void setCompletedChecksCount(int completedChecksCount) {
        this.completedChecksCount = completedChecksCount;
    }


    public int getNotUploadedCount() {
        return notUploadedCount;
    }

    public void setNotUploadedCount(int notUploadedCount) {
        this.notUploadedCount = notUploadedCount;
    }

}
