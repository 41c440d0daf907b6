package com.ralnoro.ssn;

import com.ralnoro.visuals.util.XMLPopupMenu;
import com.ralnoro.visuals.util.XMLVisualException;

/**
 * The copy-paste pop-up menu used by KitTextField, loaded from a
 * language-specific XML file.
 */
public class KitTextFieldPopup extends XMLPopupMenu
{

    /** 
     * The resource handle for this class.
     */
    protected static SSNResource bundle = new SSNResource(com.ralnoro.ssn.KitTextFieldPopup.class);

    public KitTextFieldPopup( String language ) throws XMLVisualException {
        // The file name is built from the language code, for example "KitTextFieldMenu_en.xml"
        // under the image location.
        super( bundle.getString( "ImageLocation.notrans" )+ "KitTextFieldMenu_" + language + ".xml", 
               "", "", 2);
    }
}
