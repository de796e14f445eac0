/*
 * Represents one diary entry: its type, an untyped data payload, a booking status, from and to
 * text, a diary date, a sort date and a show-more flag. It can be stored by Java serialization or
 * passed as a Parcelable. The Parcel form writes and reads the eight fields in one fixed order,
 * which the writing method and the reading constructor must keep in step.
 */
package com.calmemex.driverapp.Objects.CM;

import android.os.Parcel;
import android.os.Parcelable;

import com.calmemex.driverapp.Objects.CM.Enum.EnumDiaryItemType;
import com.calmemex.driverapp.Objects.CM.Enum.EnumDriverBookingStatus;

import java.io.Serializable;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;

public class DiaryItem implements Serializable, Parcelable {
    private EnumDiaryItemType diaryItemType;
    /**
     * data is an untyped Object. For Parcel transfer it must be a type Parcel.writeValue can
     * write, or writeToParcel throws at runtime. For Java serialization it must itself be
     * serializable.
     */
    private Object data;
    private boolean showMore;
    private String fromText;
    private String toText;
    private EnumDriverBookingStatus status;
    private LocalDate diaryDate;
    private LocalDateTime sortDate;

    /**
     * Leaves every reference field null and showMore false, for callers to fill in through the
     * setters.
     */
    public DiaryItem() {
    }

    public LocalDateTime getSortDate() {
        return sortDate;
    }

    public void setSortDate(LocalDateTime sortDate) {
        this.sortDate = sortDate;
    }

    public EnumDiaryItemType getDiaryItemType() {
        return diaryItemType;
    }

    public void setDiaryItemType(EnumDiaryItemType diaryItemType) {
        this.diaryItemType = diaryItemType;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public String getFromText() {
        return fromText;
    }

    public void setFromText(String fromText) {
        this.fromText = fromText;
    }

    public String getToText() {
        return toText;
    }

    public void setToText(String toText) {
        this.toText = toText;
    }

    public EnumDriverBookingStatus getStatus() {
        return status;
    }

    public void setStatus(EnumDriverBookingStatus status) {
        this.status = status;
    }

    public LocalDate getDiaryDate() {
        return diaryDate;
    }

    public void setDiaryDate(LocalDate diaryDate) {
        this.diaryDate = diaryDate;
    }

    protected DiaryItem(Parcel in) {
        diaryItemType = (EnumDiaryItemType) in.readValue(EnumDiaryItemType.class.getClassLoader());
        // The payload is read with Booking's class loader, so its class must be loadable through
        // that loader when the item is rebuilt.
        data = in.readValue( Booking.class.getClassLoader());
        status = (EnumDriverBookingStatus) in.readValue(EnumDriverBookingStatus.class.getClassLoader());
        // Any nonzero byte reads as true; writeToParcel writes 0x01 for true and 0x00 for false.
        showMore = in.readByte() != 0x00;
        fromText = in.readString();
        toText = in.readString();
        sortDate = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        diaryDate = (LocalDate) in.readValue(LocalDate.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(diaryItemType);
        dest.writeValue(data);
        dest.writeValue(status);
        dest.writeByte((byte) (showMore ? 0x01 : 0x00));
        dest.writeString(fromText);
        dest.writeString(toText);
        dest.writeValue(sortDate);
        dest.writeValue(diaryDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DiaryItem> CREATOR = new Parcelable.Creator<DiaryItem>() {
        @Override
        public DiaryItem createFromParcel(Parcel in) {
            return new DiaryItem(in);
        }

        @Override
        public DiaryItem[] newArray(int size) {
            return new DiaryItem[size];
        }
    };
}
