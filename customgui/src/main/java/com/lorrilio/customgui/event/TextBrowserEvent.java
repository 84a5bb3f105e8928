package com.lorrilio.customgui.event;

import java.util.EventObject;

/**
 * Dieses Event wird ausgelöst, wenn der "Durchsuchen"-Button im
 * TextBrowser gedrückt wurde.
 */
public class TextBrowserEvent extends EventObject {
    
    /**
     * Starts as true, so a listener that never calls setVerified leaves the data counted as valid.
     */
    private boolean verified = true;
    
    /**
     * Konstruktor
     */
    public TextBrowserEvent(Object src) {
        super(src);
    }
    
    /**
     * Wurden die Daten von TextBrowserListenern überprüft, dann über
     * diese Variable Auskunft geben.
     */
    public boolean isVerified() {
        return verified;
    }
    
    /**
     * Wird von TextBrowserListenern benutzt um mitzuteilen, dass die von
     * ihnen zu überprüfenden Daten gültig sind oder nicht.
     */
    public void setVerified(boolean verified) {
        this.verified = verified;
    }
}
