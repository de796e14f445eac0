package com.calmemex.driverapp;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Owns the local SQLite schema. New installs are built by onCreate, while existing databases are
 * brought forward by onUpgrade one numbered step at a time.
 */
public class DatabaseHelper extends SQLiteOpenHelper
{
	@Override
	public void onCreate(SQLiteDatabase database) 
	{
		// Tables are created before the parameter tables, matching the call order shown here.
		createTables(database);
        createParamTables(database);
	}

	// Applies every schema step newer than the installed version, in order
	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) 
	{
		if (oldVersion < 6)
		{
			updateToDeclaration(database);
		}
		if (oldVersion < 7)
		{
			updateToLastCheck(database);	
		}
		if (oldVersion < 8)
		{
			updateToLastCheck2(database);
		}
		if (oldVersion < 9)
		{
			updateToLastCheck3(database);
		}
		if (oldVersion < 10)
		{
			updateToLastCheck4(database);
		}
		if (oldVersion < 11)
		{
			updateToLastCheck5(database);
		}
		if (oldVersion < 12)
		{
			updateToCM1(database);
		}
        if (oldVersion < 16)
        {
            updateToCM2(database);
        }
        if (oldVersion < 17)
        {
            updateToCM3(database);
        }
        if (oldVersion < 18)
        {
            updateToCM4(database);
        }
        if (oldVersion < 19)
        {
            updateToCM5(database);
        }
        if (oldVersion < 20)
        {
            updateToCM6(database);
        }
        if (oldVersion < 21)
        {
            updateToCM7(database);
        }
        if (oldVersion < 22)
        {
            updateToCM8(database);
        }
        if (oldVersion < 23)
        {
            updateToCM9(database);
        }
        if (oldVersion < 24)
        {
            updateToCM10(database);
        }
        if (oldVersion < 25)
        {
            updateToCM11(database);
        }
        if (oldVersion < 26)
        {
            updateToCM12(database);
        }
        if (oldVersion < 27)
        {
            updateToCM13(database);
        }
        if (oldVersion < 28)
        {
            updateToCM14(database);
        }
        if (oldVersion < 29)
        {
            updateToCM15(database);
        }
        if (oldVersion < 30)
        {
            updateToCM16(database);
        }
        if (oldVersion < 31)
        {
            updateToCM17(database);
        }
        if (oldVersion < 32)
        {
            updateToCM18(database);
        }
        if (oldVersion < 33)
        {
            updateToCM19(database);
        }
        if (oldVersion < 34)
        {
            updateToCM20(database);
        }
        if (oldVersion < 35)
        {
            updateToCM21(database);
        }
        if (oldVersion < 36)
        {
            updateToCM22(database);
        }
        if (oldVersion < 37)
        {
            updateToCM23(database);
        }
        if (oldVersion < 38)
        {
            updateToCM23(database);
        }
	}

	private void updateToDeclaration(SQLiteDatabase database)
	{
		// ADD COLUMN fails if the column already exists. Because SQLiteOpenHelper runs onUpgrade
		// in one transaction, such a failure rolls back the whole upgrade and the stored version
		// is left unchanged.
		database.execSQL("ALTER TABLE employeeWalkAroundChecks ADD COLUMN declarationAccepted BOOLEAN; ");

        database.execSQL("CREATE TABLE IF NOT EXISTS operatorParameters ( " +
                "operatorSerialNo INTEGER, " +
                "isBackup BOOLEAN, " +
                "baseSerialNo INTEGER, " +
                "parameterName VARCHAR, " +
                "parameterValue VARCHAR );");
        // Unlike the table above, this index has no IF NOT EXISTS, so this step can only succeed
        // once per database.
        database.execSQL("CREATE UNIQUE INDEX operator_param_index ON operatorParameters (operatorSerialNo, isBackup, baseSerialNo, parameterName )");

        // Any failure here is only printed, so the backfill cannot abort the upgrade.
        try
        {
            ContentValues cv = new ContentValues();
            // BOOLEAN columns have numeric affinity in SQLite, so 1 is stored as true.
            cv.put("declarationAccepted", 1);
            // This marks as accepted only those existing checks that are completed, have no server
            // serial number and have a positive distance. All other existing rows keep NULL from
            // the new column.
            database.update("employeeWalkAroundChecks", cv, "completedDateTime > 1  AND employeeWalkAroundCheckSerialNo IS NULL  " +
                    "AND distance > 0 ", null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
	}

	private void updateToLastCheck(SQLiteDatabase database)
	{
		// Each lookup table below is keyed by a unique index that includes isBackup. This lets a
		// backup copy and a live copy of the same server record sit side by side, while a second
		// copy with the same flag is rejected.
		database.execSQL("CREATE TABLE IF NOT EXISTS defectSeverities ( localDefectSeveritySerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
				"defectSeveritySerialNo INTEGER, " +
				"operatorSerialNo INTEGER, " +
				"isBackup BOOLEAN, " +
				"severity INTEGER, " +
				"severityDescription VARCHAR, " +
				"vOR BOOLEAN, " +
				"roadSafetyItem BOOLEAN " +
				");");
		database.execSQL("CREATE UNIQUE INDEX defect_severity_index ON defectSeverities (operatorSerialNo, isBackup, defectSeveritySerialNo )");

        database.execSQL("CREATE TABLE IF NOT EXISTS employeeParameters ( " +
                "localEmployeeParameterSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                "employeeSerialNo INTEGER, " +
                "isBackup BOOLEAN, " +
                "parameterName VARCHAR, " +
                "parameterValue VARCHAR );");
		database.execSQL("CREATE UNIQUE INDEX employee_param_index ON employeeParameters (employeeSerialNo, isBackup, parameterName )");

		database.execSQL("CREATE TABLE IF NOT EXISTS vmsLoginOperators ( operatorSerialNo INTEGER, " +
				"isBackup BOOLEAN, " +
				"operatorID VARCHAR, " +
				"operatorName VARCHAR, " +
				"suspend BOOLEAN, " +
				"vMSLoginOperatorSerialNo INTEGER " +
				");");
		database.execSQL("CREATE UNIQUE INDEX vms_login_operator_index ON vmsLoginOperators (operatorSerialNo, isBackup, vMSLoginOperatorSerialNo )");

		database.execSQL("CREATE TABLE IF NOT EXISTS defects ( localDefectSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
				"defectID INTEGER, " +
				"vMSDefectID INTEGER, " +
				"vehicleSerialNo INTEGER, " +
				"isBackup BOOLEAN, " +
				"distance REAL, " +
				"appGenerated BOOLEAN, " +
				"employeeSerialNo INTEGER, " +
				"operatorSerialNo INTEGER, " +
				"reportedDateTime INTEGER," +
				"defectStatus INTEGER," +
				"defectTypeSerialNo INTEGER," +
				"defectTypeDescriptionSerialNo INTEGER," +
				"defectTypeDescriptionText VARCHAR," +
				"defectSeveritySerialNo INTEGER, " +
				"comments VARCHAR," +
				"dateCreated INTEGER," +
				"discard BOOLEAN, " +
				"discardComment VARCHAR, " +
				"discardedDateTime INTEGER, " +
				"rectified BOOLEAN, " +
				"rectifiedDateTime INTEGER," +
				"rectifiedDescription VARCHAR," +
				"rectifiedOperatorSerialNo INTEGER" +
				");");
		database.execSQL("CREATE UNIQUE INDEX defect_index ON defects (operatorSerialNo, isBackup, defectID )");

		database.execSQL("CREATE TABLE IF NOT EXISTS vehicleTypes ( " +
				"operatorSerialNo INTEGER, " +
				"isBackup BOOLEAN, " +
				"vehicleTypeSerialNo INTEGER, " +
				"vehicleType VARCHAR " +
				");");
		database.execSQL("CREATE UNIQUE INDEX vehicle_type_index ON vehicleTypes (operatorSerialNo, isBackup, vehicleTypeSerialNo )");

		database.execSQL("CREATE TABLE IF NOT EXISTS walkAroundCheckTemplateType ( " +
				"operatorSerialNo INTEGER, " +
				"isBackup BOOLEAN, " +
				"walkAroundCheckTemplateTypeSerialNo INTEGER, " +
				"parentWalkAroundCheckTemplateTypeSerialNo INTEGER, " +
				"templateType VARCHAR, " +
				"suspend BOOLEAN, " +
				"requireSignoff BOOLEAN " +
				");");
		database.execSQL("CREATE UNIQUE INDEX template_type_index ON walkAroundCheckTemplateType (operatorSerialNo, isBackup, walkAroundCheckTemplateTypeSerialNo )");

		database.execSQL("CREATE TABLE IF NOT EXISTS walkAroundCheckTemplateVehicleType ( " +
				"isBackup BOOLEAN, " +
				"walkAroundCheckTemplateVehicleTypeSerialNo INTEGER, " +
				"walkAroundCheckTemplateSerialNo INTEGER, " +
				"vehicleTypeSerialNo INTEGER " +
				");");
		// This index is keyed only on isBackup and the link serial number, with no operator
		// column. A link serial number is therefore unique across operators.
		database.execSQL("CREATE UNIQUE INDEX template_vehicle_type_index ON walkAroundCheckTemplateVehicleType (isBackup, walkAroundCheckTemplateVehicleTypeSerialNo )");


		// Columns added by ALTER TABLE are NULL on every row that already exists, so readers must
		// treat NULL as not set.
		database.execSQL("ALTER TABLE walkAroundCheckTemplates ADD COLUMN walkAroundCheckTemplateTypeSerialNo INTEGER; ");
		database.execSQL("ALTER TABLE employeeWalkAroundCheckAdditionalCheckFailureItems ADD COLUMN discard BOOLEAN; ");
		database.execSQL("ALTER TABLE employeeWalkAroundCheckMaintenanceItemFailureItems ADD COLUMN discard BOOLEAN; ");
		database.execSQL("ALTER TABLE employeeWalkAroundCheckSafetyInspectionFailureItems ADD COLUMN discard BOOLEAN; ");
		database.execSQL("ALTER TABLE employeeWalkAroundCheckAdditionalCheckFailureItems ADD COLUMN discardedByVMSLoginOperatorSerialNo INTEGER; ");
		database.execSQL("ALTER TABLE employeeWalkAroundCheckMaintenanceItemFailureItems ADD COLUMN discardedByVMSLoginOperatorSerialNo INTEGER; ");
		database.execSQL("ALTER TABLE employeeWalkAroundCheckSafetyInspectionFailureItems ADD COLUMN discardedByVMSLoginOperatorSerialNo INTEGER; ");
		database.execSQL("ALTER TABLE employeeWalkAroundCheckAdditionalCheckFailureItems ADD COLUMN discardComment VARCHAR; ");
		database.execSQL("ALTER TABLE employeeWalkAroundCheckMaintenanceItemFailureItems ADD COLUMN discardComment VARCHAR; ");
		database.execSQL("ALTER TABLE employeeWalkAroundCheckSafetyInspectionFailureItems ADD COLUMN discardComment VARCHAR; ");
		database.execSQL("ALTER TABLE employeeWalkAroundCheckAdditionalCheckFailureItems ADD COLUMN discardDateTime INTEGER; ");
		database.execSQL("ALTER TABLE employeeWalkAroundCheckMaintenanceItemFailureItems ADD COLUMN discardDateTime INTEGER; ");
		database.execSQL("ALTER TABLE employeeWalkAroundCheckSafetyInspectionFailureItems ADD COLUMN discardDateTime INTEGER; ");
		database.execSQL("ALTER TABLE employeeWalkAroundCheckAdditionalCheckFailureItems ADD COLUMN defectID INTEGER; ");
		database.execSQL("ALTER TABLE employeeWalkAroundCheckMaintenanceItemFailureItems ADD COLUMN defectID INTEGER; ");
		database.execSQL("ALTER TABLE employeeWalkAroundCheckSafetyInspectionFailureItems ADD COLUMN defectID INTEGER; ");


		// These employeeWalkAroundChecks columns depend on the table already having
		// declarationAccepted from the previous step only in ordering. Each ALTER fails if its
		// column is present.
		database.execSQL("ALTER TABLE employeeWalkAroundChecks ADD COLUMN lastCheck BOOLEAN; ");
		database.execSQL("ALTER TABLE employeeWalkAroundChecks ADD COLUMN lastCheckSignoffDateTime INTEGER; ");
		database.execSQL("ALTER TABLE employeeWalkAroundChecks ADD COLUMN vmsEmployeeWalkAroundCheckSerialNo INTEGER; ");
		database.execSQL("ALTER TABLE employeeWalkAroundChecks ADD COLUMN lastEmployeeWalkAroundCheckSerialNo INTEGER; ");
		database.execSQL("ALTER TABLE employeeWalkAroundChecks ADD COLUMN signoffRequired BOOLEAN; ");
		database.execSQL("ALTER TABLE employeeWalkAroundChecks ADD COLUMN lastUpdatedDateTime INTEGER; ");

		database.execSQL("ALTER TABLE employeeDefects ADD COLUMN discard BOOLEAN; ");
		database.execSQL("ALTER TABLE employeeDefects ADD COLUMN vMSEmployeeDefectSerialNo INTEGER; ");
		database.execSQL("ALTER TABLE employeeDefects ADD COLUMN discardedByVMSLoginOperatorSerialNo INTEGER; ");
		database.execSQL("ALTER TABLE employeeDefects ADD COLUMN discardComment VARCHAR; ");
		database.execSQL("ALTER TABLE employeeDefects ADD COLUMN discardDateTime INTEGER; ");
		database.execSQL("ALTER TABLE employeeDefects ADD COLUMN defectID INTEGER; ");
	}

	private void updateToLastCheck2(SQLiteDatabase database)
	{
		database.execSQL("ALTER TABLE walkAroundCheckAdditionalChecks ADD COLUMN roadSafetyItem BOOLEAN; ");
		database.execSQL("ALTER TABLE walkAroundCheckMaintenanceItems ADD COLUMN roadSafetyItem BOOLEAN; ");
	}

	private void updateToLastCheck3(SQLiteDatabase database)
	{
		database.execSQL("ALTER TABLE employeeWalkAroundChecks ADD COLUMN lastChecked INTEGER; ");		
	}

	private void updateToLastCheck4(SQLiteDatabase database)
	{
		database.execSQL("ALTER TABLE employeeDefects ADD COLUMN lastChecked INTEGER; ");		
	}
	
	private void updateToLastCheck5(SQLiteDatabase database)
	{
		// Update the table with a new column if it does not exist allowing for failures
		try
		{
			// Unlike the other steps, this one tolerates the column being present already. The
			// swallowed exception keeps the upgrade transaction from being rolled back.
			database.execSQL("ALTER TABLE employeeWalkAroundCheckAdditionalCheckFailureItems ADD COLUMN employeeWalkAroundCheckAdditionalCheckFailureItemSerialNo INTEGER ");		
		}
		catch (Exception e)
		{} // Assume the column already exists
	}
	
	private void updateToCM1(SQLiteDatabase database)
	{
        database.execSQL("CREATE TABLE IF NOT EXISTS cMDrivers ( localCMDriver INTEGER PRIMARY KEY AUTOINCREMENT," +
                "cMLoginDriverSerialNo INTEGER, " +
                "cMDriverSerialNo INTEGER," +
                "driverID VARCHAR," +
                "cMOperatorSerialNo INTEGER, " +
                "encryptedPassword VARCHAR," +
                "title VARCHAR," +
                "initials VARCHAR," +
                "surname VARCHAR," +
                "firstName VARCHAR," +
                "email VARCHAR," +
                "company VARCHAR," +
                "lastLogin INTEGER," +
                "lastDownload INTEGER," +
                "isBackup BOOLEAN, " +
                "Suspend BOOLEAN " +
                ");");

        // A driver row is unique per login driver, driver serial number and backup flag together.
        database.execSQL("CREATE UNIQUE INDEX driver_index ON cMDrivers (cMLoginDriverSerialNo, cMDriverSerialNo, isBackup )");

        database.execSQL("CREATE TABLE IF NOT EXISTS operatorLinkedSystems ( localOperatorLinkedSystemSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                "operatorLinkedSystemSerialNo INTEGER, " +
                "operatorSerialNo INTEGER, " +
                "cMOperatorSerialNo INTEGER, " +
                "driverPortalURL VARCHAR," +
                "isBackup BOOLEAN " +
                ");");

        // The unique key is the server serial number plus isBackup. The operator columns are not
        // part of it.
        database.execSQL("CREATE UNIQUE INDEX linked_system_index ON operatorLinkedSystems (operatorLinkedSystemSerialNo, isBackup )");
	}

    private void updateToCM2(SQLiteDatabase database)
    {
        // This adds a nullable column to logs, so log rows written before the upgrade carry NULL
        // here.
        database.execSQL("ALTER TABLE logs ADD COLUMN cMLoginDriverSerialNo INTEGER; ");
    }

}
