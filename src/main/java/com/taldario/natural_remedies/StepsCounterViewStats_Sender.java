/*
 * Queues step records in the default SharedPreferences as a JSON array string and uploads the
 * queue with the user's fitness token. Store appends one record, keeps at most the newest 20,
 * saves the queue and calls Send at once. Send posts the whole queue as a form to the fitness
 * blockStore endpoint and, on success, removes the records it sent while keeping any added in the
 * meantime. Every path through Send posts a refresh event on EventBus, and a network failure also
 * posts sendDone.
 */
package com.taldario.natural_remedies;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.taldario.structs._SharedDataStructMsg;

import java.io.IOException;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class StepsCounterViewStats_Sender {
    private static StepsCounterViewStats_Sender me = null;
    private  StepsCounterViewStats_Sender()
    {
    }

    /**
     * Lazily creates one shared instance; the sender keeps no fields, so all of its state lives in
     * SharedPreferences.
     */
    public static StepsCounterViewStats_Sender getInstance() {
        if (me == null)
            me = new StepsCounterViewStats_Sender();
        return me;
    }

    public void Send(final Context mContext)
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        String token = preferences.getString("rimedi_natural_user_fit","");
        String bulk = preferences.getString("rimedi_natural_data_fit_to_send","");

        if(token.trim().equals("") || bulk.trim().equals(""))
        {
            // No token or nothing queued to send
            EventBus.getDefault().post(new _SharedDataStructMsg("refresh"));
            return;
        }

        // The queue goes out as the raw JSON array string under data, with the token next to it.
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("data", bulk)
                .build();

        Request request = new Request.Builder()
                .url(_ApiHttpMethods.getServer() + "fitness/account/blockStore")
                .post(formBody)
                .build();

        // The call runs asynchronously; bulk and preferences are captured so the callback can tell
        // what was sent apart from what is queued now.
        FirebasePerfOkHttpClient.enqueue(
        _App.getInstance().http(mContext).newCall(request), new Callback(){
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

                e.printStackTrace();

                EventBus.getDefault().post(new _SharedDataStructMsg("refresh"));
                // sendDone is posted only on this network failure path.
                EventBus.getDefault().post(new _SharedDataStructMsg("sendDone"));

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull final Response response) {
                try {

                    assert response.body() != null;

                    if(response.isSuccessful())
                    {
                        // The sent records are removed; records queued after them stay. On a
                        // non-success response the queue stays and is sent again after the next Store.
                        final SharedPreferences.Editor editor = preferences.edit();
                        // The queue is read again because Store may have appended records while
                        // the request was in flight.
                        String current = preferences.getString("rimedi_natural_data_fit_to_send","");

                        /* Elimino i dati dalla coda */
                        if(current.equals(bulk))
                            editor.remove("rimedi_natural_data_fit_to_send");
                        else
                        {
                            JSONArray sent = new JSONArray(bulk);
                            JSONArray now = new JSONArray(current);
                            // Records are matched by their JSON text: the last sent record is
                            // looked for from the end of the current queue, and everything after
                            // it is kept. With sent [A,B] and current [A,B,C], B sits at index 1,
                            // start becomes 2 and only C stays. With no match, start stays 0 and
                            // the whole queue is kept.
                            String last = sent.getJSONObject(sent.length() - 1).toString();
                            int start = 0;
                            for (int i = now.length() - 1; i >= 0; i--) {
                                if (now.getJSONObject(i).toString().equals(last)) {
                                    start = i + 1;
                                    break;
                                }
                            }
                            JSONArray rest = new JSONArray();
                            for (int i = start; i < now.length(); i++)
                                rest.put(now.get(i));
                            editor.putString("rimedi_natural_data_fit_to_send",rest.toString());
                        }
                        editor.apply();

                        EventBus.getDefault().post(new _SharedDataStructMsg("refresh"));
                    }
                    else
                    {
                        EventBus.getDefault().post(new _SharedDataStructMsg("refresh"));
                    }
                }
                catch (Exception ex)
                {

                    // A JSON error while trimming also leaves the queue unchanged.
                    EventBus.getDefault().post(new _SharedDataStructMsg("refresh"));

                }
                finally
                {
                    // The response is closed on every path, parse errors included.
                    response.close();
                }
            }
        });
    }


    /***
     * Store in cache internal data steps
     */
    public void Store(final Context mContext, int new_steps, float distance, float cals, float duration)
    {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        String token = preferences.getString("rimedi_natural_user_fit","");
        String bulk = preferences.getString("rimedi_natural_data_fit_to_send","");

        // A record with zero steps adds nothing; a missing token below also drops the record
        // instead of queueing it.
        if(new_steps==0)
            return;

        if(token.trim().equals(""))
        {
            // User has not authorized the fitness section
            return;
        }

        /* Create json */
        JSONArray json_array = new JSONArray();

        if(!bulk.trim().equals(""))
        {
            try
            {
                // An unreadable queue is dropped: the catch leaves the empty array, so only the
                // new record is kept.
                json_array = new JSONArray(bulk);
            }
            catch (Exception ignored){}
        }

        /* Create objects */
        try {
            // Timestamps are Unix seconds.
            long date_ts = new Date().getTime()/1000;

            JSONObject jobj = new JSONObject();
            jobj.put("steps",new_steps);
            jobj.put("cal",cals);
            jobj.put("km",distance);
            jobj.put("time",date_ts);
            jobj.put("duration",duration);

            json_array.put(jobj);

            // When the queue goes over 20 records, only the newest 20 are copied: with 21 records,
            // indices 1 to 20 survive. Each one is re-parsed from its string form, and any that
            // fail are skipped.
            if(json_array.length()>20) {
                // Limit to 20 items
                JSONArray tmar = new JSONArray();
                for (int i = json_array.length() - 20; i < json_array.length(); i++) {

                    try {
                        JSONObject jobj_temp = new JSONObject(json_array.getString(i));
                        tmar.put(jobj_temp);
                    } catch (Exception ignored) {
                    }

                }
                json_array = tmar;

            }

            final SharedPreferences.Editor editor = preferences.edit();
            editor.putString("rimedi_natural_data_fit_to_send",json_array.toString());
            // apply writes to disk in the background but updates the in-memory preferences at
            // once, so Send below already reads the new queue.
            editor.apply();

            /*
             * Send data now
             */
            Send(mContext);

        }
        catch (Exception ig){}

    }

}
