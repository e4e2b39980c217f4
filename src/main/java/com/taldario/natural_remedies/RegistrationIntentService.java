/*
 * Fetches the instance ID token on a background worker, saves it in the app's "preferenze"
 * preferences and posts it to the server. The post also carries the token stored before this run,
 * the chosen language and the device's country. onHandleIntent reads and updates the stored token
 * first, then calls sendRegistrationToServer. Every failure, whether in getting the token or in
 * the network call, is only printed, so the service never retries on its own.
 */
package com.taldario.natural_remedies;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.iid.InstanceID;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class RegistrationIntentService extends IntentService {
    private static final String[] TOPICS = {"global"};

    /**
     * The string passed to super names the IntentService worker thread.
     */
    public RegistrationIntentService() {
        super("RegIntentService");
    }

    /**
     * The first argument is the previously stored token and the second is the freshly issued one;
     * the caller passes them in that order.
     */
    private void sendRegistrationToServer(String token, String current_token,String language) {

        Map<String,String> parameters = new HashMap<>();

        parameters.put("os","android");

        parameters.put("token", current_token);
        parameters.put("previous_t", token);
        parameters.put("language", language);
        // Three-letter ISO country code of the current configuration locale.
        parameters.put("country", getResources().getConfiguration().locale.getISO3Country());
        parameters.put("version", "1.72");

        try {
            URL url = new URL("https://api.service.example/api.node/natural_remedies/SetToken");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            // Builds the form body as key=value pairs, each followed by "&". The order follows
            // HashMap iteration, so it is not fixed.
            String postData = "";
            for (Map.Entry<String, String> param : parameters.entrySet()) {
                postData += param.getKey()+"="+param.getValue()+"&";
            }

            connection.setRequestProperty("charset", "utf-8");
            // Content-Length is the byte count of postData in the platform default charset.
            connection.setRequestProperty("Content-Length", "" + Integer.toString(postData.getBytes().length));
            DataOutputStream wr = new DataOutputStream(connection.getOutputStream()); wr.writeBytes(postData); wr.flush(); wr.close();

            // The whole response is read and then discarded; reading it only completes the
            // exchange.
            InputStream in = connection.getInputStream();
            InputStreamReader isr = new InputStreamReader(in,"ISO-8859-1");

            ByteArrayOutputStream stream = new ByteArrayOutputStream(512);
            int b;
            while ((b = isr.read()) != -1) {
                stream.write(b);
            }
            isr.close();

            stream.close();
            String risultato = new String(stream.toByteArray());


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Same preferences file that Stats uses for its daily date.
        SharedPreferences prefs = getSharedPreferences("preferenze", Context.MODE_PRIVATE);

        // A stored value of 1 gives "it"; any other value, including the default 2 when the key is
        // missing, gives "en".
        String language = prefs.getInt("display_language", 2)== 1? "it":"en";

        String sender = "YOUR_GCM_SENDER_ID";

        String token = "";
        try {

            InstanceID instanceID = InstanceID.getInstance(this);
            // getToken blocks on the network, so it must run here on the IntentService worker
            // thread.
            token = instanceID.getToken(sender, "GCM", null);

            // Read before the overwrite below. It is an empty string on the first run.
            String previous_t = prefs.getString("current_token","");
            SharedPreferences.Editor editor2 = prefs.edit();

            // The new token is stored before the upload, so on the next run it counts as the
            // previous token whether or not the upload succeeded.
            editor2.putString("current_token", token);
            editor2.commit();

            sendRegistrationToServer(previous_t,token,language);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
