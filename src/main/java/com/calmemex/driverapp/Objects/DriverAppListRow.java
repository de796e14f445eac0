/*
 * Holds one list row as an integer row type plus an untyped data payload, and lets the row be
 * passed through an Android Parcel. Callers pick a ROW_TYPE_ constant with setRowType and attach
 * matching data with setData. Nothing here checks that the two agree. writeToParcel writes the
 * type and then the payload, and the Parcel constructor, reached through CREATOR, reads them back
 * in that same order.
 */
package com.calmemex.driverapp.Objects;

import android.os.Parcel;
import android.os.Parcelable;

//Generic list row; the class of data depends on the row type.
public class DriverAppListRow implements Parcelable {

   /**
    * Row type constants are grouped by screen rather than by value, so the numbers are not in
    * declaration order (4 sits under the checks group, after 5). Each value still appears only
    * once, so a row type maps to exactly one constant.
    */
   public static final int ROW_TYPE_BLANK = 0;
   public static final int ROW_TYPE_HEADER = 1;
   public static final int ROW_TYPE_GENERIC = 2;
   public static final int ROW_TYPE_LOGS = 3;

   //Vehicle Types
   public static final int ROW_TYPE_VEHICLES = 5;

   //Checks Types
   public static final int ROW_TYPE_EMPLOYEE_WALK_AROUND_CHECKS = 4;
   public static final int ROW_TYPE_EMPLOYEE_WALK_AROUND_CHECKS_HIDE_VEHICLE = 49;
   public static final int ROW_TYPE_EMPLOYEE_WALK_AROUND_CHECK_MAINTENANCE_TYPE = 6;
   public static final int ROW_TYPE_EMPLOYEE_WALK_AROUND_CHECK_MAINTENANCE_ITEM = 7;
   public static final int ROW_TYPE_EMPLOYEE_WALK_AROUND_CHECK_MAINTENANCE_ITEM_READ = 8;
   public static final int ROW_TYPE_EMPLOYEE_WALK_AROUND_CHECK_SAFETY_INSPECTION = 9;
   public static final int ROW_TYPE_EMPLOYEE_WALK_AROUND_CHECK_SAFETY_INSPECTION_READ = 10;
   public static final int ROW_TYPE_EMPLOYEE_WALK_AROUND_CHECK_SUMMARY= 11;
   public static final int ROW_TYPE_EMPLOYEE_WALK_AROUND_CHECK_SUMMARY_READ = 12;
   public static final int ROW_TYPE_EMPLOYEE_WALK_AROUND_CHECKS_OTHER_USER = 23;

   public static final int ROW_TYPE_EMPLOYEE_WALK_AROUND_CHECK_SUMMARY_OTHER_EMPLOYEE_READ = 22;
   public static final int ROW_TYPE_EMPLOYEE_WALK_AROUND_CHECK_ADDITIONAL_CHECK = 19;
   public static final int ROW_TYPE_EMPLOYEE_WALK_AROUND_CHECK_ADDITIONAL_CHECK_READ = 20;
   public static final int ROW_TYPE_EMPLOYEE_WALK_AROUND_CHECK_DOWNLOAD = 24;
   public static final int ROW_TYPE_STATUTORY_SAFETY_INSPECTION_FAILURE_ITEM = 13;
   public static final int ROW_TYPE_STATUTORY_SAFETY_INSPECTION_FAILURE_ITEM_REASON = 14;
   public static final int ROW_TYPE_STATUTORY_SAFETY_INSPECTION_FAILURE_ITEM_REASON_COMBINED = 21;

   public static final int ROW_TYPE_ADD_CHECK_BUTTON = 48;

   //Defect Type
   public static final int ROW_TYPE_EMPLOYEE_DEFECT = 15;
   public static final int ROW_TYPE_EMPLOYEE_DEFECT_HIDE_VEHICLE = 51;

   public static final int ROW_TYPE_EMPLOYEE_DEFECT_TYPE = 16;
   public static final int ROW_TYPE_EMPLOYEE_DEFECT_TYPE_DESCRIPTION = 17;
   public static final int ROW_TYPE_EMPLOYEE_DEFECT_DOWNLOAD = 25;
   public static final int ROW_TYPE_EMPLOYEE_DEFECT_OTHER_USER = 26;
   public static final int ROW_TYPE_ADD_DEFECT_BUTTON = 50;

   //Misc Types
   public static final int ROW_TYPE_NO_RESULTS = 18;
   public static final int ROW_TYPE_DEFECT_DOWNLOAD = 27;

   //Last S Check
   public static final int ROW_TYPE_LAST_EMPLOYEE_WALK_AROUND_CHECK_SUMMARY = 28;
   public static final int ROW_TYPE_PARAMETER_SWITCH_ROW = 29;
   public static final int ROW_TYPE_TEMPLATE_RESULT = 30;


   //PIN Screen combined login row
   public static final int ROW_TYPE_COMBINED_LOGIN_ROW = 31;

   //Summary screen
   public static final int ROW_TYPE_SUMMARY_CHECKS = 32;
   public static final int ROW_TYPE_SUMMARY_EMPLOYEE_DEFECTS = 33;
   public static final int ROW_TYPE_SUMMARY_DIARY = 34;
   public static final int ROW_TYPE_DATE_CARD = 35;
   public static final int ROW_TYPE_BOOKING_SUMMARY = 37;

   //Booking Details
   public static final int ROW_TYPE_BOOKING_VEHICLE = 38;
   public static final int ROW_TYPE_BOOKING_MULTI_LINE = 39;

   public static final int ROW_TYPE_BOOKING_CLIENT_DETAIL = 40;
   public static final int ROW_TYPE_BOOKING_CLIENT_REFERENCES = 41;
   public static final int ROW_TYPE_BOOKING_HOLDER = 42;
   public static final int ROW_TYPE_BOOKING_TELEPHONE = 43;

   public static final int ROW_TYPE_BOOKING_DRIVER = 44;

   public static final int ROW_TYPE_DIARY_BUTTONS = 45;
   public static final int ROW_TYPE_DRIVER_LOG = 46;
   public static final int ROW_TYPE_SUMMARY_JOBS = 47;
   public static final int ROW_TYPE_VIEW_PDFS = 52;
   public static final int ROW_TYPE_CONTRACT_PASSENGER = 53;
   public static final int ROW_TYPE_BOOKING_MULTI_LINE_SINGLE = 54;


   /**
    * Payload whose class depends on rowType, so callers cast it themselves. It goes through
    * Parcel.writeValue, so it must be null or a type that method supports, such as a String, boxed
    * primitive, Parcelable or Serializable; otherwise writing the parcel throws.
    */
   private Object data;
   /**
    * Starts at 0, the value of ROW_TYPE_BLANK, until setRowType is called.
    */
   private int rowType;

   /**
    * Builds an empty row in code; unparcelling uses the protected Parcel constructor instead.
    */
   public DriverAppListRow() {

   }

   public Object getData() {
      return data;
   }

   public void setData(Object data) {
      this.data = data;
   }

   public int getRowType() {
      return rowType;
   }

   public void setRowType(int rowType) {
      this.rowType = rowType;
   }

   @Override
   public int describeContents() {
      // Returns 0 because the row's contents declare no file descriptors.
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // The write order, rowType then data, must match the read order in the Parcel constructor;
      // changing one without the other makes each read pick up the wrong value.
      dest.writeInt(this.rowType);
      dest.writeValue(this.data);
   }

   protected DriverAppListRow(Parcel in) {
      this.rowType = in.readInt();
      // readValue needs a class loader to rebuild app-defined Parcelable or Serializable payloads,
      // so this class's own loader is passed; the cast to Object has no effect.
      this.data = (Object) in.readValue(getClass().getClassLoader());
   }

   /**
    * The Parcelable contract requires this field: the platform calls createFromParcel to rebuild a
    * row and newArray to allocate arrays when unparcelling lists of rows.
    */
   public static final Parcelable.Creator<DriverAppListRow> CREATOR = new Parcelable.Creator<DriverAppListRow>() {
      @Override
      public DriverAppListRow createFromParcel(Parcel source) {
         return new DriverAppListRow(source);
      }

      @Override
      public DriverAppListRow[] newArray(int size) {
         return new DriverAppListRow[size];
      }
   };
}
