package com.taldario.natural_remedies.common;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.taldario.natural_remedies.Language;
import com.taldario.natural_remedies._ApiHttpMethods;
import com.taldario.natural_remedies._ApiV2;
import com.taldario.natural_remedies._App;
import com.taldario.structs.HandlerCB;
import com.taldario.structs.ItemStruct;
import com.taldario.structs.StarredStruct_Request;
import com.taldario.structs.StarredStruct_SyncResponse;

import java.io.File;
import java.util.ArrayList;

/**
 * Keeps starred rifs in step with the server. It keeps two caches: the last SyncAndLookup response
 * and the full offline dataset.
 */
public class StarredUtility {

    /**
     * Cache key for the last successful SyncAndLookup response. ToogleStarred invalidates it.
     */
    public static String get_cache_key(){
        return "starred.dat";
    }

    /**
     * Cache key for the full offline dataset written by fullOfflineSyncBody.
     */
    public static String get_full_cache_key(){
        return "starred_offline_data.dat";
    }

    /**
     * httpPrefix supplies the scheme placed before "://".
     */
    public static String server(){
        return _ApiV2.httpPrefix().concat("://static.remedies-data.example/app_data_content/natural_remedies/data/starred.json");
    }

    public static String full_sync_server(){
        return _ApiV2.httpPrefix().concat("://static.remedies-data.example/app_data_content/natural_remedies/data/starred_offline_sync.json");
    }

    // DATA SYNC: ToogleStarred
    public static void ToogleStarred(Context mContext){
        // Prima Sincronizzo l'intero dataset
        FullOfflineSyncAndLookup(mContext);
        // Invalida la cache
        DataSync.invalidate(mContext, get_cache_key());
    }

    // DATA SYNC: Toggle Starred: ADD Request
    public static void AddToogleStarred(Context mContext, String rifID, HandlerCB pcallback){

        // Pre-Toogle STARRED: Toogle se necessario
        ToogleStarred(mContext);

        // A blank token means no linked account. Nothing is posted and pcallback is never called.
        // The local DB is not changed by this method either.
        String token_account = PreferenceManager.getDefaultSharedPreferences(mContext).getString("starred_linked_token_account", "");

        StarredStruct_Request requestData = new StarredStruct_Request();
        requestData.act = "ToogleStarred";
        requestData.language = Language.getInstance(mContext).getLanguage();
        requestData.token = token_account;
        requestData.type = "add";
        requestData.rif = rifID;

        // Senza account collegato non viene inviato nulla al server
        if(!token_account.trim().equals("")){
            _ApiHttpMethods.genericJsonPost(mContext, new Gson().toJson(requestData), StarredUtility.server(), (success, response) -> addToggleStarredBody(pcallback, success, response));
        }
    }

    // DATA SYNC: Toggle Starred: Remove Request
    public static void RemoveToogleStarred(Context mContext, String rifID, HandlerCB pcallback){

        // Pre-Toogle STARRED: Toogle se necessario
        ToogleStarred(mContext);

        String token_account = PreferenceManager.getDefaultSharedPreferences(mContext).getString("starred_linked_token_account", "");

        StarredStruct_Request requestData = new StarredStruct_Request();
        requestData.act = "ToogleStarred";
        requestData.language = Language.getInstance(mContext).getLanguage();
        requestData.token = token_account;
        requestData.type = "remove";
        requestData.rif = rifID;

        // Remove del local DB
        _App.getInstance().dbmanage(mContext).remove_data(rifID);

        // CALLBACK
        if(!token_account.trim().equals("")){
            _ApiHttpMethods.genericJsonPost(mContext, new Gson().toJson(requestData), StarredUtility.server(), (success, response) -> removeToggleStarredBody(pcallback, success, response));
        }
    }

    // DATA SYNC: Link Token Account
    public static void LinkAccount(Context mContext, String jwtToken, HandlerCB pcallback){

        // Pre-Toogle STARRED: Toogle se necessario
        ToogleStarred(mContext);

        StarredStruct_Request requestData = new StarredStruct_Request();
        requestData.act = "LinkAccount";
        requestData.language = Language.getInstance(mContext).getLanguage();
        // The JWT goes in the id field, not in token.
        requestData.id = jwtToken; //IMPORTANTISSIMO
        requestData.type = "google";
        // Riempio l'array di rif
        ArrayList<ItemStruct> itemserbadoliste = _App.getInstance().dbmanage(mContext).read_data();
        // Every locally saved rif is sent along with the link request.
        for(int i =0 ; i< itemserbadoliste.size(); i++){
            requestData.data.add(itemserbadoliste.get(i).rif);
        }

        _ApiHttpMethods.genericJsonPost(mContext, new Gson().toJson(requestData), StarredUtility.server(), (success, response) -> linkAccountBody(pcallback, success, response));
    }

    // DATA SYNC: Sync and Lookup
    // Aggiorna cache se ha successo
    public static void SyncAndLookup(Context mContext, Boolean readCache, HandlerCB pcallback) {

        // HTTP REQUEST
        String server = StarredUtility.server();

        // When a non-empty cached response exists, the callback gets it straight away. No request
        // is sent and no offline check is run.
        if(readCache){
            // Se ha la cache: Lettura/Invalidazione
            String content_data = DataSync.read(mContext, readCache, get_cache_key());
            if(!content_data.isEmpty())
            {
                pcallback.cb(true, content_data);
                return;
            }
        }

        // LOAD (ASYNC): OFFLINE
        // Is not required the Callback because is just for filling local data
        FullOfflineSyncAndLookupIfNeeded(mContext);

        String token_account = PreferenceManager.getDefaultSharedPreferences(mContext).getString("starred_linked_token_account", "");

        StarredStruct_Request requestData = new StarredStruct_Request();
        requestData.act = "SyncAndLookup";
        requestData.language = Language.getInstance(mContext).getLanguage();
        requestData.token = token_account;
        // With a token the data list stays empty. Without one, the local rifs are sent instead.
        if(token_account.trim().equals("")){
            // Riempio l'array di rif se senza ID
            ArrayList<ItemStruct> itemserbadoliste = _App.getInstance().dbmanage(mContext).read_data();
            for(int i =0 ; i< itemserbadoliste.size(); i++){
                requestData.data.add(itemserbadoliste.get(i).rif);
            }
        } else {
            // Nulla da aggiungere se l'ID è validato...
        }

        // CALLBACK
        final String cache_key = get_cache_key();

        _ApiHttpMethods.genericJsonPost(mContext, new Gson().toJson(requestData), server, (success, data) -> {
            try {

                // Seleziono la cache da leggere
                if(!success)
                {
                    // Cerco il robo locale
                    String content_data = DataSync.read(mContext, false, get_full_cache_key());
                    if(!content_data.isEmpty())
                    {
                        // Torno pure "SUCCESS == TRUE"  è solo un trucchetto accrocchiato
                        pcallback.cb(true, content_data);
                        return;

                    } else {
                        // Nessun dato disponibile: torna FALSE
                        pcallback.cb(false, "");
                        return;
                    }
                }

                // Only a successful response is cached. A later call with readCache true returns
                // it without going to the network.
                DataSync.write(mContext, cache_key, data);
                pcallback.cb(success, data);


            } catch (Exception ex){
                // Nothing to do
            }
        });
    }

    // LINK an Account
    private static void linkAccountBody(HandlerCB pcallback, Boolean success, String response) {
        // Exceptions thrown by the callback are swallowed.
        try {
            pcallback.cb(success, response);
        } catch (Exception ex){
            // Nothing to do
        }
    }

    // ADD Toggle Starred
    private static void addToggleStarredBody(HandlerCB pcallback, Boolean success, String response) {
        // Exceptions thrown by the callback are swallowed.
        try {
            pcallback.cb(success, response);
        } catch (Exception ex){
            // Nothing to do
        }
    }

    // REMOVE Toggle Starred
    private static void removeToggleStarredBody(HandlerCB pcallback, Boolean success, String response) {
        // Exceptions thrown by the callback are swallowed.
        try {
            pcallback.cb(success, response);
        } catch (Exception ex){
            // Nothing to do
        }
    }

    // FULL-OFFLINE Sync and Lookup
    public static void FullOfflineSyncAndLookupIfNeeded(Context mContext) {
        File file = new File(mContext.getFilesDir().getPath().concat(get_full_cache_key()));
        // With no offline file yet, a full sync is always started.
        if(!file.exists()){
            // TRIGGER NEW DATA SYNC
            FullOfflineSyncAndLookup(mContext);
            return;
        } else {
            // Vedo se c'è bisogno di fare un aggiornamento
            String starred_offline_update = PreferenceManager.getDefaultSharedPreferences(mContext).getString("@dataSync/FullOfflineSyncAndLookup", "");
            // fullOfflineSyncBody sets this key to "to_do" when a full sync fails and removes it
            // when one succeeds. Any non-blank value means a sync is still pending.
            if(!starred_offline_update.trim().equals("")){
                // TRIGGER NEW DATA SYNC
                FullOfflineSyncAndLookup(mContext);
                return;
            } else {
                // Determino infine se è necessaria una modifica dei dati perchè c'è una differenza tra ora e prima
                try {
                    String cache_finale = DataSync.read(mContext, false, get_full_cache_key());
                    String cache_cache = DataSync.read(mContext, false, get_cache_key());
                    Gson jsonObj = new Gson();
                    StarredStruct_SyncResponse fixedReading = jsonObj.fromJson(cache_finale, StarredStruct_SyncResponse.class);
                    StarredStruct_SyncResponse changesReading = jsonObj.fromJson(cache_cache, StarredStruct_SyncResponse.class);
                    // make 1 if change needed
                    int needChange = 0;
                    for(int a =0; a < changesReading.starred.size() ; a++)
                    {
                        // 1 se il rif non è presente nei dati offline
                        int isFixedInThere = 1;
                        for(int b = 0; b < fixedReading.starred.size() ; b++)
                        {
                            if(changesReading.starred.get(a)._rif.trim().equals(fixedReading.starred.get(b)._rif.trim())){
                                isFixedInThere = 0;
                            }
                        }

                        // Once needChange is 1 it stays 1. A single cached rif that is missing
                        // from the offline data is enough to force a new full sync.
                        if(needChange == 1){
                            needChange = 1;
                        } else {
                            needChange = isFixedInThere;
                        }
                    }

                    // The loop only finds rifs that are in the cache but not in the offline data.
                    // Comparing sizes catches the reverse case. For example, cache {A,B} and
                    // offline {A,B,C} leave the loop at 0, but 2 != 3 sets needChange to 1.
                    if(changesReading.starred.size() != fixedReading.starred.size()){
                        needChange = 1;
                    }


                    if(needChange == 1){
                        // TRIGGER NEW DATA SYNC
                        FullOfflineSyncAndLookup(mContext);
                    }
                } catch (Exception ex){
                    // Nothing to do
                }
                return;
            }
        }
    }

    // FULL-OFFLINE Sync and Lookup
    public static void FullOfflineSyncAndLookup(Context mContext) {

        // SERVER INFORMATIONS
        String server = StarredUtility.full_sync_server();

        // SE NON E' CONSENTITO ESCO
        if(!DataSync.offlineAllowed(mContext)){
            return;
        }

        String token_account = PreferenceManager.getDefaultSharedPreferences(mContext).getString("starred_linked_token_account", "");

        StarredStruct_Request requestData = new StarredStruct_Request();
        requestData.act = "SyncAndLookup";
        requestData.language = Language.getInstance(mContext).getLanguage();
        requestData.token = token_account;
        // AGGIUNGO INFO SUL SISTEMA UNITA DI MISURA
        requestData.usa_unit = String.valueOf(PreferenceManager.getDefaultSharedPreferences(mContext).getInt("usa_unit",0));

        if(token_account.trim().equals("")){
            // Riempio l'array di rif se senza ID
            ArrayList<ItemStruct> itemserbadoliste = _App.getInstance().dbmanage(mContext).read_data();
            for(int i =0 ; i< itemserbadoliste.size(); i++){
                requestData.data.add(itemserbadoliste.get(i).rif);
            }
        } else {
            // Nulla da aggiungere se l'ID è validato...
        }

        // CALLBACK
        _ApiHttpMethods.genericJsonPost(mContext, new Gson().toJson(requestData), server, (success, response) -> fullOfflineSyncBody(mContext, success, response));
    }

    // FULL-OFFLINE Sync and Lookup: Callback Body
    private static void fullOfflineSyncBody(Context mContext, Boolean success, String response) {
        try {
            if (success) {
                // The new dataset replaces the old one before the pending flag is cleared.
                DataSync.write(mContext, get_full_cache_key(), response);

                // Rimuovo lo stato che dovevo aggiornare (se ce l'avevo)
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
                editor.remove("@dataSync/FullOfflineSyncAndLookup");
                editor.apply();

            } else {
                // Annoto lo stato della necessita di aggionamento dataset
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
                editor.putString("@dataSync/FullOfflineSyncAndLookup", "to_do");
                editor.apply();
            }
        } catch (Exception ex){
            // Nothing to do
        }
    }

}
