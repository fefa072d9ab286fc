/*
 * Checks small rules of Tools and FileHelper against the app context: encrypt and desEncrypt undo
 * each other, getInt trims its text and gives 0 for bad text or null, and a missing file reads as
 * empty text.
 */
package com.ixlaza.lxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import melsaRix.melsarix.FileHelper;
import melsaRix.melsarix.Tools;
import org.junit.Test;
import talriNia.NormalUser;

/** The rules Tools and FileHelper give the session and the settings files. */
public class ToolsTest extends AppTestBase {

    @Test
    public void cipherRoundTripsAndPlainTextGivesNoUser() throws Exception {
        String token = Tools.encrypt("12|key|1001|1");
        assertNotEquals("12|key|1001|1", token);
        assertEquals("12|key|1001|1", Tools.desEncrypt(token));
        // Plain text that is no token comes back from desEncrypt unchanged.
        assertEquals("|||", Tools.desEncrypt("|||"));

        // a token file holding the plain "|||" names no user either
        FileHelper.writeFileData(app, "logintoken.txt", "|||");
        // Three reads in a row all give 0, so reading the plain file again still names no user.
        for (int call = 0; call < 3; call++) {
            assertEquals(0, NormalUser.getLoginUserID(app));
            assertEquals(0, NormalUser.getLoginShopID(app));
        }
    }

    @Test
    public void getIntGivesZeroForBadText() {
        assertEquals(7, Tools.getInt(" 7 "));
        assertEquals(0, Tools.getInt("7a"));
        assertEquals(0, Tools.getInt(null));
    }

    @Test
    public void readingAMissingFileGivesEmptyText() {
        assertEquals("", FileHelper.readFileData(app, "no-such-file.txt"));
        FileHelper.writeFileData(app, "a.txt", "x");
        assertEquals("x", FileHelper.readFileData(app, "a.txt"));
    }
}
