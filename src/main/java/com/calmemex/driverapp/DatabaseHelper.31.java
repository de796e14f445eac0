package com.calmemex.driverapp;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import com.calmemex.driverapp.Objects.CM.CMDriver;
import com.calmemex.driverapp.Objects.CM.PrivateHire;
import com.calmemex.driverapp.Objects.CM.PrivateHireDriver;
import com.calmemex.driverapp.Objects.CM.PrivateHireMovement;
import com.calmemex.driverapp.Objects.CM.PrivateHireSetdown;
import com.calmemex.driverapp.Objects.CM.PrivateHireVehicle;
import java.util.ArrayList;
import java.util.List;
import org.threeten.bp.LocalDateTime;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Builds one PrivateHireSetdown per cursor row. An empty cursor gives an empty list.
     */
    private List<PrivateHireSetdown> getPrivateHireSetdownsFromCursor(Cursor cursor, Integer privateHireMovementID){

        List<PrivateHireSetdown> privateHireSetdowns = new ArrayList<>();

        try {
            // Column positions are looked up once before the loop and reused for every row.
            int privateHireSetdownIDIndex = cursor.getColumnIndex("privateHireSetdownID");
            int setdownPointIndex = cursor.getColumnIndex("setdownPoint");
            int arrivalDayNoIndex = cursor.getColumnIndex("arrivalDayNo");
            int arrivalTimeIndex = cursor.getColumnIndex("arrivalTime");
            int dayNoIndex = cursor.getColumnIndex("dayNo");
            int setdownTimeIndex = cursor.getColumnIndex("setdownTime");
            int latitudeIndex = cursor.getColumnIndex("latitude");
            int longitudeIndex = cursor.getColumnIndex("longitude");
            int instructionsIndex = cursor.getColumnIndex("instructions");
            int driverArrivedDateIndex = cursor.getColumnIndex("driverArrivedDate");
            int driverLeftDateIndex = cursor.getColumnIndex("driverLeftDate");

            // moveToFirst already places the cursor on row one. The do-while therefore reads that
            // row before calling moveToNext, and the getCount guard keeps an empty cursor out of
            // the loop.
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {

                    PrivateHireSetdown privateHireSetdown =
                            new PrivateHireSetdown();

                    // The movement ID comes from the caller for every row and is never read from
                    // the cursor.
                    privateHireSetdown.setPrivateHireMovementID(privateHireMovementID);
                    privateHireSetdown.setPrivateHireSetdownID(cursor.getInt(privateHireSetdownIDIndex));
                    privateHireSetdown.setSetdownPoint(cursor.getString(setdownPointIndex));
                    privateHireSetdown.setArrivalDayNo(cursor.getInt(arrivalDayNoIndex));
                    privateHireSetdown.setArrivalTime(cursor.getString(arrivalTimeIndex));
                    privateHireSetdown.setDayNo(cursor.getInt(dayNoIndex));
                    privateHireSetdown.setSetdownTime(cursor.getString(setdownTimeIndex));
                    privateHireSetdown.setLatitude(cursor.getDouble(latitudeIndex));
                    privateHireSetdown.setLongitude(cursor.getDouble(longitudeIndex));
                    privateHireSetdown.setInstructions(cursor.getString(instructionsIndex));
                    // 0 or less in the arrived or left column means not recorded, and the field is
                    // set to null.
                    if(cursor.getLong(driverArrivedDateIndex) > 0){
                        privateHireSetdown.setDriverArrivedDate(DriverApp.longToDate(cursor.getLong(driverArrivedDateIndex)));
                    } else {
                        privateHireSetdown.setDriverArrivedDate(null);
                    }
                    if(cursor.getLong(driverLeftDateIndex) > 0){
                        privateHireSetdown.setDriverLeftDate(DriverApp.longToDate(cursor.getLong(driverLeftDateIndex)));
                    } else {
                        privateHireSetdown.setDriverLeftDate(null);
                    }


                    privateHireSetdowns.add(privateHireSetdown);

                } while (cursor.moveToNext());
            }
        }
        catch (Exception e) {
            // Any exception stops reading and is only printed. The caller gets the rows built
            // before the failure, possibly none.
            e.printStackTrace();
        } finally {
            // This method owns the cursor and always closes it, even after a failure. The caller
            // must not use the cursor after the call.
            if(cursor != null){
                cursor.close();
            }
        }
        return privateHireSetdowns;
    }

    /**
     * Fills only privateHireSetdownID. All other fields keep whatever a new PrivateHireSetdown
     * holds.
     */
    private List<PrivateHireSetdown> getPrivateHireSetdownsFromCursorOnlyID(Cursor cursor){

        List<PrivateHireSetdown> privateHireSetdowns = new ArrayList<>();

        try {
            int privateHireSetdownIDIndex = cursor.getColumnIndex("privateHireSetdownID");

            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {

                    PrivateHireSetdown privateHireSetdown =
                            new PrivateHireSetdown();

                    privateHireSetdown.setPrivateHireSetdownID(cursor.getInt(privateHireSetdownIDIndex));

                    privateHireSetdowns.add(privateHireSetdown);

                } while (cursor.moveToNext());
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return privateHireSetdowns;
    }

    /**
     * Builds the movements of one hire that involve cmDriver, with all child lists attached. The
     * privateHireID comes from the parameter, not from the cursor.
     */
    private List<PrivateHireMovement> getPrivateHireMovementsFromCursor(Cursor cursor, Integer privateHireID, CMDriver cmDriver){

        List<PrivateHireMovement> privateHireMovements = new ArrayList<>();

        try {
            int privateHireMovementIDIndex = cursor.getColumnIndex("privateHireMovementID");
            int descriptionIndex = cursor.getColumnIndex("description");
            int startDateTimeIndex = cursor.getColumnIndex("startDateTime");
            int startBaseSerialNoIndex = cursor.getColumnIndex("startBaseSerialNo");
            int startPointIndex = cursor.getColumnIndex("startPoint");
            int startPointLatitudeIndex = cursor.getColumnIndex("startPointLatitude");
            int startPointLongitudeIndex = cursor.getColumnIndex("startPointLongitude");
            int positionDateTimeIndex = cursor.getColumnIndex("positionDateTime");
            int pickupDateTimeIndex = cursor.getColumnIndex("pickupDateTime");
            int pickupIndex = cursor.getColumnIndex("pickup");
            int pickupLatitudeIndex = cursor.getColumnIndex("pickupLatitude");
            int pickupLongitudeIndex = cursor.getColumnIndex("pickupLongitude");
            int pickupInstructionsIndex = cursor.getColumnIndex("pickupInstructions");
            int singleJourneyIndex = cursor.getColumnIndex("singleJourney");
            int vehicleToStayIndex = cursor.getColumnIndex("destinationToStay");
            int destinationIndex = cursor.getColumnIndex("destination");
            int destinationLatitudeIndex = cursor.getColumnIndex("destinationLatitude");
            int destinationLongitudeIndex = cursor.getColumnIndex("destinationLongitude");
            int destinationInstructionsIndex = cursor.getColumnIndex("destinationInstructions");
            int arrivalDateTimeIndex = cursor.getColumnIndex("arrivalDateTime");
            int leaveDateTimeIndex = cursor.getColumnIndex("leaveDateTime");
            int backDateTimeIndex = cursor.getColumnIndex("backDateTime");
            int finishDateTimeIndex = cursor.getColumnIndex("finishDateTime");
            int finishBaseSerialNoIndex = cursor.getColumnIndex("finishBaseSerialNo");
            int finishPointIndex = cursor.getColumnIndex("finishPoint");
            int finishPointLatitudeIndex = cursor.getColumnIndex("finishPointLatitude");
            int finishPointLongitudeIndex = cursor.getColumnIndex("finishPointLongitude");
            int passengersIndex = cursor.getColumnIndex("passengers");
            int reference1Index = cursor.getColumnIndex("reference1");
            int reference2Index = cursor.getColumnIndex("reference2");
            int routeIndex = cursor.getColumnIndex("route");
            int furtherRequirementsIndex = cursor.getColumnIndex("furtherRequirements");
            int notesIndex = cursor.getColumnIndex("notes");
            int hasPDFsIndex = cursor.getColumnIndex("hasPDFs");
            int driverArrivedBackPickupDateIndex = cursor.getColumnIndex("driverArrivedBackPickupDate");
            int driverLeftBaseDateIndex = cursor.getColumnIndex("driverLeftBaseDate");
            int driverArrivedBaseDateIndex = cursor.getColumnIndex("driverArrivedBaseDate");
            int driverArrivedPickupDateIndex = cursor.getColumnIndex("driverArrivedPickupDate");
            int driverLeftForPickupDateIndex = cursor.getColumnIndex("driverLeftForPickupDate");
            int driverArrivedDestinationDateIndex = cursor.getColumnIndex("driverArrivedDestinationDate");
            int driverLeftForDestinationDateIndex = cursor.getColumnIndex("driverLeftForDestinationDate");

            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {

                    PrivateHireMovement privateHireMovement =
                            new PrivateHireMovement();

                    privateHireMovement.setPrivateHireID(privateHireID);
                    privateHireMovement.setPrivateHireMovementID(cursor.getInt(privateHireMovementIDIndex));
                    privateHireMovement.setDescription(cursor.getString(descriptionIndex));
                    // Unlike the driver progress dates, the scheduled date columns are converted
                    // with no check for 0.
                    privateHireMovement.setStartDateTime(DriverApp.longToDate(
                            cursor.getLong(startDateTimeIndex)));
                    privateHireMovement.setStartBaseSerialNo(cursor.getInt(startBaseSerialNoIndex));
                    privateHireMovement.setStartPoint(cursor.getString(startPointIndex));
                    privateHireMovement.setStartPointLatitude(cursor.getDouble(startPointLatitudeIndex));
                    privateHireMovement.setStartPointLongitude(cursor.getDouble(startPointLongitudeIndex));
                    privateHireMovement.setPositionDateTime(DriverApp.longToDate(
                            cursor.getLong(positionDateTimeIndex)));
                    privateHireMovement.setPickupDateTime(DriverApp.longToDate(
                            cursor.getLong(pickupDateTimeIndex)));
                    privateHireMovement.setPickup(cursor.getString(pickupIndex));
                    privateHireMovement.setPickupLatitude(cursor.getDouble(pickupLatitudeIndex));
                    privateHireMovement.setPickupLongitude(cursor.getDouble(pickupLongitudeIndex));
                    privateHireMovement.setPickupInstructions(cursor.getString(pickupInstructionsIndex));
                    privateHireMovement.setSingleJourney(DriverApp.booleanFromInt(cursor.getInt(singleJourneyIndex)));
                    privateHireMovement.setVehicleToStay(DriverApp.booleanFromInt(cursor.getInt(vehicleToStayIndex)));
                    privateHireMovement.setDestination(cursor.getString(destinationIndex));
                    privateHireMovement.setDestinationLatitude(cursor.getDouble(destinationLatitudeIndex));
                    privateHireMovement.setDestinationLongitude(cursor.getDouble(destinationLongitudeIndex));
                    privateHireMovement.setDestinationInstructions(cursor.getString(destinationInstructionsIndex));
                    privateHireMovement.setArrivalDateTime(DriverApp.longToDate(
                            cursor.getLong(arrivalDateTimeIndex)));
                    privateHireMovement.setLeaveDateTime(DriverApp.longToDate(
                            cursor.getLong(leaveDateTimeIndex)));
                    privateHireMovement.setBackDateTime(DriverApp.longToDate(
                            cursor.getLong(backDateTimeIndex)));
                    privateHireMovement.setFinishDateTime(DriverApp.longToDate(
                            cursor.getLong(finishDateTimeIndex)));
                    privateHireMovement.setFinishBaseSerialNo(cursor.getInt(finishBaseSerialNoIndex));
                    privateHireMovement.setFinishPoint(cursor.getString(finishPointIndex));
                    privateHireMovement.setFinishPointLatitude(cursor.getDouble(finishPointLatitudeIndex));
                    privateHireMovement.setFinishPointLongitude(cursor.getDouble(finishPointLongitudeIndex));
                    privateHireMovement.setPassengers(cursor.getInt(passengersIndex));
                    privateHireMovement.setClientReference1(cursor.getString(reference1Index));
                    privateHireMovement.setClientReference2(cursor.getString(reference2Index));
                    privateHireMovement.setRoute(cursor.getString(routeIndex));
                    privateHireMovement.setFurtherRequirements(cursor.getString(furtherRequirementsIndex));
                    privateHireMovement.setNotes(cursor.getString(notesIndex));
                    privateHireMovement.setHasPDFs(DriverApp.booleanFromInt(cursor.getInt(hasPDFsIndex)));
                    // Vehicles must be loaded before the inclusion check below, because that check
                    // walks vehicles and their drivers.
                    privateHireMovement.setPrivateHireVehicles(getPrivateHireVehicles(privateHireMovement.getPrivateHireMovementID(), cmDriver));
                    privateHireMovement.setPrivateHireMovementData(getPrivateHireMovementData(privateHireMovement.getPrivateHireMovementID()));

                    // A movement is kept only if cmDriver's serial number matches a driver on at
                    // least one of its vehicles. Every other movement is skipped entirely.
                    boolean included = false;

                    for(PrivateHireVehicle privateHireVehicle : privateHireMovement.getPrivateHireVehicles()){
                        for(PrivateHireDriver privateHireDriver : privateHireVehicle.getPrivateHireDrivers()){
                            if(privateHireDriver.getDriverSerialNo().equals(cmDriver.getCMDriverSerialNo())){
                                included = true;
                            }
                        }
                    }

                    // Pickups, setdowns, facilities, included items and the driver progress dates
                    // are loaded only for movements that are kept. This avoids extra queries for
                    // movements that are dropped.
                    if(privateHireMovement.getPrivateHireVehicles().size() > 0 && included){
                        privateHireMovement.setPrivateHirePickups(getPrivateHirePickups(privateHireMovement.getPrivateHireMovementID()));
                        privateHireMovement.setPrivateHireSetdowns(getPrivateHireSetdowns(privateHireMovement.getPrivateHireMovementID()));
                        privateHireMovement.setPrivateHireFacilities(getPrivateHireFacilities(privateHireMovement.getPrivateHireMovementID()));
                        privateHireMovement.setPrivateHireIncludedItems(getPrivateHireIncludedItems(privateHireMovement.getPrivateHireMovementID()));

                        // A stored value of 0 or less means the driver has not reached this stage
                        // yet. It becomes null rather than a converted date.
                        if(cursor.getLong(driverLeftBaseDateIndex) > 0){
                            privateHireMovement.setDriverLeftBaseDate(DriverApp.longToDate(cursor.getLong(driverLeftBaseDateIndex)));
                        } else {
                            privateHireMovement.setDriverLeftBaseDate(null);
                        }
                        if(cursor.getLong(driverArrivedBaseDateIndex) > 0){
                            privateHireMovement.setDriverArrivedBaseDate(DriverApp.longToDate(cursor.getLong(driverArrivedBaseDateIndex)));
                        } else {
                            privateHireMovement.setDriverArrivedBaseDate(null);
                        }
                        if(cursor.getLong(driverArrivedBackPickupDateIndex) > 0){
                            privateHireMovement.setDriverArrivedBackDate(DriverApp.longToDate(cursor.getLong(driverArrivedBackPickupDateIndex)));
                        } else {
                            privateHireMovement.setDriverArrivedBackDate(null);
                        }
                        if(cursor.getLong(driverArrivedPickupDateIndex) > 0){
                            privateHireMovement.setDriverArrivedPickupDate(DriverApp.longToDate(cursor.getLong(driverArrivedPickupDateIndex)));
                        } else {
                            privateHireMovement.setDriverArrivedPickupDate(null);
                        }
                        if(cursor.getLong(driverLeftForPickupDateIndex) > 0){
                            privateHireMovement.setDriverLeftForPickupDate(DriverApp.longToDate(cursor.getLong(driverLeftForPickupDateIndex)));
                        } else {
                            privateHireMovement.setDriverLeftForPickupDate(null);
                        }
                        if(cursor.getLong(driverArrivedDestinationDateIndex) > 0){
                            privateHireMovement.setDriverArrivedDestinationDate(DriverApp.longToDate(cursor.getLong(driverArrivedDestinationDateIndex)));
                        } else {
                            privateHireMovement.setDriverArrivedDestinationDate(null);
                        }
                        if(cursor.getLong(driverLeftForDestinationDateIndex) > 0){
                            privateHireMovement.setDriverLeftForDestinationDate(DriverApp.longToDate(cursor.getLong(driverLeftForDestinationDateIndex)));
                        } else {
                            privateHireMovement.setDriverLeftForDestinationDate(null);
                        }

                        privateHireMovements.add(privateHireMovement);
                    }

                } while (cursor.moveToNext());
            }
        }
        catch (Exception e) {
            // A failure in any nested lookup ends the whole loop. Only movements added before that
            // row are returned.
            e.printStackTrace();
        } finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return privateHireMovements;
    }

    /**
     * Fills only privateHireMovementID. No child lists are loaded and no driver filter is applied.
     */
    private List<PrivateHireMovement> getPrivateHireMovementsFromCursorOnlyID(Cursor cursor){

        List<PrivateHireMovement> privateHireMovements = new ArrayList<>();

        try {
            int privateHireMovementIDIndex = cursor.getColumnIndex("privateHireMovementID");

            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {

                    PrivateHireMovement privateHireMovement =
                            new PrivateHireMovement();

                    privateHireMovement.setPrivateHireMovementID(cursor.getInt(privateHireMovementIDIndex));
                    privateHireMovements.add(privateHireMovement);

                } while (cursor.moveToNext());
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return privateHireMovements;
    }

    /**
     * Builds the hires visible to cmDriver as one PrivateHire per movement. Hires with no matching
     * movement are left out.
     */
    private List<PrivateHire> getPrivateHiresFromCursor(Cursor cursor, CMDriver cmDriver, LocalDateTime waitingTime){

        List<PrivateHire> privateHires = new ArrayList<>();

        try {
            int privateHireIDIndex = cursor.getColumnIndex("privateHireID");
            int clientSerialNoIndex = cursor.getColumnIndex("clientSerialNo");
            int bookingTypeIndex = cursor.getColumnIndex("bookingType");
            int companyIDIndex = cursor.getColumnIndex("companyID");
            int companySerialNoIndex = cursor.getColumnIndex("companySerialNo");
            int baseSerialNoIndex = cursor.getColumnIndex("baseSerialNo");
            int operatorIDIndex = cursor.getColumnIndex("operatorID");
            int cmOperatorSerialNoIndex = cursor.getColumnIndex("cMOperatorSerialNo");
            int statusIndex = cursor.getColumnIndex("status");
            int alternativeSendViaIndex = cursor.getColumnIndex("alternativeSendVIA");
            int alternativeFaxNoIndex = cursor.getColumnIndex("alternativeFaxNo");
            int alternativeEmailIndex = cursor.getColumnIndex("alternativeEmail");
            int alternativeReference1Index = cursor.getColumnIndex("alternativeReference1");
            int alternativeReference2Index = cursor.getColumnIndex("alternativeReference2");
            int invoiceDescriptionIndex = cursor.getColumnIndex("invoiceDescription");
            int cancelledIndex = cursor.getColumnIndex("cancelled");

            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {

                    // Each hire row fetches its own movements, and getPrivateHireMovements
                    // receives cmDriver and waitingTime. A hire with no movements in the result
                    // produces nothing, so it is left out of the returned list.
                    List<PrivateHireMovement> privateHireMovements = getPrivateHireMovements(cursor.getInt(privateHireIDIndex), cmDriver, waitingTime);

                    if (privateHireMovements.size() > 0) {
                        // This splits one hire into one PrivateHire per movement. For example,
                        // hire 7 with movements 11 and 12 becomes two PrivateHire objects. Both
                        // carry privateHireID 7; one holds only movement 11 and the other only
                        // movement 12.
                        for(PrivateHireMovement privateHireMovement : privateHireMovements){
                            PrivateHire privateHire = new PrivateHire();

                            // The header columns are read again for every movement, so all the
                            // split objects of one hire carry the same header values.
                            privateHire.setPrivateHireID(cursor.getInt(privateHireIDIndex));
                            privateHire.setClientSerialNo(cursor.getInt(clientSerialNoIndex));
                            privateHire.setCompanySerialNo(cursor.getInt(companySerialNoIndex));
                            privateHire.setBookingType(cursor.getString(bookingTypeIndex));
                            privateHire.setCompanyID(cursor.getString(companyIDIndex));
                            privateHire.setBaseSerialNo(cursor.getInt(baseSerialNoIndex));
                            privateHire.setOperatorID(cursor.getString(operatorIDIndex));
                            privateHire.setCmOperatorSerialNo(cursor.getInt(cmOperatorSerialNoIndex));
                            privateHire.setStatus(cursor.getInt(statusIndex));
                            privateHire.setAlternativeSendVia(cursor.getString(alternativeSendViaIndex));
                            privateHire.setAlternativeFaxNo(cursor.getString(alternativeFaxNoIndex));
                            privateHire.setAlternativeEmail(cursor.getString(alternativeEmailIndex));
                            privateHire.setClientReference1(cursor.getString(alternativeReference1Index));
                            privateHire.setClientReference2(cursor.getString(alternativeReference2Index));
                            privateHire.setInvoiceDescription(cursor.getString(invoiceDescriptionIndex));
                            privateHire.setCancelled(DriverApp.booleanFromInt(cursor.getInt(cancelledIndex)));

                            List<PrivateHireMovement> privateHireMovementList = new ArrayList<>();

                            privateHireMovementList.add(privateHireMovement);

                            privateHire.setPrivateHireMovements(privateHireMovementList);
                            // Client and hire data are fetched once per split object, not once per
                            // hire. A hire with three movements makes three client lookups.
                            privateHire.setClient(getClient(privateHire.getClientSerialNo()));
                            privateHire.setPrivateHireData(getPrivateHireData(privateHire.getPrivateHireID()));

                            boolean included = false;

                            // This drops repeats of the same hire and movement pair. If the cursor
                            // returns hire 7 twice, the second pass finds both (7, 11) and (7, 12)
                            // already present and adds nothing. Each check scans the whole list,
                            // so the cost grows with the square of the output size.
                            for(PrivateHire privateHire1 : privateHires){
                                // Calling get(0) is safe because every PrivateHire added to this
                                // list holds exactly one movement. A hire is identified here by
                                // its privateHireID together with the ID of that single movement.
                                if(privateHire1.getPrivateHireID().equals(privateHire.getPrivateHireID()) && privateHire1.getPrivateHireMovements().get(0).getPrivateHireMovementID().equals(privateHireMovement.getPrivateHireMovementID())){
                                    included = true;
                                }
                            }

                            if(!included) {
                                privateHires.add(privateHire);
                            }

                        }

                    }

                } while (cursor.moveToNext());
            }
        }
        catch (Exception e) {
            // A failure while building one hire, including in its nested lookups, stops all later
            // rows. The caller gets only the hires collected so far.
            e.printStackTrace();
        } finally {
            // The cursor is closed only after every nested lookup for every row has finished, so
            // it stays open throughout those queries.
            if(cursor != null){
                cursor.close();
            }
        }

        return privateHires;
    }

}
