/*
 * Callback for a login request that returns the server time with lists of Employee, CMDriver and
 * OperatorLinkedSystem records, a hasCM flag, and success and error details.
 */
package com.calmemex.driverapp.Interfaces;

import com.calmemex.driverapp.Objects.CM.CMDriver;
import com.calmemex.driverapp.Objects.Employee;
import com.calmemex.driverapp.Objects.OperatorLinkedSystem;

import java.util.List;

import org.threeten.bp.LocalDateTime;

public interface AsyncLoginResponseIncludingCM {
    void asyncLoginResponseIncludingCM(boolean resultSuccessful, String errorMessage, boolean hasCM, LocalDateTime serverTime, List<Employee> employeeList, List<CMDriver> cmDriverList, List<OperatorLinkedSystem> operatorLinkedSystemList);
}
