package com.calmemex.driverapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import androidx.test.core.app.ApplicationProvider;

import com.calmemex.driverapp.Objects.CM.CMDriver;
import com.calmemex.driverapp.Objects.CM.Contract;
import com.calmemex.driverapp.Objects.CM.ContractDate;
import com.calmemex.driverapp.Objects.CM.ContractDriver;
import com.calmemex.driverapp.Objects.CM.ContractDriverAllocation;
import com.calmemex.driverapp.Objects.CM.ContractMovement;
import com.calmemex.driverapp.Objects.CM.ContractMovementStatusChange;
import com.calmemex.driverapp.Objects.CM.ContractVehicle;
import com.calmemex.driverapp.Objects.CM.Enum.EnumDriverBookingStatus;
import com.calmemex.driverapp.Objects.CM.PrivateHireDriver;
import com.calmemex.driverapp.Objects.CM.PrivateHireMovement;
import com.calmemex.driverapp.Objects.CM.PrivateHireMovementStatusChange;
import com.calmemex.driverapp.Objects.CM.PrivateHireVehicle;
import com.calmemex.driverapp.Objects.CombinedLogin;
import com.calmemex.driverapp.Objects.Employee;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheck;
import com.calmemex.driverapp.Objects.NewCheckTemplateResult;
import com.calmemex.driverapp.Objects.Vehicle;
import com.calmemex.driverapp.Objects.VehicleType;
import com.calmemex.driverapp.Objects.WalkAroundCheckAdditionalCheck;
import com.calmemex.driverapp.Objects.WalkAroundCheckTemplate;
import com.calmemex.driverapp.Objects.WalkAroundCheckTemplateSection;
import com.calmemex.driverapp.Objects.WalkAroundCheckTemplateVehicleType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.LocalDateTime;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The database as DriverApp.onCreate opens it, used through DataHelper by a logged-in employee
 * and CM driver.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private static final int OPERATOR = 11, CM_OPERATOR = 21, EMPLOYEE = 31, CM_DRIVER = 41;
    private static final int VEHICLE = 7, VEHICLE_TYPE = 5, TEMPLATE = 3, MOVEMENT = 61;

    private final Context mContext = ApplicationProvider.getApplicationContext();
    private final DataHelper mDataHelper = new DataHelper();
    private CMDriver mDriver;

    // Stores and sets the employee and driver as LoginActivity does.
    @Before
    public void logIn() {
        Employee employee = new Employee();
        employee.setEmployeeSerialNo(EMPLOYEE);
        employee.setOperatorSerialNo(OPERATOR);
        employee.setSurname("Smith");
        mDriver = new CMDriver();
        mDriver.setCMLoginDriverSerialNo(CM_DRIVER);
        mDriver.setCMDriverSerialNo(CM_DRIVER);
        mDriver.setCMOperatorSerialNo(CM_OPERATOR);
        assertTrue(mDataHelper.insertEmployee(employee));
        assertTrue(mDataHelper.insertCMDriver(mDriver));

        CombinedLogin login = new CombinedLogin();
        login.setOperatorSerialNo(OPERATOR);
        login.setHasVMS(true);
        login.setEmployee(employee);
        login.setCMOperatorSerialNo(CM_OPERATOR);
        login.setHasCM(true);
        login.setCMDriver(mDriver);
        DriverApp.loggedInEntity = login;
    }

    @After
    public void tearDown() throws Exception {
        AppTest.resetApp();
    }

    @Test
    public void newDatabaseKeepsTheDownloadAndStartsACheckOnTheChosenVehicleAndTemplate() {
        storeVehicleAndTemplate();

        assertEquals("Smith", mDataHelper.getEmployee(EMPLOYEE).getSurname());
        assertEquals("AB12 CDE", mDataHelper.getVehicleBySerialNo(VEHICLE).getRegistrationMark());
        List<NewCheckTemplateResult> templates = mDataHelper.getVehicleWalkAroundCheckTemplates(VEHICLE, mContext);
        assertEquals(1, templates.size());
        assertEquals(TEMPLATE, templates.get(0).getWalkAroundCheckTemplate().getWalkAroundCheckTemplateSerialNo().intValue());

        EmployeeWalkAroundCheck check = mDataHelper.getNewEmployeeWalkAroundCheck(EMPLOYEE, VEHICLE, TEMPLATE, null, null);
        assertEquals(VEHICLE, check.getVehicleSerialNo().intValue());
        assertEquals(TEMPLATE, check.getWalkAroundCheckTemplateSerialNo().intValue());
        assertEquals(1, check.getEmployeeWalkAroundCheckTemplateSections().get(0).getEmployeeWalkAroundCheckAdditionalChecks().size());
    }

    @Test
    public void upgradeFromVersion5EndsWithTheNewInstallSchema() throws Exception {
        Map<String, String> newInstall = schema();
        for (Field field : DatabaseHelper.class.getDeclaredFields()) {
            if (field.getName().startsWith("TABLE_NAME_")) {
                field.setAccessible(true);
                assertTrue(field.getName(), newInstall.containsKey("table " + field.get(null)));
            }
        }

        // A version 5 file, as that version's onCreate left it.
        mContext.deleteDatabase("DRIVER_APP");
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(mContext.getDatabasePath("DRIVER_APP"), null);
        for (String step : new String[]{"createBaseTables", "createParamTables"}) {
            Method method = DatabaseHelper.class.getDeclaredMethod(step, SQLiteDatabase.class);
            method.setAccessible(true);
            method.invoke(null, old);
        }
        old.setVersion(5);
        old.close();

        assertEquals(newInstall, schema());
    }

    @Test
    public void oldContractPdfsAreRemoved() throws Exception {
        LocalDateTime day = DriverApp.removeTime(LocalDateTime.now().minusDays(30));
        ContractDate date = new ContractDate();
        date.setStartDateTime(day);
        date.setPositionDateTime(day);
        date.setPickupDateTime(day);
        date.setArrivalDateTime(day);
        date.setLeaveDateTime(day);
        date.setBackDateTime(day);
        date.setFinishDateTime(day);
        ContractMovement movement = new ContractMovement();
        movement.setContractMovementID(MOVEMENT);
        movement.setContractDates(Collections.singletonList(date));
        Contract contract = new Contract();
        contract.setContractID(1);
        contract.setCMOperatorSerialNo(CM_OPERATOR);
        contract.setContractMovements(Collections.singletonList(movement));
        assertTrue(mDataHelper.insertContract(contract, day));

        File pdf = new File(mContext.getFilesDir(), "booking.pdf");
        assertTrue(pdf.createNewFile());
        mDataHelper.insertContractMovementPDF(pdf.getPath(), MOVEMENT, day, mDriver);
        mDataHelper.removeContractMovementPDFs(day);

        assertFalse(pdf.exists());
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "contractMovementPDFs"));
        DatabaseHelper.getInstance().closeDatabase();
    }

    @Test
    public void lastStatusOfAJobIsFoundAfterAChange() {
        LocalDateTime start = LocalDateTime.now();
        ContractDriverAllocation allocation = new ContractDriverAllocation();
        allocation.setContractDriverAllocationSerialNo(71);
        allocation.setCmDriver(mDriver);
        ContractDriver contractDriver = new ContractDriver();
        contractDriver.setContractDriverAllocations(Collections.singletonList(allocation));
        ContractVehicle contractVehicle = new ContractVehicle();
        contractVehicle.setContractDrivers(Collections.singletonList(contractDriver));
        ContractMovement movement = new ContractMovement();
        movement.setContractMovementID(MOVEMENT);
        movement.setContractVehicles(Collections.singletonList(contractVehicle));
        ContractMovementStatusChange contractChange = new ContractMovementStatusChange(EnumDriverBookingStatus.ACCEPTED, movement);
        // Stored under the job's day, which the contract lookup matches.
        contractChange.setStartDate(DriverApp.removeTime(start));
        assertTrue(mDataHelper.insertContractMovementStatusChange(contractChange));

        PrivateHireDriver privateHireDriver = new PrivateHireDriver();
        privateHireDriver.setPrivateHireDriverID(81);
        privateHireDriver.setCmDriver(mDriver);
        PrivateHireVehicle privateHireVehicle = new PrivateHireVehicle();
        privateHireVehicle.setPrivateHireDrivers(Collections.singletonList(privateHireDriver));
        PrivateHireMovement privateHireMovement = new PrivateHireMovement();
        privateHireMovement.setPrivateHireMovementID(91);
        privateHireMovement.setPrivateHireVehicles(Collections.singletonList(privateHireVehicle));
        assertTrue(mDataHelper.insertPrivateHireMovementStatusChange(
                new PrivateHireMovementStatusChange(EnumDriverBookingStatus.ACCEPTED, privateHireMovement)));

        // The dashboard looks up a step's allocation (and its day, for a contract).
        assertEquals(EnumDriverBookingStatus.ACCEPTED, mDataHelper.getLastContractMovementChanges(71, start).getStatus());
        assertEquals(EnumDriverBookingStatus.ACCEPTED, mDataHelper.getLastPrivateHireMovementChanges(81).getStatus());
    }

    // Stores what ServiceGetNewData stores for one vehicle and a template linked to its type.
    private void storeVehicleAndTemplate() {
        VehicleType vehicleType = new VehicleType();
        vehicleType.setOperatorSerialNo(OPERATOR);
        vehicleType.setVehicleTypeSerialNo(VEHICLE_TYPE);
        vehicleType.setVehicleType("Coach");
        assertTrue(mDataHelper.insertVehicleTypesBulk(Collections.singletonList(vehicleType)));

        Vehicle vehicle = new Vehicle();
        vehicle.setVehicleSerialNo(VEHICLE);
        vehicle.setOperatorSerialNo(OPERATOR);
        vehicle.setVehicleID("V7");
        vehicle.setRegistrationMark("AB12 CDE");
        vehicle.setStatutoryVehicleType("PSV");
        vehicle.setVehicleType("Coach");
        vehicle.setVehicleMake("");
        vehicle.setVehicleModel("");
        vehicle.setVehicleModelYear("");
        vehicle.setBodyMake("");
        vehicle.setBodyModel("");
        vehicle.setBodyModelYear("");
        vehicle.setFuelType("");
        vehicle.setDistanceUnits("");
        vehicle.setSeats(49);
        assertTrue(mDataHelper.insertVehiclesBulk(Collections.singletonList(vehicle)));

        WalkAroundCheckTemplateVehicleType link = new WalkAroundCheckTemplateVehicleType();
        link.setWalkAroundCheckTemplateVehicleTypeSerialNo(1);
        link.setWalkAroundCheckTemplateSerialNo(TEMPLATE);
        link.setVehicleTypeSerialNo(VEHICLE_TYPE);
        WalkAroundCheckAdditionalCheck additionalCheck = new WalkAroundCheckAdditionalCheck();
        additionalCheck.setWalkAroundCheckAdditionalCheckSerialNo(1);
        additionalCheck.setWalkAroundCheckTemplateSectionSerialNo(1);
        additionalCheck.setDefectTypeSerialNo(1);
        additionalCheck.setDescription("Lights");
        additionalCheck.setPositionNo(1);
        additionalCheck.setRoadSafetyItem(true);
        WalkAroundCheckTemplateSection section = new WalkAroundCheckTemplateSection();
        section.setWalkAroundCheckTemplateSectionSerialNo(1);
        section.setWalkAroundCheckTemplateSerialNo(TEMPLATE);
        section.setWalkAroundCheckSectionSerialNo(1);
        section.setDescription("Outside");
        section.setPositionNo(1);
        section.setWalkAroundCheckAdditionalChecks(Collections.singletonList(additionalCheck));
        WalkAroundCheckTemplate template = new WalkAroundCheckTemplate();
        template.setWalkAroundCheckTemplateSerialNo(TEMPLATE);
        template.setOperatorSerialNo(OPERATOR);
        template.setStartDate(LocalDateTime.now().minusDays(1));
        template.setStatutoryVehicleType("");
        template.setWalkAroundCheckTemplateVehicleTypes(Collections.singletonList(link));
        template.setWalkAroundCheckTemplateSections(Collections.singletonList(section));
        assertTrue(mDataHelper.insertWalkAroundCheckTemplatesBulk(Collections.singletonList(template)));
    }

    // Each table's columns (name and type) and each index's SQL, as the app's helper opens the file.
    private Map<String, String> schema() {
        Map<String, String> schema = new TreeMap<>();
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try (Cursor objects = db.rawQuery("SELECT type, name, sql FROM sqlite_master WHERE name NOT LIKE 'sqlite_%'", null)) {
            while (objects.moveToNext()) {
                String shape = objects.getString(2);
                if (objects.getString(0).equals("table")) {
                    shape = "";
                    try (Cursor columns = db.rawQuery("SELECT name, type FROM pragma_table_info(?)", new String[]{objects.getString(1)})) {
                        while (columns.moveToNext()) {
                            shape += columns.getString(0) + " " + columns.getString(1) + ", ";
                        }
                    }
                }
                schema.put(objects.getString(0) + " " + objects.getString(1), shape);
            }
        }
        DatabaseHelper.getInstance().closeDatabase();
        return schema;
    }
}
