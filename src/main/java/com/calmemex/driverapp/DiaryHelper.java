/*
 * Builds the driver-facing views of bookings: the ordered step list of one contract or private
 * hire movement for the dashboard, the compact row shown for a step, and the day's diary list.
 * Contract and private hire data are first reduced to a ConvertedMovement. getPositionItems turns
 * that into PositionItems in route order, the dashboard methods wrap them as DashboardSteps, and
 * setRowStatus marks the current step from the completion timestamps. The allocation lookup
 * helpers at the end match records against DriverApp.loggedInEntity, so that must be set before
 * these methods run. CM parameters and bases are read through a new DataHelper on each call.
 */
package com.calmemex.driverapp;

import android.content.Context;

import com.calmemex.driverapp.Objects.CM.BookingMultiLineRow;
import com.calmemex.driverapp.Objects.CM.CMBase;
import com.calmemex.driverapp.Objects.CM.Contract;
import com.calmemex.driverapp.Objects.CM.ContractDate;
import com.calmemex.driverapp.Objects.CM.ContractDriver;
import com.calmemex.driverapp.Objects.CM.ContractDriverAllocation;
import com.calmemex.driverapp.Objects.CM.ContractMovement;
import com.calmemex.driverapp.Objects.CM.ContractVehicle;
import com.calmemex.driverapp.Objects.CM.ContractVehicleAllocation;
import com.calmemex.driverapp.Objects.CM.ConvertedMovement;
import com.calmemex.driverapp.Objects.CM.ConvertedPickup;
import com.calmemex.driverapp.Objects.CM.ConvertedSetdown;
import com.calmemex.driverapp.Objects.CM.DashboardStep;
import com.calmemex.driverapp.Objects.CM.DiaryItem;
import com.calmemex.driverapp.Objects.CM.DriverLog;
import com.calmemex.driverapp.Objects.CM.Enum.EnumDashboardStep;
import com.calmemex.driverapp.Objects.CM.Enum.EnumDashboardStepStatus;
import com.calmemex.driverapp.Objects.CM.Enum.EnumDiaryItemType;
import com.calmemex.driverapp.Objects.CM.Enum.EnumDriverBookingStatus;
import com.calmemex.driverapp.Objects.CM.PositionItem;
import com.calmemex.driverapp.Objects.CM.PrivateHire;
import com.calmemex.driverapp.Objects.CM.PrivateHireDriver;
import com.calmemex.driverapp.Objects.CM.PrivateHireMovement;
import com.calmemex.driverapp.Objects.CM.PrivateHireVehicle;
import com.calmemex.driverapp.Objects.DriverAppListRow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.temporal.ChronoUnit;

/**
 * Holds no fields; every method works only from its arguments, DriverApp static state and database
 * reads.
 */
public class DiaryHelper {

    /**
     * Picks the caption for a contract passenger address by upper-casing the text and comparing
     * it. "Pick-up" or "pickup" in any case give the pick-up label, "setdown" gives the setdown
     * label, and anything else keeps the generic address label. A null text throws
     * NullPointerException at toUpperCase.
     */
    public static String contractPassengerAddressLabel(Context context, String text)
    {

        String ret = context.getString(R.string.address);
        if (text.toUpperCase().equals("PICK-UP") || text.toUpperCase().equals("PICKUP"))
        {
            ret = context.getString(R.string.pickup_address);
        }
        if (text.toUpperCase().equals("SETDOWN"))
        {
            ret = context.getString(R.string.setdown_address);
        }
        return ret;

    }

    /**
     * Marks each step from its completion timestamp and copies the following step's subtitle and
     * destination into it as a preview of the next step. The steps are changed in place, and the
     * same objects are returned in a new list in input order. Example for completed, completed,
     * open, open: COMPLETED, LAST, CURRENT, FUTURE. LAST_STEP is therefore the most recent
     * finished step, and the first open step is CURRENT even when finished steps follow it; open,
     * completed, open gives CURRENT, LAST, FUTURE.
     */
    private static List<DashboardStep> setRowStatus(List<DashboardStep> listPositions)
    {

        //Logic to work out the status of PositionItem in the Dashboard on what job will Driver do next
        int i=0;
        boolean blnNextJobSet = false;
        List<DashboardStep> list = new ArrayList<>();
        for (DashboardStep r: listPositions) {

            // Branch order matters: the last-index test comes before the look-ahead test, so
            // listPositions.get(i + 1) is only reached for a finished step that has a successor.
            // The flag lets only the first open step become current.
            if (r.getCompletedDateTime() == null && blnNextJobSet == false)
            {
                //Current Step - it is the next job
                r.setStepStatus(EnumDashboardStepStatus.CURRENT_STEP);
                blnNextJobSet = true;
            } else if (i == listPositions.size() - 1 && r.getCompletedDateTime() != null)
            {
                //Last step and it is finished
                r.setStepStatus(EnumDashboardStepStatus.LAST_STEP);
            } else if (r.getCompletedDateTime() == null)
            {
                //Future step
                r.setStepStatus(EnumDashboardStepStatus.FUTURE_STEP);
            } else if (r.getCompletedDateTime() != null && listPositions.get(i + 1).getCompletedDateTime() == null)
            {
                //It is already finished and the next one is not finished yet
                r.setStepStatus( EnumDashboardStepStatus.LAST_STEP);
            } else if (r.getCompletedDateTime() != null )
            {
                //It is already finished
                r.setStepStatus( EnumDashboardStepStatus.COMPLETED_STEP);
            }

            // The final step has no successor, so its next-step preview fields are left untouched.
            if (i < listPositions.size() -1)
            {
                r.setStepNextSub1(listPositions.get(i+1).getSubTitle1());
                r.setStepNextSub2(listPositions.get(i+1).getStepDestination());
            }

            list.add(r);
            i++;
        }

        return list;
    }

    /**
     * Builds one ADDITIONAL_SETDOWN_START item per additional setdown, in list order, and relabels
     * the final one ADDITIONAL_SETDOWN_START_LAST. No setdowns give an empty list. Day numbers are
     * applied to the movement start date: each date is DriverApp.removeTime of getStartDateTime
     * passed to DriverApp.addDays with the day number.
     */
    private static List<PositionItem> getPositionItemSetdownRows(
            ConvertedMovement m,
            DateTimeFormatter  dateTimeFormatter,
            DateTimeFormatter dateTimeFormatterNoTime,
            DateTimeFormatter dateFormatter,
            Context context,
            Integer phcVehicleId
    )
    {

        List<PositionItem> list = new ArrayList<>();

        if (m.getSetdowns().size() > 0) {
            //There are Additional Setdowns

            int intAdditionalSetdownCounter = 1;
            for (ConvertedSetdown s: m.getSetdowns()) {

                // The item is constructed from the movement start, but its own start date is set
                // below from the setdown's day number and time.
                PositionItem d = new PositionItem(m.getStartDateTime());

                d.setEnumDashboardStep(EnumDashboardStep.ADDITIONAL_SETDOWN_START);
                d.setPhcVehicleID(phcVehicleId);
                d.setSerialNo(s.getSetdownID());
                d.setLat(s.getLatitude());
                d.setLng(s.getLongitude());
                d.setStepTitle(context.getString(R.string.additional_setdown));
                // An arrival day number above zero means a separate arrival is recorded, and the
                // start date then uses arrival day and arrival time instead of setdown day and
                // time. Example: arrival day 2 with arrival time "14:30" passes
                // DriverApp.addDays(start day, 2) and "14:30" to DriverApp.dateFromDateAndString.
                // A midnight time is shown as DriverApp.midnightText.
                if (s.getArrivalDayNo() > 0) {
                    d.setSubTitle1(context.getString(R.string.arrive_semi) +
                            DriverApp.addDays(DriverApp.removeTime(m.getStartDateTime()), s.getArrivalDayNo()).format(dateFormatter) +
                            " " + (DriverApp.isMidnight(s.getArrivalTime()) ? DriverApp.midnightText() : s.getArrivalTime()));

                    d.setStartDate( DriverApp.dateFromDateAndString(
                            DriverApp.addDays(DriverApp.removeTime(m.getStartDateTime()), s.getArrivalDayNo()),
                            s.getArrivalTime())
                    );
                } else {
                    d.setSubTitle1("");
                    d.setStartDate( DriverApp.dateFromDateAndString(
                            DriverApp.addDays(DriverApp.removeTime(m.getStartDateTime()), s.getDayNo()),
                            s.getSetdownTime())
                    );
                }
                // The leave line is filled only for day numbers above zero; on day zero subtitle
                // two stays empty.
                if (s.getDayNo() > 0) {
                    d.setSubTitle2( context.getString(R.string.leave_semi) +
                            DriverApp.addDays(DriverApp.removeTime(m.getStartDateTime()), s.getDayNo()).format(dateFormatter) +
                            " " + (DriverApp.isMidnight(s.getSetdownTime()) ? DriverApp.midnightText() : s.getSetdownTime()));
                } else {
                    d.setSubTitle2("");
                }
                d.setStepDestination(s.getSetdownPoint());
                d.setStepInstructions(s.getInstructions() != null ? s.getInstructions() : "");
                // Arrival at this setdown is the timestamp that setRowStatus uses to treat the
                // step as done.
                d.setCompletedDateTime(s.getDriverArrivedDate());
                // The counter starts at 1, so it equals the list size only on the final setdown; a
                // single setdown is therefore marked as the last one.
                if (intAdditionalSetdownCounter == m.getSetdowns().size()) {

                    //Last Setdown
                    d.setEnumDashboardStep(EnumDashboardStep.ADDITIONAL_SETDOWN_START_LAST);

                }

                list.add(d);

                intAdditionalSetdownCounter++;

            }
        }

        return list;

    }

    /**
     * Lays out the whole route of one movement as PositionItems in driving order: start base,
     * optional position step, first pickup, additional pickups, setdowns, destination, optional
     * leave-destination step, return leg and finish base. The mapping flag adds the PICKUP_START
     * and DESTINATION_ARRIVED steps. Example: with mapping and no extra pickups or setdowns, a
     * single journey yields six items and a return journey yields seven.
     */
    public static List<PositionItem> getPositionItems(
            Integer phcVehicleID,
            ConvertedMovement m,
            boolean mapping,
            DateTimeFormatter dateTimeFormatter,
            DateTimeFormatter dateTimeFormatterNoTime,
            DateTimeFormatter dateFormatter,
            Context context
    ) {

        List<PositionItem> list = new ArrayList<>();

        //START BASE
        PositionItem s = new PositionItem(m.getStartDateTime());
        s.setEnumDashboardStep( EnumDashboardStep.START_BASE);
        s.setPhcVehicleID(phcVehicleID);

        s.setStepTitle(context.getString(R.string.start));
        // Each time line uses the full formatter when DriverApp.hasTime reports a time on the
        // value, and the no-time formatter otherwise; every step below makes the same choice.
        s.setSubTitle1(context.getString(R.string.start) + ": " + (DriverApp.hasTime(m.getStartDateTime()) ? m.getStartDateTime().format(dateTimeFormatter) : m.getStartDateTime().format(dateTimeFormatterNoTime)));
        // A positive base serial number means the start is a stored base, whose description and
        // coordinates are read from the database for the logged-in operator. Otherwise the
        // movement's own start point and coordinates are used, and a null point is shown as an
        // empty destination.
        if (m.getStartBaseSerialNo() > 0) {
            DataHelper db = new DataHelper();
            CMBase b = db.getCMBase(m.getStartBaseSerialNo(), DriverApp.loggedInEntity.getCMOperatorSerialNo());
            s.setStepDestination(b.getDescription());
            s.setSerialNo(m.getAllocationSerialNo());
            s.setLat(b.getLatitude());
            s.setLng(b.getLongitude());
        } else {
            if (m.getStartPoint() == null) {
                s.setStepDestination("");
            } else {
                s.setStepDestination(m.getStartPoint());
            }
            s.setSerialNo(m.getAllocationSerialNo());
            s.setLat(m.getStartPointLatitude());
            s.setLng(m.getStartPointLongitude());
        }
        // Leaving base is what completes the start step.
        s.setCompletedDateTime(m.getDriverLeftBaseDate());
        s.setStartDate(m.getStartDateTime());
        list.add(s);

        // The position step shares the pickup coordinates and destination, but it takes its time
        // from the position date and completes when the driver leaves for the pickup.
        if (mapping) {

            //POSITION
            PositionItem p = new PositionItem(m.getStartDateTime());
            p.setEnumDashboardStep( EnumDashboardStep.PICKUP_START);
            p.setPhcVehicleID(phcVehicleID);
            p.setSerialNo(m.getAllocationSerialNo());
            p.setLat(m.getPickupLatitude());
            p.setLng(m.getPickupLongitude());

            p.setStepTitle(context.getString(R.string.position));
            p.setSubTitle1(context.getString(R.string.arrive_semi) + (DriverApp.hasTime(m.getPositionDateTime()) ? m.getPositionDateTime().format(dateTimeFormatter) : m.getPositionDateTime().format(dateTimeFormatterNoTime)));
            p.setStartDate(m.getPositionDateTime());
            p.setStepDestination(m.getPickup());
            p.setStepInstructions((m.getPickupInstructions() != null ? m.getPickupInstructions() : ""));
            p.setCompletedDateTime(m.getDriverLeftForPickupDate());
            list.add(p);

        }

        //PICKUP
        PositionItem p = new PositionItem(m.getStartDateTime());
        p.setEnumDashboardStep( EnumDashboardStep.PICKUP_ARRIVED);
        p.setPhcVehicleID(phcVehicleID);
        p.setSerialNo(m.getAllocationSerialNo());
        p.setLat(m.getPickupLatitude());
        p.setLng(m.getPickupLongitude());

        p.setStepTitle(context.getString(R.string.first_pickup));
        p.setSubTitle1(context.getString(R.string.leave_semi) + (DriverApp.hasTime(m.getPickupDateTime()) ? m.getPickupDateTime().format(dateTimeFormatter) : m.getPickupDateTime().format(dateTimeFormatterNoTime)));
        p.setStepDestination(m.getPickup());
        p.setStartDate(m.getPickupDateTime());
        // Arriving at the first pickup completes this step.
        p.setCompletedDateTime(m.getDriverArrivedPickupDate());
        list.add(p);

        // Additional pickups follow the same day-number rules as additional setdowns. Arrival day
        // and arrival time set the start date when the arrival day number is above zero; otherwise
        // the pickup day and pickup time do.
        if (m.getPickups().size() > 0) {

           //There are available Additional Pickups
            for (ConvertedPickup pk: m.getPickups()) {

                PositionItem pu = new PositionItem(m.getStartDateTime());

                pu.setEnumDashboardStep(EnumDashboardStep.ADDITIONAL_PICKUP_START);
                pu.setPhcVehicleID(phcVehicleID);
                pu.setSerialNo(pk.getPickupID());
                pu.setLat(pk.getLatitude());
                pu.setLng(pk.getLongitude());
                pu.setStepTitle(context.getString(R.string.additional_pickup));
                if (pk.getArrivalDayNo() > 0) {
                    pu.setSubTitle1(context.getString(R.string.arrive_semi) +
                            DriverApp.addDays(DriverApp.removeTime(m.getStartDateTime()), pk.getArrivalDayNo()).format(dateFormatter) +
                            " " + (DriverApp.isMidnight(pk.getArrivalTime()) ? DriverApp.midnightText() : pk.getArrivalTime()));
                    pu.setStartDate( DriverApp.dateFromDateAndString(
                            DriverApp.addDays(DriverApp.removeTime(m.getStartDateTime()), pk.getArrivalDayNo()),
                            pk.getArrivalTime())
                    );
                } else {
                    pu.setSubTitle1("");
                    pu.setStartDate( DriverApp.dateFromDateAndString(
                            DriverApp.addDays(DriverApp.removeTime(m.getStartDateTime()), pk.getDayNo()),
                            pk.getPickupTime()));
                }
                if (pk.getDayNo() > 0) {
                    pu.setSubTitle2( context.getString(R.string.leave_semi) +
                            DriverApp.addDays(DriverApp.removeTime(m.getStartDateTime()), pk.getDayNo()).format(dateFormatter) +
                            " " + (DriverApp.isMidnight(pk.getPickupTime()) ? DriverApp.midnightText() : pk.getPickupTime()));
                } else {
                    pu.setSubTitle2("");
                }
                pu.setStepDestination(pk.getPickupPoint());
                pu.setStepInstructions((pk.getInstructions() == null ?  "" : pk.getInstructions() ));
                pu.setCompletedDateTime(pk.getDriverArrivedDate());

                list.add(pu);

            }

        }

        // For a single journey the additional setdowns come before the destination step.
        if (m.isSingleJourney()) {

            //There are Additional Setdowns
            List<PositionItem> lst = getPositionItemSetdownRows(
                    m,
                    dateTimeFormatter,
                    dateTimeFormatterNoTime,
                    dateFormatter,
                    context,
                    phcVehicleID
            );

            for (PositionItem pos: lst) {
                list.add(pos);
            }

        }

        //DESTINATION
        PositionItem d = new PositionItem(m.getStartDateTime());
        d.setEnumDashboardStep( EnumDashboardStep.DESTINATION_START);
        d.setPhcVehicleID(phcVehicleID);
        d.setSerialNo(m.getAllocationSerialNo());
        d.setLat(m.getDestinationLatitude());
        d.setLng(m.getDestinationLongitude());

        d.setStepTitle(context.getString(R.string.destination));
        d.setSubTitle1(context.getString(R.string.arrive_semi) + (DriverApp.hasTime(m.getArrivalDateTime()) ? m.getArrivalDateTime().format(dateTimeFormatter) : m.getArrivalDateTime().format(dateTimeFormatterNoTime)));
        if (!mapping) {
            //No separate leave step follows, so the leave time is shown here
            d.setSubTitle2(context.getString(R.string.leave_semi) + (DriverApp.hasTime(m.getLeaveDateTime()) ? m.getLeaveDateTime().format(dateTimeFormatter) : m.getLeaveDateTime().format(dateTimeFormatterNoTime)));
        }
        d.setStartDate(m.getArrivalDateTime());
        d.setStepDestination(m.getDestination());
        d.setStepInstructions((m.getDestinationInstructions() == null ? "" : m.getDestinationInstructions()));
        // The destination step is completed by the left-for-destination timestamp. The later leave
        // step is completed by the arrived-at-destination timestamp.
        d.setCompletedDateTime(m.getDriverLeftForDestinationDate());
        list.add(d);

        if (mapping) {

            //LEAVE THE DESTINATION

            PositionItem dd = new PositionItem(m.getStartDateTime());
            dd.setEnumDashboardStep( EnumDashboardStep.DESTINATION_ARRIVED);
            dd.setPhcVehicleID(phcVehicleID);
            dd.setSerialNo(m.getAllocationSerialNo());
            dd.setLat(m.getDestinationLatitude());
            dd.setLng(m.getDestinationLongitude());

            // A single journey with no additional setdowns gets the separate
            // DESTINATION_ARRIVED_SINGLE step type.
            if (m.isSingleJourney() && m.getSetdowns().size() == 0) {
                dd.setEnumDashboardStep( EnumDashboardStep.DESTINATION_ARRIVED_SINGLE);
            }

            dd.setStepTitle(context.getString(R.string.leave_destination));
            dd.setSubTitle1(context.getString(R.string.leave_semi) + (DriverApp.hasTime(m.getLeaveDateTime()) ? m.getLeaveDateTime().format(dateTimeFormatter) : m.getLeaveDateTime().format(dateTimeFormatterNoTime)));

            dd.setStartDate(m.getLeaveDateTime());
            dd.setStepDestination(m.getDestination());
            dd.setCompletedDateTime(m.getDriverArrivedDestinationDate());
            list.add(dd);

        }

        // Return journeys list the additional setdowns after the destination. They then add the
        // trip back to the original pickup, timed by the back date and completed on arrival back.
        if (!m.isSingleJourney()) {
            //THE SECOND LEG

            //There are Additional Setdowns
            List<PositionItem> lst = getPositionItemSetdownRows(
                    m,
                    dateTimeFormatter,
                    dateTimeFormatterNoTime,
                    dateFormatter,
                    context,
                    phcVehicleID
            );

            for (PositionItem pos: lst) {
                list.add(pos);
            }

            PositionItem bp = new PositionItem(m.getStartDateTime());
            bp.setEnumDashboardStep( EnumDashboardStep.RETURNED_PICKUP_START);
            bp.setPhcVehicleID(phcVehicleID);
            bp.setSerialNo(m.getAllocationSerialNo());
            bp.setLat(m.getPickupLatitude());
            bp.setLng(m.getPickupLongitude());

            bp.setStepTitle(context.getString(R.string.back));
            bp.setSubTitle1(context.getString(R.string.arrive_semi) + (DriverApp.hasTime(m.getBackDateTime()) ? m.getBackDateTime().format(dateTimeFormatter) : m.getBackDateTime().format(dateTimeFormatterNoTime)));

            bp.setStartDate(m.getBackDateTime());

            bp.setStepDestination(m.getPickup());
            bp.setCompletedDateTime(m.getDriverArrivedBackDate());
            list.add(bp);
        }


        //FINISH
        PositionItem f = new PositionItem(m.getStartDateTime());
        f.setEnumDashboardStep( EnumDashboardStep.FINISH_BASE);
        f.setPhcVehicleID(phcVehicleID);
        f.setSerialNo(m.getAllocationSerialNo());
        f.setStartDate(m.getFinishDateTime());

        // This is the same base-or-point choice as the start step, but here the serial number set
        // above is always the allocation serial number. A null finish point is shown as an empty
        // destination.
        if (m.getFinishBaseSerialNo() > 0) {
            DataHelper db = new DataHelper();
            CMBase b = db.getCMBase(m.getFinishBaseSerialNo(), DriverApp.loggedInEntity.getCMOperatorSerialNo());
            f.setLat(b.getLatitude());
            f.setLng(b.getLongitude());

            f.setStepTitle(context.getString(R.string.finish));
            f.setSubTitle1(context.getString(R.string.finish) + ": " + (DriverApp.hasTime(m.getFinishDateTime()) ? m.getFinishDateTime().format(dateTimeFormatter) : m.getFinishDateTime().format(dateTimeFormatterNoTime)));

            f.setStepDestination(b.getDescription());
        } else {
            f.setLat(m.getFinishPointLatitude());
            f.setLng(m.getFinishPointLongitude());

            f.setStepTitle(context.getString(R.string.finish));
            f.setSubTitle1(context.getString(R.string.finish) + ": " + (DriverApp.hasTime(m.getFinishDateTime()) ? m.getFinishDateTime().format(dateTimeFormatter) : m.getFinishDateTime().format(dateTimeFormatterNoTime)));

            f.setStepDestination(m.getFinishPoint() != null ? m.getFinishPoint() : "");
        }
        // Arrival back at base completes the final step.
        f.setCompletedDateTime(m.getDriverArrivedBaseDate());
        list.add(f);

        return list;

    }

    /**
     * Turns one step into a list row. The step title becomes the header, and subtitle one, the
     * destination and subtitle two fill lines one to three when they are not the empty string
     * literal.
     */
    public static BookingMultiLineRow positionItemToRows(PositionItem item) {

           BookingMultiLineRow bmRow = new BookingMultiLineRow();
           bmRow.setLatitude(item.getLat());
           bmRow.setLongitude(item.getLng());
           // When both coordinates are exactly 0, the row is replaced by a fresh one that only
           // gets the header, so the zero coordinates are not carried into the row.
           if (item.getLat() == 0 && item.getLng() == 0) {
               bmRow = new BookingMultiLineRow();
               bmRow.setHeader(item.getStepTitle());
           } else {
               bmRow.setHeader(item.getStepTitle());
           }
           if (item.getSubTitle1() != "") {
               bmRow.setLine1(item.getSubTitle1());
           }
           if (item.getStepDestination() != "") {
               bmRow.setLine2(item.getStepDestination());
           }
           if (item.getSubTitle2() != "") {
               bmRow.setLine3(item.getSubTitle2());
           }
           return bmRow;

    }

    /**
     * Builds the dashboard for a contract from its first movement and that movement's first date
     * only. The driver's vehicle and allocation come from scanning every driver allocation for the
     * logged-in driver, and the last match wins. With no match, the vehicle ID stays 0 and the
     * allocation stays the one returned by getContractDriverAllocation.
     */
    public List<DashboardStep> getContractDashboardSteps(Context context,
                                                         Contract c
                                                         )
    {

        List<DashboardStep> list = new ArrayList<>();

        DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern(context.getString(R.string.date_format_date_day_name));

        ContractMovement m = c.getContractMovements().get(0);
        ContractDate d = m.getContractDates().get(0);
        ContractDriverAllocation a = getContractDriverAllocation(m.getContractVehicles());
        List<ContractVehicle> contractVehicles = m.getContractVehicles();
        ContractVehicle v = new ContractVehicle();
        v.setContractVehicleID(0);

        //Find the vehicle and allocation of the logged in driver
        for (ContractVehicle cv: contractVehicles) {

            for(ContractDriver cd: cv.getContractDrivers()) {
                for(ContractDriverAllocation cda: cd.getContractDriverAllocations()) {
                    if (cda.getCmDriver().getCMDriverSerialNo().equals(DriverApp.loggedInEntity.getCMDriver().getCMDriverSerialNo())) {
                        v.setContractVehicleID(cv.getContractVehicleID());
                        a = cda;
                    }
                }
            }

        }

        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern(context.getString(R.string.date_format_date_time_day_name));
        DateTimeFormatter dateTimeFormatterNoTime = DateTimeFormatter.ofPattern(context.getString(R.string.date_format_date_time_day_name_quest));

        // The vehicle ID is passed both into ConvertedMovement and as the vehicle ID on every
        // step. The mapped layout is always requested, so the position and leave-destination steps
        // are included.
        ConvertedMovement med = new ConvertedMovement(m, d, a.getContractDriverAllocationSerialNo(), v.getContractVehicleID(), a);
        List<PositionItem> items = getPositionItems(
                v.getContractVehicleID(),
                med,
                true,
                dateTimeFormatter,
                dateTimeFormatterNoTime,
                dateFormatter,
                context
        );
        for (PositionItem p : items) {
            list.add(new DashboardStep(p));
        }

        // Statuses are assigned after wrapping, so they are held on the DashboardStep objects.
        return setRowStatus(list);

    }

    /**
     * Private hire counterpart of the contract dashboard. It uses the first movement and the
     * vehicle on which the logged-in driver is listed, or a new PrivateHireVehicle when none
     * matches, and builds the same mapped step list with statuses.
     */
    public List<DashboardStep> getPrivateHireDashboardSteps(Context context,
                                                            PrivateHire hire
    )
    {

        List<DashboardStep> list = new ArrayList<>();

        DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern(context.getString(R.string.date_format_date_day_name));

        PrivateHireMovement m = hire.getPrivateHireMovements().get(0);
        PrivateHireVehicle v = getPrivateHireVehicle(m.getPrivateHireVehicles());

        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern(context.getString(R.string.date_format_date_time_day_name));
        DateTimeFormatter dateTimeFormatterNoTime = DateTimeFormatter.ofPattern(context.getString(R.string.date_format_date_time_day_name_quest));

        ConvertedMovement med = new ConvertedMovement(m);
        List<PositionItem> items = getPositionItems(
                v.getPrivateHireVehicleID(),
                med,
                true,
            dateTimeFormatter,
            dateTimeFormatterNoTime,
            dateFormatter,
            context
        );
        for (PositionItem p : items) {
            list.add(new DashboardStep(p));
        }

        return setRowStatus(list);

    }

    /**
     * Used for the diary "from" text, with the start date passed first and the position date as
     * the fallback; which one is returned depends only on whether the first has a time.
     */
    private static LocalDateTime earliestDateWithTime(LocalDateTime d1, LocalDateTime d2)
    {

        //Return the first date if it has a time, otherwise the second one
        if (DriverApp.hasTime(d1)) {

            return d1;

        } else {

            return d2;

        }

    }

    /**
     * Limits diary access by two CM parameters read as whole day counts. A null or empty value
     * removes that limit, and a non-numeric value makes Integer.parseInt throw
     * NumberFormatException. The future limit is skipped while websiteDriverPortalShowEnabledOnly
     * returns true.
     */
    public static boolean insideAllowedJobs(LocalDateTime diaryDate, DataHelper db)
    {

        //Checking if the date lies within the days the driver may access jobs for

        String strDays = db.getCMParameter("WebsiteDriverPortalFutureDaysAccess", 1);

        if (strDays != null && strDays.length() > 0 && websiteDriverPortalShowEnabledOnly() == false) {

            int intDays = Integer.parseInt(strDays);

            // The future bound keeps the current time of day: with 3 days at 15 Mar 10:00, any
            // diary date after 18 Mar 10:00 is refused.
            if (diaryDate.isAfter(LocalDateTime.now().plusDays(intDays))) {
                return false;
            }

        }

        strDays =  db.getCMParameter("WebsiteDriverPortalPreviousDaysAccess", 1);

        if (strDays !=null && strDays.length() > 0) {

            int intDays = Integer.parseInt(strDays);

            // The past bound counts back from today with its time removed by DriverApp.removeTime.
            // Only dates strictly before that cutoff are refused.
            if (diaryDate.isBefore(DriverApp.removeTime(LocalDateTime.now()).minusDays(intDays))) {
                return false;
            }

        }

        return true;

    }

    /**
     * Builds the list rows for one diary day. A date outside the allowed window returns an empty
     * list before any booking is queried. Private hires and contracts for the logged-in driver
     * become DiaryItems, which are sorted by pickup date and converted by DriverApp.getRows. Extra
     * rows are then inserted at index 0, so the final order is header, driver log, cancel row,
     * then the diary records.
     */
    public static ArrayList<DriverAppListRow> getDiaryRows(Context context, LocalDateTime diaryDate)
    {


        ArrayList list = new ArrayList<>();

        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern(context.getString(R.string.date_format_date_time_day_name));
        DateTimeFormatter dateTimeFormatterNoTime = DateTimeFormatter.ofPattern(context.getString(R.string.date_format_date_time_day_name_quest));
        DateTimeFormatter timeFormatter = DateTimeFormatter.ofPattern(context.getString(R.string.date_format_time));

        DataHelper db = new DataHelper();

        if (insideAllowedJobs(diaryDate, db) == false) {
            return new ArrayList<>();
        }

        List<PrivateHire> privateHires = db.getPrivateHiresForDriver(DriverApp.loggedInEntity.getCMDriver(), diaryDate);
        for (PrivateHire p : privateHires) {
            DiaryItem d = new DiaryItem();
            d.setDiaryItemType(EnumDiaryItemType.PRIVATE_HIRE);
            // The status comes from the mobile work ticket of this driver's entry on the first
            // movement, and every time on the item also comes from that first movement.
            d.setStatus(EnumDriverBookingStatus.fromInt(getPrivateHireDriver(p.getPrivateHireMovements().get(0).getPrivateHireVehicles()).getMobileWorkTicketStatus()));
            d.setSortDate(p.getPrivateHireMovements().get(0).getPickupDateTime());
            // The from text prefers the start date and falls back to the position date when the
            // start has no time. The to text is the finish time with a day suffix from
            // endTimeString.
            LocalDateTime earliestDate = earliestDateWithTime(p.getPrivateHireMovements().get(0).getStartDateTime(), p.getPrivateHireMovements().get(0).getPositionDateTime());
            if (DriverApp.hasTime(earliestDate)) {
                d.setFromText(earliestDate.format(dateTimeFormatter));
            } else {
                d.setFromText(earliestDate.format(dateTimeFormatterNoTime));
            }
            d.setToText (endTimeString(timeFormatter, diaryDate, p.getPrivateHireMovements().get(0).getFinishDateTime()));
            d.setData(p);
            d.setDiaryDate(diaryDate.toLocalDate());
            list.add(d);
        }

        List<Contract> contracts = db.getContractsForDriver(DriverApp.loggedInEntity.getCMDriver(), diaryDate, false);
        for (Contract c : contracts) {
            DiaryItem d = new DiaryItem();
            d.setDiaryItemType(EnumDiaryItemType.CONTRACT);
            // Contracts take every time from their first movement's first date, and the status
            // from this driver's allocation.
            d.setStatus(EnumDriverBookingStatus.fromInt(getContractDriverAllocation(c.getContractMovements().get(0).getContractVehicles()).getMobileWorkTicketStatus()));
            d.setSortDate(c.getContractMovements().get(0).getContractDates().get(0).getPickupDateTime());
            LocalDateTime earliestDate = earliestDateWithTime(c.getContractMovements().get(0).getContractDates().get(0).getStartDateTime(), c.getContractMovements().get(0).getContractDates().get(0).getPositionDateTime());
            if (DriverApp.hasTime(earliestDate)) {
                d.setFromText(earliestDate.format(dateTimeFormatter));
            } else {
                d.setFromText(earliestDate.format(dateTimeFormatterNoTime));
            }
            d.setToText (endTimeString(timeFormatter, diaryDate, c.getContractMovements().get(0).getContractDates().get(0).getFinishDateTime()));
            d.setData(c);
            d.setDiaryDate(diaryDate.toLocalDate());
            list.add(d);
        }

        // Private hires and contracts are mixed into one ascending order of pickup date, compared
        // as the long values from DriverApp.dateToLong.
        Collections.sort(list, new Comparator<DiaryItem>() {
            @Override
            public int compare(DiaryItem p1, DiaryItem p2) {

                LocalDateTime d1 = p1.getSortDate();
                LocalDateTime d2 = p2.getSortDate();

                return (DriverApp.dateToLong(d1) < DriverApp.dateToLong(d2) ? -1 : 1);

            }
        });

        //Row type 34: diary record
        ArrayList<DriverAppListRow> rows = DriverApp.getRows(list, 34);

        // The cancel row is added only when there is at least one booking row and
        // DriverApp.canCancel is set.
        if (rows.size() > 0) {
            if (DriverApp.canCancel) {
                DriverAppListRow driverAppListRow = new DriverAppListRow();
                //Row type 45: cancel request
                driverAppListRow.setRowType(45);
                rows.add(0, driverAppListRow);
            }
        }

        // The driver log is looked up by the login driver serial number for the diary day with its
        // time removed. A log with a null category counts as absent and adds no rows.
        DriverLog l = db.getDriverLog(DriverApp.loggedInEntity.getCMDriver().getCMLoginDriverSerialNo(), DriverApp.removeTime(diaryDate));
        if (l.getCategory() != null) {

            DriverAppListRow driverAppListRow = new DriverAppListRow();
            driverAppListRow.setData(l);
            //Row type 46: driver log
            driverAppListRow.setRowType(46);
            rows.add(0, driverAppListRow);

            DriverAppListRow driverAppListRowText = new DriverAppListRow();
            driverAppListRowText.setData("Driver Log");
            //Row type 1: header
            driverAppListRowText.setRowType(1);
            rows.add(0, driverAppListRowText);

        }

        return rows;

    }

    /**
     * Formats a booking's finish time for a diary row relative to the diary day. A finish of
     * exactly hour 0, minute 0 shows "??:??" instead of a time. When the finish falls on a later
     * day, " +N" is appended: N is the day-of-year difference within one year, and the ChronoUnit
     * day count across years. Example: diary day 10 Mar with a finish of 12 Mar 01:30 gives the
     * formatted 01:30 followed by " +2".
     */
    private static String endTimeString(DateTimeFormatter timeFormatter, LocalDateTime diaryDate, LocalDateTime finishTime)
    {
        // Hours and minutes are subtracted to bring the diary date to hour 0, minute 0; seconds
        // and nanoseconds are left as they are.
        LocalDateTime startDate = diaryDate.minusMinutes(diaryDate.getMinute());
        startDate = startDate.minusHours(startDate.getHour());
        long daysBetween = ChronoUnit.DAYS.between(DriverApp.removeTime(startDate), DriverApp.removeTime(finishTime));

        String returnDateTime = "";

        if (finishTime.getHour() == 0 && finishTime.getMinute() == 0) {
            returnDateTime = "??:??";
        } else {
            returnDateTime = finishTime.format(timeFormatter);
        }

        // A finish on or before the diary day adds no suffix.
        if (daysBetween > 0) {
            int daysDifference = 0;
            int intSDateTimeY = finishTime.getYear();
            int intSDiaryDateY = startDate.getYear();
            int intSDateTimeD = finishTime.getDayOfYear();
            int intSDiaryDateD = startDate.getDayOfYear();
            if (intSDateTimeY == intSDiaryDateY) {
                daysDifference = intSDateTimeD - intSDiaryDateD;
                returnDateTime += " +" + daysDifference;
            } else {
                returnDateTime += " +" + daysBetween;
            }
        }
        return returnDateTime;
    }

    /**
     * String overload: the text "00:00" becomes "??:??" and any other text is returned unchanged.
     * A null text throws NullPointerException.
     */
    private static String endTimeString(String endTimeText)
    {
        return (endTimeText.equals("00:00") ? "??:??" : endTimeText);
    }

    /**
     * Reads WebsiteDriverPortalAllowDriverDecline. Only "True" or "true" allow declining, and a
     * missing parameter counts as false.
     */
    public Boolean canDeclineJobs(){

        DataHelper db = new DataHelper();
        String strCanDeclineJobs = db.getCMParameter("WebsiteDriverPortalAllowDriverDecline", 1);
        if (strCanDeclineJobs == null) {strCanDeclineJobs = "False";}
        return (strCanDeclineJobs.equals("True") || strCanDeclineJobs.equals("true"));

    }

    /**
     * Reads WebsiteDriverPortalShowEnabledOnly with the same rules: only "True" or "true" give
     * true, and a missing value gives false. When true, insideAllowedJobs drops its future-days
     * limit.
     */
    public static Boolean websiteDriverPortalShowEnabledOnly() {

        DataHelper db = new DataHelper();
        String strParam = db.getCMParameter("WebsiteDriverPortalShowEnabledOnly", 1);
        if (strParam == null) {strParam = "False";}
        return (strParam.equals("True") || strParam.equals("true"));

    }

    /**
     * Returns the first vehicle allocation of a vehicle on which the logged-in driver has a driver
     * allocation; if several vehicles match, the last one scanned wins. With no match the result
     * is a new ContractVehicleAllocation. Any exception, such as a matching vehicle whose
     * allocation list is empty at get(0), ends the scan and returns the value held so far.
     */
    public static ContractVehicleAllocation getContractVehicleAllocation(List<ContractVehicle> contractVehicles)
    {

        ContractVehicleAllocation a = new ContractVehicleAllocation();

        try {

            for (ContractVehicle cv : contractVehicles) {

                for (ContractDriver cd : cv.getContractDrivers()) {

                    for (ContractDriverAllocation cda : cd.getContractDriverAllocations()) {

                        if (cda.getCmDriver().getCMDriverSerialNo().equals(DriverApp.loggedInEntity.getCMDriver().getCMDriverSerialNo())) {
                            a = cv.getContractVehicleAllocations().get(0);
                        }

                    }

                }

            }

        } catch (Exception ex) {

        }

        return a;

    }

    /**
     * Returns the logged-in driver's allocation across all vehicles and drivers, taking the last
     * match scanned, or a new ContractDriverAllocation when none matches. An exception stops the
     * scan and keeps the value held so far. Callers read its serial number and work ticket status.
     */
    public static ContractDriverAllocation getContractDriverAllocation(List<ContractVehicle> contractVehicles)
    {

        ContractDriverAllocation a = new ContractDriverAllocation();

        try {

            for (ContractVehicle cv : contractVehicles) {

                for (ContractDriver cd : cv.getContractDrivers()) {

                    for (ContractDriverAllocation cda : cd.getContractDriverAllocations()) {

                        if (cda.getCmDriver().getCMDriverSerialNo().equals(DriverApp.loggedInEntity.getCMDriver().getCMDriverSerialNo())) {
                            a = cda;
                        }

                    }

                }

            }

        } catch (Exception ex) {

        }

        return a;

    }

    /**
     * Returns the vehicle on which the logged-in driver is listed, with the last match winning, or
     * a new PrivateHireVehicle when none matches. An exception stops the scan and keeps the value
     * held so far.
     */
    public static PrivateHireVehicle getPrivateHireVehicle(List<PrivateHireVehicle> privateHireVehicles)
    {

        PrivateHireVehicle a = new PrivateHireVehicle();

        try {

            for (PrivateHireVehicle cv : privateHireVehicles) {

                for (PrivateHireDriver cd : cv.getPrivateHireDrivers()) {

                    if (cd.getCmDriver().getCMDriverSerialNo().equals(DriverApp.loggedInEntity.getCMDriver().getCMDriverSerialNo())) {
                        a = cv;
                    }

                }

            }

        } catch (Exception ex) {

        }

        return a;

    }

    /**
     * Returns the logged-in driver's own entry among the vehicles' drivers, with the last match
     * winning, or a new PrivateHireDriver when none matches. getDiaryRows reads its work ticket
     * status.
     */
    public static PrivateHireDriver getPrivateHireDriver(List<PrivateHireVehicle> privateHireVehicles)
    {

        PrivateHireDriver a = new PrivateHireDriver();

        try {

            for (PrivateHireVehicle cv : privateHireVehicles) {

                for (PrivateHireDriver cda : cv.getPrivateHireDrivers()) {

                    if (cda.getCmDriver().getCMDriverSerialNo().equals(DriverApp.loggedInEntity.getCMDriver().getCMDriverSerialNo())) {
                        a = cda;
                    }

                }

            }

        } catch (Exception ex) {

        }

        return a;

    }


}
