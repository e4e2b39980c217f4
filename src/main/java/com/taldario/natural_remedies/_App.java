/*
 * Holds process-wide access points: the OkHttp client, a lazily created DbManage, the server base
 * URL and a form-POST helper that reports back through dataRequestProtocol. DoPostRequest_v1 sends
 * its request through _ApiHttpMethods.doReq, so runPostCallback runs on the main thread.
 */
package com.taldario.natural_remedies;

import android.content.Context;

import com.taldario.appstart.NetworkManager;
import com.taldario.utilities.DataRequest;
import com.taldario.utilities.DbManage;
import com.taldario.utilities.dataRequestProtocol;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class _App {		
	
	private static volatile _App INSTANCE;
	
	private DbManage db = null;

	private OkHttpClient client;

	private _App(){

	}

	public static _App getInstance() {
	    if (INSTANCE == null) {
	    	INSTANCE = new _App();
	    }
	    return INSTANCE;
	  }

	/**
	 * Each entry of post_parameter becomes a form field. The delegate later receives this same
	 * DataRequest object.
	 */
	public void DoPostRequest_v1(Context context, DataRequest request, dataRequestProtocol delegate){
		  
	      FormBody.Builder formBody = new FormBody.Builder();
	      for (String key : request.post_parameter.keySet()) {
	    	  formBody.add(key, request.post_parameter.get(key));
		  }
	      
	      Request httprequest = new Request.Builder()
	        .url(request.url)
	        .post(formBody.build())
	        .build();
	      
	      _ApiHttpMethods.doReq(context, httprequest, (result, respStr) -> runPostCallback(request, delegate, result, respStr));


	  }

	/**
	 * On success, response_code is set to 200 and data to the body text for any 2xx status. On
	 * failure, both fields are left as they were. Exceptions from the delegate are swallowed.
	 */
	private static void runPostCallback(DataRequest request, dataRequestProtocol delegate, Boolean result, String respStr) {
		try {

			if (result) {
				request.response_code = 200;
				request.data = respStr;
				delegate.get_data(request);
			} else {

				delegate.get_data(request);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Requests sent by _ApiHttpMethods and _ApiV2 obtain their client here, from
	 * NetworkManager.Shared.
	 */
	public OkHttpClient http(Context context){
		return NetworkManager.Shared.getClient();
	}
	
	/**
	 * The DbManage is created with the context of the first call and reused afterwards, so
	 * contexts passed in later calls do not affect it.
	 */
	public DbManage dbmanage(Context context){
		if(db == null)
			db = new DbManage(context);
		return db;
	}

	public String server(){
		return _ApiHttpMethods.getServer();
	}
}
