/*
 * Callback signalling whether a PDF download succeeded, with an error message and the downloaded
 * File.
 */
package com.calmemex.driverapp.Interfaces;

import java.io.File;

public interface AsyncPDFDownloaded {
    void pdfDownloaded(boolean success, String errorMessage, File file);
}
