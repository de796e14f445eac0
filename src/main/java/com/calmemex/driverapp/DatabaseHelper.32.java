package com.calmemex.driverapp;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.calmemex.driverapp.Objects.CM.ContractData;
import com.calmemex.driverapp.Objects.CM.ContractDataTitle;
import com.calmemex.driverapp.Objects.CM.ContractDriverData;
import com.calmemex.driverapp.Objects.CM.ContractDriverDataTitle;
import com.calmemex.driverapp.Objects.CM.ContractMovementData;
import com.calmemex.driverapp.Objects.CM.ContractMovementDataTitle;
import com.calmemex.driverapp.Objects.CM.ContractMovementPDF;
import com.calmemex.driverapp.Objects.CM.Enum.EnumDataType;
import com.calmemex.driverapp.Objects.CM.PrivateHire;
import com.calmemex.driverapp.Objects.CM.PrivateHireData;
import com.calmemex.driverapp.Objects.CM.PrivateHireDataTitle;
import com.calmemex.driverapp.Objects.CM.PrivateHireMovementData;
import com.calmemex.driverapp.Objects.CM.PrivateHireMovementDataTitle;
import com.calmemex.driverapp.Objects.CM.PrivateHireMovementPDF;
import com.calmemex.driverapp.Objects.EmployeeDefect;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps rows of the local SQLite tables into the CM data, title, PDF and defect objects, one object
 * per row. Every reader below returns a list that is never null.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Every query runs on this handle, so it must be open before any public query method is
     * called.
     */
    private SQLiteDatabase mDatabase;

    /**
     * Takes ownership of the cursor and always closes it, so the caller must not use it
     * afterwards. An empty cursor gives an empty list. A failure part way through returns the rows
     * read so far, so an empty or short list does not show whether reading failed.
     */
    private List<PrivateHireData> getPrivateHireDataFromCursor(Cursor cursor) {
        List<PrivateHireData> privateHireDataList = new ArrayList<>();
        try {
            // getColumnIndex returns -1 for a column the query did not select. The first getInt on
            // that index throws, and the catch below then ends the read at the current row.
            int cMOperatorSerialNoIndex = cursor.getColumnIndex("cMOperatorSerialNo");
            int privateHireIDIndex = cursor.getColumnIndex("privateHireID");
            int privateHireDataTitleSerialNoIndex = cursor.getColumnIndex("privateHireDataTitleSerialNo");
            int dataValueIndex = cursor.getColumnIndex("dataValue");
            int positionNoIndex = cursor.getColumnIndex("positionNo");

            // On an empty cursor moveToFirst returns false and getCount is 0, so the do-while body
            // never runs on a row that does not exist.
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    PrivateHireData PrivateHireData = new PrivateHireData();

                    PrivateHireData.setCmOperatorSerialNo(cursor.getInt(cMOperatorSerialNoIndex));
                    PrivateHireData.setPrivateHireID(cursor.getInt(privateHireIDIndex));
                    PrivateHireData.setPrivateHireDataTitleSerialNo(cursor.getInt(privateHireDataTitleSerialNoIndex));
                    PrivateHireData.setDataValue(cursor.getBlob(dataValueIndex));
                    PrivateHireData.setPosition(cursor.getInt(positionNoIndex));

                    // Runs one more title lookup for every row, keyed by the serial number set
                    // just above. That setter must stay ahead of this line, or the lookup reads an
                    // unset value.
                    PrivateHireData.setPrivateHireDataTitle(getPrivateHireDataTitle(PrivateHireData.getPrivateHireDataTitleSerialNo()));

                    privateHireDataList.add(PrivateHireData);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // The exception is printed and swallowed here, and the caller only receives the
            // partial list.
            e.printStackTrace();
        } finally {
            // A null cursor already threw at the first getColumnIndex. The catch handled that, and
            // this guard skips close, so the result is an empty list.
            if (cursor != null) {
                cursor.close();
            }
        }
        return privateHireDataList;
    }

    /**
     * Same contract as getPrivateHireDataFromCursor. Closes the cursor, returns an empty list on
     * no rows, and returns the rows read so far on failure.
     */
    private List<PrivateHireMovementData> getPrivateHireMovementDataFromCursor(Cursor cursor) {
        List<PrivateHireMovementData> PrivateHireMovementDataList = new ArrayList<>();
        try {
            int cMOperatorSerialNoIndex = cursor.getColumnIndex("cMOperatorSerialNo");
            int privateHireMovementIDIndex = cursor.getColumnIndex("privateHireMovementID");
            int privateHireMovementDataTitleSerialNoIndex = cursor.getColumnIndex("privateHireMovementDataTitleSerialNo");
            int dataValueIndex = cursor.getColumnIndex("dataValue");
            int positionNoIndex = cursor.getColumnIndex("positionNo");

            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    PrivateHireMovementData PrivateHireMovementData = new PrivateHireMovementData();

                    PrivateHireMovementData.setcMOperatorSerialNo(cursor.getInt(cMOperatorSerialNoIndex));
                    PrivateHireMovementData.setPrivateHireMovementID(cursor.getInt(privateHireMovementIDIndex));
                    PrivateHireMovementData.setPrivateHireMovementDataTitleSerialNo(cursor.getInt(privateHireMovementDataTitleSerialNoIndex));
                    PrivateHireMovementData.setDataValue(cursor.getBlob(dataValueIndex));
                    PrivateHireMovementData.setPosition(cursor.getInt(positionNoIndex));

                    // One title lookup per row, keyed by the serial number set three lines up.
                    PrivateHireMovementData.setPrivateHireMovementDataTitle(getPrivateHireMovementDataTitle(PrivateHireMovementData.getPrivateHireMovementDataTitleSerialNo()));

                    PrivateHireMovementDataList.add(PrivateHireMovementData);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return PrivateHireMovementDataList;
    }

    /**
     * Same contract as the other readers. Closes the cursor and returns the rows read before any
     * failure.
     */
    private List<ContractData> getContractDataFromCursor(Cursor cursor) {
        List<ContractData> contractDataList = new ArrayList<>();
        try {
            int cMOperatorSerialNoIndex = cursor.getColumnIndex("cMOperatorSerialNo");
            int contractIDIndex = cursor.getColumnIndex("contractID");
            int contractDataTitleSerialNoIndex = cursor.getColumnIndex("contractDataTitleSerialNo");
            int dataValueIndex = cursor.getColumnIndex("dataValue");
            int positionNoIndex = cursor.getColumnIndex("positionNo");

            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    ContractData contractData = new ContractData();

                    contractData.setCmOperatorSerialNo(cursor.getInt(cMOperatorSerialNoIndex));
                    contractData.setContractID(cursor.getInt(contractIDIndex));
                    contractData.setContractDataTitleSerialNo(cursor.getInt(contractDataTitleSerialNoIndex));
                    contractData.setDataValue(cursor.getBlob(dataValueIndex));
                    contractData.setPosition(cursor.getInt(positionNoIndex));

                    // One title lookup per row, keyed by the serial number just set.
                    contractData.setContractDataTitle(getContractDataTitle(contractData.getContractDataTitleSerialNo()));

                    contractDataList.add(contractData);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contractDataList;
    }

    /**
     * Unlike the other data readers, this one reads startDate instead of positionNo, so a query
     * for it must select startDate.
     */
    private List<ContractDriverData> getContractDriverDataFromCursor(Cursor cursor) {
        List<ContractDriverData> contractDriverDataList = new ArrayList<>();
        try {
            int cMOperatorSerialNoIndex = cursor.getColumnIndex("cMOperatorSerialNo");
            int contractDriverIDIndex = cursor.getColumnIndex("contractDriverID");
            int contractDriverDataTitleSerialNoIndex = cursor.getColumnIndex("contractDriverDataTitleSerialNo");
            int dataValueIndex = cursor.getColumnIndex("dataValue");
            int startDateIndex = cursor.getColumnIndex("startDate");

            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    ContractDriverData contractDriverData = new ContractDriverData();

                    contractDriverData.setCmOperatorSerialNo(cursor.getInt(cMOperatorSerialNoIndex));
                    contractDriverData.setContractDriverID(cursor.getInt(contractDriverIDIndex));
                    contractDriverData.setContractDriverDataTitleSerialNo(cursor.getInt(contractDriverDataTitleSerialNoIndex));
                    contractDriverData.setDataValue(cursor.getBlob(dataValueIndex));
                    // startDate is stored as an integer column, read as a long and turned into a
                    // date by DriverApp.longToDate.
                    contractDriverData.setStartDate(DriverApp.longToDate(cursor.getLong(startDateIndex)));

                    // The title lookup depends on the serial number set above, so that setter must
                    // stay first.
                    contractDriverData.setContractDriverDataTitle(getContractDriverDataTitle(contractDriverData.getContractDriverDataTitleSerialNo()));

                    contractDriverDataList.add(contractDriverData);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contractDriverDataList;
    }

    /**
     * Reads only the movement ID, local serial number and file path. No title lookup is made, so
     * no extra query runs per row.
     */
    private List<ContractMovementPDF> getContractMovementPDFFromCursor(Cursor cursor) {
        List<ContractMovementPDF> contractMovementPDFList = new ArrayList<>();
        try {
            int contractMovementIDIndex = cursor.getColumnIndex("contractMovementID");
            int localSerialNoIndex = cursor.getColumnIndex("localSerialNo");
            int pathIndex = cursor.getColumnIndex("path");

            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    ContractMovementPDF contractMovementPDF = new ContractMovementPDF();

                    contractMovementPDF.setContractMovementID(cursor.getInt(contractMovementIDIndex));
                    contractMovementPDF.setPath(cursor.getString(pathIndex));
                    // localSerialNo is read as a long, unlike the int IDs, so values beyond the
                    // int range survive.
                    contractMovementPDF.setLocalSerialNo(cursor.getLong(localSerialNoIndex));

                    contractMovementPDFList.add(contractMovementPDF);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contractMovementPDFList;
    }

    /**
     * Same shape as the contract PDF reader, but it reads privateHireMovementID from the cursor.
     */
    private List<PrivateHireMovementPDF> getPrivateHireMovementPDFFromCursor(Cursor cursor) {
        List<PrivateHireMovementPDF> privateHireMovementPDFList = new ArrayList<>();
        try {
            int privateHireMovementIDIndex = cursor.getColumnIndex("privateHireMovementID");
            int localSerialNoIndex = cursor.getColumnIndex("localSerialNo");
            int pathIndex = cursor.getColumnIndex("path");

            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    PrivateHireMovementPDF contractMovementPDF = new PrivateHireMovementPDF();

                    contractMovementPDF.setContractMovementID(cursor.getInt(privateHireMovementIDIndex));
                    contractMovementPDF.setPath(cursor.getString(pathIndex));
                    contractMovementPDF.setLocalSerialNo(cursor.getLong(localSerialNoIndex));

                    privateHireMovementPDFList.add(contractMovementPDF);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return privateHireMovementPDFList;
    }

    /**
     * Same contract as the other readers. Closes the cursor and returns the rows read before any
     * failure.
     */
    private List<ContractMovementData> getContractMovementDataFromCursor(Cursor cursor) {
        List<ContractMovementData> ContractMovementDataList = new ArrayList<>();
        try {
            int cMOperatorSerialNoIndex = cursor.getColumnIndex("cMOperatorSerialNo");
            int movementIDIndex = cursor.getColumnIndex("contractMovementID");
            int contractMovementDataTitleSerialNoIndex = cursor.getColumnIndex("contractMovementDataTitleSerialNo");
            int dataValueIndex = cursor.getColumnIndex("dataValue");
            int positionNoIndex = cursor.getColumnIndex("positionNo");

            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    ContractMovementData contractMovementData = new ContractMovementData();

                    contractMovementData.setcMOperatorSerialNo(cursor.getInt(cMOperatorSerialNoIndex));
                    contractMovementData.setContractMovementID(cursor.getInt(movementIDIndex));
                    contractMovementData.setContractMovementDataTitleSerialNo(cursor.getInt(contractMovementDataTitleSerialNoIndex));
                    contractMovementData.setDataValue(cursor.getBlob(dataValueIndex));
                    contractMovementData.setPosition(cursor.getInt(positionNoIndex));

                    // One title lookup per row, keyed by the serial number just set.
                    contractMovementData.setContractMovementDataTitle(getContractMovementDataTitle(contractMovementData.getContractMovementDataTitleSerialNo()));

                    ContractMovementDataList.add(contractMovementData);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ContractMovementDataList;
    }

    /**
     * Title readers make no further lookups. Each row maps straight to one title object.
     */
    private List<PrivateHireDataTitle> getPrivateHireDataTitleFromCursor(Cursor cursor) {
        List<PrivateHireDataTitle> PrivateHireDataTitleList = new ArrayList<>();
        try {
            int cMOperatorSerialNoIndex = cursor.getColumnIndex("cMOperatorSerialNo");
            int privateHireDataTitleSerialNoIndex = cursor.getColumnIndex("privateHireDataTitleSerialNo");
            int enumDataTypeIndex = cursor.getColumnIndex("enumDataType");
            int titleIndex = cursor.getColumnIndex("title");

            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    PrivateHireDataTitle privateHireDataTitle = new PrivateHireDataTitle();

                    privateHireDataTitle.setcMOperatorSerialNo(cursor.getInt(cMOperatorSerialNoIndex));
                    privateHireDataTitle.setPrivateHireDataTitleSerialNo(cursor.getInt(privateHireDataTitleSerialNoIndex));
                    // The stored int goes through EnumDataType.fromInt, so the column must hold a
                    // value that method accepts.
                    privateHireDataTitle.setEnumDataType(EnumDataType.fromInt(cursor.getInt(enumDataTypeIndex)));
                    privateHireDataTitle.setTitle(cursor.getString(titleIndex));

                    PrivateHireDataTitleList.add(privateHireDataTitle);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return PrivateHireDataTitleList;
    }

    /**
     * Same contract as the other title readers. Closes the cursor and returns the rows read before
     * any failure.
     */
    private List<ContractMovementDataTitle> getContractMovementDataTitleFromCursor(Cursor cursor) {
        List<ContractMovementDataTitle> ContractMovementDataTitleList = new ArrayList<>();
        try {
            int cMOperatorSerialNoIndex = cursor.getColumnIndex("cMOperatorSerialNo");
            int contractMovementDataTitleSerialNoIndex = cursor.getColumnIndex("contractMovementDataTitleSerialNo");
            int enumDataTypeIndex = cursor.getColumnIndex("enumDataType");
            int titleIndex = cursor.getColumnIndex("title");

            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    ContractMovementDataTitle contractMovementDataTitle = new ContractMovementDataTitle();

                    contractMovementDataTitle.setcMOperatorSerialNo(cursor.getInt(cMOperatorSerialNoIndex));
                    contractMovementDataTitle.setContractMovementDataTitleSerialNo(cursor.getInt(contractMovementDataTitleSerialNoIndex));
                    contractMovementDataTitle.setEnumDataType(EnumDataType.fromInt(cursor.getInt(enumDataTypeIndex)));
                    contractMovementDataTitle.setTitle(cursor.getString(titleIndex));

                    ContractMovementDataTitleList.add(contractMovementDataTitle);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ContractMovementDataTitleList;
    }


    /**
     * Same contract as the other title readers. Closes the cursor and returns the rows read before
     * any failure.
     */
    private List<ContractDriverDataTitle> getContractDriverDataTitleFromCursor(Cursor cursor) {
        List<ContractDriverDataTitle> contractDriverDataTitleList = new ArrayList<>();
        try {
            int cMOperatorSerialNoIndex = cursor.getColumnIndex("cMOperatorSerialNo");
            int contractDriverDataTitleSerialNoIndex = cursor.getColumnIndex("contractDriverDataTitleSerialNo");
            int enumDataTypeIndex = cursor.getColumnIndex("enumDataType");
            int titleIndex = cursor.getColumnIndex("title");

            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    ContractDriverDataTitle ContractDriverDataTitle = new ContractDriverDataTitle();

                    ContractDriverDataTitle.setcMOperatorSerialNo(cursor.getInt(cMOperatorSerialNoIndex));
                    ContractDriverDataTitle.setContractDriverDataTitleSerialNo(cursor.getInt(contractDriverDataTitleSerialNoIndex));
                    ContractDriverDataTitle.setEnumDataType(EnumDataType.fromInt(cursor.getInt(enumDataTypeIndex)));
                    ContractDriverDataTitle.setTitle(cursor.getString(titleIndex));

                    contractDriverDataTitleList.add(ContractDriverDataTitle);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contractDriverDataTitleList;
    }


    /**
     * Same contract as the other title readers. Closes the cursor and returns the rows read before
     * any failure.
     */
    private List<ContractDataTitle> getContractDataTitleFromCursor(Cursor cursor) {
        List<ContractDataTitle> ContractDataTitleList = new ArrayList<>();
        try {
            int cMOperatorSerialNoIndex = cursor.getColumnIndex("cMOperatorSerialNo");
            int contractDataTitleSerialNoIndex = cursor.getColumnIndex("contractDataTitleSerialNo");
            int enumDataTypeIndex = cursor.getColumnIndex("enumDataType");
            int titleIndex = cursor.getColumnIndex("title");

            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    ContractDataTitle ContractDataTitle = new ContractDataTitle();

                    ContractDataTitle.setcMOperatorSerialNo(cursor.getInt(cMOperatorSerialNoIndex));
                    ContractDataTitle.setContractDataTitleSerialNo(cursor.getInt(contractDataTitleSerialNoIndex));
                    ContractDataTitle.setEnumDataType(EnumDataType.fromInt(cursor.getInt(enumDataTypeIndex)));
                    ContractDataTitle.setTitle(cursor.getString(titleIndex));

                    ContractDataTitleList.add(ContractDataTitle);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ContractDataTitleList;
    }


    /**
     * Same contract as the other title readers. Closes the cursor and returns the rows read before
     * any failure.
     */
    private List<PrivateHireMovementDataTitle> getPrivateHireMovementDataTitleFromCursor(Cursor cursor) {
        List<PrivateHireMovementDataTitle> PrivateHireMovementDataTitleList = new ArrayList<>();
        try {
            int cMOperatorSerialNoIndex = cursor.getColumnIndex("cMOperatorSerialNo");
            int privateHireMovementDataTitleSerialNoIndex = cursor.getColumnIndex("privateHireMovementDataTitleSerialNo");
            int enumDataTypeIndex = cursor.getColumnIndex("enumDataType");
            int titleIndex = cursor.getColumnIndex("title");

            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    PrivateHireMovementDataTitle PrivateHireMovementDataTitle = new PrivateHireMovementDataTitle();

                    PrivateHireMovementDataTitle.setcMOperatorSerialNo(cursor.getInt(cMOperatorSerialNoIndex));
                    PrivateHireMovementDataTitle.setPrivateHireMovementDataTitleSerialNo(cursor.getInt(privateHireMovementDataTitleSerialNoIndex));
                    PrivateHireMovementDataTitle.setEnumDataType(EnumDataType.fromInt(cursor.getInt(enumDataTypeIndex)));
                    PrivateHireMovementDataTitle.setTitle(cursor.getString(titleIndex));

                    PrivateHireMovementDataTitleList.add(PrivateHireMovementDataTitle);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return PrivateHireMovementDataTitleList;
    }


    /**
     * Fills only privateHireID. Every other field keeps whatever a new PrivateHire starts with, so
     * these objects are placeholders, not full records.
     */
    private List<PrivateHire> getPrivateHiresNoDetailFromCursor(Cursor cursor) {
        List<PrivateHire> privateHireList = new ArrayList<>();
        try {
            int privateHireIDIndex = cursor.getColumnIndex("privateHireID");

            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    PrivateHire privateHire = new PrivateHire();

                    privateHire.setPrivateHireID(cursor.getInt(privateHireIDIndex));

                    privateHireList.add(privateHire);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return privateHireList;
    }

    /**
     * Returns defects that have a positive serial number and are still flagged pending, for the
     * given employee and the current backup mode. On failure it returns an empty list.
     */
    public List<EmployeeDefect> getPendingEmployeeDefects(Integer employeeSerialNo) {
        List<EmployeeDefect> employeeDefects = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The values are concatenated into the SQL. A null employeeSerialNo becomes the text
            // null, and "= null" matches no row in SQL, so the result is empty. The isBackup
            // filter follows DriverApp.isBackupMode at call time, so a mode change between calls
            // switches which rows are seen.
            cursor = mDatabase.rawQuery("SELECT * FROM " + "employeeDefects"
                    + " WHERE " + "employeeSerialNo" + " = " + employeeSerialNo
                    + " AND " + "employeeDefectSerialNo" + " > 0 "
                    + " AND " + "pending" + " = 1 "
                    + " AND " + "isBackup" + " = " + (DriverApp.isBackupMode ? 1 : 0), null);
            // getEmployeeDefectFromCursor receives this cursor. The finally below closes it again
            // whenever the reference is non-null.
            employeeDefects = getEmployeeDefectFromCursor(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return employeeDefects;
    }

    /**
     * Returns defects whose serial number is zero or negative, whatever their pending flag, for
     * the given employee and the current backup mode. Together with the pending query, the serial
     * sign splits the rows into these two groups with no overlap.
     */
    public List<EmployeeDefect> getUnsentEmployeeDefects(Integer employeeSerialNo) {
        List<EmployeeDefect> employeeDefects = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Same concatenation as the pending query. A null employeeSerialNo matches no row, and
            // the isBackup filter follows the current value of DriverApp.isBackupMode.
            cursor = mDatabase.rawQuery("SELECT * FROM " + "employeeDefects"
                    + " WHERE " + "employeeSerialNo" + " = " + employeeSerialNo
                    + " AND " + "employeeDefectSerialNo" + " <= 0 "
                    + " AND " + "isBackup" + " = " + (DriverApp.isBackupMode ? 1 : 0), null);
            employeeDefects = getEmployeeDefectFromCursor(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return employeeDefects;
    }


}
