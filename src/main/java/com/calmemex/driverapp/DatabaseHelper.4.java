package com.calmemex.driverapp;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite helper for the driver app's local database, including the upgrade
 * steps that create tables and add columns for later database versions.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Adds the comment column to contractPassengerDates, which updateToCM12 creates without it, so
	 * this must run after updateToCM12. If the table is missing, the ALTER fails and the catch
	 * hides it, leaving the column absent.
	 */
	private void updateToCM15(SQLiteDatabase db) {
		try {
			String query1 = "ALTER TABLE contractPassengerDates ADD COLUMN comment VARCHAR ";
			// SQLite rejects ADD COLUMN for a column that already exists. Catching every exception
			// makes a repeat run a no-op, but it also hides any other failure.
			db.execSQL(query1);
		} catch (Exception e) {
		}
	}

	private void updateToCM21(SQLiteDatabase db) {
		try {
			String query1 = "CREATE TABLE IF NOT EXISTS cmParameters ( cMOperatorSerialNo INTEGER, "
					+ "parameterSerialNo INTEGER, isBackup BOOLEAN, companySerialNo INTEGER, "
					+ "parameterName VARCHAR, parameterValue VARCHAR );";
			db.execSQL(query1);
		} catch (Exception e) {
		}
	}

	/**
	 * subContractor was already added by updateToCM17, so its ALTER normally throws here and is
	 * ignored.
	 */
	private void updateToCM23(SQLiteDatabase db) {
		// driver details

		try {
			String query1 = "ALTER TABLE cMDrivers ADD COLUMN subContractor BOOLEAN ";
			db.execSQL(query1);
		} catch (Exception e) {
		}
		// Each ALTER has its own try so that one failing column does not skip the columns after
		// it.
		try {
			String query1 = "ALTER TABLE cMDrivers ADD COLUMN company VARCHAR ";
			db.execSQL(query1);
		} catch (Exception e) {
		}
		try {
			String query1 = "ALTER TABLE cMDrivers ADD COLUMN driverType VARCHAR ";
			db.execSQL(query1);
		} catch (Exception e) {
		}
		try {
			String query1 = "ALTER TABLE cMDrivers ADD COLUMN licenceNo VARCHAR ";
			db.execSQL(query1);
		} catch (Exception e) {
		}

	}

	private void updateToCM20(SQLiteDatabase db) {
		// last private hire movement
		try {
			// IF NOT EXISTS leaves an existing table untouched, even if its columns differ from
			// this definition.
			String query1 = "CREATE TABLE IF NOT EXISTS CMOperatorLastPrivateHireMovement ( cMOperatorSerialNo INTEGER, "
					+ "lastPrivateHireMovementID INTEGER, "
					+ "lastPrivateHireMovementDateCreated INTEGER );";
			db.execSQL(query1);
		} catch (Exception e) {
		}

	}

	private void updateToCM19(SQLiteDatabase db) {
		try {
			String query1 = "ALTER TABLE contractMovements ADD COLUMN journeyType VARCHAR ";
			db.execSQL(query1);
		} catch (Exception e) {
		}
	}

	/**
	 * Unlike the column additions, these statements are not caught, so an error goes to the
	 * caller. If the first CREATE fails, the second never runs.
	 */
	private void updateToCM18(SQLiteDatabase db) {
		// create pdf table

		String query1 = "CREATE TABLE IF NOT EXISTS contractMovementPDFs ( " + "localSerialNo INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "cMOperatorSerialNo INTEGER, isBackup BOOLEAN, contractMovementID INTEGER, "
				+ "startTime INTEGER, path VARCHAR " + ");";
		String query2 = "CREATE TABLE IF NOT EXISTS privateHireMovementPDFs ( " + "localSerialNo INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "cMOperatorSerialNo INTEGER, isBackup BOOLEAN, privateHireMovementID INTEGER, "
				+ "path VARCHAR " + ");";
		db.execSQL(query1);
		db.execSQL(query2);

	}

	private void updateToCM17(SQLiteDatabase db) {
		// driver details
		try {
			String query1 = "ALTER TABLE cMDrivers ADD COLUMN subContractor BOOLEAN ";
			db.execSQL(query1);
		} catch (Exception e) {
		}
	}

	private void updateToCM16(SQLiteDatabase db) {
		// company of contracts and private hires
		try {
			String query1 = "ALTER TABLE contracts ADD COLUMN companySerialNo INTEGER ";
			db.execSQL(query1);
		} catch (Exception e) {
		}
		// A separate try lets privateHire still get the column when the contracts ALTER throws.
		try {
			String query1 = "ALTER TABLE privateHire ADD COLUMN companySerialNo INTEGER ";
			db.execSQL(query1);
		} catch (Exception e) {
		}
	}

	/**
	 * A failure in either CREATE propagates to the caller.
	 */
	private void updateToCM14(SQLiteDatabase db) {
		// adding multiple driver data

		String query1 = "CREATE TABLE IF NOT EXISTS contractDriverDataTitles ( cMOperatorSerialNo INTEGER, "
				+ "isBackup BOOLEAN, positionNo INTEGER, contractDriverDataTitleSerialNo INTEGER, "
				+ "title VARCHAR, enumDataType INTEGER );";
		String query2 = "CREATE TABLE IF NOT EXISTS contractDriverData ( cMOperatorSerialNo INTEGER, "
				+ "positionNo INTEGER, isBackup BOOLEAN, contractDriverID INTEGER, startDate INTEGER, "
				+ "contractDriverDataTitleSerialNo INTEGER, dataValue BLOB );";
		db.execSQL(query1);
		db.execSQL(query2);

	}

	private void updateToCM13(SQLiteDatabase db) {
		String query1 = "CREATE TABLE IF NOT EXISTS contractPassengerSpecialNeeds ( cMOperatorSerialNo INTEGER, "
				+ "isBackup BOOLEAN, contractPassengerSerialNo INTEGER, specialNeeds VARCHAR );";
		db.execSQL(query1);

	}

	/**
	 * Creates the data-title and data tables that later versions build on, including
	 * contractPassengerDates, which updateToCM15 extends.
	 */
	private void updateToCM12(SQLiteDatabase db) {
		String query1 = "CREATE TABLE IF NOT EXISTS contractMovementDataTitles ( cMOperatorSerialNo INTEGER, "
				+ "positionNo INTEGER, isBackup BOOLEAN, contractMovementDataTitleSerialNo INTEGER, title VARCHAR, enumDataType INTEGER );";
		String query2 = "CREATE TABLE IF NOT EXISTS contractMovementData ( cMOperatorSerialNo INTEGER, "
				+ "positionNo INTEGER, isBackup BOOLEAN, contractMovementID INTEGER, contractMovementDataTitleSerialNo INTEGER, dataValue BLOB );";
		String query3 = "CREATE TABLE IF NOT EXISTS contractDataTitles ( cMOperatorSerialNo INTEGER, "
				+ "positionNo INTEGER, isBackup BOOLEAN, contractDataTitleSerialNo INTEGER, title VARCHAR, enumDataType INTEGER );";
		String query4 = "CREATE TABLE IF NOT EXISTS contractData ( cMOperatorSerialNo INTEGER, "
				+ "positionNo INTEGER, isBackup BOOLEAN, contractID INTEGER, contractDataTitleSerialNo INTEGER, dataValue BLOB );";
		String query5 = "CREATE TABLE IF NOT EXISTS privateHireMovementDataTitles ( cMOperatorSerialNo INTEGER, "
				+ "isBackup BOOLEAN, positionNo INTEGER, privateHireMovementDataTitleSerialNo INTEGER, title VARCHAR, enumDataType INTEGER );";
		String query6 = "CREATE TABLE IF NOT EXISTS privateHireMovementData ( cMOperatorSerialNo INTEGER, "
				+ "isBackup BOOLEAN, positionNo INTEGER, privateHireMovementID INTEGER, privateHireMovementDataTitleSerialNo INTEGER, dataValue BLOB );";
		String query7 = "CREATE TABLE IF NOT EXISTS privateHireDataTitles ( cMOperatorSerialNo INTEGER, "
				+ "isBackup BOOLEAN, positionNo INTEGER, privateHireDataTitleSerialNo INTEGER, title VARCHAR, enumDataType INTEGER );";
		String query8 = "CREATE TABLE IF NOT EXISTS privateHireData ( cMOperatorSerialNo INTEGER, positionNo INTEGER, "
				+ "isBackup BOOLEAN, privateHireID INTEGER, privateHireDataTitleSerialNo INTEGER, dataValue BLOB );";

		String query9 = "CREATE TABLE IF NOT EXISTS contractPassengerDates ( cMOperatorSerialNo INTEGER, "
				+ "isBackup BOOLEAN, "
				+ "contractMovementID INTEGER, startDateTime INTEGER, startDate INTEGER, "
				+ "contractPassengerSerialNo INTEGER, contractPassengerAddressSerialNo INTEGER );";
		String query10 = "CREATE TABLE IF NOT EXISTS contractPassengers ( cMOperatorSerialNo INTEGER, isBackup BOOLEAN, "
				+ "contractPassengerSerialNo INTEGER, clientName VARCHAR );";
		String query11 = "CREATE TABLE IF NOT EXISTS contractPassengerAddresses ( cMOperatorSerialNo INTEGER, isBackup BOOLEAN, "
				+ "contractPassengerAddressSerialNo INTEGER, address VARCHAR, "
				+ "contact VARCHAR, telNo VARCHAR, comment VARCHAR, specialNeeds VARCHAR );";

		// These run in order and are not caught, so the first failing statement stops the rest and
		// propagates.
		db.execSQL(query1);
		db.execSQL(query2);
		db.execSQL(query3);
		db.execSQL(query4);
		db.execSQL(query5);
		db.execSQL(query6);
		db.execSQL(query7);
		db.execSQL(query8);
		db.execSQL(query9);
		db.execSQL(query10);
		db.execSQL(query11);
		
		// add the new column, ignoring the error if it already exists
				try {
					// Wrapped in a try because the column may already exist; a missing cmVehicles
					// table is also ignored here.
					String query20 = "ALTER TABLE cmVehicles ADD COLUMN subContractor BOOLEAN ";
					db.execSQL(query20);
				} catch (Exception e) {

				}

	}

}
