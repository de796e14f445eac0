/*
 * Describes a walk-around check template type: its serial number, an optional parent type, a type
 * name, suspend and sign-off flags, a backup flag and the owning operator's serial number. Key
 * constants exist for the type fields, with the name in both a plain and an encrypted form. The
 * backup flag and the operator serial number have no key constants.
 */
package com.calmemex.driverapp.Objects;

import java.io.Serializable;

public class WalkAroundCheckTemplateType implements Serializable {
    public final static String TEMPLATE_TYPE = "templateType";
    public final static String ENCRYPTED_TEMPLATE_TYPE = "encryptedTemplateType";
    /**
     * This SUSPEND key is lower case "suspend", whereas CMDriver.SUSPEND is "Suspend". The two
     * constants are not interchangeable.
     */
    public final static String SUSPEND = "suspend";
    public final static String REQUIRE_SIGNOFF = "requireSignoff";
    public final static String WALK_AROUND_CHECK_TEMPLATE_TYPES = "walkAroundCheckTemplateTypes";
    public final static String WALK_AROUND_CHECK_TEMPLATE_TYPE_SERIAL_NO = "walkAroundCheckTemplateTypeSerialNo";
    public final static String PARENT_WALK_AROUND_CHECK_TEMPLATE_TYPE_SERIAL_NO = "parentWalkAroundCheckTemplateTypeSerialNo";

    private Integer walkAroundCheckTemplateTypeSerialNo;
    /**
     * The parent defaults to 0 rather than null, so a type whose parent was never set reports 0
     * and unboxes without throwing.
     */
    private Integer parentWalkAroundCheckTemplateTypeSerialNo = 0;
    private String templateType;
    private boolean suspend;
    private boolean requireSignoff;

    //Base object holder
    private boolean isBackup;

    //Parent
    private Integer operatorSerialNo;

    public boolean isSuspend() {
        return suspend;
    }

    public void setSuspend(boolean suspend) {
        this.suspend = suspend;
    }

    public boolean isBackup() {
        return isBackup;
    }

    public void setBackup(boolean backup) {
        isBackup = backup;
    }

    public Integer getOperatorSerialNo() {
        return operatorSerialNo;
    }

    public void setOperatorSerialNo(Integer operatorSerialNo) {
        this.operatorSerialNo = operatorSerialNo;
    }

    public Integer getWalkAroundCheckTemplateTypeSerialNo() {
        return walkAroundCheckTemplateTypeSerialNo;
    }

    public void setWalkAroundCheckTemplateTypeSerialNo(Integer walkAroundCheckTemplateTypeSerialNo) {
        this.walkAroundCheckTemplateTypeSerialNo = walkAroundCheckTemplateTypeSerialNo;
    }

    public Integer getParentWalkAroundCheckTemplateTypeSerialNo() {
        return parentWalkAroundCheckTemplateTypeSerialNo;
    }

    public void setParentWalkAroundCheckTemplateTypeSerialNo(Integer parentWalkAroundCheckTemplateTypeSerialNo) {
        this.parentWalkAroundCheckTemplateTypeSerialNo = parentWalkAroundCheckTemplateTypeSerialNo;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public boolean isRequireSignoff() {
        return requireSignoff;
    }

    public void setRequireSignoff(boolean requireSignoff) {
        this.requireSignoff = requireSignoff;
    }
}
