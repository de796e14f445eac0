package com.calmemex.driverapp;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheck;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckAdditionalCheckFailureItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckSafetyInspectionFailureItem;
import com.calmemex.driverapp.Objects.Enum.EnumImageSource;
import com.calmemex.driverapp.Objects.StatutorySafetyInspectionFailureItem;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads walk-around checks and their failure items from mDatabase. Every method that builds
 * objects from a cursor closes that cursor itself, so callers must not use a cursor after passing
 * it in.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
		private SQLiteDatabase mDatabase;
		

		/**
		 * Builds one check per row, each with its maintenance, statutory and additional failure
		 * items, its employee and its vehicle. Each row runs several further queries. On an
		 * exception, the rows read before it are still returned and the cursor is closed.
		 */
		private List<EmployeeWalkAroundCheck> getEmployeeWalkAroundChecksFromCursorJustFails(Cursor cursor) {
			List<EmployeeWalkAroundCheck> walkAroundChecks = new ArrayList<EmployeeWalkAroundCheck>();
			try {
				// Column indexes are looked up once per cursor rather than once per row.
				int colLocalEmployeeWalkAroundCheckSerialNo=cursor.getColumnIndex("localEmployeeWalkAroundCheckSerialNo");
				int colEmployeeWalkAroundCheckSerialNo=cursor.getColumnIndex("employeeWalkAroundCheckSerialNo");
				int colEmployeeSerialNo=cursor.getColumnIndex("employeeSerialNo");
				int colVehicleSerialNo=cursor.getColumnIndex("vehicleSerialNo");
				int colWalkAroundCheckTemplateSerialNo=cursor.getColumnIndex("walkAroundCheckTemplateSerialNo");
				int colStartDateTime=cursor.getColumnIndex("startDateTime");
				int colLatitude=cursor.getColumnIndex("latitude");
				int colLongitude=cursor.getColumnIndex("longitude");
				int colAccuracy=cursor.getColumnIndex("accuracy");
				int colCompletedDateTime=cursor.getColumnIndex("completedDateTime");
				int colDistance=cursor.getColumnIndex("distance");
				int colPending=cursor.getColumnIndex("pending");
				int colDeclarationAccepted=cursor.getColumnIndex("declarationAccepted");
				int colLastCheck=cursor.getColumnIndex("lastCheck");
				int colLastCheckSignoffDateTime=cursor.getColumnIndex("lastCheckSignoffDateTime");
				int colVmsEmployeeWalkAroundCheckSerialNo=cursor.getColumnIndex("vmsEmployeeWalkAroundCheckSerialNo");
				int colLastEmployeeWalkAroundCheckSerialNo=cursor.getColumnIndex("lastEmployeeWalkAroundCheckSerialNo");
				int colSignoffRequired=cursor.getColumnIndex("signoffRequired");
				int colLastUpdatedDateTime=cursor.getColumnIndex("lastUpdatedDateTime");
				int colLastChecked=cursor.getColumnIndex("lastChecked");
				
				// An empty cursor skips the loop and gives an empty list, not null.
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {
					do {
						EmployeeWalkAroundCheck walkAroundCheck=new EmployeeWalkAroundCheck();
						walkAroundCheck.setLocalSerialNo(cursor.getLong(colLocalEmployeeWalkAroundCheckSerialNo));
						walkAroundCheck.setEmployeeWalkAroundCheckSerialNo(cursor.getInt(colEmployeeWalkAroundCheckSerialNo));
						walkAroundCheck.setEmployeeSerialNo(cursor.getInt(colEmployeeSerialNo));
						walkAroundCheck.setEmployee(getEmployee(walkAroundCheck.getEmployeeSerialNo()));
						walkAroundCheck.setVehicleSerialNo(cursor.getInt(colVehicleSerialNo));
						walkAroundCheck.setWalkAroundCheckTemplateSerialNo(cursor.getInt(colWalkAroundCheckTemplateSerialNo));
						walkAroundCheck.setStartDateTime(DriverApp.longToDate(cursor.getLong(colStartDateTime)));
						// Location fields stay null when the column is NULL, so a missing fix is
						// not read as 0.0, 0.0.
						if (!cursor.isNull(colLatitude)) {
							walkAroundCheck.setLatitude(cursor.getDouble(colLatitude));
						} else {
							walkAroundCheck.setLatitude(null);
						}
						if (!cursor.isNull(colLongitude)) {
							walkAroundCheck.setLongitude(cursor.getDouble(colLongitude));
						} else {
							walkAroundCheck.setLongitude(null);
						}
						if (!cursor.isNull(colAccuracy)) {
							walkAroundCheck.setAccuracy(cursor.getDouble(colAccuracy));
						} else {
							walkAroundCheck.setAccuracy(null);
						}
						// A stored value of 0 or less means the check has no completion time, so
						// the date is left null rather than built from 0.
						if (cursor.getLong(colCompletedDateTime)>0) {
							walkAroundCheck.setCompletedDateTime(DriverApp.longToDate(cursor.getLong(colCompletedDateTime)));
						} else {
							walkAroundCheck.setCompletedDateTime(null);
						}
						walkAroundCheck.setDistance(cursor.getDouble(colDistance));
						
						// Each child lookup is given both the local and the server serial, so
						// items are found whether or not the check has a server serial yet.
						walkAroundCheck.setMaintenanceFailureItems(getEmployeeWalkAroundCheckMaintenanceItemFailureItems(walkAroundCheck.getLocalSerialNo(), walkAroundCheck.getEmployeeWalkAroundCheckSerialNo()));
						
						List<EmployeeWalkAroundCheckSafetyInspectionFailureItem> statutoryFailureItems = getEmployeeWalkAroundCheckStatutorySafetyInspectionFailureItems(walkAroundCheck.getLocalSerialNo(), walkAroundCheck.getEmployeeWalkAroundCheckSerialNo());
						walkAroundCheck.setStatutoryFailureItems(statutoryFailureItems);
						
						List<EmployeeWalkAroundCheckAdditionalCheckFailureItem> additionalCheckFailureItems= getEmployeeWalkAroundCheckAdditionalCheckFailureItems(walkAroundCheck.getLocalSerialNo(), walkAroundCheck.getEmployeeWalkAroundCheckSerialNo());
						walkAroundCheck.setAdditionalCheckFailureItems(additionalCheckFailureItems);
						walkAroundCheck.setVehicle(getVehicleBySerialNo(walkAroundCheck.getVehicleSerialNo()));
						walkAroundCheck.setPending(DriverApp.booleanFromInt(cursor.getInt(colPending)));
						walkAroundCheck.setDeclarationAccepted(DriverApp.booleanFromInt(cursor.getInt(colDeclarationAccepted)));
						walkAroundCheck.setLastCheck(DriverApp.booleanFromInt(cursor.getInt(colLastCheck)));
						// As with the completion time, a value of 0 or less leaves the sign-off
						// time null.
						if (cursor.getLong(colLastCheckSignoffDateTime)>0) {
							walkAroundCheck.setLastCheckSignoffDateTime(DriverApp.longToDate(cursor.getLong(colLastCheckSignoffDateTime)));
						} else {
							walkAroundCheck.setLastCheckSignoffDateTime(null);
						}
						walkAroundCheck.setVMSEmployeeWalkAroundCheckSerialNo(cursor.getInt(colVmsEmployeeWalkAroundCheckSerialNo));
						walkAroundCheck.setLastEmployeeWalkAroundCheckSerialNo(cursor.getInt(colLastEmployeeWalkAroundCheckSerialNo));
						walkAroundCheck.setSignoffRequired(DriverApp.booleanFromInt(cursor.getInt(colSignoffRequired)));
						if (cursor.getLong(colLastUpdatedDateTime)>0) {
							walkAroundCheck.setLastUpdated(DriverApp.longToDate(cursor.getLong(colLastUpdatedDateTime)));
						} else {
							walkAroundCheck.setLastUpdated(null);
						}
						
						if (cursor.getLong(colLastChecked)>0) {
							walkAroundCheck.setLastChecked(DriverApp.longToDate(cursor.getLong(colLastChecked)));
						} else {
							walkAroundCheck.setLastChecked(null);
						}
						walkAroundChecks.add(walkAroundCheck);
						
					} while (cursor.moveToNext());
					
				}
				
			} catch (Exception e) {
				// Errors are only logged. The caller gets whatever was collected up to that row.
				e.printStackTrace();
			} finally {
				// This method owns the cursor it receives and closes it on every path.
				if (cursor != null) cursor.close();
			}
			return walkAroundChecks;
		}
			
		
		private List<EmployeeWalkAroundCheckAdditionalCheckFailureItem> getEmployeeWalkAroundCheckAdditionalCheckFailureItems(long localEmployeeWalkAroundCheckSerialNo, int employeeWalkAroundCheckSerialNo) {
			List<EmployeeWalkAroundCheckAdditionalCheckFailureItem> failures = new ArrayList<EmployeeWalkAroundCheckAdditionalCheckFailureItem>();
			
			// Matches on the local serial, or on the server serial only when it is above 0.
			// Without that guard, a check not yet synced (server serial 0) would also pick up
			// every other unsynced check's items. For example, local 12 and server 0 matches only
			// rows with localEmployeeWalkAroundCheckSerialNo = 12.
			String sql = "SELECT * FROM employeeWalkAroundCheckAdditionalCheckFailureItems WHERE localEmployeeWalkAroundCheckSerialNo = " + localEmployeeWalkAroundCheckSerialNo + "  OR  (employeeWalkAroundCheckSerialNo = " + employeeWalkAroundCheckSerialNo + " AND employeeWalkAroundCheckSerialNo > 0) ";
			
			
			Cursor cursor = null;
			
			try {
				cursor = mDatabase.rawQuery(sql, null);
				
				// The from-cursor method already closes the cursor. The close in the finally block
				// below also covers a failure before that call is reached.
				failures = getEmployeeWalkAroundCheckAdditionalCheckFailuresFromCursor(cursor);
				
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor!=null) {
					cursor.close();
				}
			}
			
			
			return failures;
		}
		
		/**
		 * Turns each row into an additional-check failure item, with its defect type, description,
		 * defect and images. Always returns a list, empty when there are no rows.
		 */
		private List<EmployeeWalkAroundCheckAdditionalCheckFailureItem> getEmployeeWalkAroundCheckAdditionalCheckFailuresFromCursor(Cursor cursor) {
			List<EmployeeWalkAroundCheckAdditionalCheckFailureItem> failures = new ArrayList<EmployeeWalkAroundCheckAdditionalCheckFailureItem>();
			
			EmployeeWalkAroundCheckAdditionalCheckFailureItem failure;
			try {
				
				int colLocalEmployeeWalkAroundCheckSerialNo=cursor.getColumnIndex("localEmployeeWalkAroundCheckSerialNo");
				int colLocalEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo=cursor.getColumnIndex("localEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo");
				int colEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo=cursor.getColumnIndex("employeeWalkAroundCheckAdditionalCheckFailureItemSerialNo");
				int colEmployeeWalkAroundCheckSerialNo=cursor.getColumnIndex("employeeWalkAroundCheckSerialNo");
				int colWalkAroundCheckAdditionalCheckSerialNo=cursor.getColumnIndex("walkAroundCheckAdditionalCheckSerialNo");
				int colComments=cursor.getColumnIndex("comments");
				int colDateCreated=cursor.getColumnIndex("dateCreated");
				int colDefectTypeSerialNo=cursor.getColumnIndex("defectTypeSerialNo");
				int colDefectTypeDescriptionSerialNo=cursor.getColumnIndex("defectTypeDescriptionSerialNo");
				int colDiscard=cursor.getColumnIndex("discard");
				int colDiscardedByVMSLoginOperatorSerialNo=cursor.getColumnIndex("discardedByVMSLoginOperatorSerialNo");
				int colDiscardComment=cursor.getColumnIndex("discardComment");
				int colDefectID=cursor.getColumnIndex("defectID");
				int colDiscardDateTime=cursor.getColumnIndex("discardDateTime");
				
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {
					do {
						failure=new EmployeeWalkAroundCheckAdditionalCheckFailureItem();
						
						failure.setEmployeeWalkAroundCheckLocalSerialNo(cursor.getLong(colLocalEmployeeWalkAroundCheckSerialNo));
						failure.setLocalEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo(cursor.getLong(colLocalEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo));
						failure.setEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo(cursor.getInt(colEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo));
						failure.setEmployeeWalkAroundCheckSerialNo(cursor.getInt(colEmployeeWalkAroundCheckSerialNo));
						failure.setWalkAroundCheckAdditionalCheckSerialNo(cursor.getInt(colWalkAroundCheckAdditionalCheckSerialNo));			
						failure.setComments(cursor.getString(colComments));
						failure.setDateCreated(DriverApp.longToDate(cursor.getLong(colDateCreated)));
						failure.setDefectTypeSerialNo(cursor.getInt(colDefectTypeSerialNo));
						failure.setDefectType(getDefectType(failure.getDefectTypeSerialNo()));
						failure.setDefectTypeDescriptionSerialNo(cursor.getInt(colDefectTypeDescriptionSerialNo));
						failure.setDefectTypeDescription(getDefectTypeDescription(failure.getDefectTypeDescriptionSerialNo()));
						failure.setDiscard(DriverApp.booleanFromInt(cursor.getInt(colDiscard)));
						failure.setDiscardedByEmployeeSerialNo(cursor.getInt(colDiscardedByVMSLoginOperatorSerialNo));
						failure.setDiscardComment(cursor.getString(colDiscardComment));
						
						failure.setDefectID(cursor.getInt(colDefectID));
						// A defect ID of 0 or less means no linked defect, so no lookup is made
						// and the defect stays unset.
						if (failure.getDefectID()>0) {
							failure.setDefect(getDefect(failure.getDefectID()));
						}
						
						// Unlike the other dates in this class, the discard time is tested with
						// isNull. A stored 0 therefore still becomes a date.
						if (!cursor.isNull(colDiscardDateTime)) {
							failure.setDiscardDateTime(DriverApp.longToDate(cursor.getLong(colDiscardDateTime)));
						} else {
							failure.setDiscardDateTime(null);
						}
						// Images are keyed by the local item serial together with the image source
						// id. Items in different tables can share a local serial without their
						// images mixing.
						failure.setImages(getDriverAppImages(failure.getLocalEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo(), EnumImageSource.ADDITIONAL_CHECK_FAILURE_ITEM.getId()));
						failures.add(failure);	
					} while (cursor.moveToNext());
					
				}
				
			}  catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor!=null) {
					cursor.close();
				}
			}
			
			
			return failures;
		}
			
		
		private List<EmployeeWalkAroundCheckSafetyInspectionFailureItem> getEmployeeWalkAroundCheckStatutorySafetyInspectionFailureItems(long localEmployeeWalkAroundCheckSerialNo, int employeeWalkAroundCheckSerialNo) {
			List<EmployeeWalkAroundCheckSafetyInspectionFailureItem> failures = new ArrayList<EmployeeWalkAroundCheckSafetyInspectionFailureItem>();
			
			// Uses the same local-or-positive-server-serial match as the additional-check query,
			// for the same reason.
			String sql = "SELECT * FROM employeeWalkAroundCheckSafetyInspectionFailureItems WHERE localEmployeeWalkAroundCheckSerialNo = " + localEmployeeWalkAroundCheckSerialNo + "  OR  (employeeWalkAroundCheckSerialNo = " + employeeWalkAroundCheckSerialNo + " AND employeeWalkAroundCheckSerialNo > 0) ";
			
			
			Cursor cursor = null;
			
			try {
				cursor = mDatabase.rawQuery(sql, null);
				
				failures = getEmployeeWalkAroundCheckSafetyInspectionFailuresFromCursor(cursor);
				
				
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor!=null) {
					cursor.close();
				}
			}
			
			
			return failures;
		}
		
		/**
		 * Turns each row into a statutory failure item and resolves its inspection item, reason,
		 * defect type, description, discarding employee, defect and images.
		 */
		private List<EmployeeWalkAroundCheckSafetyInspectionFailureItem> getEmployeeWalkAroundCheckSafetyInspectionFailuresFromCursor(Cursor cursor) {
			List<EmployeeWalkAroundCheckSafetyInspectionFailureItem> failures = new ArrayList<EmployeeWalkAroundCheckSafetyInspectionFailureItem>();
			
			EmployeeWalkAroundCheckSafetyInspectionFailureItem failure;
			try {
				
				int colLocalEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo=cursor.getColumnIndex("localEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo");
				int colEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo=cursor.getColumnIndex("employeeWalkAroundCheckSafetyInspectionFailureItemSerialNo");
				int colLocalEmployeeWalkAroundCheckSerialNo=cursor.getColumnIndex("localEmployeeWalkAroundCheckSerialNo");
				int colEmployeeWalkAroundCheckSerialNo=cursor.getColumnIndex("employeeWalkAroundCheckSerialNo");
				int colWalkAroundCheckStatutorySafetyInspectionSerialNo=cursor.getColumnIndex("walkAroundCheckStatutorySafetyInspectionSerialNo");
				int colStatutorySafetyInspectionFailureItemSerialNo=cursor.getColumnIndex("statutorySafetyInspectionFailureItemSerialNo");
				int colStatutorySafetyInspectionFailureItemReasonSerialNo=cursor.getColumnIndex("statutorySafetyInspectionFailureItemReasonSerialNo");
				int colComments=cursor.getColumnIndex("comments");
				int colDateCreated=cursor.getColumnIndex("dateCreated");
				int colDefectTypeSerialNo=cursor.getColumnIndex("defectTypeSerialNo");
				int colDefectTypeDescriptionSerialNo=cursor.getColumnIndex("defectTypeDescriptionSerialNo");
				int colDiscard=cursor.getColumnIndex("discard");
				int colDiscardedByVMSLoginOperatorSerialNo=cursor.getColumnIndex("discardedByVMSLoginOperatorSerialNo");
				int colDiscardComment=cursor.getColumnIndex("discardComment");
				int colDefectID=cursor.getColumnIndex("defectID");
				int colDiscardDateTime=cursor.getColumnIndex("discardDateTime");
				
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {
					do {
						failure=new EmployeeWalkAroundCheckSafetyInspectionFailureItem();
						failure.setLocalEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo(cursor.getLong(colLocalEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo));
						failure.setEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo(cursor.getInt(colEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo));
						failure.setEmployeeWalkAroundCheckLocalSerialNo(cursor.getLong(colLocalEmployeeWalkAroundCheckSerialNo));
						failure.setEmployeeWalkAroundCheckSerialNo(cursor.getInt(colEmployeeWalkAroundCheckSerialNo));						
						failure.setWalkAroundCheckStatutorySafetyInspectionSerialNo(cursor.getInt(colWalkAroundCheckStatutorySafetyInspectionSerialNo));
						failure.setStatutorySafetyInspectionFailureItemSerialNo(cursor.getInt(colStatutorySafetyInspectionFailureItemSerialNo));
						failure.setStatutorySafetyInspectionFailureItemReasonSerialNo(cursor.getInt(colStatutorySafetyInspectionFailureItemReasonSerialNo));
						failure.setComments(cursor.getString(colComments));
						
						failure.setDateCreated(DriverApp.longToDate(cursor.getLong(colDateCreated)));
						
						// These lookups never return null. A missing item or reason gives an empty
						// object.
						failure.setStatutorySafetyInspectionFailureItem(getStatutorySafetyInspectionFailureItem(failure.getStatutorySafetyInspectionFailureItemSerialNo()));
						failure.setStatutorySafetyInspectionFailureItemReason(getStatutorySafetyInspectionFailureItemReason(failure.getStatutorySafetyInspectionFailureItemReasonSerialNo()));
						failure.setDefectTypeSerialNo(cursor.getInt(colDefectTypeSerialNo));
						failure.setDefectType(getDefectType(failure.getDefectTypeSerialNo()));
						failure.setDefectTypeDescriptionSerialNo(cursor.getInt(colDefectTypeDescriptionSerialNo));
						failure.setDefectTypeDescription(getDefectTypeDescription(failure.getDefectTypeDescriptionSerialNo()));
						failure.setDiscard(DriverApp.booleanFromInt(cursor.getInt(colDiscard)));
						failure.setDiscardedByEmployeeSerialNo(cursor.getInt(colDiscardedByVMSLoginOperatorSerialNo));
						// The employee is looked up only for a serial above 0. Otherwise the
						// discarding employee stays unset.
						if (failure.getDiscardedByEmployeeSerialNo()>0) {
							failure.setDiscardedByEmployee(getEmployee(failure.getDiscardedByEmployeeSerialNo()));
						}
						failure.setDiscardComment(cursor.getString(colDiscardComment));
						failure.setDefectID(cursor.getInt(colDefectID));
						failure.setDefectID(cursor.getInt(colDefectID));
						if (failure.getDefectID()>0) {
							failure.setDefect(getDefect(failure.getDefectID()));
						}
						if (!cursor.isNull(colDiscardDateTime)) {
							failure.setDiscardDateTime(DriverApp.longToDate(cursor.getLong(colDiscardDateTime)));
						} else {
							failure.setDiscardDateTime(null);
						}
						// The image source id differs from the one used for additional-check
						// items, which keeps the two sets of images apart.
						failure.setImages(getDriverAppImages(failure.getLocalEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo(), EnumImageSource.STATUTORY_FAILURE_ITEM.getId()));
						failures.add(failure);
						
					} while (cursor.moveToNext());
					
				}
				
			}  catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor!=null) {
					cursor.close();
				}
			}
			
			
			return failures;
		}

		
		
		
		/**
		 * Never returns null. When no row matches, or the query fails, a new empty item is
		 * returned.
		 */
		public StatutorySafetyInspectionFailureItem getStatutorySafetyInspectionFailureItem(Integer serialNo) {
			StatutorySafetyInspectionFailureItem failureItem = new StatutorySafetyInspectionFailureItem();
			Cursor cursor = null;
			try {
				// Only rows whose isBackup flag matches the current DriverApp.isBackupMode are
				// read, so backup and normal data are kept apart. A null serialNo is written as "=
				// null", which matches no row. LIMIT 1 keeps the first match.
				cursor = mDatabase.rawQuery("SELECT * FROM statutorySafetyInspectionFailureItems WHERE statutorySafetyInspectionFailureItemSerialNo = " + serialNo + " AND " + "isBackup" + " = " + (DriverApp.isBackupMode ? 1 : 0) + " LIMIT 1 ", null);
				List<StatutorySafetyInspectionFailureItem> failureItems = getStatutorySafetyInspectionFailureItemsFromCursor(cursor);
				if (failureItems.size() > 0) {
					failureItem = failureItems.get(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) cursor.close();
			}
			return failureItem;
		}


		/**
		 * Returns every failure item for the inspection in the current backup mode. The list is
		 * empty, never null, when nothing matches or the query fails.
		 */
		public List<StatutorySafetyInspectionFailureItem> getStatutorySafetyInspectionFailureItemsForInspection(Integer inspectionSerialNo) {
			List<StatutorySafetyInspectionFailureItem> failureItems = new ArrayList<StatutorySafetyInspectionFailureItem>();
			Cursor cursor = null;
			try {
				cursor = mDatabase.rawQuery("SELECT * FROM statutorySafetyInspectionFailureItems WHERE statutorySafetyInspectionSerialNo = " + inspectionSerialNo + " AND " + "isBackup" + " = " + (DriverApp.isBackupMode ? 1 : 0), null);
				failureItems = getStatutorySafetyInspectionFailureItemsFromCursor(cursor);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) cursor.close();
			}
			return failureItems;

		}
}
