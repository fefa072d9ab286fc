// Part of the stand-in for the app's web service (see Backend.java): runs on this machine only.
package backend;

import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The parameters of one SOAP call, and the caller its token names. Tokens and encrypted IDs use
 * the app's cipher (DES/CBC, the key of melsaRix.melsarix.Tools).
 */
class Req {
    private static final byte[] KEY = "LxS@2015".getBytes();

    final Store store;
    private final Element method;

    Req(Store store, Element method) {
        this.store = store;
        this.method = method;
    }

    private Element param(String name) {
        for (Node n = method.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && name.equals(((Element) n).getLocalName())) {
                return (Element) n;
            }
        }
        return null;
    }

    /** A parameter's text; "" when it is missing. */
    String str(String name) {
        Element e = param(name);
        return e == null ? "" : e.getTextContent();
    }

    int integer(String name) {
        try {
            return Integer.parseInt(str(name).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    double dbl(String name) {
        try {
            return Double.parseDouble(str(name).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    boolean bool(String name) {
        return Boolean.parseBoolean(str(name).trim());
    }

    /** Free text the client sent through Tools.ConverStr. */
    String text(String name) {
        try {
            return URLDecoder.decode(str(name), "UTF-8");
        } catch (Exception e) {
            return str(name);
        }
    }

    /** A value the client sent through Tools.encrypt. */
    String dec(String name) {
        return decrypt(str(name));
    }

    /** An ID the client sent through Tools.encrypt; 0 when it is none. */
    int decId(String name) {
        try {
            return Integer.parseInt(dec(name).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The texts of a list parameter's child elements (e.g. <int>1</int><int>2</int>). */
    List<String> list(String name) {
        List<String> list = new ArrayList<String>();
        Element e = param(name);
        for (Node n = e == null ? null : e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                list.add(n.getTextContent());
            }
        }
        return list;
    }

    /** The token's fields: user ID, session, shop ID, ..., language last. */
    String[] tokenFields() {
        return decrypt(str("token")).split("\\|", -1);
    }

    /** The logged-in user the token names, or null (anonymous or no longer logged in). */
    JSONObject user() {
        String[] f = tokenFields();
        if (f.length < 2) {
            return null;
        }
        JSONObject u = store.byId(store.users, Store.toInt(f[0]));
        return u != null && f[1].length() > 0 && f[1].equals(store.sessions.get(u.optInt("ID"))) ? u : null;
    }

    int userId() {
        JSONObject u = user();
        return u == null ? 0 : u.optInt("ID");
    }

    /** 1 Chinese, 2 English: the token's last field. */
    int lang() {
        String[] f = tokenFields();
        return Store.toInt(f[f.length - 1]) == 2 ? 2 : 1;
    }

    static String encrypt(String plain) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes("UTF-8")));
        } catch (Exception e) {
            return "";
        }
    }

    static String decrypt(String text) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(text.trim())), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(KEY, "DES"), new IvParameterSpec(KEY));
        return c;
    }
}
