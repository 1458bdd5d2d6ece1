/*
 * Base fragment that drives a timed progress bar and runs HTTP requests in AsyncTasks whose
 * results come back through clearNetwork. startProgressBarThread launches a worker that posts a
 * message to a Handler every 100 ms, and the Handler copies currentPosition into progressBar;
 * setCurrentPosition(PROGRESS_END) or stopProgressBarThread ends the worker and hides the bar. The
 * three request tasks put the saved token from AppApplication.appSharedPreferences into the auth
 * header. On certain failure statuses they ask AppApplication.createNewAccount for a new account,
 * whose id and token are written back to the same preferences. Subclasses override startProgress,
 * stopProgress and clearNetwork as hooks.
 */
package com.calnolix.utils;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.ProgressBar;

import com.calnolix.AppApplication;
import com.calnolix.object.Class_ShopList;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Comparator;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseFragment extends Fragment {
	/**
	 * Shared between the UI thread and the worker thread; the worker keeps ticking while this is
	 * below PROGRESS_END.
	 */
	public int currentPosition = 0;
	public final int PROGRESS_END = 100;
	
	private ProgressDialog pd;

	/**
	 * If the worker is still running, reaching PROGRESS_END stops it so it stops posting updates
	 * to a fragment that is being destroyed.
	 */
	public void onDestroy(){
		if( theProgressBarThread != null ){
			setCurrentPosition(PROGRESS_END);
		}
		
		super.onDestroy();
	}
	
	/**
	 * Hooks called from startProgressBarThread and stopProgressBarThread; they do nothing here.
	 */
	public void startProgress(){}
	public void stopProgress(){}
    
	/**
	 * The worker shows the new value on its next tick; only exactly PROGRESS_END (100) also stops
	 * the worker through stopProgressBarThread.
	 */
	public void setCurrentPosition(int _value){
		currentPosition = _value;
		if( currentPosition == PROGRESS_END ){
			stopProgressBarThread();
		}
	}
	
	private Runnable backgroundThread = new Runnable(){
		// Created with the fragment, so it binds to the Looper of the thread constructing the
		// fragment, normally the main thread, which is where handleMessage can touch the view.
		Handler progressBarHandle = new Handler(){
			public void handleMessage(Message msg){
				if( progressBar != null ){
					progressBar.setProgress(currentPosition);
				}
			}
		};
		@Override
		public void run() {
			// A run on any thread other than the current theProgressBarThread does nothing; the
			// matching thread resets the position and ticks every 100 ms until PROGRESS_END is
			// reached or it is interrupted.
			if( Thread.currentThread() == theProgressBarThread ){
				currentPosition = 0;
				while (currentPosition < PROGRESS_END) {
					try {
						progressBarHandle.sendMessage(progressBarHandle.obtainMessage());
						Thread.sleep(1 * 100);
					} catch (InterruptedException e) {
						return;
					}catch(Exception e){
						return;
					}
				}
			}
		}
	};
	protected ProcessNetworkTask process = null;
	protected ProcessPostTask post = null;
	
	/**
	 * Callback for every task below, called from onPostExecute on the main thread with the task's
	 * id and its response text; the text may be empty or, for the POST tasks, null.
	 */
	public void clearNetwork(int _taskId, String str){}

    /**
     * GET task. The URL is execute's first argument, because the urls parameter of doInBackground
     * shadows the field set by the constructor; the id given here is handed back to clearNetwork.
     */
    public class ProcessNetworkTask extends AsyncTask<String, Integer, String> {
    	int taskId;
    	String urls;
    	public ProcessNetworkTask(int _taskId) {
    		taskId = _taskId;
		}
    	
		public ProcessNetworkTask(int _taskId, String _urls) {
			taskId = _taskId;
			this.urls = _urls;
		}
		@Override
		protected void onPreExecute() {
		}
		@Override
		protected String doInBackground(String... urls) {
			StringBuilder jsonHtml = new StringBuilder();
			try{
				URL url = new URL(urls[0]);// URL Object
				HttpURLConnection conn = (HttpURLConnection)url.openConnection();
				if( conn == null ) return jsonHtml.toString();

				// The connection times out after 10 seconds; no read timeout is set here.
				conn.setConnectTimeout(10000);
				conn.setUseCaches(false);
				
				// An empty string is sent when no token has been saved yet.
				String token = AppApplication.appSharedPreferences.getString("token", "");
				conn.setRequestProperty(AppApplication.HEADER_AUTH, token);
				if( conn.getResponseCode() == conn.HTTP_OK ){
					BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
					try{
						// Each line gets a trailing newline, so a body of a\nb comes back as
						// a\nb\n.
						while(true){
							String line = br.readLine();
							if( line == null )break;
							jsonHtml.append(line + "\n");
						}
					}finally{
						br.close();
						conn.disconnect();
					}
				}else{
					// Only 401 requests a new account here; this task still returns an empty
					// string, so the new token only affects later requests.
					switch( conn.getResponseCode() ){
						case HttpStatus.SC_UNAUTHORIZED:	// 认证失败
							AppApplication.createNewAccount(getActivity(), new HttpHandler.RequestListener() {
								@Override
								public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
									try {
										// Re-parses the response and saves idx, userid and token
										// as strings only when resultCode is 0; commit writes
										// synchronously, so the next request reads the new token.
										JSONObject objRep = new JSONObject(response.toString());
										if (objRep.has("resultCode") && objRep.getInt("resultCode") == 0) {
											JSONObject user = objRep.getJSONObject("data");
											SharedPreferences.Editor ed = AppApplication.appSharedPreferences.edit();
											ed.putString("userIdx", user.get("idx") + "");
											ed.putString("userId", user.get("userid") + "");
											ed.putString("token", user.get("token") + "");

											AppApplication.userIdx = user.getInt("idx");
											ed.commit();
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
					}
				}
				conn.disconnect();
			}catch(Exception ex){
				ex.printStackTrace();
			}
			// Empty for any non-200 status or exception.
			return jsonHtml.toString();
		}
		@Override
		protected void onPostExecute(String result) {
			clearNetwork(taskId, result);
		}
    }
    /**
     * POST task for a form body: execute's first argument is the URL and the second is the
     * already-encoded body, which is written as UTF-8.
     */
    public class ProcessPostRequest extends AsyncTask<String, Integer, String> {
    	int taskId;
    	String urls;
    	public ProcessPostRequest(int _taskId) {
    		taskId = _taskId;
		}
    	
		public ProcessPostRequest(int _taskId, String _urls) {
			taskId = _taskId;
			this.urls = _urls;
		}
		@Override
		protected void onPreExecute() {
		}
		@Override
		protected String doInBackground(String... urls) {
			String rev = null;
			HttpURLConnection conn = null;
			try{
				URL url = new URL(urls[0]);// url doing .post
				conn = (HttpURLConnection)url.openConnection();
			    conn.setDefaultUseCaches(false);
			    conn.setDoInput(true);
			    conn.setDoOutput(true);
			    conn.setRequestMethod("POST");
								
				String token = AppApplication.appSharedPreferences.getString("token", "");
				Utils.log("Token set = " + (token.length() > 0));
				conn.setRequestProperty(AppApplication.HEADER_AUTH, token);
			    conn.setRequestProperty("content-type", "application/x-www-form-urlencoded");

			    StringBuffer buffer = new StringBuffer();
			    buffer.append(urls[1]);

			    OutputStreamWriter outStream = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
			    PrintWriter writer = new PrintWriter(outStream);
			    writer.write(buffer.toString());
			    writer.flush();
			    writer.close();

				// Both 401 and 404 request a new account, and the body is still read afterwards;
				// for an error status HttpURLConnection's getInputStream throws IOException, which
				// the catch swallows, so clearNetwork gets null.
				switch( conn.getResponseCode() ){
				case HttpStatus.SC_UNAUTHORIZED:	// 认证失败
				case HttpStatus.SC_NOT_FOUND:	// 认证失败
					AppApplication.createNewAccount(getActivity(), new HttpHandler.RequestListener() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
							try {
								JSONObject objRep = new JSONObject(response.toString());
								if (objRep.has("resultCode") && objRep.getInt("resultCode") == 0) {
									JSONObject user = objRep.getJSONObject("data");
									SharedPreferences.Editor ed = AppApplication.appSharedPreferences.edit();
									ed.putString("userIdx", user.get("idx") + "");
									ed.putString("userId", user.get("userid") + "");
									ed.putString("token", user.get("token") + "");
									AppApplication.userIdx = user.getInt("idx");
									ed.commit();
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
				}

			    InputStreamReader inputReader = new InputStreamReader(conn.getInputStream(),"UTF-8");
			    BufferedReader reader = new BufferedReader(inputReader);

			    StringBuilder stringBuilder = new StringBuilder();
			    try{
			        String tempStr;
			        while((tempStr = reader.readLine()) != null) {
			            stringBuilder.append(tempStr + "\n");
			        }
			    }finally{
			        reader.close();
			    }
			    rev = stringBuilder.toString();
			}catch(MalformedURLException ex){
			}catch(IOException ex){
			}finally{
				// Disconnects on every path, including after a swallowed exception.
				if( conn != null ) conn.disconnect();
			}
			// Null on any URL or I/O failure; otherwise the body with a newline after each line.
			return rev;
		}
		@Override
		protected void onPostExecute(String result) {
			clearNetwork(taskId, result);
		}
    }
    /**
     * POST with no body. It has no constructor, so taskId stays 0 unless set directly, and success
     * is judged by the status message text OK rather than by the numeric code.
     */
    public class ProcessPostTask extends AsyncTask<String, Integer, String> {
    	int taskId;
    	String urls;
		@Override
		protected void onPreExecute() {
		}
		@Override
		protected String doInBackground(String... urls) {
			String rev = null;
			HttpURLConnection conn = null;
			try{
				URL url = new URL(urls[0]);// url doing .post
				conn = (HttpURLConnection)url.openConnection();
			    // Reads time out after 10 seconds and connecting after 15.
			    conn.setReadTimeout(10000);
			    conn.setConnectTimeout(15000);
			    conn.setRequestMethod("POST");
				
				String token = AppApplication.appSharedPreferences.getString("token", "");
				Log.e("TEST", "BaseFragment.token1 : " + (token.length() > 0));
			    conn.setRequestProperty(AppApplication.HEADER_AUTH, token);
			    conn.setDoInput(true);
			    conn.connect();

				rev = conn.getResponseMessage();
			    if( rev.equalsIgnoreCase("OK") ){

				    InputStream is = conn.getInputStream();
				    ByteArrayOutputStream baos = new ByteArrayOutputStream();

				    byte[] byteBuffer = new byte[1024];
				    byte[] byteData = null;
				    int nLength = 0;
				    // Copies the stream in 1024-byte chunks; the bytes are then decoded with the
				    // platform default charset, unlike the UTF-8 readers in the other two tasks.
				    while((nLength = is.read(byteBuffer, 0, byteBuffer.length)) != -1) {
				    	baos.write(byteBuffer, 0, nLength);
				    }
				    is.close();
				    byteData = baos.toByteArray();

				    rev = new String(byteData);
			    }else{
					// Any other status message gives an empty result, after requesting a new
					// account for 401 or 404.
					switch( conn.getResponseCode() ){
					case HttpStatus.SC_UNAUTHORIZED:	// 认证失败
					case HttpStatus.SC_NOT_FOUND:	// 认证失败
						
						AppApplication.createNewAccount(getActivity(), new HttpHandler.RequestListener() {
							@Override
							public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
								try {
									JSONObject objRep = new JSONObject(response.toString());
									if (objRep.has("resultCode") && objRep.getInt("resultCode") == 0) {
										JSONObject user = objRep.getJSONObject("data");
										SharedPreferences.Editor ed = AppApplication.appSharedPreferences.edit();
										ed.putString("userIdx", user.get("idx") + "");
										ed.putString("userId", user.get("userid") + "");
										ed.putString("token", user.get("token") + "");
										AppApplication.userIdx = user.getInt("idx");
										ed.commit();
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
					}
					rev = "";			
			    }
			}catch(Exception ex){
				ex.printStackTrace();
			}finally{
				if( conn != null ) conn.disconnect();
			}
			// After an exception, rev keeps its last value: null if the response never arrived, or
			// the status message once it has been read.
			return rev;
		}
		@Override
		protected void onPostExecute(String result) {
			clearNetwork(taskId, result);
		}
    }

	protected ProgressBar progressBar = null;
	/**
	 * Volatile so the worker's identity check sees the latest value; it is non-null from start
	 * until stopProgressBarThread.
	 */
	private volatile Thread theProgressBarThread;
	/**
	 * Synchronized with stopProgressBarThread so a start and a stop cannot interleave; a second
	 * call while a worker exists does nothing.
	 */
	public synchronized void startProgressBarThread(){
		if( theProgressBarThread == null ){
			theProgressBarThread = new Thread(null, backgroundThread, "Start Thread");
			currentPosition = 0;
			theProgressBarThread.start();
			if( progressBar != null ){
				progressBar.setVisibility(progressBar.VISIBLE);
			}
			startProgress();
		}
	}
	/**
	 * Also drops the progressBar reference, so a subclass must assign progressBar again before the
	 * next start for the bar to show.
	 */
	public synchronized void stopProgressBarThread(){
		if( theProgressBarThread != null ){
			theProgressBarThread.interrupt();
			theProgressBarThread = null;
			if( progressBar != null ){
				progressBar.setVisibility(progressBar.GONE);
				progressBar = null;
			}
			stopProgress();
		}
	}

	/**
	 * Smaller distance comes first; equal distances compare as 0.
	 */
	public static class DistanceAscCompare implements Comparator<Class_ShopList> {
	    @Override
	    public int compare(Class_ShopList lhs, Class_ShopList rhs) {
	    	return lhs.distance < rhs.distance ? -1
				: lhs.distance > rhs.distance ? 1
				: 0;
	    }
	}
	
	/**
	 * Orders the later joindate first.
	 */
	public static class NewAscCompare implements Comparator<Class_ShopList> {
	    @Override
	    public int compare(Class_ShopList lhs, Class_ShopList rhs) {
	    	return lhs.joindate.after(rhs.joindate) ? -1
				: rhs.joindate.after(lhs.joindate) ? 1
				: 0;
	    }
	}
	
	/**
	 * Higher like comes first: like 5 against 3 gives -1, so 5 sorts ahead.
	 */
	public static class LikeAscCompare implements Comparator<Class_ShopList> {
	    @Override
	    public int compare(Class_ShopList lhs, Class_ShopList rhs) {
	    	return lhs.like > rhs.like ? -1
				: lhs.like < rhs.like ? 1
				: 0;
	    }
	}
}
