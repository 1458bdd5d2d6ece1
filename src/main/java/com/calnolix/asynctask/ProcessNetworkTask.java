/*
 * Shows a non-cancelable progress dialog, then sends a GET request with the stored token and
 * ten-second timeouts. HttpURLConnection uses GET by default. A 200 response body is read line by
 * line. Any other status, or any exception, yields "", and a 401 also starts
 * AppApplication.createNewAccount to store fresh credentials. onPostExecute parses the text as a
 * JSON object with a "results" array and logs it. It dismisses the dialog on both the success and
 * the JSONException path, so an empty result still closes it.
 */
package com.calnolix.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.calnolix.AppApplication;
import com.calnolix.utils.HttpHandler;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProcessNetworkTask extends AsyncTask<String, Integer, String> {
	   /**
	    * Null whenever no dialog is showing; EndProgressDlg sets it back to null.
	    */
	   private ProgressDialog pd;
	   Context context;
	   int taskId;
	   public ProcessNetworkTask(Context context, int taskId) {
	      this.context = context;
	      this.taskId = taskId;
	   }

	   public void StartProgressDlg(String title, String msg) {
	           pd = new ProgressDialog(context);
	           pd.setTitle(title);
	           pd.setMessage(msg);
	           pd.setCancelable(false);
	           pd.setIndeterminate(true);
	           pd.show();
	   }

	   /**
	    * A second call does nothing because pd has already been cleared.
	    */
	   public void EndProgressDlg() {
	           if (pd != null) {
	               pd.dismiss();
	               pd = null;
	           }
	   }

	   /**
	    * Runs on the main thread before doInBackground, so the dialog is already up while the
	    * request runs.
	    */
	   protected void onPreExecute() {
	       StartProgressDlg("서버와 접속 중...","잠시만 기다려주세요.");
	   }

	   /**
	    * Returns the body with "\n" after each line on 200. It returns "" for any other status or
	    * any exception.
	    */
	   protected String doInBackground(String... urls) {
	      StringBuilder jsonHtml = new StringBuilder();
	      try {
	         URL url = new URL(urls[0]);
	         HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	         if (conn != null) {
	            // Ten seconds to connect and ten seconds per read.
	            conn.setConnectTimeout(10000);
	            conn.setReadTimeout(10000);
	            conn.setUseCaches(false);
	            String token = AppApplication.appSharedPreferences.getString("token", "");
	            Log.e("TEST","ProcessNetworkTask.token : "+(token.isEmpty() ? "none" : "set"));
	            conn.setRequestProperty(AppApplication.HEADER_AUTH,token);
	            
	            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
	               BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
	               try {
	               for (;;) {
	                  String line = br.readLine();
	                  if (line == null) break;
	                  jsonHtml.append(line + "\n");
	               }
	               } finally {
	               br.close();
	               conn.disconnect();
	               }
	            }else{
	            	switch(conn.getResponseCode()){
	                case 401:
	                	// Needs context to be an Activity. On a resultCode of 0 the listener saves
	                	// idx, userid and token and updates AppApplication.userIdx; the current
	                	// result stays "".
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
	            }
	            // On the non-200 path this is the only disconnect. On the 200 path it follows the
	            // one in the finally block.
	            conn.disconnect();
	         }
	      } catch (Exception ex) {
	         ex.printStackTrace();
	      }
	      return jsonHtml.toString();
	   }

	   /**
	    * Example: a 401 gives query "", so new JSONObject("") throws JSONException and the catch
	    * branch still dismisses the dialog.
	    */
	   protected void onPostExecute(String query) {
	      try {
	         // Expects a top-level object with a "results" array. Any other shape throws
	         // JSONException and goes to the catch.
	         JSONArray ja = new JSONObject(query).getJSONArray("results");
	         Log.i("maptest", query);
	         for (int i = 0; i < ja.length(); i++) {
	            JSONObject imageInfo = ja.getJSONObject(i);        
	         }
	         EndProgressDlg();
	      } catch (JSONException e) {
	         Log.i("maptest", "JSONException=" + e);
	         EndProgressDlg();
	      }
	   }
	}
