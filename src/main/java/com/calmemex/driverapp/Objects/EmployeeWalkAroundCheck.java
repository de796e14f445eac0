/*
 * Holds one employee walk-around check of a vehicle: identifiers, start and completion times,
 * position readings, status flags, a link to another check of the same type, and three lists of
 * failure items. hasVOR and hasOutstandingFaults both walk the maintenance, statutory and
 * additional failure lists in that order and stop at the first item that meets their test. hasVOR
 * weighs defect severity as well as status, while hasOutstandingFaults asks only whether each item
 * is still unresolved. Because the class implements Serializable, serializing it also serializes
 * the linked vehicle, employee, other check and list items.
 */
package com.calmemex.driverapp.Objects;

import com.calmemex.driverapp.Objects.Enum.EnumDefectStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDateTime;

/**
 * Container object for the table EmployeeWalkAroundCheck
 */

public class EmployeeWalkAroundCheck implements Serializable {
    /**
     * Name strings for the fields below, with extra encrypted variants for the start, completion,
     * sign-off and update times and for the two coordinates.
     */
    public static final String EMPLOYEE_WALK_AROUND_CHECK= "employeeWalkAroundCheck";
    public static final String EMPLOYEE_WALK_AROUND_CHECKS= "employeeWalkAroundChecks";
    public static final String EMPLOYEE_WALK_AROUND_CHECK_SERIAL_NO = "employeeWalkAroundCheckSerialNo";
    public static final String VMS_EMPLOYEE_WALK_AROUND_CHECK_SERIAL_NO = "vmsEmployeeWalkAroundCheckSerialNo";
    public static final String LAST_EMPLOYEE_WALK_AROUND_CHECK_SERIAL_NO = "lastEmployeeWalkAroundCheckSerialNo";
    public static final String START_DATE_TIME = "startDateTime";
    public static final String ENCRYPTED_START_DATE = "encryptedStartDateTime";
    /**
     * Has the same value as LAST_UPDATED, so wherever the two are used as keys they address the
     * same entry.
     */
    public static final String ENCRYPTED_LAST_UPDATED = "lastUpdatedDateTime";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String ENCRYPTED_LATITUDE = "encryptedLatitude";
    public static final String ENCRYPTED_LONGITUDE = "encryptedLongitude";
    public static final String ACCURACY = "accuracy";
    public static final String COMPLETED_DATE_TIME = "completedDateTime";
     public static final String ENCRYPTED_COMPLETED_DATE_TIME = "encryptedCompletedDateTime";
    public static final String LAST_CHECK_SIGNOFF_DATE_TIME = "lastCheckSignoffDateTime";
    public static final String ENCRYPTED_LAST_CHECK_SIGNOFF_DATE_TIME = "encryptedLastCheckSignOffDateTime";
    public static final String DISTANCE = "distance";
    public static final String LAST_UPDATED = "lastUpdatedDateTime";
    public static final String PENDING = "pending";
    public static final String LAST_CHECKED = "lastChecked";
    public static final String DECLARATION_ACCEPTED = "declarationAccepted";
    public static final String LAST_CHECK = "lastCheck";
    public static final String SIGNOFF_REQUIRED = "signoffRequired";


    /**
     * The identifiers are nullable Integers, so an unset value reads as null rather than 0.
     * lastEmployeeWalkAroundCheckSerialNo and the lastEmployeeWalkAroundCheck object further down
     * are set independently, and nothing here keeps them in step.
     */
    private Integer employeeWalkAroundCheckSerialNo;
    private Integer lastEmployeeWalkAroundCheckSerialNo;
    private Integer vmsEmployeeWalkAroundCheckSerialNo;
    private Integer employeeSerialNo;
    private Integer vehicleSerialNo;
    private Integer walkAroundCheckTemplateSerialNo;
    private LocalDateTime startDateTime;
    private Double latitude;
    private Double longitude;
    private Double accuracy;
    private Double distance;
    private LocalDateTime completedDateTime;
    private LocalDateTime lastCheckSignoffDateTime;
    /**
     * Primitive, so it reads as 0 until setLocalSerialNo is called, unlike the nullable serial
     * numbers above.
     */
    private long localSerialNo;
    private LocalDateTime lastChecked;
    private LocalDateTime lastUpdated;
    /**
     * These flags start false on a new object because the constructor sets nothing.
     */
    private boolean pending;
    private boolean declarationAccepted;
    private boolean lastCheck;
    private boolean signoffRequired;
    /**
     * Another check of the same type, held by reference; any chain through this field is
     * serialized along with this object.
     */
    private EmployeeWalkAroundCheck lastEmployeeWalkAroundCheck;



    //Container objects
    private List<EmployeeWalkAroundCheckMaintenanceItemFailureItem> maintenanceFailureItems = new ArrayList<>();
    /**
     * The failure lists, including maintenanceFailureItems above, start as empty ArrayLists so
     * hasVOR and hasOutstandingFaults can loop over a freshly built object.
     */
    private List<EmployeeWalkAroundCheckSafetyInspectionFailureItem> statutoryFailureItems = new ArrayList<>();
    private List<EmployeeWalkAroundCheckTemplateSection> employeeWalkAroundCheckTemplateSections = new ArrayList<>();
    private List<EmployeeWalkAroundCheckAdditionalCheckFailureItem> additionalCheckFailureItems = new ArrayList<>();

    //Linked objects
    private Vehicle vehicle;
    /**
     * Set separately from vehicleSerialNo and employeeSerialNo; no code here derives one from the
     * other.
     */
    private Employee employee;


    /**
     * Returns true as soon as any failure item meets the test, checking the maintenance, statutory
     * and additional lists in that order. The item needs a positive defect ID, and its defect must
     * be of VOR severity or a road-safety item. The defect must also be open, meaning its status
     * is none of DISCARD, COMPLETED or ROADWORTHY. For example, an item with defect ID 5, a VOR
     * severity and status COMPLETED is skipped, but the same item with any other status makes the
     * method return true.
     */
    public boolean hasVOR() {
        for (EmployeeWalkAroundCheckMaintenanceItemFailureItem failure : maintenanceFailureItems) {
            // The ID tests come first and && short-circuits, so getDefect is only called for items
            // with a positive ID. Such an item must carry a defect with a severity, or the chained
            // calls throw a NullPointerException. An ID of 0 or less is treated like null.
            if ((failure.getDefectID() != null) && (failure.getDefectID() > 0) && (failure.getDefect().getDefectSeverity().isVor() || failure.getDefect().getDefectSeverity().isRoadSafetyItem()) && (failure.getDefect().getDefectStatus() != EnumDefectStatus.DISCARD) && (failure.getDefect().getDefectStatus() != EnumDefectStatus.COMPLETED) && (failure.getDefect().getDefectStatus() != EnumDefectStatus.ROADWORTHY)) {
                return true;
            }
        }

        // Same test as the maintenance loop, applied to the statutory failure items.
        for (EmployeeWalkAroundCheckSafetyInspectionFailureItem failure : statutoryFailureItems) {
            if ((failure.getDefectID() != null) && (failure.getDefectID() > 0) && (failure.getDefect().getDefectSeverity().isVor() || failure.getDefect().getDefectSeverity().isRoadSafetyItem()) && (failure.getDefect().getDefectStatus() != EnumDefectStatus.DISCARD) && (failure.getDefect().getDefectStatus() != EnumDefectStatus.COMPLETED) && (failure.getDefect().getDefectStatus() != EnumDefectStatus.ROADWORTHY)) {
                return true;
            }
        }

        // Same test again for the additional-check failure items.
        for (EmployeeWalkAroundCheckAdditionalCheckFailureItem failure : additionalCheckFailureItems) {
            if ((failure.getDefectID() != null) && (failure.getDefectID() > 0) && (failure.getDefect().getDefectSeverity().isVor() || failure.getDefect().getDefectSeverity().isRoadSafetyItem()) && (failure.getDefect().getDefectStatus() != EnumDefectStatus.DISCARD) && (failure.getDefect().getDefectStatus() != EnumDefectStatus.COMPLETED) && (failure.getDefect().getDefectStatus() != EnumDefectStatus.ROADWORTHY)) {
                return true;
            }
        }

        // Reached when no item qualifies, including when all three lists are empty.
        return false;
    }


    /**
     * Leaves every field at its default: null references and serials, 0 for localSerialNo, false
     * for the flags, and empty failure and section lists.
     */
    public EmployeeWalkAroundCheck() {
    }

    /**
     * Returns true at the first unresolved failure item, checking the maintenance, statutory and
     * additional lists in that order. An item without a positive defect ID counts as unresolved
     * unless it is marked discard. An item with one counts as unresolved while its defect status
     * is none of DISCARD, COMPLETED or ROADWORTHY. Severity plays no part, unlike hasVOR.
     * Examples: a null ID that is not discarded gives true, a null ID that is discarded is
     * skipped, and ID 7 with status COMPLETED is skipped.
     */
    public boolean hasOutstandingFaults() {
        for (EmployeeWalkAroundCheckMaintenanceItemFailureItem item : maintenanceFailureItems) {
            // The outer test separates items that have a defect or are discarded from those with
            // neither. The inner test then picks out the ones with a defect, so a discarded item
            // without a defect falls through and is skipped.
            if (((item.getDefectID() != null) && (item.getDefectID() > 0)) || item.isDiscard()) {
                // A positive defect ID takes precedence over the item's own discard flag: the
                // defect's status decides, even if isDiscard is true.
                if (((item.getDefectID() != null) && (item.getDefectID() > 0))) {
                    if ((item.getDefect().getDefectStatus() != EnumDefectStatus.DISCARD) && (item.getDefect().getDefectStatus() != EnumDefectStatus.COMPLETED) && (item.getDefect().getDefectStatus() != EnumDefectStatus.ROADWORTHY)) {
                        return true;
                    }
                }
            } else {
                // An item with neither a defect nor a discard mark is treated as outstanding.
                return true;
            }
        }
        // Same rules for the statutory failure items.
        for (EmployeeWalkAroundCheckSafetyInspectionFailureItem item : statutoryFailureItems) {
            if (((item.getDefectID() != null) && (item.getDefectID() > 0)) || item.isDiscard()) {
                if (((item.getDefectID() != null) && (item.getDefectID() > 0))) {
                    if ((item.getDefect().getDefectStatus() != EnumDefectStatus.DISCARD) && (item.getDefect().getDefectStatus() != EnumDefectStatus.COMPLETED) && (item.getDefect().getDefectStatus() != EnumDefectStatus.ROADWORTHY)) {
                        return true;
                    }
                }
            } else {
                return true;
            }
        }
        // Same rules for the additional-check failure items.
        for (EmployeeWalkAroundCheckAdditionalCheckFailureItem item : additionalCheckFailureItems) {
            if (((item.getDefectID() != null) && (item.getDefectID() > 0)) || item.isDiscard()) {
                if (((item.getDefectID() != null) && (item.getDefectID() > 0))) {
                    if ((item.getDefect().getDefectStatus() != EnumDefectStatus.DISCARD) && (item.getDefect().getDefectStatus() != EnumDefectStatus.COMPLETED) && (item.getDefect().getDefectStatus() != EnumDefectStatus.ROADWORTHY)) {
                        return true;
                    }
                }
            } else {
                return true;
            }
        }

        // No list held an unresolved item; empty lists also end here.
        return false;
    }

    public Integer getEmployeeWalkAroundCheckSerialNo() {
        return employeeWalkAroundCheckSerialNo;
    }

    public void setEmployeeWalkAroundCheckSerialNo(Integer employeeWalkAroundCheckSerialNo) {
        this.employeeWalkAroundCheckSerialNo = employeeWalkAroundCheckSerialNo;
    }

    public Integer getEmployeeSerialNo() {
        return employeeSerialNo;
    }

    public void setEmployeeSerialNo(Integer employeeSerialNo) {
        this.employeeSerialNo = employeeSerialNo;
    }

    public Integer getVehicleSerialNo() {
        return vehicleSerialNo;
    }

    public void setVehicleSerialNo(Integer vehicleSerialNo) {
        this.vehicleSerialNo = vehicleSerialNo;
    }


    public Integer getWalkAroundCheckTemplateSerialNo() {
        return walkAroundCheckTemplateSerialNo;
    }

    public void setWalkAroundCheckTemplateSerialNo(Integer walkAroundCheckTemplateSerialNo) {
        this.walkAroundCheckTemplateSerialNo = walkAroundCheckTemplateSerialNo;
    }

    public LocalDateTime getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(LocalDateTime startDateTime) {
        this.startDateTime = startDateTime;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(Double accuracy) {
        this.accuracy = accuracy;
    }

    public LocalDateTime getCompletedDateTime() {
        return completedDateTime;
    }

    public void setCompletedDateTime(LocalDateTime completedDateTime) {
        this.completedDateTime = completedDateTime;
    }

    /**
     * Returns the stored list itself, so changes made through it alter the items that hasVOR and
     * hasOutstandingFaults examine.
     */
    public List<EmployeeWalkAroundCheckMaintenanceItemFailureItem> getMaintenanceFailureItems() {
        return maintenanceFailureItems;
    }

    /**
     * Keeps the caller's list reference rather than copying it; passing null makes both fault
     * checks throw as soon as they reach this list.
     */
    public void setMaintenanceFailureItems(List<EmployeeWalkAroundCheckMaintenanceItemFailureItem> maintenanceFailureItems) {
        this.maintenanceFailureItems = maintenanceFailureItems;
    }

    public List<EmployeeWalkAroundCheckSafetyInspectionFailureItem> getStatutoryFailureItems() {
        return statutoryFailureItems;
    }

    public void setStatutoryFailureItems(List<EmployeeWalkAroundCheckSafetyInspectionFailureItem> statutoryFailureItems) {
        this.statutoryFailureItems = statutoryFailureItems;
    }

    public long getLocalSerialNo() {
        return localSerialNo;
    }

    public void setLocalSerialNo(long localSerialNo) {
        this.localSerialNo = localSerialNo;
    }

    public List<EmployeeWalkAroundCheckTemplateSection> getEmployeeWalkAroundCheckTemplateSections() {
        return employeeWalkAroundCheckTemplateSections;
    }

    public void setEmployeeWalkAroundCheckTemplateSections(List<EmployeeWalkAroundCheckTemplateSection> employeeWalkAroundCheckTemplateSections) {
        this.employeeWalkAroundCheckTemplateSections = employeeWalkAroundCheckTemplateSections;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public List<EmployeeWalkAroundCheckAdditionalCheckFailureItem> getAdditionalCheckFailureItems() {
        return additionalCheckFailureItems;
    }

    public void setAdditionalCheckFailureItems(List<EmployeeWalkAroundCheckAdditionalCheckFailureItem> additionalCheckFailureItems) {
        this.additionalCheckFailureItems = additionalCheckFailureItems;
    }

    public Employee getEmployee() {
        return employee;
    }

    public void setEmployee(Employee employee) {
        this.employee = employee;
    }

    public boolean isDeclarationAccepted() {
        return declarationAccepted;
    }

    public void setDeclarationAccepted(boolean declarationAccepted) {
        this.declarationAccepted = declarationAccepted;
    }

    public boolean isLastCheck() {
        return lastCheck;
    }

    public void setLastCheck(boolean lastCheck) {
        this.lastCheck = lastCheck;
    }

    public LocalDateTime getLastCheckSignoffDateTime() {
        return lastCheckSignoffDateTime;
    }

    public void setLastCheckSignoffDateTime(LocalDateTime lastCheckSignoffDateTime) {
        this.lastCheckSignoffDateTime = lastCheckSignoffDateTime;
    }

    public Integer getLastEmployeeWalkAroundCheckSerialNo() {
        return lastEmployeeWalkAroundCheckSerialNo;
    }

    public void setLastEmployeeWalkAroundCheckSerialNo(Integer lastEmployeeWalkAroundCheckSerialNo) {
        this.lastEmployeeWalkAroundCheckSerialNo = lastEmployeeWalkAroundCheckSerialNo;
    }

    public Integer getVMSEmployeeWalkAroundCheckSerialNo() {
        return vmsEmployeeWalkAroundCheckSerialNo;
    }

    public void setVMSEmployeeWalkAroundCheckSerialNo(Integer vmsEmployeeWalkAroundCheckSerialNo) {
        this.vmsEmployeeWalkAroundCheckSerialNo = vmsEmployeeWalkAroundCheckSerialNo;
    }

    public boolean isSignoffRequired() {
        return signoffRequired;
    }

    public void setSignoffRequired(boolean signoffRequired) {
        this.signoffRequired = signoffRequired;
    }

    public LocalDateTime getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(LocalDateTime lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public EmployeeWalkAroundCheck getLastEmployeeWalkAroundCheck() {
        return lastEmployeeWalkAroundCheck;
    }

    public void setLastEmployeeWalkAroundCheck(EmployeeWalkAroundCheck lastEmployeeWalkAroundCheck) {
        this.lastEmployeeWalkAroundCheck = lastEmployeeWalkAroundCheck;
    }

    public LocalDateTime getLastChecked() {
        return lastChecked;
    }

    public void setLastChecked(LocalDateTime lastChecked) {
        this.lastChecked = lastChecked;
    }
}
