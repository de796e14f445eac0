package com.calmemex.driverapp;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.calmemex.driverapp.Objects.CM.DriverLog;
import com.calmemex.driverapp.Objects.Defect;
import com.calmemex.driverapp.Objects.DefectSeverity;
import com.calmemex.driverapp.Objects.DefectType;
import com.calmemex.driverapp.Objects.DefectTypeDescription;
import com.calmemex.driverapp.Objects.DriverAppImage;
import com.calmemex.driverapp.Objects.Enum.EnumDefectStatus;
import java.util.ArrayList;
import java.util.List;
import org.threeten.bp.LocalDateTime;

/**
 * Every lookup in this class filters on isBackup using the DriverApp.isBackupMode value at the
 * moment of the call, so switching that mode changes which rows all of these methods can see.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Every query here runs through this handle, so it must be open before any lookup is called.
     */
    private SQLiteDatabase mDatabase;

    /**
     * Turns each row into a Defect and closes the cursor whatever happens, so the caller cannot
     * use it after this returns. If any read throws, the loop stops and the defects built so far
     * are still returned, so an empty or short list may mean an error as well as no rows.
     */
    private List<Defect> getDefectsFromCursor(Cursor dataCursor) {
        List<Defect> defects = new ArrayList<>();

        try {
            // getColumnIndex returns -1 for a column the query did not select, so a changed SELECT
            // list surfaces here as a failed read rather than a compile error.
            final int localDefectSerialNoIndex = dataCursor.getColumnIndex("localDefectSerialNo");
            final int defectIDIndex = dataCursor.getColumnIndex("defectID");
            final int vMSDefectIDIndex = dataCursor.getColumnIndex("vMSDefectID");
            final int vehicleSerialNoIndex = dataCursor.getColumnIndex("vehicleSerialNo");
            final int appGeneratedIndex = dataCursor.getColumnIndex("appGenerated");
            final int employeeSerialNoIndex = dataCursor.getColumnIndex("employeeSerialNo");
            final int operatorSerialNoIndex = dataCursor.getColumnIndex("operatorSerialNo");
            final int reportedDateTimeIndex = dataCursor.getColumnIndex("reportedDateTime");
            final int defectStatusIndex = dataCursor.getColumnIndex("defectStatus");
            final int defectTypeSerialNoIndex = dataCursor.getColumnIndex("defectTypeSerialNo");
            final int defectTypeDescriptionSerialNoIndex = dataCursor.getColumnIndex("defectTypeDescriptionSerialNo");
            final int defectTypeDescriptionTextIndex = dataCursor.getColumnIndex("defectTypeDescriptionText");
            final int defectSeveritySerialNoIndex = dataCursor.getColumnIndex("defectSeveritySerialNo");
            final int commentsIndex = dataCursor.getColumnIndex("comments");
            final int dateCreatedIndex = dataCursor.getColumnIndex("dateCreated");
            final int discardIndex = dataCursor.getColumnIndex("discard");
            final int rectifiedIndex = dataCursor.getColumnIndex("rectified");
            final int rectifiedDateTimeIndex = dataCursor.getColumnIndex("rectifiedDateTime");
            final int rectifiedDescriptionIndex = dataCursor.getColumnIndex("rectifiedDescription");
            final int rectifiedOperatorSerialNoIndex = dataCursor.getColumnIndex("rectifiedOperatorSerialNo");
            final int distanceIndex = dataCursor.getColumnIndex("distance");
            final int discardCommentIndex = dataCursor.getColumnIndex("discardComment");
            final int discardedDateTimeIndex = dataCursor.getColumnIndex("discardedDateTime");

            // Positioning first and then checking the count lets the do/while read row one before
            // advancing; an empty cursor skips the loop and yields an empty list.
            dataCursor.moveToFirst();
            if (dataCursor.getCount() > 0) {
                do {
                    Defect defect = new Defect();

                    defect.setLocalDefectSerialNo(dataCursor.getLong(localDefectSerialNoIndex));
                    defect.setDefectID(dataCursor.getInt(defectIDIndex));
                    defect.setVMSDefectID(dataCursor.getInt(vMSDefectIDIndex));
                    defect.setVehicleSerialNo(dataCursor.getInt(vehicleSerialNoIndex));
                    // The backup flag comes from the current mode, not from a stored column, so a
                    // defect read in backup mode is always marked as backup.
                    defect.setBackup(DriverApp.isBackupMode);
                    defect.setAppGenerated(DriverApp.booleanFromInt(dataCursor.getInt(appGeneratedIndex)));
                    defect.setEmployeeSerialNo(dataCursor.getInt(employeeSerialNoIndex));
                    defect.setOperatorSerialNo(dataCursor.getInt(operatorSerialNoIndex));
                    defect.setDistance(dataCursor.getDouble(distanceIndex));
                    // A stored value of 0 or below counts as "no date", so 0 gives a null reported
                    // time rather than a time at the epoch.
                    if (dataCursor.getLong(reportedDateTimeIndex) > 0) {
                        defect.setReportedDateTime(DriverApp.longToDate(dataCursor.getLong(reportedDateTimeIndex)));
                    } else {
                        defect.setReportedDateTime(null);
                    }
                    defect.setDefectStatusID(dataCursor.getInt(defectStatusIndex));
                    defect.setDefectStatus(EnumDefectStatus.fromInt(defect.getDefectStatusID()));
                    defect.setDefectTypeSerialNo(dataCursor.getInt(defectTypeSerialNoIndex));
                    // Each row triggers further lookups for type, description, severity and
                    // employee while this cursor stays open, so a list of n defects costs roughly
                    // 4n extra queries.
                    defect.setDefectType(getDefectType(defect.getDefectTypeSerialNo()));
                    defect.setDefectTypeDescriptionSerialNo(dataCursor.getInt(defectTypeDescriptionSerialNoIndex));
                    defect.setDefectTypeDescription(getDefectTypeDescription(defect.getDefectTypeDescriptionSerialNo()));
                    defect.setDefectTypeDescriptionText(dataCursor.getString(defectTypeDescriptionTextIndex));
                    defect.setDefectSeveritySerialNo(dataCursor.getInt(defectSeveritySerialNoIndex));
                    defect.setDefectSeverity(getDefectSeverity(defect.getDefectSeveritySerialNo()));
                    defect.setComments(dataCursor.getString(commentsIndex));
                    if (dataCursor.getLong(dateCreatedIndex) > 0) {
                        defect.setDateCreated(DriverApp.longToDate(dataCursor.getLong(dateCreatedIndex)));
                    } else {
                        defect.setDateCreated(null);
                    }
                    defect.setDiscard(DriverApp.booleanFromInt(dataCursor.getInt(discardIndex)));
                    defect.setDiscardComment(dataCursor.getString(discardCommentIndex));
                    // Unlike the other dates, this one is tested for SQL NULL rather than for a
                    // value above 0, so a stored 0 is still converted to a date.
                    if (!dataCursor.isNull(discardedDateTimeIndex)) {
                        defect.setDiscardDateTime(DriverApp.longToDate(dataCursor.getLong(discardedDateTimeIndex)));
                    } else {
                        defect.setDiscardDateTime(null);
                    }
                    defect.setRectified(DriverApp.booleanFromInt(dataCursor.getInt(rectifiedIndex)));
                    if (dataCursor.getLong(rectifiedDateTimeIndex) > 0) {
                        defect.setRectifiedDateTime(DriverApp.longToDate(dataCursor.getLong(rectifiedDateTimeIndex)));
                    } else {
                        defect.setRectifiedDateTime(null);
                    }
                    defect.setRectifiedDescription(dataCursor.getString(rectifiedDescriptionIndex));
                    defect.setRectifiedOperatorSerialNo(dataCursor.getInt(rectifiedOperatorSerialNoIndex));
                    defect.setRectifiedEmployee(getEmployee(defect.getRectifiedOperatorSerialNo()));

                    defects.add(defect);

                } while (dataCursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dataCursor != null) {
                dataCursor.close();
            }
        }

        return defects;
    }

    /**
     * Same contract as getDefectsFromCursor: the cursor is always closed, and a read error returns
     * the severities collected up to that point.
     */
    private List<DefectSeverity> getDefectSeveritiesFromCursor(Cursor dataCursor) {
        List<DefectSeverity> defectSeverities = new ArrayList<>();

        try {
            final int localDefectSeveritySerialNoIndex = dataCursor.getColumnIndex("localDefectSeveritySerialNo");
            final int defectSeveritySerialNoIndex = dataCursor.getColumnIndex("defectSeveritySerialNo");
            final int operatorSerialNoIndex = dataCursor.getColumnIndex("operatorSerialNo");
            final int severityIndex = dataCursor.getColumnIndex("severity");
            final int severityDescriptionIndex = dataCursor.getColumnIndex("severityDescription");
            final int vorIndex = dataCursor.getColumnIndex("vOR");
            final int roadSafetyItemIndex = dataCursor.getColumnIndex("roadSafetyItem");

            dataCursor.moveToFirst();
            if (dataCursor.getCount() > 0) {
                do {
                    DefectSeverity defectSeverity = new DefectSeverity();

                    defectSeverity.setLocalDefectSeveritySerialNo(dataCursor.getLong(localDefectSeveritySerialNoIndex));
                    defectSeverity.setDefectSeveritySerialNo(dataCursor.getInt(defectSeveritySerialNoIndex));
                    defectSeverity.setOperatorSerialNo(dataCursor.getInt(operatorSerialNoIndex));
                    defectSeverity.setSeverity(dataCursor.getInt(severityIndex));
                    defectSeverity.setSeverityDescription(dataCursor.getString(severityDescriptionIndex));
                    defectSeverity.setVor(DriverApp.booleanFromInt(dataCursor.getInt(vorIndex)));
                    defectSeverity.setRoadSafetyItem(DriverApp.booleanFromInt(dataCursor.getInt(roadSafetyItemIndex)));

                    defectSeverities.add(defectSeverity);

                } while (dataCursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dataCursor != null) {
                dataCursor.close();
            }
        }

        return defectSeverities;
    }

    /**
     * Same contract as getDefectsFromCursor. Each type also loads its own description list, adding
     * one query per row.
     */
    private List<DefectType> getDefectTypesFromCursor(Cursor dataCursor) {
        List<DefectType> defectTypes = new ArrayList<>();

        try {
            final int localDefectTypeSerialNoIndex = dataCursor.getColumnIndex("localDefectTypeSerialNo");
            final int defectTypeSerialNoIndex = dataCursor.getColumnIndex("defectTypeSerialNo");
            final int operatorSerialNoIndex = dataCursor.getColumnIndex("operatorSerialNo");
            final int typeIndex = dataCursor.getColumnIndex("type");

            dataCursor.moveToFirst();
            if (dataCursor.getCount() > 0) {
                do {
                    DefectType defectType = new DefectType();

                    defectType.setLocalDefectTypeSerialNo(dataCursor.getLong(localDefectTypeSerialNoIndex));
                    defectType.setDefectTypeSerialNo(dataCursor.getInt(defectTypeSerialNoIndex));
                    defectType.setOperatorSerialNo(dataCursor.getInt(operatorSerialNoIndex));
                    defectType.setType(dataCursor.getString(typeIndex));
                    defectType.setDefectTypeDescriptions(getDefectTypeDescriptions(defectType.getDefectTypeSerialNo()));

                    defectTypes.add(defectType);

                } while (dataCursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dataCursor != null) {
                dataCursor.close();
            }
        }

        return defectTypes;
    }

    /**
     * Returns a blank DefectTypeDescription, never null, when no row matches or the query fails.
     * If several rows match, only the first is kept.
     */
    public DefectTypeDescription getDefectTypeDescription(Integer defectTypeDescriptionSerialNo) {
        DefectTypeDescription defectTypeDescription = new DefectTypeDescription();
        Cursor dataCursor = null;

        try {
            // A null serial number is written into the SQL as the text null, and "= null" matches
            // no row, so the blank object is returned.
            String qry = "SELECT * FROM defectTypeDescriptions" +
                    " WHERE defectTypeDescriptionSerialNo = " + defectTypeDescriptionSerialNo +
                    " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0);

            dataCursor = mDatabase.rawQuery(qry, null);
            List<DefectTypeDescription> defectTypeDescriptions = getDefectTypeDescriptionsFromCursor(dataCursor);
            if (defectTypeDescriptions.size() > 0) {
                defectTypeDescription = defectTypeDescriptions.get(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dataCursor != null) {
                dataCursor.close();
            }
        }

        return defectTypeDescription;
    }

    /**
     * Descriptions come back sorted A to Z ignoring case, so "brake" and "Brake" sort together.
     * The result is an empty list, never null, on no match or error.
     */
    public List<DefectTypeDescription> getDefectTypeDescriptions(Integer defectTypeSerialNo) {
        List<DefectTypeDescription> defectTypeDescriptions = new ArrayList<>();
        Cursor dataCursor = null;

        try {
            String qry = "SELECT * FROM defectTypeDescriptions" +
                    " WHERE defectTypeSerialNo = " + defectTypeSerialNo +
                    " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0) +
                    " ORDER BY description COLLATE NOCASE ASC ";

            dataCursor = mDatabase.rawQuery(qry, null);
            defectTypeDescriptions = getDefectTypeDescriptionsFromCursor(dataCursor);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dataCursor != null) {
                dataCursor.close();
            }
        }

        return defectTypeDescriptions;
    }

    /**
     * Closes the cursor it is given. Callers that close the same cursor again in their own finally
     * block do so after this has already closed it.
     */
    private List<DefectTypeDescription> getDefectTypeDescriptionsFromCursor(Cursor dataCursor) {
        List<DefectTypeDescription> defectTypeDescriptions = new ArrayList<>();

        try {
            final int defectTypeDescriptionSerialNoIndex = dataCursor.getColumnIndex("defectTypeDescriptionSerialNo");
            final int defectTypeSerialNoIndex = dataCursor.getColumnIndex("defectTypeSerialNo");
            final int descriptionIndex = dataCursor.getColumnIndex("description");

            dataCursor.moveToFirst();
            if (dataCursor.getCount() > 0) {
                do {
                    DefectTypeDescription defectTypeDescription = new DefectTypeDescription();

                    defectTypeDescription.setDefectTypeSerialNo(dataCursor.getInt(defectTypeSerialNoIndex));
                    defectTypeDescription.setDefectTypeDescriptionSerialNo(dataCursor.getInt(defectTypeDescriptionSerialNoIndex));
                    defectTypeDescription.setDescription(dataCursor.getString(descriptionIndex));

                    defectTypeDescriptions.add(defectTypeDescription);

                } while (dataCursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dataCursor != null) {
                dataCursor.close();
            }
        }

        return defectTypeDescriptions;
    }

    /**
     * Matches on both the owning local ID and the image source, so the same localID under a
     * different source gives a separate set.
     */
    private List<DriverAppImage> getDriverAppImages(long localID, Integer source) {
        List<DriverAppImage> driverAppImages = new ArrayList<>();
        Cursor dataCursor = null;

        try {
            String qry = "SELECT * FROM driverAppImages" +
                    " WHERE localID = " + localID +
                    " AND imageSource = " + source +
                    " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0);

            dataCursor = mDatabase.rawQuery(qry, null);
            driverAppImages = getDriverAppImagesFromCursor(dataCursor);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dataCursor != null) {
                dataCursor.close();
            }
        }

        return driverAppImages;
    }

    /**
     * The diary date is compared exactly as given, with no removeTime, so a value carrying a time
     * of day only matches a row stored with that same instant. Returns null when nothing is found.
     */
    public LocalDateTime getDriverDiaryLastCheckedDate(Integer employeeSerialNo, LocalDateTime diaryDate) {
        LocalDateTime lastCheckedDate = null;
        Cursor dataCursor = null;

        try {
            String qry = "SELECT * FROM driverDiaryLastChecked" +
                    " WHERE cMLoginDriverSerialNo = " + employeeSerialNo +
                    " AND diaryDate = " + DriverApp.dateToLong(diaryDate) +
                    " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0) +
                    " LIMIT 1 ";

            dataCursor = mDatabase.rawQuery(qry, null);
            List<LocalDateTime> lastCheckedDates = getDriverDiaryCheckedDateFromCursor(dataCursor);
            if (lastCheckedDates.size() > 0) {
                lastCheckedDate = lastCheckedDates.get(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dataCursor != null) {
                dataCursor.close();
            }
        }

        return lastCheckedDate;
    }

    /**
     * Returns an empty DriverLog rather than null when there is no row for that driver and date,
     * so callers cannot use null to detect "no log".
     */
    public DriverLog getDriverLog(Integer cMLoginDriverSerialNo, LocalDateTime date) {
        DriverLog driverLog = new DriverLog();
        Cursor dataCursor = null;

        try {
            String qry = "SELECT * FROM driverLog" +
                    " WHERE cMLoginDriverSerialNo = " + cMLoginDriverSerialNo +
                    " AND date = " + DriverApp.dateToLong(date) +
                    " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0) +
                    " LIMIT 1 ";

            dataCursor = mDatabase.rawQuery(qry, null);
            List<DriverLog> driverLogs = getDriverLogsFromCursor(dataCursor);
            if (driverLogs.size() > 0) {
                driverLog = driverLogs.get(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dataCursor != null) {
                dataCursor.close();
            }
        }

        return driverLog;
    }

    /**
     * The time part is stripped before matching, so 14:30 and 09:00 on the same day find the same
     * row. Returns 0 when no row exists or the query fails.
     */
    public Integer getDriverDiaryJobCount(Integer employeeSerialNo, LocalDateTime date) {
        Integer jobCount = 0;
        Cursor dataCursor = null;

        try {
            String qry = "SELECT * FROM driverDiaryLastChecked" +
                    " WHERE cMLoginDriverSerialNo = " + employeeSerialNo +
                    " AND diaryDate = " + DriverApp.dateToLong(DriverApp.removeTime(date)) +
                    " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0) +
                    " LIMIT 1 ";

            dataCursor = mDatabase.rawQuery(qry, null);
            List<Integer> jobCounts = getDriverDiaryJobCountFromCursor(dataCursor);
            if (jobCounts.size() > 0) {
                jobCount = jobCounts.get(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dataCursor != null) {
                dataCursor.close();
            }
        }

        return jobCount;
    }

    /**
     * Returns false both when no diary row exists and when the lookup fails.
     */
    public Boolean getDriverDiaryHasLog(Integer employeeSerialNo, LocalDateTime date) {
        Boolean hasLog = false;
        Cursor dataCursor = null;

        try {
            String qry = "SELECT * FROM driverDiaryLastChecked" +
                    " WHERE cMLoginDriverSerialNo = " + employeeSerialNo +
                    " AND diaryDate = " + DriverApp.dateToLong(DriverApp.removeTime(date)) +
                    " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0) +
                    " LIMIT 1 ";

            dataCursor = mDatabase.rawQuery(qry, null);

            List<Boolean> hasLogs = getDriverDiaryHasLogFromCursor(dataCursor);
            if (hasLogs.size() > 0) {
                hasLog = hasLogs.get(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dataCursor != null) {
                dataCursor.close();
            }
        }

        return hasLog;
    }

    /**
     * Both ends are cut to midnight and compared with >= and <=, so the range covers whole days at
     * both ends. For example, a range ending at 17:30 still includes that last day. Per-day counts
     * are added together: days holding 3, 0 and 5 give 8.
     */
    public Integer getDriverDiaryJobCountRange(Integer employeeSerialNo, LocalDateTime fromDate, LocalDateTime toDate) {
        Integer jobCount = 0;
        Cursor dataCursor = null;

        try {
            // No LIMIT here, unlike the single-day lookups, because every day in the range has to
            // be summed.
            String qry = "SELECT * FROM driverDiaryLastChecked" +
                    " WHERE cMLoginDriverSerialNo = " + employeeSerialNo +
                    " AND diaryDate >= " + DriverApp.dateToLong(DriverApp.removeTime(fromDate)) +
                    " AND diaryDate <= " + DriverApp.dateToLong(DriverApp.removeTime(toDate)) +
                    " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0);

            dataCursor = mDatabase.rawQuery(qry, null);
            List<Integer> jobCounts = getDriverDiaryJobCountFromCursor(dataCursor);
            for (Integer dayJobCount : jobCounts) {
                jobCount += dayJobCount;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dataCursor != null) {
                dataCursor.close();
            }
        }

        return jobCount;
    }
}
