/*
 * Exercises three shared helpers the way the wizard screens call them. It splits an
 * ampersand-marked label into text, mnemonic key and underline index. It encodes passwords under
 * each named scheme and decodes them back. It builds a text field popup menu from its XML resource
 * and fires its commands. The expected values are the helpers' contracts as the screens rely on
 * them.
 */
package com.ralnoro.ssn;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.util.SasPasswordEncodingException;
import com.ralnoro.util.SasPasswordString;
import com.ralnoro.visuals.util.XMLMenuButton;
import com.ralnoro.visuals.util.XMLPopupMenu;
import com.ralnoro.visuals.util.XMLVisualException;

/** The common library stand-ins used the way the wizard's screens use them. */
class CommonStandInsTest
{
    @Test
    void labelAndMnemonicSplitAsScreensUseThem()
    {
        String mtxt = "Select &All";
        JButton b = new JButton(Util.getLabelWithoutMnemonic(mtxt));
        b.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        b.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        assertEquals("Select All", b.getText());
        assertEquals(KeyEvent.VK_A, b.getMnemonic());
        // Index 7 is where "A" sits in "Select All" once the marker is removed, the character the
        // button underlines.
        assertEquals(7, b.getDisplayedMnemonicIndex());
        // "&&" is a literal ampersand; no marker means no mnemonic
        assertEquals("R&D", Util.getLabelWithoutMnemonic("R&&D"));
        assertEquals(-1, Util.getDisplayedMnemonicIndex("R&&D"));
        assertEquals(0, Util.getDisplayedMnemonic("Plain"));
        // In "R&&&Dev" the pair "&&" becomes one literal ampersand at index 1, and the next "&"
        // marks "D", which lands at index 2 of "R&Dev".
        assertEquals(2, Util.getDisplayedMnemonicIndex("R&&&Dev"));
        // error messages name the field without marker and colon
        assertEquals("Host name", Util.getDisplayLabel("&Host name:"));
    }

    @Test
    void passwordEncodedAndDecodedBack() throws Exception
    {
        for (String scheme : new String[] {"sas001", "sas002"})
        {
            // The sample mixes non-ASCII letters, dollar signs and a space, so the round trip
            // covers characters outside plain ASCII.
            String enc = SasPasswordString.encode(scheme, "pä$$ wörd");
            assertTrue(enc.startsWith("{" + scheme + "}"), enc);
            assertFalse(enc.contains("wörd"));
            assertTrue(SasPasswordString.isEncoded(enc));
            assertEquals("pä$$ wörd", SasPasswordString.decode(enc));
        }
        // Without a scheme argument, encoding uses the second scheme; text without a scheme prefix
        // counts as not encoded and decodes to itself.
        assertTrue(SasPasswordString.encode("secret").startsWith("{sas002}"));
        assertFalse(SasPasswordString.isEncoded("secret"));
        assertEquals("secret", SasPasswordString.decode("secret"));
        // An unknown scheme name and a payload that is not Base64 both end in the encoding
        // exception, not in a wrong result.
        assertThrows(SasPasswordEncodingException.class, () -> SasPasswordString.encode("sas009", "x"));
        assertThrows(SasPasswordEncodingException.class, () -> SasPasswordString.decode("{sas002}#not base64#"));
    }

    @Test
    void textFieldPopupBuiltFromItsXmlFiresCommands() throws Exception
    {
        // as KitTextFieldPopup builds it: ImageLocation.notrans + "KitTextFieldMenu_<lang>.xml"
        XMLPopupMenu popup = new XMLPopupMenu("com/ralnoro/ssn/images/KitTextFieldMenu_en.xml", "", "", 2);
        List<String> commands = new ArrayList<>();
        popup.addCommandListener(e -> commands.add(e.getCommand()));
        ((XMLMenuButton) popup.getMenuItemsById("copy").get(0)).doClick();
        ((XMLMenuButton) popup.getMenuItemsById("paste").get(0)).doClick();
        // Commands arrive in click order, so one list shows both that each item fires and which
        // command each id maps to.
        assertEquals(List.of("_copy_", "_paste_"), commands);
        assertEquals("Copy", ((XMLMenuButton) popup.getMenuItemsById("copy").get(0)).getText());
        // a language without its menu file fails, so KitTextField falls back to "en"
        assertThrows(XMLVisualException.class,
                () -> new XMLPopupMenu("com/ralnoro/ssn/images/KitTextFieldMenu_xx.xml", "", "", 2));
    }
}
