package com.calmemex.driverapp;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.calmemex.driverapp.Objects.CM.PrivateHireSetdown;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheck;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckMaintenanceItemFailureItem;
import com.calmemex.driverapp.Objects.Enum.EnumImageSource;
import com.calmemex.driverapp.Objects.OperatorLinkedSystem;
import java.util.ArrayList;
import java.util.List;
import org.threeten.bp.LocalDateTime;

/**
 * Every lookup here catches its own exceptions and prints them. On error, callers get an empty
 * list, false or a blank object, never an exception.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private SQLiteDatabase mDatabase;

	/**
	 * The parameter is matched against privateHireMovementID, so this returns all setdowns of one
	 * movement. It returns an empty list when nothing matches or the query fails.
	 */
	public List<PrivateHireSetdown> getPrivateHireSetdownsOnlyID(Integer serialNo) {

		List<PrivateHireSetdown> list = new ArrayList<PrivateHireSetdown>();

		Cursor cursor = null;

		try {

			// Rows are scoped to the logged-in operator and to the current backup mode. isBackup
			// is stored as 1 or 0, so backup rows and live rows are never mixed. If loggedInEntity
			// is null, the exception is caught and an empty list is returned.
			String selectQuery = "SELECT * FROM privateHireSetdowns WHERE privateHireMovementID = " + serialNo + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() + " AND isBackup = "
					+ (DriverApp.isBackupMode ? 1 : 0);

			cursor = mDatabase.rawQuery(selectQuery, null);

			list = getPrivateHireSetdownsFromCursorOnlyID(cursor);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return list;

	}

	/**
	 * Unlike the movement lookup, this matches on privateHireSetdownID. A failed query reports
	 * false.
	 */
	public boolean getPrivateHireSetdownExists(Integer serialNo) {

		boolean exists = false;

		Cursor cursor = null;

		try {

			String selectQuery = "SELECT * FROM privateHireSetdowns WHERE privateHireSetdownID = " + serialNo + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() + " AND isBackup = "
					+ (DriverApp.isBackupMode ? 1 : 0);

			cursor = mDatabase.rawQuery(selectQuery, null);

			List<PrivateHireSetdown> tempList = getPrivateHireSetdownsFromCursorOnlyID(cursor);

			if (tempList.size() > 0) {
				exists = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return exists;
	}

	public List<EmployeeWalkAroundCheck> getIncompleteEmployeeWalkAroundChecks(Integer employeeSerialNo) {

		List<EmployeeWalkAroundCheck> list = new ArrayList<EmployeeWalkAroundCheck>();

		Cursor cursor = null;

		try {

			// Incomplete means all of the following: no server serial number yet, missing either
			// the completion time or the distance, and not pending. There is no operator filter
			// here, only the employee and the backup mode.
			String selectQuery = "SELECT * FROM employeeWalkAroundChecks WHERE employeeSerialNo = " + employeeSerialNo + " AND employeeWalkAroundCheckSerialNo IS NULL " + " AND (completedDateTime IS NULL " + " OR distance IS NULL ) " + "AND pending = 0 "
					+ " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0);

			cursor = mDatabase.rawQuery(selectQuery, null);

			list = getEmployeeWalkAroundChecksFromCursor(cursor, false, false);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return list;

	}

	public OperatorLinkedSystem getOperatorLinkedSystemByVMSOperatorSerialNo(Integer vmsOperatorSerialNo) {

		// Never returns null. When no row matches, or the query fails, the caller gets a new,
		// blank OperatorLinkedSystem. If several rows match, the first in cursor order is used.
		OperatorLinkedSystem business = new OperatorLinkedSystem();

		Cursor cursor = null;

		try {

			// The VMS serial number is compared against the operatorSerialNo column.
			String selectQuery = "SELECT * FROM operatorLinkedSystems WHERE operatorSerialNo = " + vmsOperatorSerialNo;

			cursor = mDatabase.rawQuery(selectQuery, null);

			List<OperatorLinkedSystem> tempList = getOperatorLinkedSystemsFromCursor(cursor);

			if (tempList.size() > 0) {
				business = tempList.get(0);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return business;
	}

	public OperatorLinkedSystem getOperatorLinkedSystemByCMOperatorSerialNo(Integer cmOperatorSerialNo) {

		// Same contract as the VMS lookup: a blank object on no match, otherwise the first row.
		OperatorLinkedSystem business = new OperatorLinkedSystem();

		Cursor cursor = null;

		try {

			String selectQuery = "SELECT * FROM operatorLinkedSystems WHERE cMOperatorSerialNo = " + cmOperatorSerialNo;

			cursor = mDatabase.rawQuery(selectQuery, null);

			List<OperatorLinkedSystem> tempList = getOperatorLinkedSystemsFromCursor(cursor);

			if (tempList.size() > 0) {
				business = tempList.get(0);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return business;
	}

	/**
	 * Selects synced checks (server serial > 0) that started before fromDate and are not flagged
	 * as a last check. A lastCheck of NULL counts the same as 0. Full details are loaded for each
	 * row.
	 */
	public List<EmployeeWalkAroundCheck> getOldEmployeeWalkAroundChecks(LocalDateTime fromDate) {

		List<EmployeeWalkAroundCheck> list = new ArrayList<EmployeeWalkAroundCheck>();

		Cursor cursor = null;

		try {

			String selectQuery = "SELECT * FROM employeeWalkAroundChecks WHERE startDateTime < " + DriverApp.dateToLong(fromDate) + " AND employeeWalkAroundCheckSerialNo > 0 " + " AND (lastCheck is null OR lastCheck = 0 ) ";

			cursor = mDatabase.rawQuery(selectQuery, null);

			list = getEmployeeWalkAroundChecksFromCursor(cursor, true, false);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return list;

	}

	public List<EmployeeWalkAroundCheck> getOldLastEmployeeWalkAroundChecks(LocalDateTime fromDate) {

		List<EmployeeWalkAroundCheck> list = new ArrayList<EmployeeWalkAroundCheck>();

		Cursor cursor = null;

		try {

			// Old "last checks" that no other check refers to as its last check
			String selectQuery = "SELECT * FROM employeeWalkAroundChecks WHERE startDateTime < "
					+ DriverApp.dateToLong(fromDate)
					+ " AND employeeWalkAroundCheckSerialNo > 0 "
					+ " AND (lastCheck = 1 ) "
					+ " AND employeeWalkAroundCheckSerialNo NOT IN ( SELECT lastEmployeeWalkAroundCheckSerialNo FROM employeeWalkAroundChecks ) ";

			cursor = mDatabase.rawQuery(selectQuery, null);

			list = getEmployeeWalkAroundChecksFromCursor(cursor, true, false);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return list;

	}

	/**
	 * Closes the cursor it is given in its finally block, so callers must not read the cursor
	 * after this returns. Each row triggers further queries for the employee and the vehicle. With
	 * getAllDetails it also loads the failure items, the template sections and, unless
	 * excludeLastCheck is set, the linked last check. Any exception leaves the rows mapped so far
	 * in the returned list.
	 */
	private List<EmployeeWalkAroundCheck> getEmployeeWalkAroundChecksFromCursor(Cursor cursor, boolean getAllDetails, boolean excludeLastCheck) {

		List<EmployeeWalkAroundCheck> list = new ArrayList<EmployeeWalkAroundCheck>();

		try {

			int LOCAL_WALK_AROUND_CHECK_SERIAL_NO_POS = cursor.getColumnIndex("localEmployeeWalkAroundCheckSerialNo");
			int WALK_AROUND_CHECK_SERIAL_NO_POS = cursor.getColumnIndex("employeeWalkAroundCheckSerialNo");
			int EMPLOYEE_SERIAL_NO_POS = cursor.getColumnIndex("employeeSerialNo");
			int VEHICLE_SERIAL_NO_POS = cursor.getColumnIndex("vehicleSerialNo");
			int TEMPLATE_SERIAL_NO_POS = cursor.getColumnIndex("walkAroundCheckTemplateSerialNo");
			int START_DATE_TIME_POS = cursor.getColumnIndex("startDateTime");
			int LATITUDE_POS = cursor.getColumnIndex("latitude");
			int LONGITUDE_POS = cursor.getColumnIndex("longitude");
			int ACCURACY_POS = cursor.getColumnIndex("accuracy");
			int COMPLETED_DATE_TIME_POS = cursor.getColumnIndex("completedDateTime");
			int DISTANCE_POS = cursor.getColumnIndex("distance");
			int PENDING_POS = cursor.getColumnIndex("pending");
			int DECLARATION_ACCEPTED = cursor.getColumnIndex("declarationAccepted");
			int IS_LAST_CHECK = cursor.getColumnIndex("lastCheck");
			int LAST_CHECK_SIGNOFF_DATETIME = cursor.getColumnIndex("lastCheckSignoffDateTime");
			int VMS_WALK_AROUND_CHECK_SERIAL_NO_POS = cursor.getColumnIndex("vmsEmployeeWalkAroundCheckSerialNo");
			int LAST_WALK_AROUND_CHECK_ID_POS = cursor.getColumnIndex("lastEmployeeWalkAroundCheckSerialNo");
			int SIGN_OFF_REQUIRED_POS = cursor.getColumnIndex("signoffRequired");
			int LAST_UPDATED_DATE_TIME_POS = cursor.getColumnIndex("lastUpdatedDateTime");
			int LAST_CHECKED_POS = cursor.getColumnIndex("lastChecked");

			// On an empty cursor, moveToFirst fails and getCount is 0. The count check keeps the
			// do-while from reading a row that does not exist.
			cursor.moveToFirst();

			if (cursor.getCount() > 0) {

				do {

					EmployeeWalkAroundCheck mWalkAround = new EmployeeWalkAroundCheck();

					mWalkAround.setLocalSerialNo(cursor.getLong(LOCAL_WALK_AROUND_CHECK_SERIAL_NO_POS));

					mWalkAround.setEmployeeWalkAroundCheckSerialNo(cursor.getInt(WALK_AROUND_CHECK_SERIAL_NO_POS));
					mWalkAround.setEmployeeSerialNo(cursor.getInt(EMPLOYEE_SERIAL_NO_POS));
					mWalkAround.setEmployee(getEmployee(mWalkAround.getEmployeeSerialNo()));

					mWalkAround.setVehicleSerialNo(cursor.getInt(VEHICLE_SERIAL_NO_POS));

					mWalkAround.setVehicle(getVehicleBySerialNo(mWalkAround.getVehicleSerialNo()));
					mWalkAround.setWalkAroundCheckTemplateSerialNo(cursor.getInt(TEMPLATE_SERIAL_NO_POS));
					mWalkAround.setStartDateTime(DriverApp.longToDate(cursor.getLong(START_DATE_TIME_POS)));

					// Location values are kept nullable with isNull so that "no fix" stays
					// distinct from a real coordinate of 0.0.
					if (!cursor.isNull(LATITUDE_POS))
						mWalkAround.setLatitude(cursor.getDouble(LATITUDE_POS));
					else
						mWalkAround.setLatitude(null);

					if (!cursor.isNull(LONGITUDE_POS))
						mWalkAround.setLongitude(cursor.getDouble(LONGITUDE_POS));
					else
						mWalkAround.setLongitude(null);

					if (!cursor.isNull(ACCURACY_POS))
						mWalkAround.setAccuracy(cursor.getDouble(ACCURACY_POS));
					else
						mWalkAround.setAccuracy(null);

					// Date-times are stored as longs. A stored value of 0 or less is read as "not
					// completed" and becomes null rather than a converted date.
					if (cursor.getLong(COMPLETED_DATE_TIME_POS) > 0) {
						mWalkAround.setCompletedDateTime(DriverApp.longToDate(cursor.getLong(COMPLETED_DATE_TIME_POS)));
					} else {
						mWalkAround.setCompletedDateTime(null);
					}

					mWalkAround.setDistance(cursor.getDouble(DISTANCE_POS));

					if (getAllDetails) {

						mWalkAround.setMaintenanceFailureItems(getEmployeeWalkAroundCheckMaintenanceItemFailureItems(mWalkAround.getLocalSerialNo(), mWalkAround.getEmployeeWalkAroundCheckSerialNo()));
						mWalkAround.setStatutoryFailureItems(getEmployeeWalkAroundCheckStatutorySafetyInspectionFailureItems(mWalkAround.getLocalSerialNo(), mWalkAround.getEmployeeWalkAroundCheckSerialNo()));
						mWalkAround.setAdditionalCheckFailureItems(getEmployeeWalkAroundCheckAdditionalCheckFailureItems(mWalkAround.getLocalSerialNo(), mWalkAround.getEmployeeWalkAroundCheckSerialNo()));
						mWalkAround.setEmployeeWalkAroundCheckTemplateSections(getEmployeeWalkAroundCheckTemplateSections(mWalkAround.getLocalSerialNo()));

					}

					mWalkAround.setVehicle(getVehicleBySerialNo(mWalkAround.getVehicleSerialNo()));
					mWalkAround.setPending(DriverApp.booleanFromInt(cursor.getInt(PENDING_POS)));
					mWalkAround.setDeclarationAccepted(DriverApp.booleanFromInt(cursor.getInt(DECLARATION_ACCEPTED)));
					mWalkAround.setLastCheck(DriverApp.booleanFromInt(cursor.getInt(IS_LAST_CHECK)));

					// Same rule as the completion time: a value of 0 or less means no sign-off
					// time.
					if (cursor.getLong(LAST_CHECK_SIGNOFF_DATETIME) > 0) {
						mWalkAround.setLastCheckSignoffDateTime(DriverApp.longToDate(cursor.getLong(LAST_CHECK_SIGNOFF_DATETIME)));
					} else {
						mWalkAround.setLastCheckSignoffDateTime(null);
					}

					mWalkAround.setVMSEmployeeWalkAroundCheckSerialNo(cursor.getInt(VMS_WALK_AROUND_CHECK_SERIAL_NO_POS));
					mWalkAround.setLastEmployeeWalkAroundCheckSerialNo(cursor.getInt(LAST_WALK_AROUND_CHECK_ID_POS));
					mWalkAround.setSignoffRequired(DriverApp.booleanFromInt(cursor.getInt(SIGN_OFF_REQUIRED_POS)));

					if (cursor.getLong(LAST_UPDATED_DATE_TIME_POS) > 0) {
						mWalkAround.setLastUpdated(DriverApp.longToDate(cursor.getLong(LAST_UPDATED_DATE_TIME_POS)));
					} else {
						mWalkAround.setLastUpdated(null);
					}

					if (cursor.getLong(LAST_CHECKED_POS) > 0) {
						mWalkAround.setLastChecked(DriverApp.longToDate(cursor.getLong(LAST_CHECKED_POS)));
					} else {
						mWalkAround.setLastChecked(null);
					}

					// Loading the linked last check follows the same getAllDetails switch, so a
					// summary load never walks the chain of last checks.
					if (getAllDetails && !excludeLastCheck) {
						mWalkAround.setLastEmployeeWalkAroundCheck(getLastEmployeeWalkAroundCheck(mWalkAround.getLastEmployeeWalkAroundCheckSerialNo()));
					}

					list.add(mWalkAround);

				} while (cursor.moveToNext());

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return list;

	}

	private List<EmployeeWalkAroundCheckMaintenanceItemFailureItem> getEmployeeWalkAroundCheckMaintenanceItemFailureItems(long localWalkAroundCheckSerialNo, int walkAroundCheckSerialNo) {
		List<EmployeeWalkAroundCheckMaintenanceItemFailureItem> result = new ArrayList<EmployeeWalkAroundCheckMaintenanceItemFailureItem>();

		Cursor cursor = null;

		try {
			// A check is matched by its local serial number, or by its server serial number when
			// it has one. The "> 0" guard matters: unsynced checks carry server serial 0, so
			// without it a check with serial 0 would also pull in the items of every other
			// unsynced check.
			String query = "SELECT * FROM employeeWalkAroundCheckMaintenanceItemFailureItems WHERE localEmployeeWalkAroundCheckSerialNo = " + localWalkAroundCheckSerialNo + "  OR  (employeeWalkAroundCheckSerialNo = " + walkAroundCheckSerialNo
					+ " AND employeeWalkAroundCheckSerialNo > 0) ";

			cursor = mDatabase.rawQuery(query, null);

			result = getEmployeeWalkAroundCheckMaintenanceItemFailuresFromCursor(cursor);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return result;
	}

	/**
	 * Like the check mapper, this closes the cursor it receives and keeps any rows already mapped
	 * if a later row throws. Each row issues further queries for the defect type, the description,
	 * the defect and the images.
	 */
	private List<EmployeeWalkAroundCheckMaintenanceItemFailureItem> getEmployeeWalkAroundCheckMaintenanceItemFailuresFromCursor(Cursor cursor) {
		List<EmployeeWalkAroundCheckMaintenanceItemFailureItem> result = new ArrayList<EmployeeWalkAroundCheckMaintenanceItemFailureItem>();

		try {

			int LOCAL_WALK_AROUND_CHECK_SERIAL_NO_POS = cursor.getColumnIndex("localEmployeeWalkAroundCheckSerialNo");
			int LOCAL_WALK_AROUND_CHECK_MAINTENANCE_ITEM_SERIAL_NO_POS = cursor.getColumnIndex("localEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo");
			int WALK_AROUND_CHECK_MAINTENANCE_ITEM_SERIAL_NO_POS = cursor.getColumnIndex("employeeWalkAroundCheckMaintenanceItemFailureItemSerialNo");
			int WALK_AROUND_CHECK_SERIAL_NO_POS = cursor.getColumnIndex("employeeWalkAroundCheckSerialNo");
			int WALK_AROUND_ITEM_SERIAL_NO_POS = cursor.getColumnIndex("walkAroundCheckMaintenanceItemSerialNo");
			int COMMENTS_POS = cursor.getColumnIndex("comments");
			int CREATED_DATE_POS = cursor.getColumnIndex("dateCreated");
			int DEFECT_TYPE_SERIAL_NO_POS = cursor.getColumnIndex("defectTypeSerialNo");
			int DEFECT_TYPE_DESCRIPTION_SERIAL_NO_POS = cursor.getColumnIndex("defectTypeDescriptionSerialNo");
			int DISCARD_POS = cursor.getColumnIndex("discard");
			int DISCARDED_BY_EMPLOYEE_SERIAL_NO_POS = cursor.getColumnIndex("discardedByVMSLoginOperatorSerialNo");
			int DISCARD_COMMENT_POS = cursor.getColumnIndex("discardComment");
			int DEFECT_ID_POS = cursor.getColumnIndex("defectID");
			int DISCARD_DATE_TIME_POS = cursor.getColumnIndex("discardDateTime");

			cursor.moveToFirst();

			if (cursor.getCount() > 0) {

				do {

					EmployeeWalkAroundCheckMaintenanceItemFailureItem type = new EmployeeWalkAroundCheckMaintenanceItemFailureItem();

					type.setEmployeeWalkAroundCheckLocalSerialNo(cursor.getLong(LOCAL_WALK_AROUND_CHECK_SERIAL_NO_POS));
					type.setLocalEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo(cursor.getLong(LOCAL_WALK_AROUND_CHECK_MAINTENANCE_ITEM_SERIAL_NO_POS));
					type.setEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo(cursor.getInt(WALK_AROUND_CHECK_MAINTENANCE_ITEM_SERIAL_NO_POS));
					type.setEmployeeWalkAroundCheckSerialNo(cursor.getInt(WALK_AROUND_CHECK_SERIAL_NO_POS));
					type.setWalkAroundCheckMaintenanceItemSerialNo(cursor.getInt(WALK_AROUND_ITEM_SERIAL_NO_POS));
					type.setComments(cursor.getString(COMMENTS_POS));
					type.setDateCreated(DriverApp.longToDate(cursor.getLong(CREATED_DATE_POS)));
					type.setDefectTypeSerialNo(cursor.getInt(DEFECT_TYPE_SERIAL_NO_POS));
					type.setDefectType(getDefectType(type.getDefectTypeSerialNo()));
					type.setDefectTypeDescriptionSerialNo(cursor.getInt(DEFECT_TYPE_DESCRIPTION_SERIAL_NO_POS));
					type.setDefectTypeDescription(getDefectTypeDescription(type.getDefectTypeDescriptionSerialNo()));
					type.setDiscard(DriverApp.booleanFromInt(cursor.getInt(DISCARD_POS)));
					type.setDiscardedByEmployeeSerialNo(cursor.getInt(DISCARDED_BY_EMPLOYEE_SERIAL_NO_POS));
					type.setDiscardComment(cursor.getString(DISCARD_COMMENT_POS));
					type.setDefectID(cursor.getInt(DEFECT_ID_POS));

					if (type.getDefectID() > 0)
						type.setDefect(getDefect(type.getDefectID()));

					type.setDefect(getDefect(type.getDefectID()));
					// Images are looked up by the local item serial number together with the
					// source id. This keeps images that belong to other sources but share the same
					// number out of this item.
					type.setImages(getDriverAppImages(type.getLocalEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo(), EnumImageSource.MAINTENANCE_FAILURE_ITEM.getId()));

					// Here only SQL NULL means "no discard time". Any stored number, including 0,
					// is passed to longToDate.
					if (!cursor.isNull(DISCARD_DATE_TIME_POS)) {
						type.setDiscardDateTime(DriverApp.longToDate(cursor.getLong(DISCARD_DATE_TIME_POS)));
					} else {
						type.setDiscardDateTime(null);
					}

					result.add(type);

				} while (cursor.moveToNext());

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return result;
	}

}
