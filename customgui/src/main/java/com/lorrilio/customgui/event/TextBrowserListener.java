package com.lorrilio.customgui.event;

import java.util.EventListener;

/**
 * Alle Listener, die auf die Events des TextBrowsers reagieren sollen,
 * müssen dieses Interface implementieren.
 */
public interface TextBrowserListener extends EventListener {
    
    /**
     * Wird ausgelöst, wenn der "Durchsuchen"-Button gedrückt wurde.
     */
    public void browsePerformed(TextBrowserEvent e);
    
    /**
     * Wird vom TextBrowser ausgelöst bevor der Text validiert
     * wird.
     */
    public void verifyPerformed(TextBrowserEvent e);
}
