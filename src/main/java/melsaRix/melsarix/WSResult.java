/*
 * Holds one web service outcome: success flag, message and raw data string.
 */
package melsaRix.melsarix;

public class WSResult {
    public boolean flag;
    public String msg;
    public String data;
}
