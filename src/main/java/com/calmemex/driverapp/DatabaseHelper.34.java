package com.calmemex.driverapp;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.calmemex.driverapp.Objects.CM.CMDriver;
import com.calmemex.driverapp.Objects.CM.ContractData;
import com.calmemex.driverapp.Objects.CM.ContractDataTitle;
import com.calmemex.driverapp.Objects.CM.ContractDriverData;
import com.calmemex.driverapp.Objects.CM.ContractDriverDataTitle;
import com.calmemex.driverapp.Objects.CM.ContractMovementData;
import com.calmemex.driverapp.Objects.CM.ContractMovementDataTitle;
import com.calmemex.driverapp.Objects.CM.ContractMovementPDF;
import com.calmemex.driverapp.Objects.CM.PrivateHire;
import com.calmemex.driverapp.Objects.CM.PrivateHireData;
import com.calmemex.driverapp.Objects.CM.PrivateHireDataTitle;
import com.calmemex.driverapp.Objects.CM.PrivateHireMovement;
import com.calmemex.driverapp.Objects.CM.PrivateHireMovementData;
import com.calmemex.driverapp.Objects.CM.PrivateHireMovementDataTitle;
import com.calmemex.driverapp.Objects.CM.PrivateHireMovementPDF;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheck;
import java.util.ArrayList;
import java.util.List;
import org.threeten.bp.LocalDateTime;

/**
 * Reads the driver app's local SQLite store through mDatabase, which must already be open before
 * any query runs. Every method follows one pattern: run a raw query, map the rows with a matching
 * FromCursor reader, and close the cursor in finally. Any exception, including a
 * NullPointerException from DriverApp.loggedInEntity or mDatabase, is printed and swallowed. The
 * caller then gets the value the method started with: an empty list, a freshly constructed object,
 * or false. Callers cannot tell "no rows" from "query failed".
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private SQLiteDatabase mDatabase;

    /**
     * Returns a new, empty EmployeeWalkAroundCheck when nothing matches, so callers must check its
     * fields rather than test for null.
     */
    public EmployeeWalkAroundCheck getLastEmployeeWalkAroundCheck(int employeeSerialNo) {
        EmployeeWalkAroundCheck employeeWalkAroundCheck = new EmployeeWalkAroundCheck();
        Cursor c = null;

        try {
            // The "> 0" condition means a zero or negative argument can never match, and the empty
            // default is returned. LIMIT 1 caps the result at one row.
            c = mDatabase.rawQuery("SELECT * FROM " +
                    "employeeWalkAroundChecks" +
                    " WHERE " +
                    "employeeWalkAroundCheckSerialNo" +
                    " = " +
                    employeeSerialNo +
                    " AND " +
                    "employeeWalkAroundCheckSerialNo" +
                    " > 0 " +
                    " LIMIT 1 ", null);

            // The reader may return several rows, but only the first is used.
            List<EmployeeWalkAroundCheck> employeeWalkAroundChecks = getEmployeeWalkAroundChecksFromCursor(c, true, true);

            if (employeeWalkAroundChecks.size() > 0) {

                employeeWalkAroundCheck = employeeWalkAroundChecks.get(0);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return employeeWalkAroundCheck;
    }

    /**
     * "Unsent" here means completed, for this employee, with no server serial number yet, a
     * positive distance, and an accepted declaration. If employeeSerialNo is null, it is
     * concatenated as the text "null", and "= null" never matches in SQL, so the list comes back
     * empty.
     */
    public List<EmployeeWalkAroundCheck> getUnsentEmployeeWalkAroundChecks(Integer employeeSerialNo) {
        List<EmployeeWalkAroundCheck> employeeWalkAroundChecks = new ArrayList<>();
        Cursor c = null;

        try {
            // completedDateTime > 1 excludes rows where the time is NULL, 0 or 1. Only rows with a
            // real completion timestamp qualify.
            c = mDatabase.rawQuery("SELECT * FROM " +
                    "employeeWalkAroundChecks" +
                    " WHERE " +
                    "completedDateTime" +
                    " > " +
                    1 +
                    " " +
                    " AND " +
                    "employeeSerialNo" +
                    " = " +
                    employeeSerialNo +
                    " AND " +
                    "employeeWalkAroundCheckSerialNo" +
                    " IS NULL " +
                    " AND " +
                    "distance" +
                    " > " +
                    "0 " +
                    " AND " +
                    "declarationAccepted" +
                    " = " +
                    1 +
                    " " +
                    " AND " +
                    "isBackup" +
                    " = " +
                    (DriverApp.isBackupMode ? 1 : 0),
                    null);

            employeeWalkAroundChecks = getEmployeeWalkAroundChecksFromCursor(c, true, false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return employeeWalkAroundChecks;
    }

    /**
     * "Pending" differs from unsent in two ways. The row already has a serial number (IS NOT
     * NULL), and it is flagged pending = 1 instead of declarationAccepted = 1. A row can therefore
     * satisfy only one of the two queries at a time.
     */
    public List<EmployeeWalkAroundCheck> getPendingEmployeeWalkAroundChecks(Integer employeeSerialNo) {
        List<EmployeeWalkAroundCheck> employeeWalkAroundChecks = new ArrayList<>();
        Cursor c = null;

        try {
            c = mDatabase.rawQuery("SELECT * FROM " +
                    "employeeWalkAroundChecks" +
                    " WHERE " +
                    "completedDateTime" +
                    " > " +
                    1 +
                    " " +
                    " AND " +
                    "employeeSerialNo" +
                    " = " +
                    employeeSerialNo +
                    " AND " +
                    "employeeWalkAroundCheckSerialNo" +
                    " IS NOT NULL " +
                    " AND " +
                    "distance" +
                    " > " +
                    "0 " +
                    " AND " +
                    "pending" +
                    " = " +
                    1 +
                    " " +
                    " AND " +
                    "isBackup" +
                    " = " +
                    (DriverApp.isBackupMode ? 1 : 0),
                    null);

            employeeWalkAroundChecks = getEmployeeWalkAroundChecksFromCursor(c, true, false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return employeeWalkAroundChecks;
    }

    /**
     * No WHERE clause is applied, so the whole privateHire table is read. Any narrowing by driver,
     * date, operator or backup mode can only happen in getPrivateHiresFromCursor, which receives
     * driver and where.
     */
    public List<PrivateHire> getPrivateHiresForDriver(CMDriver driver, LocalDateTime where) {
        List<PrivateHire> privateHires = new ArrayList<>();
        Cursor c = null;

        try {

            c = mDatabase.rawQuery("SELECT * FROM " +
                    "privateHire", null);

            privateHires = getPrivateHiresFromCursor(c, driver, where);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return privateHires;
    }

    /**
     * Rows are scoped to the logged-in operator. The same privateHireID under another
     * cMOperatorSerialNo is not returned.
     */
    public List<PrivateHireData> getPrivateHireData(int privateHireID) {
        List<PrivateHireData> privateHireDatas = new ArrayList<>();
        Cursor c = null;

        try {
            c = mDatabase.rawQuery("SELECT * FROM " +
                    "privateHireData" +
                    " WHERE " +
                    "privateHireID" +
                    " = " +
                    privateHireID +
                    " AND " +
                    "cMOperatorSerialNo" +
                    " = " +
                    DriverApp.loggedInEntity.getCMOperatorSerialNo(),
                    null);

            privateHireDatas = getPrivateHireDataFromCursor(c);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return privateHireDatas;
    }

    public List<PrivateHireMovementData> getPrivateHireMovementData(int privateHireMovementID) {
        List<PrivateHireMovementData> privateHireMovementDatas = new ArrayList<>();
        Cursor c = null;

        try {
            c = mDatabase.rawQuery("SELECT * FROM " +
                    "privateHireMovementData" +
                    " WHERE " +
                    "privateHireMovementID" +
                    " = " +
                    privateHireMovementID +
                    " AND " +
                    "cMOperatorSerialNo" +
                    " = " +
                    DriverApp.loggedInEntity.getCMOperatorSerialNo(),
                    null);

            privateHireMovementDatas = getPrivateHireMovementDataFromCursor(c);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return privateHireMovementDatas;
    }

    public List<ContractData> getContractData(int contractID) {
        List<ContractData> contractDatas = new ArrayList<>();
        Cursor c = null;

        try {
            c = mDatabase.rawQuery("SELECT * FROM " +
                    "contractData" +
                    " WHERE " +
                    "contractID" +
                    " = " +
                    contractID +
                    " AND " +
                    "cMOperatorSerialNo" +
                    " = " +
                    DriverApp.loggedInEntity.getCMOperatorSerialNo(),
                    null);

            contractDatas = getContractDataFromCursor(c);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return contractDatas;
    }

    /**
     * startDate is matched exactly against DriverApp.dateToLong(where). The time part of where
     * must therefore equal the stored value, or nothing matches.
     */
    public List<ContractDriverData> getContractDriverData(int contractDriverID, LocalDateTime where) {
        List<ContractDriverData> contractDriverDatas = new ArrayList<>();
        Cursor c = null;

        try {
            c = mDatabase.rawQuery("SELECT * FROM " +
                    "contractDriverData" +
                    " WHERE " +
                    "contractDriverID" +
                    " = " +
                    contractDriverID +
                    " AND " +
                    "contractDriverDataTitleSerialNo" +
                    " AND " +
                    "cMOperatorSerialNo" +
                    " = " +
                    DriverApp.loggedInEntity.getCMOperatorSerialNo()
                    + " AND " +
                    "startDate" +
                    " = " +
                    DriverApp.dateToLong(where),
                    null);

            contractDriverDatas = getContractDriverDataFromCursor(c);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return contractDriverDatas;
    }

    /**
     * Same filters as getContractDriverData, plus an exact title serial number. Only whether any
     * row came back is reported, so a query failure also reads as false.
     */
    public boolean contractDriverDataExists(int contractDriverDataTitleSerialNo, int contractDriverID, LocalDateTime contractStartDate) {
        boolean contractDriverDataExists = false;
        Cursor c = null;

        try {
            c = mDatabase.rawQuery("SELECT * FROM " +
                    "contractDriverData" +
                    " WHERE " +
                    "contractDriverID" +
                    " = " +
                    contractDriverID +
                    " AND " +
                    "contractDriverDataTitleSerialNo" +
                    " AND " +
                    "cMOperatorSerialNo" +
                    " = " +
                    DriverApp.loggedInEntity.getCMOperatorSerialNo() +
                    " AND " +
                    "contractDriverDataTitleSerialNo" +
                    " = " +
                    contractDriverDataTitleSerialNo +
                    " AND " +
                    "startDate" +
                    " = " +
                    DriverApp.dateToLong(contractStartDate),
                    null);

            List<ContractDriverData> contractDriverDatas = getContractDriverDataFromCursor(c);

            if (contractDriverDatas.size() > 0) {
                contractDriverDataExists = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return contractDriverDataExists;
    }

    /**
     * Private, and matched on both movement ID and exact startDate. The same movement on a
     * different date yields a separate, possibly empty, set.
     */
    private List<ContractMovementPDF> getContractMovementPDFs(int contractMovementID, LocalDateTime where) {
        List<ContractMovementPDF> pdfs = new ArrayList<>();
        Cursor c = null;

        try {
            c = mDatabase.rawQuery("SELECT * FROM " +
                    "contractMovementPDFs" +
                    " WHERE " +
                    "contractMovementID" +
                    " = " +
                    contractMovementID +
                    " AND " +
                    "cMOperatorSerialNo" +
                    " = " +
                    DriverApp.loggedInEntity.getCMOperatorSerialNo() +
                    " AND " +
                    "startDate" +
                    " = " +
                    DriverApp.dateToLong(where),
                    null);

            pdfs = getContractMovementPDFFromCursor(c);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return pdfs;
    }

    /**
     * Unlike the contract variant, there is no date filter. All PDFs for the movement under the
     * current operator are returned.
     */
    private List<PrivateHireMovementPDF> getPrivateHireMovementPDFs(int privateHireMovementID) {
        List<PrivateHireMovementPDF> pdfs = new ArrayList<>();
        Cursor c = null;

        try {
            c = mDatabase.rawQuery("SELECT * FROM " +
                    "privateHireMovementPDFs" +
                    " WHERE " +
                    "privateHireMovementID" +
                    " = " +
                    privateHireMovementID +
                    " AND " +
                    "cMOperatorSerialNo" +
                    " = " +
                    DriverApp.loggedInEntity.getCMOperatorSerialNo(),
                    null);

            pdfs = getPrivateHireMovementPDFFromCursor(c);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return pdfs;
    }

    public List<ContractMovementData> getContractMovementData(int contractMovementID) {
        List<ContractMovementData> contractMovementDatas = new ArrayList<>();
        Cursor c = null;

        try {
            c = mDatabase.rawQuery("SELECT * FROM " +
                    "contractMovementData" +
                    " WHERE " +
                    "contractMovementID" +
                    " = " +
                    contractMovementID +
                    " AND " +
                    "cMOperatorSerialNo" +
                    " = " +
                    DriverApp.loggedInEntity.getCMOperatorSerialNo(),
                    null);

            contractMovementDatas = getContractMovementDataFromCursor(c);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return contractMovementDatas;
    }

    /**
     * Returns a new, empty PrivateHireDataTitle when the serial number is unknown for this
     * operator or the query fails.
     */
    public PrivateHireDataTitle getPrivateHireDataTitle(int privateHireDataTitleSerialNo) {
        PrivateHireDataTitle privateHireDataTitle = new PrivateHireDataTitle();
        Cursor c = null;

        try {
            c = mDatabase.rawQuery("SELECT * FROM " +
                    "privateHireDataTitles" +
                    " WHERE " +
                    "privateHireDataTitleSerialNo" +
                    " = " +
                    privateHireDataTitleSerialNo +
                    " AND " +
                    "cMOperatorSerialNo" +
                    " = " +
                    DriverApp.loggedInEntity.getCMOperatorSerialNo(),
                    null);

            List<PrivateHireDataTitle> privateHireDataTitles = getPrivateHireDataTitleFromCursor(c);

            // If several rows share the serial number, only the first in cursor order is kept.
            if (privateHireDataTitles.size() > 0) {

                privateHireDataTitle = privateHireDataTitles.get(0);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return privateHireDataTitle;
    }

    /**
     * The same empty-default rule applies as for getPrivateHireDataTitle.
     */
    public PrivateHireMovementDataTitle getPrivateHireMovementDataTitle(int privateHireMovementDataTitleSerialNo) {
        PrivateHireMovementDataTitle privateHireMovementDataTitle = new PrivateHireMovementDataTitle();
        Cursor c = null;

        try {
            c = mDatabase.rawQuery("SELECT * FROM " +
                    "privateHireMovementDataTitles" +
                    " WHERE " +
                    "privateHireMovementDataTitleSerialNo" +
                    " = " +
                    privateHireMovementDataTitleSerialNo +
                    " AND " +
                    "cMOperatorSerialNo" +
                    " = " +
                    DriverApp.loggedInEntity.getCMOperatorSerialNo(),
                    null);

            List<PrivateHireMovementDataTitle> privateHireMovementDataTitles = getPrivateHireMovementDataTitleFromCursor(c);

            if (privateHireMovementDataTitles.size() > 0) {

                privateHireMovementDataTitle = privateHireMovementDataTitles.get(0);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return privateHireMovementDataTitle;
    }

    /**
     * The same empty-default rule applies as for getPrivateHireDataTitle.
     */
    public ContractDataTitle getContractDataTitle(int contractDataTitleSerialNo) {
        ContractDataTitle contractDataTitle = new ContractDataTitle();
        Cursor c = null;

        try {
            c = mDatabase.rawQuery("SELECT * FROM " +
                    "contractDataTitles" +
                    " WHERE " +
                    "contractDataTitleSerialNo" +
                    " = " +
                    contractDataTitleSerialNo +
                    " AND " +
                    "cMOperatorSerialNo" +
                    " = " +
                    DriverApp.loggedInEntity.getCMOperatorSerialNo(),
                    null);

            List<ContractDataTitle> contractDataTitles = getContractDataTitleFromCursor(c);

            if (contractDataTitles.size() > 0) {

                contractDataTitle = contractDataTitles.get(0);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return contractDataTitle;
    }

    /**
     * The same empty-default rule applies as for getPrivateHireDataTitle.
     */
    public ContractMovementDataTitle getContractMovementDataTitle(int contractMovementDataTitleSerialNo) {
        ContractMovementDataTitle contractMovementDataTitle = new ContractMovementDataTitle();
        Cursor c = null;

        try {
            c = mDatabase.rawQuery("SELECT * FROM " +
                    "contractMovementDataTitles" +
                    " WHERE " +
                    "contractMovementDataTitleSerialNo" +
                    " = " +
                    contractMovementDataTitleSerialNo +
                    " AND " +
                    "cMOperatorSerialNo" +
                    " = " +
                    DriverApp.loggedInEntity.getCMOperatorSerialNo(),
                    null);

            List<ContractMovementDataTitle> contractMovementDataTitles = getContractMovementDataTitleFromCursor(c);

            if (contractMovementDataTitles.size() > 0) {
                contractMovementDataTitle = contractMovementDataTitles.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return contractMovementDataTitle;
    }

    /**
     * The same empty-default rule applies as for getPrivateHireDataTitle.
     */
    public ContractDriverDataTitle getContractDriverDataTitle(int contractDriverDataTitleSerialNo) {
        ContractDriverDataTitle contractDriverDataTitle = new ContractDriverDataTitle();
        Cursor c = null;

        try {
            c = mDatabase.rawQuery("SELECT * FROM " +
                    "contractDriverDataTitles" +
                    " WHERE " +
                    "contractDriverDataTitleSerialNo" +
                    " = " +
                    contractDriverDataTitleSerialNo +
                    " AND " +
                    "cMOperatorSerialNo" +
                    " = " +
                    DriverApp.loggedInEntity.getCMOperatorSerialNo(),
                    null);

            List<ContractDriverDataTitle> contractDriverDataTitles = getContractDriverDataTitleFromCursor(c);

            if (contractDriverDataTitles.size() > 0) {

                contractDriverDataTitle = contractDriverDataTitles.get(0);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return contractDriverDataTitle;
    }

    /**
     * Only the row count matters, so the lighter no-detail reader is used. The check is limited to
     * the current operator and the current backup mode, so a hire stored under the other mode
     * reports false.
     */
    public boolean getPrivateHireExists(PrivateHire privateHire) {
        boolean privateHireExists = false;
        Cursor c = null;

        try {
            c = mDatabase.rawQuery("SELECT * FROM " +
                    "privateHire" +
                    " WHERE " +
                    "privateHireID" +
                    " = " +
                    privateHire.getPrivateHireID() +
                    " AND " +
                    "cMOperatorSerialNo" +
                    " = " +
                    DriverApp.loggedInEntity.getCMOperatorSerialNo() +
                    " AND " +
                    "isBackup" +
                    " = " +
                    (DriverApp.isBackupMode ? 1 : 0),
                    null);

            // The list is not returned; it serves only the existence test below.
            List<PrivateHire> privateHires = getPrivateHiresNoDetailFromCursor(c);

            if (privateHires.size() > 0) {

                privateHireExists = true;

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return privateHireExists;
    }

    /**
     * The WHERE clause uses privateHireMovementID, operator and backup mode only. privateHireID
     * and driver are passed to the cursor reader, not to SQL. A movement not found returns a new,
     * empty PrivateHireMovement.
     */
    public PrivateHireMovement getPrivateHireMovement(Integer privateHireID, Integer privateHireMovementID, CMDriver driver) {
        PrivateHireMovement privateHireMovement = new PrivateHireMovement();
        Cursor c = null;

        try {
            c = mDatabase.rawQuery("SELECT * FROM " +
                    "privateHireMovement" +
                    " WHERE " +
                    "privateHireMovementID" +
                    " = " +
                    privateHireMovementID +
                    " AND " +
                    "cMOperatorSerialNo" +
                    " = " +
                    DriverApp.loggedInEntity.getCMOperatorSerialNo() +
                    " AND " +
                    "isBackup" +
                    " = " +
                    (DriverApp.isBackupMode ? 1 : 0),
                    null);

            List<PrivateHireMovement> privateHireMovements = getPrivateHireMovementsFromCursor(c, privateHireID, driver);

            if (privateHireMovements.size() > 0) {

                privateHireMovement = privateHireMovements.get(0);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return privateHireMovement;
    }

    /**
     * Returns the movements of one hire that overlap the calendar day of where, for the current
     * operator and backup mode.
     */
    public List<PrivateHireMovement> getPrivateHireMovements(Integer privateHireID, CMDriver driver, LocalDateTime where) {
        List<PrivateHireMovement> privateHireMovement = new ArrayList<>();
        Cursor c = null;

        try {
            c = mDatabase.rawQuery("SELECT * FROM " +
                    "privateHireMovement" +
                    " WHERE " +
                    "privateHireID" +
                    " = " +
                    privateHireID +
                    " AND " +
                    "cMOperatorSerialNo" +
                    " = " +
                    DriverApp.loggedInEntity.getCMOperatorSerialNo() +
                    " AND " +
                    "isBackup" +
                    " = " +
                    (DriverApp.isBackupMode ? 1 : 0) +
                    " AND (" +
                    "finishDateTime" +
                    " >= " +
                    DriverApp.dateToLong(DriverApp.removeTime(where)) +
                    " AND " +
                    "startDateTime" +
                    " <= " +
                    DriverApp.dateToLong(DriverApp.setBeforeMidnite(where)) +
                    ")",
                    null);

            // privateHireID is passed on, so each movement can be built against its parent hire
            // and the given driver.
            privateHireMovement = getPrivateHireMovementsFromCursor(c, privateHireID, driver);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return privateHireMovement;
    }
}
