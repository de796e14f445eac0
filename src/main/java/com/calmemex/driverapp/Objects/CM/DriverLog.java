package com.calmemex.driverapp.Objects.CM;

import java.io.Serializable;

/**
 * The driver's log for one day, as the diary reply sends it (row type 46). Every field starts
 * null: a null category is how the diary tells that a day has no log.
 */
public class DriverLog implements Serializable {

    //region Fields

    private String category;
    private String comment;
    private String description;

    //endregion

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
