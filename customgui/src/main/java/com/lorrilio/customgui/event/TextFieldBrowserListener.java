package com.lorrilio.customgui.event;

import java.util.EventListener;

/**
 * Alle Listener, die auf die Events des TextFieldBrowsers reagieren sollen,
 * müssen dieses Interface implementieren.
 */
public interface TextFieldBrowserListener extends EventListener {
    
    /**
     * Wird ausgelöst, wenn der "Durchsuchen"-Button gedrückt wurde.
     */
    public void browsePerformed(TextFieldBrowserEvent e);
    
    /**
     * Wird vom TextFieldBrowser ausgelöst bevor der Text validiert
     * wird.
     */
    public void verifyPerformed(TextFieldBrowserEvent e);
}
