package com.garsazo.j2me.midlet;

import android.content.Intent;
import android.net.Uri;

import com.garsazo.iqboosterle.IQBoosterLEActivity;

public abstract class MIDlet
{

	protected MIDlet() {
	}

	/**
	 * Returns 0 for every permission string.
	 */
	int checkPermission(String permission) {
	return 0;
	}
	public String getAppProperty(String key) {
		return null;
	}

	public void notifyDestroyed() {
	}

	void notifyPaused() {
	}
	/**
	 * Asks Android to view the address (a browser or the app store opens it). Returns false: the
	 * MIDlet need not exit before the request is handled.
	 */
	public boolean platformRequest(String URL) {
		IQBoosterLEActivity.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URL)));
		return false;
	}

	public void resumeRequest() {
	}

	/**
	 * Subclasses supply these three lifecycle callbacks; startApp and pauseApp must be public.
	 */
	public abstract void pauseApp();
public abstract void startApp();
protected abstract void destroyApp(boolean unconditional) ;
}
