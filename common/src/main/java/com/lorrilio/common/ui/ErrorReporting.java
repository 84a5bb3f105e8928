package com.lorrilio.common.ui;

/**
 * Sends an error report wherever the application wants; handed to Info.showErrorDetail.
 */
public interface ErrorReporting {

    /**
     * Runs on the Swing event thread, once per Send click.
     */
    public void report(String errorDetail);
}
