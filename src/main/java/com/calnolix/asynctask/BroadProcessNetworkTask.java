/*
 * Runs one HTTP request off the main thread, in the mode given at construction. GET and POST go
 * through HttpURLConnection, and multipart goes through AndroidHttpClient. Every request sends the
 * "token" string from AppApplication.appSharedPreferences under AppApplication.HEADER_AUTH.
 * doInBackground returns the response text, a status code or an error message. onPostExecute then
 * passes that result on the main thread to asyncTaskCatch with taskId for GET and POST, or to
 * imageUploadProcessFinish for multipart. A 401 on GET or POST calls
 * AppApplication.createNewAccount, whose success handler stores new credentials for later
 * requests; the failed request itself is not repeated.
 */
package com.calnolix.asynctask;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.util.Log;

import com.calnolix.AppApplication;
import com.calnolix.constant.HTTP;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.interfacemodule.imageUploadProcessFinish;
import com.calnolix.utils.HttpHandler;
import com.calnolix.utils.Utils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The String parameters are the URL and, for POST, the body. The String result is what
 * doInBackground hands to onPostExecute.
 */
public class BroadProcessNetworkTask extends AsyncTask <String, Integer, String>{
    /**
     * Only one of the two listeners is set, depending on the constructor used; the HTTP mode
     * decides which one onPostExecute calls.
     */
    private asyncTaskCatch asyncTaskCatch;
	private int taskId;
	private Context context;
	public HTTP httpType;
    private imageUploadProcessFinish imageUploadProcessFinish;
	private Utils utils = new Utils();
	
	/**
	 * Constructor for GET and POST; taskId is passed back with the result so a single
	 * asyncTaskCatch can tell several tasks apart.
	 */
	public BroadProcessNetworkTask(HTTP http, Context context, int taskId,
                                   asyncTaskCatch asyncTaskCatch) {
		this.httpType = http;
		this.context = context;
		this.taskId = taskId;
		this.asyncTaskCatch = asyncTaskCatch;
	}
	/**
	 * Constructor for MULTIPART; the listener both fills the multipart body in sendMultipart and
	 * receives the result.
	 */
	public BroadProcessNetworkTask(HTTP http, Context context, int taskId,
                                   imageUploadProcessFinish imageUploadProcessFinish) {
		this.httpType = http;
		this.context = context;
		this.imageUploadProcessFinish = imageUploadProcessFinish;
	}
	
	/**
	 * urls[0] is always the target URL, and POST also needs urls[1] as the already-encoded form
	 * body. If httpType matches no branch, the result stays "".
	 */
	protected String doInBackground(String... urls) {
		String json_data = "";	
		if(httpType == HTTP.GET){
			Log.e("TEST", "[GET]"+urls[0]);
			json_data = sendGet(urls[0]);
		}else if(httpType == HTTP.POST){
			Log.e("TEST", "[POST]"+urls[0]+"?"+urls[1]);
			json_data = sendPost(urls[0], urls[1]);
		}else if(httpType == HTTP.MULTIPART){
			json_data = sendMultipart(urls[0]);
		}
		return json_data;
	}

	/**
	 * A NullPointerException is caught because calling the listener of the other constructor finds
	 * a null field. It is printed rather than thrown.
	 */
	protected void onPostExecute(String result) {
		try {
			if(httpType == HTTP.GET){
				asyncTaskCatch.processFinish(taskId, result);
			}else if(httpType == HTTP.POST){
				asyncTaskCatch.processFinish(taskId, result);
			}else if(httpType == HTTP.MULTIPART){
				imageUploadProcessFinish.processFinish(result);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * On 200 returns the body lines joined with no separators; on any other status returns the
	 * code as text, e.g. "404"; on an exception returns its message, which can be null.
	 */
	private String sendGet(String urls) {
		String result;
		try {
			URL obj = new URL(urls);
			HttpURLConnection con = (HttpURLConnection) obj.openConnection();
			con.setRequestMethod("GET");
            String token = AppApplication.appSharedPreferences.getString("token", "");
            Utils.log("SendToken = " + (token.isEmpty() ? "none" : "set"));
			con.setRequestProperty(AppApplication.HEADER_AUTH, token);
			con.getResponseCode();
			
			if (con.getResponseCode() == HttpURLConnection.HTTP_OK) { // 연결 코드가 리턴되면
				BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
				String inputLine;
				StringBuffer response = new StringBuffer();

				while ((inputLine = in.readLine()) != null) {
					response.append(inputLine);
				}

				in.close();

				result = response.toString();
			} else {
			    // Only 401 gets special handling; every other non-200 code just falls through to
			    // return its number.
			    switch(con.getResponseCode()){
                    case 401:
                        // Casts context to Activity, so a 401 needs the task to have been built
                        // with an Activity. The request completes asynchronously through the
                        // listener below.
                        AppApplication.createNewAccount((Activity)context, new HttpHandler.RequestListener() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                                try {
                                    JSONObject objRep = new JSONObject(response.toString());

                                    if( objRep.has("resultCode") ) {
                                        // Credentials are saved only when resultCode is present
                                        // and equals 0; any other reply is ignored.
                                        if (objRep.getInt("resultCode") == 0) {
                                            JSONObject user = objRep.getJSONObject("data");

                                            SharedPreferences.Editor ed = AppApplication.appSharedPreferences.edit();
                                            ed.putString("userIdx", "" + user.get("idx"));
                                            ed.putString("userId", "" + user.get("userid"));
                                            ed.putString("token", "" + user.get("token"));
                                            AppApplication.userIdx = user.getInt("idx");
                                            // commit writes synchronously, so the next request
                                            // that reads "token" picks up the new value.
                                            ed.commit();

                                        }
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, JSONObject errorResponse, Throwable e) {
                                e.printStackTrace();
                            }
                        });
                        break;
                    default:
                        break;
                }
				// A 401 still returns "401" to the caller even though new credentials may arrive
				// later.
				result = Integer.toString(con.getResponseCode());
			}
		} catch (Exception e) {
			result = e.getMessage();
		}
		return result;
	}
	
	/**
	 * Writes params verbatim as a UTF-8 form-urlencoded body. It returns the response body with
	 * "\n" after each line, including error bodies for codes of 400 and above.
	 */
	private String sendPost(String urls, String params) {
		String result;
		HttpURLConnection http = null;
		try {
			URL url = new URL(urls);
			http = (HttpURLConnection)url.openConnection();
			http.setDefaultUseCaches(false);
			http.setDoInput(true);
			http.setDoOutput(true);
			http.setRequestMethod("POST");
			
			String token = AppApplication.appSharedPreferences.getString("token", "");
			Log.e("TEST", "ProcessPostRequest.token : " + (token.isEmpty() ? "none" : "set"));
			http.setRequestProperty(AppApplication.HEADER_AUTH,token);
			http.setRequestProperty("content-type", "application/x-www-form-urlencoded");
			
			StringBuffer buffer = new StringBuffer();
			buffer.append(params);
			
			OutputStreamWriter outStream = new OutputStreamWriter(http.getOutputStream(), "UTF-8");
			PrintWriter writer = new PrintWriter(outStream);
			writer.write(buffer.toString());
			writer.flush();
			writer.close();

			// Statuses of 400 and above carry their body on the error stream. getErrorStream can
			// return null, and then an empty stream is read, giving "".
			InputStream in = http.getResponseCode() >= 400 ? http.getErrorStream() : http.getInputStream();
			InputStreamReader tmp = new InputStreamReader(in != null ? in : new ByteArrayInputStream(new byte[0]), "UTF-8");
			BufferedReader reader = new BufferedReader(tmp);
			StringBuilder builder = new StringBuilder();
			
			String str;
			while ((str = reader.readLine()) != null) {
				builder.append(str + "\n");
			}
			reader.close();
			// The body has already been read here, so a 401 both triggers account creation and
			// returns the server's error body.
			switch(http.getResponseCode()){
                case 401:
                    AppApplication.createNewAccount((Activity)context, new HttpHandler.RequestListener() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                            try {
                                JSONObject objRep = new JSONObject(response.toString());

                                if( objRep.has("resultCode") ) {
                                    if (objRep.getInt("resultCode") == 0) {
                                        JSONObject user = objRep.getJSONObject("data");

                                        SharedPreferences.Editor ed = AppApplication.appSharedPreferences.edit();
                                        ed.putString("userIdx", "" + user.get("idx"));
                                        ed.putString("userId", "" + user.get("userid"));
                                        ed.putString("token", "" + user.get("token"));
                                        AppApplication.userIdx = user.getInt("idx");
                                        ed.commit();

                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, JSONObject errorResponse, Throwable e) {
                            e.printStackTrace();
                        }
                    });
                    break;
                default:
                    break;
            }
			result = builder.toString();
		} catch (Exception e) {
			e.printStackTrace();
			// Exceptions are reported with an "Error : " prefix, which lets callers tell them
			// apart from a server body.
			result = "Error : "+e.getMessage();
		} finally {
			// Runs on both paths, so the connection is released even when writing or reading
			// throws.
			if (http != null) http.disconnect();
		}
		return result;
	}
	
	/**
	 * Returns the response body with lines joined with no separators. On an exception it returns
	 * whatever was read before the failure, "" if nothing was.
	 */
	private String sendMultipart(String postUrl){
		String page = "";
		HttpClient client = AndroidHttpClient.newInstance("Android");
		try {
			MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
			multipartEntityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
			// The listener adds its parts to the builder here, before build() is called below, so
			// every part must be added in this call.
			imageUploadProcessFinish.doInbackgroundParamSetting(multipartEntityBuilder);
			HttpPost post = new HttpPost(postUrl);
			String token = AppApplication.appSharedPreferences.getString("token", "");
			post.setHeader(AppApplication.HEADER_AUTH, token);
			post.setEntity(multipartEntityBuilder.build());

			HttpResponse response = client.execute(post);
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(response.getEntity().getContent(),
							"UTF-8"));

			String tmp = "";
			while ((tmp = bufferedReader.readLine()) != null) {
				page += tmp;
            }
            // The finally block still runs after this return and closes the client before the
            // value reaches the caller.
            return page;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on both the return and the exception path and closes the client.
			client.getConnectionManager().closeExpiredConnections();
			((AndroidHttpClient) client).close();
		}

		return page;
	}
}
