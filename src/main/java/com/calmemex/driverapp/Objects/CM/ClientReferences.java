/*
 * Carries a description and two client reference strings as a serializable value with plain
 * accessors; every field starts null and nothing is checked.
 */
package com.calmemex.driverapp.Objects.CM;

import java.io.Serializable;

public class ClientReferences implements Serializable {

    //region Fields

    private String description;
    /**
     * Same names as Contract's clientReference1 and clientReference2 fields.
     */
    private String clientReference1;
    private String clientReference2;

    //endregion

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getClientReference1() {
        return clientReference1;
    }

    public void setClientReference1(String clientReference1) {
        this.clientReference1 = clientReference1;
    }

    public String getClientReference2() {
        return clientReference2;
    }

    public void setClientReference2(String clientReference2) {
        this.clientReference2 = clientReference2;
    }
}
