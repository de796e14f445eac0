/*
 * Android InputFilter that rebuilds the text a field would hold after an edit, and rejects the
 * edit unless that text is a plain number with the allowed decimal places and no greater than
 * 99999999.
 */
package com.calmemex.driverapp.Objects;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumericInputFilter implements InputFilter {

    private final Pattern mPattern;

    /**
     * A positive count allows digits, an optional point and up to that many decimals, so 2 accepts
     * "12.34" and rejects "12.345"; zero or less allows digits only.
     */
    public NumericInputFilter(int digitsAfterZero){
        if(digitsAfterZero >0)
            mPattern = Pattern.compile("[0-9]+((\\.[0-9]{0,"+digitsAfterZero+"})?)||(\\.)?");
        else
            mPattern = Pattern.compile("[0-9]*");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder builder = new StringBuilder();
        // Splices source in at dstart and keeps dest characters outside dstart..dend, so a
        // replaced span is dropped; a deletion with empty source builds nothing and is accepted.
        for(int i = 0 ; i < dest.length()+source.length(); i++){
            if(!source.equals("")) {
                if (i == dstart)
                    builder.append(source);
                if (i < dest.length() && dest.length() > 0 && (i < dstart || i >= dend))
                    builder.append(dest.subSequence(i, i + 1));
            }
        }
        // Returning null keeps the edit as typed, while returning "" below discards it.
        if(builder.toString().equals(""))
            return null;

        Matcher m = mPattern.matcher(builder.toString());
        if(!m.matches())
            return "";

        try
        {
            if (Double.valueOf(builder.toString()) > 99999999.0)
                return "";
        } catch (Exception e)
        {
            // Unparseable or incomplete numbers (e.g. ".") are let through
        }
        return null;
    }
}
