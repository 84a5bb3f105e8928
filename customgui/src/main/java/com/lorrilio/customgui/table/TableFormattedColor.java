/*
 * Holds background and foreground colors for two sets, marked 1 and 2, each in four cell states:
 * normal, focused, selected, and focused while selected. Callers read the public fields directly.
 * The shorter constructors chain into the full one and copy colors into the states they omit, so a
 * field is null only when a null is passed in.
 */
package com.lorrilio.customgui.table;

import java.awt.Color;

public class TableFormattedColor {
    
    public Color normalBG1;
    public Color normalFG1;
    public Color focusedBG1;
    public Color focusedFG1;
    public Color selectedBG1;
    public Color selectedFG1;
    public Color focusedSelectedBG1;
    public Color focusedSelectedFG1;
    
    public Color normalBG2;
    public Color normalFG2;
    public Color focusedBG2;
    public Color focusedFG2;
    public Color selectedBG2;
    public Color selectedFG2;
    public Color focusedSelectedBG2;
    public Color focusedSelectedFG2;
    
    
    /**
     * Arguments come in pairs per state, set 1 then set 2, which is not the field declaration
     * order. Swapping two arguments still compiles, because every parameter is a Color.
     */
    public TableFormattedColor(Color normalBG1, Color normalFG1,
                               Color normalBG2, Color normalFG2,
                               Color focusedBG1, Color focusedFG1,
                               Color focusedBG2, Color focusedFG2,
                               Color selectedBG1, Color selectedFG1,
                               Color selectedBG2, Color selectedFG2,
                               Color focusedSelectedBG1, Color focusedSelectedFG1,
                               Color focusedSelectedBG2, Color focusedSelectedFG2) {
        
        this.normalBG1          = normalBG1;
        this.normalFG1          = normalFG1;
        this.focusedBG1         = focusedBG1;
        this.focusedFG1         = focusedFG1;
        this.selectedBG1        = selectedBG1;
        this.selectedFG1        = selectedFG1;
        this.focusedSelectedBG1 = focusedSelectedBG1;
        this.focusedSelectedFG1 = focusedSelectedFG1;
        
        this.normalBG2          = normalBG2;
        this.normalFG2          = normalFG2;
        this.focusedBG2         = focusedBG2;
        this.focusedFG2         = focusedFG2;
        this.selectedBG2        = selectedBG2;
        this.selectedFG2        = selectedFG2;
        this.focusedSelectedBG2 = focusedSelectedBG2;
        this.focusedSelectedFG2 = focusedSelectedFG2;
    }
    
    
    
    public TableFormattedColor(Color normalBG1,  Color normalFG1,
                               Color normalBG2,  Color normalFG2,
                               Color selectedBG1,  Color selectedFG1,
                               Color selectedBG2,  Color selectedFG2) {
        // Focused colors repeat the normal ones and focused-selected colors repeat the selected
        // ones, so focus alone changes nothing visible.
        this( normalBG1,  normalFG1,
                normalBG2, normalFG2,
                normalBG1, normalFG1,
                normalBG2, normalFG2,
                selectedBG1,  selectedFG1,
                selectedBG2,  selectedFG2,
                selectedBG1, selectedFG1,
                selectedBG2, selectedFG2);
    }
    
    
    public TableFormattedColor(Color normalBG1,  Color normalFG1,
                               Color normalBG2,  Color normalFG2) {
        // Passes the normal colors as the selected ones too, so all four states of each set look
        // the same. For example, normalBG1 fills normalBG1, focusedBG1, selectedBG1 and
        // focusedSelectedBG1.
        this( normalBG1,  normalFG1,
                normalBG2, normalFG2,
                normalBG1, normalFG1,
                normalBG2, normalFG2);
    }
}
