package com.garsazo.j2me.midlet;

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
	public boolean platformRequest(String URL) {
		return false;
	}

	public void resumeRequest() {
	}

	/**
	 * Subclasses supply these three lifecycle callbacks; startApp and pauseApp must be public.
	 */
	public abstract void pauseApp();
public abstract void startApp();
protected abstract void destroyApp(boolean boo) ;
}
