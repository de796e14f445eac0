package com.calmemex.driverapp;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.calmemex.driverapp.Objects.CM.CMBase;
import com.calmemex.driverapp.Objects.CM.CMDriver;
import com.calmemex.driverapp.Objects.CM.CMOperatorLastPrivateHireMovement;
import com.calmemex.driverapp.Objects.CM.ContractDate;
import com.calmemex.driverapp.Objects.CM.ContractDriver;
import com.calmemex.driverapp.Objects.CM.ContractDriverAllocation;
import com.calmemex.driverapp.Objects.CM.ContractMovement;
import com.calmemex.driverapp.Objects.CM.ContractVehicle;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.SerializationUtils;
import org.threeten.bp.LocalDateTime;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Builds one ContractMovement per date on which cmDriver holds an allocation, each copy
     * holding that single date. Rows with no dates, or with no allocation for this driver, add
     * nothing. The cursor is closed in every case, so callers must not use it afterwards. A null
     * cursor gives an empty list.
     */
    private List<ContractMovement> getContractMovementsFromCursor(Cursor cursor, Integer contractID, CMDriver cmDriver, LocalDateTime labelDate, boolean onlyLabelDate){

        List<ContractMovement> contractMovements=new ArrayList<>();
        try {
            // Every column named here must be in the query's result. getColumnIndex returns -1 for
            // a column the query did not select.
            int colContractMovementID=cursor.getColumnIndex("contractMovementID");
            int colDescription=cursor.getColumnIndex("description");
            int colDistance=cursor.getColumnIndex("distance");
            int colEmptyDistance=cursor.getColumnIndex("emptyDistance");

            int colStartTime=cursor.getColumnIndex("startTime");
            int colStartBaseSerialNo=cursor.getColumnIndex("startBaseSerialNo");
            int colStartPoint=cursor.getColumnIndex("startPoint");
            int colStartPointLatitude=cursor.getColumnIndex("startPointLatitude");
            int colStartPointLongitude=cursor.getColumnIndex("startPointLongitude");

            int colPickupDay=cursor.getColumnIndex("pickupDay");
            int colPickupTime=cursor.getColumnIndex("pickupTime");
            int colPickup=cursor.getColumnIndex("pickup");
            int colPickupLatitude=cursor.getColumnIndex("pickupLatitude");
            int colPickupLongitude=cursor.getColumnIndex("pickupLongitude");
            int colPickupInstructions=cursor.getColumnIndex("pickupInstructions");

            int colSingleJourney=cursor.getColumnIndex("singleJourney");
            int colVehicleToStay=cursor.getColumnIndex("vehicleToStay");

            int colDestination=cursor.getColumnIndex("destination");
            int colDestinationLatitude=cursor.getColumnIndex("destinationLatitude");
            int colDestinationLongitude=cursor.getColumnIndex("destinationLongitude");
            int colDestinationInstructions=cursor.getColumnIndex("destinationInstructions");

            int colArrivalDay=cursor.getColumnIndex("arrivalDay");
            int colArrivalTime=cursor.getColumnIndex("arrivalTime");
            int colLeaveDay=cursor.getColumnIndex("leaveDay");
            int colLeaveTime=cursor.getColumnIndex("leaveTime");
            int colBackDay=cursor.getColumnIndex("backDay");
            int colBackTime=cursor.getColumnIndex("backTime");
            int colFinishDay=cursor.getColumnIndex("finishDay");
            int colFinishTime=cursor.getColumnIndex("finishTime");

            int colFinishBaseSerialNo=cursor.getColumnIndex("finishBaseSerialNo");
            int colFinishPoint=cursor.getColumnIndex("finishPoint");
            int colFinishPointLatitude=cursor.getColumnIndex("finishPointLatitude");
            int colFinishPointLongitude=cursor.getColumnIndex("finishPointLongitude");
            int colPassengers=cursor.getColumnIndex("passengers");
            int colClientReference1=cursor.getColumnIndex("clientReference1");
            int colClientReference2=cursor.getColumnIndex("clientReference2");
            int colRoute=cursor.getColumnIndex("route");
            int colFurtherRequirements=cursor.getColumnIndex("furtherRequirements");
            int colNotes=cursor.getColumnIndex("notes");
            int colHasPDFs=cursor.getColumnIndex("hasPDFs");
            int colJourneyType=cursor.getColumnIndex("journeyType");

            // The do-while reads the current row before testing moveToNext. The getCount guard is
            // therefore what keeps an empty result from being read.
            cursor.moveToFirst();
            if (cursor.getCount()>0){
                do {
                    ContractMovement contractMovement=new ContractMovement();
                    contractMovement.setContractID(contractID);
                    contractMovement.setContractMovementID(cursor.getInt(colContractMovementID));
                    contractMovement.setDescription(cursor.getString(colDescription));
                    contractMovement.setDistance(cursor.getDouble(colDistance));
                    contractMovement.setEmptyDistance(cursor.getDouble(colEmptyDistance));
                    contractMovement.setStartTime(cursor.getString(colStartTime));
                    contractMovement.setStartBaseSerialNo(cursor.getInt(colStartBaseSerialNo));
                    contractMovement.setStartPoint(cursor.getString(colStartPoint));
                    contractMovement.setStartPointLatitude(cursor.getDouble(colStartPointLatitude));
                    contractMovement.setStartPointLongitude(cursor.getDouble(colStartPointLongitude));
                    // A stored day above 127 wraps through the byte cast, so 200 becomes -56. SQL
                    // NULL reads as 0 in the numeric getters and as null in getString.
                    contractMovement.setPickupDay((byte)cursor.getShort(colPickupDay));
                    contractMovement.setPickupTime(cursor.getString(colPickupTime));
                    contractMovement.setPickup(cursor.getString(colPickup));
                    contractMovement.setPickupLatitude(cursor.getDouble(colPickupLatitude));
                    contractMovement.setPickupLongitude(cursor.getDouble(colPickupLongitude));
                    contractMovement.setPickupInstructions(cursor.getString(colPickupInstructions));
                    contractMovement.setSingleJourney(DriverApp.booleanFromInt(cursor.getInt(colSingleJourney)));
                    contractMovement.setVehicleToStay(DriverApp.booleanFromInt(cursor.getInt(colVehicleToStay)));
                    contractMovement.setDestination(cursor.getString(colDestination));
                    contractMovement.setDestinationLatitude(cursor.getDouble(colDestinationLatitude));
                    contractMovement.setDestinationLongitude(cursor.getDouble(colDestinationLongitude));
                    contractMovement.setDestinationInstructions(cursor.getString(colDestinationInstructions));
                    contractMovement.setArrivalDay((byte)cursor.getShort(colArrivalDay));
                    contractMovement.setArrivalTime(cursor.getString(colArrivalTime));
                    contractMovement.setLeaveDay((byte)cursor.getShort(colLeaveDay));
                    contractMovement.setLeaveTime(cursor.getString(colLeaveTime));
                    contractMovement.setBackDay((byte)cursor.getShort(colBackDay));
                    contractMovement.setBackTime(cursor.getString(colBackTime));
                    contractMovement.setFinishDay((byte)cursor.getShort(colFinishDay));
                    contractMovement.setFinishTime(cursor.getString(colFinishTime));

                    contractMovement.setFinishBaseSerialNo(cursor.getInt(colFinishBaseSerialNo));
                    contractMovement.setFinishPoint(cursor.getString(colFinishPoint));
                    contractMovement.setFinishPointLatitude(cursor.getDouble(colFinishPointLatitude));
                    contractMovement.setFinishPointLongitude(cursor.getDouble(colFinishPointLongitude));
                    contractMovement.setPassengers(cursor.getInt(colPassengers));
                    contractMovement.setClientReference1(cursor.getString(colClientReference1));
                    contractMovement.setClientReference2(cursor.getString(colClientReference2));
                    contractMovement.setRoute(cursor.getString(colRoute));
                    contractMovement.setFurtherRequirements(cursor.getString(colFurtherRequirements));
                    contractMovement.setNotes(cursor.getString(colNotes));
                    contractMovement.setJourneyType(cursor.getString(colJourneyType));
                    contractMovement.setHasPDFs(DriverApp.booleanFromInt(cursor.getInt(colHasPDFs)));

                    Integer contractMovementID=contractMovement.getContractMovementID();

                    List<ContractDate> contractDates=getContractDates(contractMovementID, labelDate);
                    contractMovement.setContractDates(contractDates);
                    if (contractMovement.getContractDates().size()>0){
                        List<ContractDate> contractDatesToAdd=new ArrayList<>();
                        for (ContractDate contractDate:contractMovement.getContractDates()) {

                            // With onlyLabelDate false every date passes. With true, only dates on
                            // the same calendar day as labelDate pass, and the time of day is
                            // ignored. labelDate is also passed to getContractDates above, so it
                            // shapes which dates are loaded at all.
                            if (!onlyLabelDate || (onlyLabelDate && DriverApp.removeTime(contractDate.getStartDateTime()).equals(DriverApp.removeTime(labelDate)))){
                                List<ContractVehicle> contractVehicles= getContractVehicles(contractMovement.getContractMovementID(), cmDriver, contractDate);
                                // Reloaded for every date that passes the label filter, even when
                                // the driver turns out not to be allocated on that date.
                                contractMovement.setContractMovementData(getContractMovementData(contractMovement.getContractMovementID()));
                                for (ContractVehicle contractVehicle:contractVehicles){
                                    for (ContractDriver contractDriver:contractVehicle.getContractDrivers()){
                                        for (ContractDriverAllocation contractDriverAllocation:contractDriver.getContractDriverAllocations()){
                                            // - only allocations of this driver
                                            if (contractDriverAllocation.getCmDriver().getCMDriverSerialNo().equals(cmDriver.getCMDriverSerialNo())){
                                                // Stores every vehicle for this date, including
                                                // vehicles of other drivers. It is set only once
                                                // this driver appears on at least one allocation,
                                                // before the date check below.
                                                contractMovement.setContractVehicles(contractVehicles);
                                                // - filter only dates on which I'm allocated
                                                if (DriverApp.removeTime(contractDriverAllocation.getStartDate()).equals(DriverApp.removeTime(contractDate.getStartDateTime()))) {
                                                    // Each match starts a fresh list, so the movement
                                                    // carries only the date just matched and never an
                                                    // accumulation of dates. Two matching allocations on
                                                    // the same day, for example on two vehicles, add two
                                                    // entries for that date.
                                                    contractDatesToAdd = new ArrayList<>();
                                                    contractDatesToAdd.add(contractDate);
                                                    // These lists are loaded only after the driver is
                                                    // matched on this date. A movement that never
                                                    // matches keeps none of them, but it is not added to
                                                    // the result either.
                                                    contractMovement.setContractFacilities(getContractFacilities(contractMovement.getContractMovementID()));
                                                    contractMovement.setContractIncludedItems(getContractIncludedItems(contractMovement.getContractMovementID()));
                                                    contractMovement.setContractSetdowns(getContractSetdowns(contractMovement.getContractMovementID()));
                                                    contractMovement.setContractPickups(getContractPickups(contractMovement.getContractMovementID()));
                                                    contractMovement.setContractDates(contractDatesToAdd);

                                                    // one copy of the movement per date, each holding only that date
                                                    if (contractMovement.getContractDates().size()>0){
                                                        for (ContractDate contractDate2:contractMovement.getContractDates()){
                                                            // SerializationUtils.clone deep-copies the movement
                                                            // by serializing it, so each stored entry stays
                                                            // fixed while contractMovement keeps being changed
                                                            // for later dates and allocations. ContractMovement
                                                            // and everything it holds must be Serializable.
                                                            // Otherwise the clone throws, the catch ends the
                                                            // whole scan, and only the movements added so far
                                                            // are returned.
                                                            ContractMovement movementToAdd= SerializationUtils.clone(contractMovement);
                                                            List<ContractDate> contractDatesToAdd2=new ArrayList<>();
                                                            contractDatesToAdd2.add(contractDate2);
                                                            movementToAdd.setContractDates(contractDatesToAdd2);
                                                            contractMovements.add(movementToAdd);
                                                        }
                                                    }

                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }while (cursor.moveToNext());
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            if (cursor!=null){
                cursor.close();
            }
        }
        // After an exception this holds only the movements built before it was thrown.
        return contractMovements;
    }

    /**
     * Fills only the movement ID, and every other field keeps its ContractMovement default.
     * Closing and error handling follow the same rules as the full mapper: the cursor is always
     * closed, and any exception leaves the rows read so far.
     */
    private List<ContractMovement> getContractMovementsFromCursorOnlyID(Cursor cursor){
        List<ContractMovement> contractMovements=new ArrayList<>();
        try {
            int colContractMovementID=cursor.getColumnIndex("contractMovementID");

            cursor.moveToFirst();
            if (cursor.getCount()>0){
                do {
                    ContractMovement contractMovement=new ContractMovement();

                    contractMovement.setContractMovementID(cursor.getInt(colContractMovementID));

                    contractMovements.add(contractMovement);
                }while (cursor.moveToNext());
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            if (cursor!=null){
                cursor.close();
            }
        }
        return contractMovements;
    }

    /**
     * One CMBase per row. The cursor is closed on return, and after an exception the bases read so
     * far are returned.
     */
    private List<CMBase> getCMBasesFromCursor(Cursor cursor){
        List<CMBase> cmBases=new ArrayList<>();

        try {
            int colBaseSerialNo=cursor.getColumnIndex("baseSerialNo");
            int colCompanySerialNo=cursor.getColumnIndex("companySerialNo");
            int colBase=cursor.getColumnIndex("base");
            int colDescription=cursor.getColumnIndex("description");
            int colLatitude=cursor.getColumnIndex("latitude");
            int colLongitude=cursor.getColumnIndex("longitude");
            int colCmOperatorSerialNo=cursor.getColumnIndex("cMOperatorSerialNo");

            cursor.moveToFirst();
            if (cursor.getCount()>0){
                do {
                    CMBase cmBase=new CMBase();
                    cmBase.setBaseSerialNo(cursor.getInt(colBaseSerialNo));
                    cmBase.setCompanySerialNo(cursor.getInt(colCompanySerialNo));
                    cmBase.setBase(cursor.getString(colBase));
                    cmBase.setDescription(cursor.getString(colDescription));
                    cmBase.setCmOperatorSerialNo(cursor.getInt(colCmOperatorSerialNo));
                    cmBase.setLatitude(cursor.getDouble(colLatitude));
                    cmBase.setLongitude(cursor.getDouble(colLongitude));

                    cmBases.add(cmBase);
                }while (cursor.moveToNext());
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            if (cursor!=null){
                cursor.close();
            }
        }

        return cmBases;
    }

    /**
     * One entry per operator row. The cursor is closed on return, and after an exception the
     * entries read so far are returned.
     */
    private List<CMOperatorLastPrivateHireMovement> getCMOperatorLastPrivateHireMovementFromCursor(Cursor cursor){
        List<CMOperatorLastPrivateHireMovement> cmOperatorLastPrivateHireMovements=new ArrayList<>();
        try {
            int colCMOperatorSerialNo=cursor.getColumnIndex("cMOperatorSerialNo");
            int colLastPrivateHireMovementID=cursor.getColumnIndex("lastPrivateHireMovementID");
            int colLastPrivateHireMovementDateCreated=cursor.getColumnIndex("lastPrivateHireMovementDateCreated");

            cursor.moveToFirst();
            if (cursor.getCount()>0){
                do{
                    CMOperatorLastPrivateHireMovement cmOperatorLastPrivateHireMovement=new CMOperatorLastPrivateHireMovement();
                    cmOperatorLastPrivateHireMovement.setCmOperatorSerialNo(cursor.getInt(colCMOperatorSerialNo));
                    cmOperatorLastPrivateHireMovement.setLastPrivateHireMovementID((cursor.getInt(colLastPrivateHireMovementID)));
                    // The date is stored as a long. A value of 0, a negative value, or SQL NULL
                    // (which reads as 0) gives a null date instead of a converted one.
                    if (cursor.getLong(colLastPrivateHireMovementDateCreated)>0){
                        cmOperatorLastPrivateHireMovement.setLastPrivateHireMovementDateCreated(DriverApp.longToDate(cursor.getLong(colLastPrivateHireMovementDateCreated)));
                    }else {
                        cmOperatorLastPrivateHireMovement.setLastPrivateHireMovementDateCreated(null);
                    }

                    cmOperatorLastPrivateHireMovements.add(cmOperatorLastPrivateHireMovement);
                }while(cursor.moveToNext());
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            if (cursor!=null){
                cursor.close();
            }
        }

        return cmOperatorLastPrivateHireMovements;
    }

}
