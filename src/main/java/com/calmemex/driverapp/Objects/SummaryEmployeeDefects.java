/*
 * Serializable holder of three defect counts for an employee: not uploaded, completed and
 * outstanding.
 */
package com.calmemex.driverapp.Objects;

import java.io.Serializable;

public class SummaryEmployeeDefects implements Serializable {

    /**
     * Primitive ints, so each count reads 0 until set and is never null; the class does not check
     * that counts are non-negative or agree with each other.
     */
    private int notUploadedCount;
    private int completedDefectCount;
    private int outstandingDefectsCount;

    public int getNotUploadedCount() {
        return notUploadedCount;
    }

    public void setNotUploadedCount(int notUploadedCount) {
        this.notUploadedCount = notUploadedCount;
    }

    public int getOutstandingDefectsCount() {
        return outstandingDefectsCount;
    }

    public void setOutstandingDefectsCount(int outstandingDefectsCount) {
        this.outstandingDefectsCount = outstandingDefectsCount;
    }

    public int getCompletedDefectCount() {
        return completedDefectCount;
    }

    public void setCompletedDefectCount(int completedDefectCount) {
        this.completedDefectCount = completedDefectCount;
    }


}
