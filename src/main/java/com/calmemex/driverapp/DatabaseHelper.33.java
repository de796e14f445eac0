package com.calmemex.driverapp;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.calmemex.driverapp.Objects.CM.DriverLog;
import com.calmemex.driverapp.Objects.EmployeeDefect;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheck;
import com.calmemex.driverapp.Objects.Enum.EnumImageSource;
import java.util.ArrayList;
import java.util.List;
import org.threeten.bp.LocalDateTime;

/**
 * Every read here catches its own exceptions and prints them. Callers get empty lists, false or
 * empty objects instead of an error, so a failure looks the same as no data.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private SQLiteDatabase mDatabase;

    /**
     * If any step throws, whatever rows getEmployeeDefectFromCursor had already built are still
     * returned, so the list can be partial. Every row is matched regardless of isBackup.
     */
    public List<EmployeeDefect> getOldEmployeeDefects(LocalDateTime startDate) {
        List<EmployeeDefect> employeeDefects = new ArrayList<>();

        Cursor mCursor = null;
        try {
            mCursor = mDatabase.rawQuery("SELECT * FROM employeeDefects WHERE reportedDateTime < " + DriverApp.dateToLong(startDate) + " AND employeeDefectSerialNo > 0 " , null);

            employeeDefects = getEmployeeDefectFromCursor(mCursor);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }

        return employeeDefects;
    }

    // Get Employee Defect From Cursor
    private List<EmployeeDefect> getEmployeeDefectFromCursor(Cursor mCursor) {
        List<EmployeeDefect> employeeDefects = new ArrayList<>();

        try {

            int localSerialNoIndex = mCursor.getColumnIndex("localEmployeeDefectSerialNo");
            int serialNoIndex = mCursor.getColumnIndex("employeeDefectSerialNo");
            int vmsSerialNoIndex = mCursor.getColumnIndex("vMSEmployeeDefectSerialNo");
            int employeeSerialNoIndex = mCursor.getColumnIndex("employeeSerialNo");
            int vehicleSerialNoIndex = mCursor.getColumnIndex("vehicleSerialNo");
            int reportedDateIndex = mCursor.getColumnIndex("reportedDateTime");
            int distanceIndex = mCursor.getColumnIndex("distance");
            int latIndex = mCursor.getColumnIndex("latitude");
            int lngIndex = mCursor.getColumnIndex("longitude");
            int accuracyIndex = mCursor.getColumnIndex("accuracy");
            int defectTypeSerialNoIndex = mCursor.getColumnIndex("defectTypeSerialNo");
            int defectTypeDescriptionSerialNoIndex = mCursor.getColumnIndex("defectTypeDescriptionSerialNo");
            int commentsIndex = mCursor.getColumnIndex("comments");
            int pendingIndex = mCursor.getColumnIndex("pending");
            int discardIndex = mCursor.getColumnIndex("discard");
            int discardedByEmployeeSerialNoIndex = mCursor.getColumnIndex("discardedByVMSLoginOperatorSerialNo");
            int discardCommentIndex = mCursor.getColumnIndex("discardComment");
            int discardDateTimeIndex = mCursor.getColumnIndex("discardDateTime");
            int defectIDIndex = mCursor.getColumnIndex("defectID");
            int lastCheckedIndex = mCursor.getColumnIndex("lastChecked");
            // Move to first item:
            mCursor.moveToFirst();
            // moveToFirst comes before the count test. The getCount() > 0 guard stops the do-while
            // from reading a row from an empty cursor.
            if (mCursor.getCount() > 0) {

                do {
                    EmployeeDefect tempEmployeeDefect = new EmployeeDefect();
                    tempEmployeeDefect.setLocalEmployeeDefectSerialNo(mCursor.getLong(localSerialNoIndex));
                    tempEmployeeDefect.setEmployeeDefectSerialNo(mCursor.getInt(serialNoIndex));
                    tempEmployeeDefect.setVmsEmployeeDefectSerialNo(mCursor.getInt(vmsSerialNoIndex));
                    tempEmployeeDefect.setVehicleSerialNo(mCursor.getInt(vehicleSerialNoIndex));
                    tempEmployeeDefect.setVehicle(getVehicleBySerialNo(tempEmployeeDefect.getVehicleSerialNo()));
                    tempEmployeeDefect.setDistance(mCursor.getDouble(distanceIndex));
                    tempEmployeeDefect.setEmployeeSerialNo(mCursor.getInt(employeeSerialNoIndex));
                    tempEmployeeDefect.setEmployee(getEmployee(tempEmployeeDefect.getEmployeeSerialNo()));
                    tempEmployeeDefect.setReportedDateTime(DriverApp.longToDate(mCursor.getLong(reportedDateIndex)));
                    // The isNull checks keep a missing position or accuracy as null rather than
                    // reading it as 0.0, which would be a real coordinate.
                    if (!mCursor.isNull(latIndex)) {
                        tempEmployeeDefect.setLatitude(mCursor.getDouble(latIndex));
                    } else {
                        tempEmployeeDefect.setLatitude(null);
                    }
                    if (!mCursor.isNull(lngIndex)) {
                        tempEmployeeDefect.setLongitude(mCursor.getDouble(lngIndex));
                    } else {
                        tempEmployeeDefect.setLongitude(null);

                    }
                    if (!mCursor.isNull(accuracyIndex)) {
                        tempEmployeeDefect.setAccuracy(mCursor.getDouble(accuracyIndex));
                    } else {
                        tempEmployeeDefect.setAccuracy(null);
                    }

                    tempEmployeeDefect.setDefectTypeSerialNo(mCursor.getInt(defectTypeSerialNoIndex));
                    tempEmployeeDefect.setDefectType(getDefectType(tempEmployeeDefect.getDefectTypeSerialNo()));
                    tempEmployeeDefect.setDefectTypeDescriptionSerialNo(mCursor.getInt(defectTypeDescriptionSerialNoIndex));
                    tempEmployeeDefect.setDefectTypeDescription(getDefectTypeDescription(tempEmployeeDefect.getDefectTypeDescriptionSerialNo()));
                    tempEmployeeDefect.setComments(mCursor.getString(commentsIndex));
                    tempEmployeeDefect.setPending(DriverApp.booleanFromInt(mCursor.getInt(pendingIndex)));
                    tempEmployeeDefect.setDiscard(DriverApp.booleanFromInt(mCursor.getInt(discardIndex)));
                    tempEmployeeDefect.setDiscardedByEmployeeSerialNo(mCursor.getInt(discardedByEmployeeSerialNoIndex));
                    // A serial of 0 or less means not discarded, so discardedByEmployee stays
                    // unset.
                    if (tempEmployeeDefect.getDiscardedByEmployeeSerialNo() > 0) {
                        // Both serials are compared with equals because they are Integer objects.
                        // == would compare references and fail for larger values. When the
                        // discarder is the reporting employee, the already loaded employee is
                        // reused and no second lookup is made.
                        if (tempEmployeeDefect.getDiscardedByEmployeeSerialNo().equals(tempEmployeeDefect.getEmployeeSerialNo())) {
                            tempEmployeeDefect.setDiscardedByEmployee(tempEmployeeDefect.getEmployee());
                        } else {
                            tempEmployeeDefect.setDiscardedByEmployee(getEmployee(tempEmployeeDefect.getDiscardedByEmployeeSerialNo()));
                        }
                    }
                    tempEmployeeDefect.setDiscardComment(mCursor.getString(discardCommentIndex));
                    // A NULL discardDateTime stays null instead of being converted from 0.
                    if (!mCursor.isNull(discardDateTimeIndex)) {
                        tempEmployeeDefect.setDiscardDateTime(DriverApp.longToDate(mCursor.getLong(discardDateTimeIndex)));
                    } else {
                        tempEmployeeDefect.setDiscardDateTime(null);
                    }
                    tempEmployeeDefect.setDefectID(mCursor.getInt(defectIDIndex));
                    // The defect is loaded only for a positive id. Otherwise defect stays unset.
                    if (tempEmployeeDefect.getDefectID() > 0) {
                        tempEmployeeDefect.setDefect(getDefect(tempEmployeeDefect.getDefectID()));
                    }
                    // getLong yields 0 for a NULL column as well as for a stored 0, so both mean
                    // "never checked" and leave lastChecked null.
                    if (mCursor.getLong(lastCheckedIndex) > 0) {
                        tempEmployeeDefect.setLastChecked(DriverApp.longToDate(mCursor.getLong(lastCheckedIndex)));
                    } else {
                        tempEmployeeDefect.setLastChecked(null);
                    }

                    // Images are keyed by the local serial and the EMPLOYEE_DEFECT source id, so a
                    // defect with no local serial gets no images.
                    tempEmployeeDefect.setImages(getDriverAppImages(tempEmployeeDefect.getLocalEmployeeDefectSerialNo(), EnumImageSource.EMPLOYEE_DEFECT.getId()));

                    employeeDefects.add(tempEmployeeDefect);


                } while (mCursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return employeeDefects;

    }

    /**
     * Returns true as soon as one matching row exists. It returns false when nothing matches or
     * when the query throws.
     */
    private Boolean hasDriverDiaryDateChecked(Integer cMLoginDriverSerialNo, LocalDateTime diaryDate) {

        Boolean hasChecked = false;
        Cursor mCursor = null;

        try {

            // diaryDate is matched with an exact equals on DriverApp.dateToLong, so stored values
            // must have been written with the same conversion. Rows are limited to the current
            // backup mode.
            mCursor = mDatabase.rawQuery("SELECT * FROM driverDiaryLastChecked " + "WHERE cMLoginDriverSerialNo = " + cMLoginDriverSerialNo + " AND diaryDate = " + DriverApp.dateToLong(diaryDate) + " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0) + " LIMIT 1 ", null);
            List<Integer> checkedSerialNo = getDriverDiaryCheckedSerialFromCursor(mCursor);

            if (checkedSerialNo.size() > 0) {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return hasChecked;
    }

    /**
     * Same contract as hasDriverDiaryDateChecked, but for the driverLog table and its date column.
     */
    private Boolean hasDriverLog(Integer cMLoginDriverSerialNo, LocalDateTime date) {

        Boolean hasLog = false;
        Cursor mCursor = null;

        try {

            // LIMIT 1 is enough because only whether a row exists is used.
            mCursor = mDatabase.rawQuery("SELECT * FROM driverLog " + "WHERE cMLoginDriverSerialNo = " + cMLoginDriverSerialNo + " AND date = " + DriverApp.dateToLong(date) + " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0) + " LIMIT 1 ", null);
            List<Integer> checkedSerialNo = getDriverLogSerialFromCursor(mCursor);

            if (checkedSerialNo.size() > 0) {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return hasLog;
    }

    private List<Integer> getDriverDiaryCheckedSerialFromCursor(Cursor mCursor) {
        List<Integer> serialNos = new ArrayList<>();

        try {

            // Move to first item:
            mCursor.moveToFirst();
            if (mCursor.getCount() > 0) {

                do {
                    // Only the number of rows matters, so a placeholder is added per row
                    serialNos.add(0);


                } while (mCursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return serialNos;

    }

    private List<Integer> getDriverLogSerialFromCursor(Cursor mCursor) {
        List<Integer> serialNos = new ArrayList<>();

        try {

            // Move to first item:
            mCursor.moveToFirst();
            if (mCursor.getCount() > 0) {

                do {
                    // Only the number of rows matters, so a placeholder is added per row
                    serialNos.add(0);


                } while (mCursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return serialNos;

    }

    /**
     * Returns one date per row from the lastChecked column, in cursor order. Like the other
     * readers, it closes the cursor.
     */
    private List<LocalDateTime> getDriverDiaryCheckedDateFromCursor(Cursor mCursor) {
        List<LocalDateTime> dates = new ArrayList<>();

        try {

            int dateIndex = mCursor.getColumnIndex("lastChecked");

            // Move to first item:
            mCursor.moveToFirst();
            if (mCursor.getCount() > 0) {

                do {
                    dates.add(DriverApp.longToDate(mCursor.getLong(dateIndex)));


                } while (mCursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return dates;

    }

    // Get Driver Diary Logs From Cursor
    private List<DriverLog> getDriverLogsFromCursor(Cursor mCursor) {
        List<DriverLog> driverLogs = new ArrayList<>();

        try {

            int categoryIndex = mCursor.getColumnIndex("category");
            int commentIndex = mCursor.getColumnIndex("comment");
            int descriptionIndex = mCursor.getColumnIndex("description");

            // Move to first item:
            mCursor.moveToFirst();
            if (mCursor.getCount() > 0) {

                do {
                    DriverLog tempDriverLog = new DriverLog();

                    tempDriverLog.setCategory(mCursor.getString(categoryIndex));
                    tempDriverLog.setComment(mCursor.getString(commentIndex));
                    tempDriverLog.setDescription(mCursor.getString(descriptionIndex));

                    driverLogs.add(tempDriverLog);

                } while (mCursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return driverLogs;

    }

    /**
     * Returns one value per row from the jobs column. An exception during reading leaves the
     * values gathered so far.
     */
    private List<Integer> getDriverDiaryJobCountFromCursor(Cursor mCursor) {
        List<Integer> jobCount = new ArrayList<>();

        try {

            int jobIndex = mCursor.getColumnIndex("jobs");

            // Move to first item:
            mCursor.moveToFirst();
            if (mCursor.getCount() > 0) {

                do {
                    jobCount.add(mCursor.getInt(jobIndex));


                } while (mCursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return jobCount;

    }

    /**
     * hasDayLog is stored as an integer and converted with DriverApp.booleanFromInt, one entry per
     * row.
     */
    private List<Boolean> getDriverDiaryHasLogFromCursor(Cursor mCursor) {
        List<Boolean> hasLog = new ArrayList<>();

        try {

            int hasLogIndex = mCursor.getColumnIndex("hasDayLog");

            // Move to first item:
            mCursor.moveToFirst();
            if (mCursor.getCount() > 0) {

                do {
                    hasLog.add(DriverApp.booleanFromInt(mCursor.getInt(hasLogIndex)));


                } while (mCursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return hasLog;

    }

    /**
     * Returns false both when no row matches and when the query fails.
     */
    public Boolean hasEmployeeWalkAroundCheck(EmployeeWalkAroundCheck walkAroundCheck) {

        Boolean hasCheck = false;
        Cursor mCursor = null;

        try {

            // The serialNo > 0 clause means a walk-around check with a zero, negative or unset
            // server serial is never reported as present.
            mCursor = mDatabase.rawQuery("SELECT * FROM employeeWalkAroundChecks WHERE employeeWalkAroundCheckSerialNo = " + walkAroundCheck.getEmployeeWalkAroundCheckSerialNo() + " AND employeeWalkAroundCheckSerialNo > 0  AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0) + " LIMIT 1 ", null);
            List<EmployeeWalkAroundCheck> checks = getEmployeeWalkAroundChecksFromCursor(mCursor, true, false);

            if (checks.size() > 0) {
                hasCheck = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return hasCheck;
    }

    public Boolean hasEmployeeDefect(EmployeeDefect employeeDefect) {
        Boolean hasDefect = false;
        Cursor mCursor = null;

        try {

            // The same positive-serial rule applies as for walk-around checks, restricted to the
            // current backup mode.
            mCursor = mDatabase.rawQuery("SELECT * FROM employeeDefects WHERE employeeDefectSerialNo = " + employeeDefect.getEmployeeDefectSerialNo() + " AND employeeDefectSerialNo > 0  AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0) + " LIMIT 1 ", null);
            List<EmployeeDefect> employeeDefects = getEmployeeDefectFromCursor(mCursor);

            if (employeeDefects.size() > 0) {
                hasDefect = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }

        return hasDefect;
    }

    /**
     * No match or an error gives a new empty EmployeeWalkAroundCheck, never null, so callers must
     * check its fields rather than test for null.
     */
    public EmployeeWalkAroundCheck getEmployeeWalkAroundCheck(Integer employeeWalkAroundCheckSerialNo, boolean lastCheck) {
        EmployeeWalkAroundCheck walkAroundCheck = new EmployeeWalkAroundCheck();

        Cursor mCursor = null;

        try {

            // Rows whose lastCheck is NULL match whether lastCheck is true or false.
            mCursor = mDatabase.rawQuery("SELECT * FROM employeeWalkAroundChecks WHERE employeeWalkAroundCheckSerialNo = " + employeeWalkAroundCheckSerialNo + " AND employeeWalkAroundCheckSerialNo > 0  AND (lastCheck = " + (lastCheck ? 1 : 0) + " OR lastCheck IS NULL  )  AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0) + " LIMIT 1 ", null);
            List<EmployeeWalkAroundCheck> walkAroundChecks = getEmployeeWalkAroundChecksFromCursor(mCursor, true, lastCheck);

            if (walkAroundChecks.size() > 0) {
                walkAroundCheck = walkAroundChecks.get(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }

        return walkAroundCheck;
    }

    /**
     * The lookup uses only the given check's server serial and the current backup mode. No match
     * gives an empty object, not null.
     */
    public EmployeeWalkAroundCheck getEmployeeWalkAroundCheck(EmployeeWalkAroundCheck walkAroundCheck) {
        EmployeeWalkAroundCheck retCheck = new EmployeeWalkAroundCheck();

        Cursor mCursor = null;

        try {

            mCursor = mDatabase.rawQuery("SELECT * FROM employeeWalkAroundChecks WHERE employeeWalkAroundCheckSerialNo = " + walkAroundCheck.getEmployeeWalkAroundCheckSerialNo() + " AND employeeWalkAroundCheckSerialNo > 0  AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0) + " LIMIT 1 ", null);
            List<EmployeeWalkAroundCheck> walkAroundChecks = getEmployeeWalkAroundChecksFromCursor(mCursor, true, false);

            if (walkAroundChecks.size() > 0) {
                retCheck = walkAroundChecks.get(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }

        return retCheck;
    }

    /**
     * Matches on the previous-check link rather than on the check's own serial. LIMIT 1 means the
     * list holds at most one element.
     */
    public List<EmployeeWalkAroundCheck> getEmployeeWalkAroundCheckByLastCheck(int serialNo) {
        List<EmployeeWalkAroundCheck> walkAroundCheck = new ArrayList<>();

        Cursor mCursor = null;

        try {

            mCursor = mDatabase.rawQuery("SELECT * FROM employeeWalkAroundChecks WHERE lastEmployeeWalkAroundCheckSerialNo = " + serialNo + " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0) + " LIMIT 1 ", null);
            walkAroundCheck = getEmployeeWalkAroundChecksFromCursor(mCursor, true, false);


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }

        return walkAroundCheck;
    }

    /**
     * The lookup uses the local serial, with no isBackup or positive-serial condition, so it can
     * find rows that were never synced and rows from either mode.
     */
    public EmployeeWalkAroundCheck getEmployeeWalkAroundCheck(long localEmployeeWalkAroundCheckSerialNo) {
        EmployeeWalkAroundCheck walkAroundCheck = new EmployeeWalkAroundCheck();

        Cursor mCursor = null;

        try {

            mCursor = mDatabase.rawQuery("SELECT * FROM employeeWalkAroundChecks WHERE localEmployeeWalkAroundCheckSerialNo = " + localEmployeeWalkAroundCheckSerialNo + " LIMIT 1 ", null);
            List<EmployeeWalkAroundCheck> walkAroundChecks = getEmployeeWalkAroundChecksFromCursor(mCursor, true, false);

            if (walkAroundChecks.size() > 0) {
                walkAroundCheck = walkAroundChecks.get(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }

        return walkAroundCheck;
    }

}
