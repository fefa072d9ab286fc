/*
 * Posts a SOAP request to the configured web service on a background thread and hands the JSON
 * reply to a delegate on the UI thread. Callers use one of the static run methods. The map form
 * turns its entries into XML elements and passes them to the string form, which fills a new task
 * and executes it. doInBackground checks connectivity, sends the envelope and fills a WSResult
 * from the reply or from a localized error string; onPostExecute then picks the delegate callback.
 * Static helpers also report network state and Wi-Fi signal strength.
 */
package melsaRix.melsarix;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.pelbenia.R;

import ixneTia.LoginActivity;

import talriNia.NormalUser;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * An AsyncTask can run only once, so run builds a fresh task per call; the fields are set before
 * execute and read on both the background and UI threads.
 */
public class WS extends AsyncTask<String, Integer, WSResult> {
    private Activity activity;
    private String services;
    private String method;
    private String soapBody;
    private WSDelegate delegate;
    private HttpURLConnection conn;

    /**
     * A null activity is only logged, not rejected.
     */
    public static void run(Activity activity, String services, String method, String soapBody, WSDelegate theDelegate) {
        if (activity == null) {
            Log.d("", method + "" + "  context is null");
        }


        WS task = new WS();
        task.activity = activity;
        task.services = services;
        task.method = method;
        task.soapBody = soapBody;
        task.delegate = theDelegate;
        task.execute();
    }

    /**
     * Each entry becomes <key>value</key> with the value's toString() HTML-escaped and the key
     * left as is, e.g. {id=5, name=a&b} gives "<id>5</id><name>a&amp;b</name>". HashMap order is
     * not fixed, so element order can vary, and a null value makes toString throw.
     */
    public static void run(Activity activity, String services, String method, HashMap<String, Object> dicParams, WSDelegate theDelegate) {
        StringBuilder sb = new StringBuilder();

        for (String key : dicParams.keySet()) {
            sb.append(String.format("<%s>%s</%s>", key, TextUtils.htmlEncode(dicParams.get(key).toString()), key));
        }

        WS.run(activity, services, method, sb.toString(), theDelegate);
    }

    @Override
    protected WSResult doInBackground(String... params) {
        // flag starts false; every branch below sets flag and msg, and data is set only from a 200
        // reply.
        WSResult result = new WSResult();
        // 如果网络不可用
        if (!getNetWorkState(activity)) {
            result.flag = false;
            result.msg = activity.getResources().getString(R.string.dll_ws_net_error);
        }
        else {
            // The Body holds one element named after the method, e.g. method "Login" with body
            // "<id>5</id>" gives <Login><id>5</id></Login>; soapBody goes in unescaped.
            String soap = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns=\"http://tempuri.org/\">"
                    + "<soapenv:Header/>" + "<soapenv:Body>" + "<" + method + ">" + soapBody + "</" + method
                    + ">" + "</soapenv:Body>" + "</soapenv:Envelope>";
            // On Android getBytes uses UTF-8, matching the charset in Content-Type. Content-Length
            // takes this byte count, not the character count.
            byte[] data = soap.getBytes();

            String SERVER_URL = "";
            InputStream inputStream;
            try {
                // An empty services posts to the base URL; otherwise it is appended as a path
                // segment, e.g. "User" gives base + "/User".
                if (Tools.isNullOrEmpty(services))
                    SERVER_URL = TConfig.WS_URL(activity);
                else
                    SERVER_URL = TConfig.WS_URL(activity) + "/" + services;

                URL url = new URL(SERVER_URL);
                // Build request parameters
                conn = (HttpURLConnection) url.openConnection();

                // Allows 5 s to connect and 10 s per read; running out throws
                // SocketTimeoutException, which is reported as a network error.
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(10000);
                // Tell the URLConnection to use a POST method rather than the
                // default GET method
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
                conn.setRequestProperty("Content-Length", String.valueOf(data.length));

                // Write out the bytes of the content string to the stream
                OutputStream outStream = conn.getOutputStream();
                outStream.write(data);
                outStream.flush();
                outStream.close();

                int code = conn.getResponseCode();

                // A 500 and any other code apart from 200 both give the server-error message; only
                // a 200 body is parsed.
                if (code == 500) {
                    result.flag = false;
                    result.msg = activity.getResources().getString(R.string.dll_ws_server_error);
                    Log.d("zzx", SERVER_URL);
                    Log.d("zzx", soapBody);
                }
                else if (code == 200) {
                    // Start the query
                    inputStream = conn.getInputStream();

                    BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder sBuilder = new StringBuilder();
                    String line = br.readLine();
                    while (line != null) {
                        sBuilder.append(line);
                        line = br.readLine();
                    }
                    // The body must be a JSON object with flag, msg and data; flag 1 means
                    // success. A non-JSON body or a missing key throws JSONException, which the
                    // generic catch turns into the network-error message.
                    JSONObject json = new JSONObject(sBuilder.toString());
                    result.flag = (json.getInt("flag") == 1);
                    result.msg = json.getString("msg");
                    result.data = json.getString("data");
                }
                else {
                    result.flag = false;
                    result.msg = activity.getResources().getString(R.string.dll_ws_server_error);
                    Log.d("zzx", SERVER_URL);
                    Log.d("zzx", soapBody);
                }

            }
            catch (SocketTimeoutException e) {
                result.flag = false;
                result.msg = activity.getResources().getString(R.string.dll_ws_net_error);
                Log.d("zzx", SERVER_URL);
                Log.d("zzx", soapBody);
            }
            catch (UnknownHostException e) {
                result.flag = false;
                result.msg = activity.getResources().getString(R.string.dll_ws_net_error);
                Log.d("zzx", SERVER_URL);
                Log.d("zzx", soapBody);
            }
            catch (Exception e) {
                result.flag = false;
                result.msg = activity.getResources().getString(R.string.dll_ws_net_error);
                Log.d("zzx", SERVER_URL);
                Log.d("zzx", soapBody);
            }
            finally {
                conn.disconnect();
                conn = null;
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(WSResult result) {
        // Runs on the UI thread. With a null delegate the result is dropped, including the prefix
        // handling below. The key joins services and method with no separator, e.g. "User" +
        // "Login" gives "UserLogin".
        super.onPostExecute(result);
        if (delegate != null) {
            if (result.flag) delegate.onWSOK(services + method, result);
            else {
                // A failure whose message starts with "[-999]" never reaches onWSError: the prefix
                // is stripped, the stored login token is set to empty and the login screen opens.
                if (result.msg.startsWith("[-999]")) {
                    result.msg = result.msg.replace("[-999]", "");
                    NormalUser.setLoginToken(activity, "");
                    LoginActivity.Show(activity);
                }
                else {
                    delegate.onWSError(services + method, result);
                }
            }
        }
    }


    /**
     * Considers only the Wi-Fi and mobile network types. Other transports, and a type the device
     * lacks, count as offline.
     */
    public static boolean getNetWorkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nif = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo niw = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return (nif != null && nif.isConnected()) || (niw != null && niw.isConnected());
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager mgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true as soon as any listed network is CONNECTED, not only Wi-Fi or mobile; a
        // null list gives false.
        NetworkInfo[] info = mgr.getAllNetworkInfo();
        if (info != null) {
            for (int i = 0; i < info.length; i++) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    public static int getWifiRssi(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wi = wm.getConnectionInfo();
        return wi.getRssi();
    }

    /**
     * Both callbacks come from onPostExecute on the UI thread and carry the services+method key.
     */
    public interface WSDelegate {
        void onWSOK(String service_method, WSResult result);

        void onWSError(String service_method, WSResult result);
    }
}
