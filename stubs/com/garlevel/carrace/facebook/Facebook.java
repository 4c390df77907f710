package com.garlevel.carrace.facebook;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.UUID;

/**
 * Stand-in for the sign-in and wall-post SDK (a sign-in service: nothing is sent). authorize signs
 * in at once with a fresh access token; request logs the post under the tag "Facebook".
 */
public class Facebook {

	private final String appId;

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	public Facebook(String appId) {
		this.appId = appId;
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		Bundle values = new Bundle();
		// The real SDK gets the token from a login dialog.
		values.putString("access_token", appId + "-" + UUID.randomUUID());
		listener.onComplete(values);
	}

	public String request(String graphPath, Bundle parameters, String httpMethod)
			throws FileNotFoundException, MalformedURLException, IOException {
		Log.i("Facebook", httpMethod + " " + graphPath + " " + parameters.getString("description"));
		return "{}";
	}
}
