/*
 * Downloads the currency list and the rates as JSON and stores each in the "acc" preferences with
 * a timestamp. It then notifies the activity, when the context is one, and any widgets. Built with
 * a model, it also marks the model's state as having rates; built with widget ids, it redraws each
 * of those widgets. run makes its HTTP calls on the calling thread.
 */
package net.bradelor.currency;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class RatesUpdater implements Runnable {

    // Application Context
    private Context context;
    private final String logTag = "RatesUpdater";
    private ConverterModel model = null;
    private int[] widgetIds = null;

    public RatesUpdater(Context newContext, ConverterModel cm)
    {
        context = newContext;
        model = cm;
    }

    public RatesUpdater(Context newContext, int[] ids)
    {
        context = newContext;
        widgetIds = ids;
    }

    /**
     * readLine strips line endings, so the lines are joined without separators, and the reader
     * decodes with the platform default charset. On a read error the text read so far is returned.
     */
    private String readResponse(InputStream stream)
    {
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(stream));
        String resp = "";
        try {
            String line = "";
            while ((line = reader.readLine()) != null)
            {
                resp = resp + line;
            }
        }
        catch (Exception e) {
            Log.e(logTag, "Could not get HTTP Response content");
        }
        return resp;
    }

    /**
     * Never throws: a non-200 status, an unparseable body or any request failure is logged and
     * yields null. A new client is created on every call.
     */
    private JSONObject fetchJson(String uri)
    {
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet getMethod = new HttpGet(uri);
        HttpResponse resp;
        try
        {
            resp = httpClient.execute(getMethod);
            if (resp.getStatusLine().getStatusCode() != 200) {
                Log.e(logTag, "Got a non-200 HTTP response: " + resp.getStatusLine().getStatusCode());
                return null;
            }

            String responseString = readResponse(resp.getEntity().getContent());
            JSONObject jo = null;
            try { jo = new JSONObject(responseString); }
            catch (JSONException e) {
               Log.e(logTag, "Could not parse JSON returned from the server: " + e.toString());
               return null;
            }
            return jo;
        }
        catch (Exception e) {
            Log.e(logTag, "Could not execute HTTP Request: " + e.toString());
            return null;
        }
    }

    @Override
    public void run() {
        // Mode 0 is private. WidgetConfigurationActivity writes widget settings to this same file.
        SharedPreferences prefs = context.getSharedPreferences("acc", 0);
        SharedPreferences.Editor editor = prefs.edit();
        String key = "currencies";
        boolean hasNewData = false;
        // Each download is stored on its own. If one fails, the previously stored value under that
        // key stays.
        // The "ratesServer" setting in the same file points the downloads at another server.
        String server = prefs.getString("ratesServer", "http://m.exchange-data.example");
        JSONObject jo = fetchJson(server + "/android/api/currencies");
        if (jo != null) {
            String json = jo.toString();
            if (json != null) {
                editor.putString(key, json);
                hasNewData = true;
            }
        }

        key = "rates";
        jo = fetchJson(server + "/android/api/rates");
        if (jo != null) {
            String json = jo.toString();
            if (json != null) {
                editor.putString(key, json);
                hasNewData = true;
            }
        }

        // lastUpdate moves only when at least one download succeeded, and hasRates is set even if
        // only the currency list arrived. The model state is written directly, with no listener
        // notification.
        if (hasNewData) {

            long updateTime = System.currentTimeMillis();
            editor.putLong("lastUpdate", updateTime);
            if (model != null) {
                model.getState().lastUpdate = updateTime;
                model.getState().hasRates = true;
            }
        }
        // Committed before the activity and the widgets are notified.
        editor.commit();
        // The activity callback fires even when both downloads failed.
        if (context instanceof CurrencyAct) {
            CurrencyAct act = (CurrencyAct)context;
            act.onRatesUpdated();
        }
        if (widgetIds != null) {
            for(int i = 0; i < widgetIds.length; i++)
            {
                // Each widget is redrawn by its id after the preferences were committed above.
                CurrencyConverterWidgetProvider.updateWidget(context, widgetIds[i]);
            }
        }
    }

}
