package com.calnolix.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class UrlImageGetter implements Html.ImageGetter {
	Context c;
	View container;

	/***
	 * Construct the URLImageParser which will execute AsyncTask and refresh the container
	 */
	public UrlImageGetter(View t, Context c) {
		this.c = c;
		this.container = t;
	}

	/**
	 * Called once per img tag. It returns an empty placeholder at once, and onPostExecute fills
	 * that placeholder on the main thread after the download. On failure the placeholder stays
	 * empty.
	 */
	@Override
	public Drawable getDrawable(String source) {
		UrlDrawable urlDrawable = new UrlDrawable();
		// get the actual source
		ImageGetterAsyncTask asyncTask = new ImageGetterAsyncTask( urlDrawable);
		asyncTask.execute(source);
		// return reference to URLDrawable which will asynchronously load the image specified in the src tag
		return urlDrawable;
	}

	/***
	 * Background task to download image asynchronously
	 */
	public class ImageGetterAsyncTask extends AsyncTask<String, Void, Drawable> {
		UrlDrawable urlDrawable;

		public ImageGetterAsyncTask(UrlDrawable d) {
			this.urlDrawable = d;
		}

		@Override
		protected Drawable doInBackground(String... params) {
			String source = params[0];
			Utils.log("Url String0 = " + source);
			return fetchDrawable(source);
		}

		@Override
		protected void onPostExecute(Drawable result) {
			// set the correct bound according to the result from HTTP call
			if( result != null ){
				Utils.log("Result = " + result);
				Utils.log("Result = " + result.getIntrinsicWidth());
				Utils.log("Result = " + result.getIntrinsicHeight());
				Utils.log("urlDrawable = " + urlDrawable);

				urlDrawable.setBounds(0, 0, 0 + result.getIntrinsicWidth(), 0 + result.getIntrinsicHeight());
				// change the reference of the current drawable to the result from the HTTP call
				urlDrawable.drawable = result;
				// redraw the image by invalidating the container
				UrlImageGetter.this.container.invalidate();
				if (UrlImageGetter.this.container instanceof TextView) {
					TextView tv = (TextView) UrlImageGetter.this.container;
					tv.setText(tv.getText());
				}
			}

		}

		/**
		 * Get the Drawable from URL
		 */
		public Drawable fetchDrawable(String urlString) {
			Utils.log("Url String = " + urlString);
			// Returns null on any failure, including a body that does not decode as an image.
			try {
				InputStream is = fetch(urlString);
				Utils.log("IS = " + is.toString());
				Drawable drawable = Drawable.createFromStream(is, "src");
				drawable.setBounds(0, 0, 0 + drawable.getIntrinsicWidth(), 0 + drawable.getIntrinsicHeight());
				return drawable;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		/**
		 * Creates a new client per image and returns the response body whatever the status.
		 */
		private InputStream fetch(String urlString) throws MalformedURLException, IOException {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			try {
				HttpGet request = new HttpGet(urlString);
				HttpResponse response = ((HttpClient) httpClient).execute(request);
				return new ByteArrayInputStream(EntityUtils.toByteArray(response.getEntity()));
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
		}
	}

	/***
	 * Dummy implementation of the URLDrawable
	 * Need this because we will have to return something immediately
	 * Once the image has been fetched by AsyncTask, the drawable will be modified
	 *
	 */
	public class UrlDrawable extends BitmapDrawable {
		/**
		 * Draws nothing until onPostExecute assigns drawable.
		 */
		protected Drawable drawable;

		@Override
		public void draw(Canvas canvas) {
			// override the draw to facilitate refresh function later
			if(drawable != null) {
				drawable.draw(canvas);
			}
		}
	}
}
