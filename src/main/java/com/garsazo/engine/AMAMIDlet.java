/*
 * Acts as the app's MIDlet entry point. At construction it loads the optional gmg.txt list of
 * promoted apps into three parallel vectors of texts, URLs and image paths, and decodes the
 * matching images. It then records itself, fetches the WindowManager and Controller singletons and
 * starts the Controller loop on its own thread. The lifecycle callbacks only record midletState,
 * except startApp, which also switches to full screen, and destroyApp, which stops sound and quits
 * the Android activity; Controller.run calls destroyApp once its loop ends.
 */
package com.garsazo.engine;

import com.garsazo.iqboosterle.IQBoosterLEActivity;
import com.garsazo.j2me.lcdui.Image;
import com.garsazo.j2me.midlet.MIDlet;
import com.garsazo.media.SoundManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

public class AMAMIDlet extends MIDlet
{
	public static WindowManager winManager;

	public static Controller control;

	public static AMAMIDlet theMidlet;

	static final int STATE_DESTROYED = 2;

	static final int STATE_PAUSED = 1;

	static final int STATE_ACTIVE = 0;

	static final int STATE_CREATED = -1;

	/**
	 * Holds one of the STATE_* values; it is set to STATE_CREATED in the constructor and updated
	 * by each lifecycle callback.
	 */
	public static int midletState;

	/**
	 * Cleared when gmg.txt is missing or when any of the three lists ends up empty after
	 * filtering; gmg_images is only filled while this stays true.
	 */
	public static boolean hasIGA = true;

	public static int GMG_NO = 0;

	public static int GMG_CURRENT = 0;

	/**
	 * Parallel to texts and urls: entry i of each describes the same promoted app, so every
	 * removal below deletes index i from all three.
	 */
	public static Vector images = new Vector();

	public static Vector texts = new Vector();

	public static Vector urls = new Vector();

	public static Vector gmg_images = new Vector();

	/**
	 * Reads a bundled resource fully in 1024-byte chunks and returns its bytes; any failure,
	 * including a missing resource whose stream is null, is printed and yields null.
	 */
	private byte[] loadFromApp(String imgname) {
		InputStream imgInputStream = null;
		ByteArrayOutputStream baos = null;
		byte[] imgBytes = null;
		try {
			baos = new ByteArrayOutputStream();
			imgInputStream = getClass().getResourceAsStream(imgname);

			int bytesread = 0;
			byte[] buffer = new byte[1024];
			while ((bytesread = imgInputStream.read(buffer)) != -1) {
				baos.write(buffer, 0, bytesread);
			}
			imgBytes = baos.toByteArray();

		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (baos != null) {
				try {
					baos.close();
				}
				catch (Exception e) {
				}
			}
			if (imgInputStream != null) {
				try {
					imgInputStream.close();
				}
				catch (Exception e) {
				}
			}
		}
		return imgBytes;
	}

	private void readGMGFile() {
		InputStream iStream = getClass().getResourceAsStream("gmg.txt");

		if (iStream != null) {
			StringBuffer builder = new StringBuffer();
			int ch;
			try {
				// Only '\r' ends a line, so in CRLF files the '\n' stays at the start of the next
				// line; that is why keywords are found with indexOf rather than startsWith alone.
				while ((ch = iStream.read()) != -1) {
					if (ch != '\r') {
						builder.append((char) ch);
					}
					else {
						String s = new String(builder);
						if (s.startsWith("apptext") || s.indexOf("apptext") != -1) {
							int i = s.indexOf("apptext");
							// Skips the keyword plus the two characters after it, e.g. "apptext:
							// Hi" has the keyword at 0, so the substring starts at 9 and the value
							// is "Hi"; a line holding several keywords goes to the first branch
							// that matches.
							texts.addElement(s.substring(i + 2 + "apptext".length()));
						}
						else if (s.startsWith("appurl") || s.indexOf("appurl") != -1) {
							int i = s.indexOf("appurl");
							urls.addElement(s.substring(i + 2 + "appurl".length()));
						}
						else if (s.startsWith("appimg") || s.indexOf("appimg") != -1) {
							int i = s.indexOf("appimg");
							images.addElement(s.substring(i + 2 + "appimg".length()));
						}
						builder.delete(0, builder.length());
					}
				}
				if (iStream.read() == -1) {
					// end of file & last character is not "\r", so we add that line
					String s = new String(builder);
					if (s.startsWith("apptext") || s.indexOf("apptext") != -1) {
						int i = s.indexOf("apptext");
						texts.addElement(s.substring(i + 2 + "apptext".length()));
					}
					else if (s.startsWith("appurl") || s.indexOf("appurl") != -1) {
						int i = s.indexOf("appurl");
						urls.addElement(s.substring(i + 2 + "appurl".length()));
					}
					else if (s.startsWith("appimg") || s.indexOf("appimg") != -1) {
						int i = s.indexOf("appimg");
						images.addElement(s.substring(i + 2 + "appimg".length()));
					}
					builder.delete(0, builder.length());
				}

				iStream.close();
			}
			catch (Exception e) {
			}
			// Drops entries whose image resource cannot be found; stepping i back makes sure the
			// element shifted into slot i is checked too.
			for (int i = 0; i < images.size(); i++) {
				if (images.elementAt(i) == null
						|| getClass().getResourceAsStream("/" + images.elementAt(i).toString()) == null)
				{
					texts.removeElementAt(i);
					urls.removeElementAt(i);
					images.removeElementAt(i);
					i--;
				}
			}

			for (int i = 0; i < texts.size(); i++) {
				if (texts.elementAt(i) == null
						|| texts.elementAt(i).toString().length() == 0)
				{
					texts.removeElementAt(i);
					urls.removeElementAt(i);
					images.removeElementAt(i);
					i--;
				}
			}

			for (int i = 0; i < urls.size(); i++) {
				if (urls.elementAt(i) == null
						|| urls.elementAt(i).toString().length() == 0)
				{
					texts.removeElementAt(i);
					urls.removeElementAt(i);
					images.removeElementAt(i);
					i--;
				}
			}

			// GMG_NO becomes the count of promoted apps that survived all three filters.
			if (urls.size() == 0 || images.size() == 0 || texts.size() == 0) {
				hasIGA = false;
			}
			else {
				GMG_NO = urls.size();
			}
		} // iStream != null
		else {
			hasIGA = false;
		}

		if (hasIGA) {
			for (int i = 0; i < images.size(); i++) {
				try {
					Image.createImage("/" + images.elementAt(GMG_CURRENT).toString());
					com.garsazo.lcdui.Image img = new com.garsazo.lcdui.Image(loadFromApp("/"
							+ images.elementAt(i).toString()));
					// An image that fails to decode is skipped, so gmg_images may hold fewer
					// entries than images.
					gmg_images.addElement(img);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public AMAMIDlet() {
		super();

		// The GMG lists are filled before the controller thread starts.
		readGMGFile();

		midletState = STATE_CREATED;

		theMidlet = this;
		winManager = WindowManager.getInstance();

		// Controller.instantiate must already have run, since getInstance only returns the stored
		// instance; the loop then runs on this new thread until it terminates.
		control = Controller.getInstance();
		Thread t = new Thread(control);
		t.start();
	}

	public void startApp() {
		midletState = STATE_ACTIVE;
		winManager.setFullScreenMode(true);
	}

	public void pauseApp() {
		midletState = STATE_PAUSED;
	}

	public void destroyApp(boolean unconditional) {
		midletState = STATE_DESTROYED;
		SoundManager.stopSound();
		// Reached from Controller.run after its loop ends; sound is stopped before the platform is
		// told the MIDlet is done and the activity is closed.
		notifyDestroyed();
		((IQBoosterLEActivity) IQBoosterLEActivity.getInstance()).quitApp();
	}
}
