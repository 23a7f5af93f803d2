/*
 * Debug output: show prints numbered lines to standard output, and text stored by setDebug or
 * appendDebug is drawn by paintDebug as 20-character green rows on a black band at the top of the
 * screen.
 */
package com.garsazo.utils;

import com.garsazo.j2me.lcdui.Graphics;
import com.garsazo.lcdui.PaintHandler;

public class Debug {
	static int indexDebug=0;
	private static String debug="";
	
	public static void show(Class<?> c,String message){
		System.out.println("["+indexDebug+"]["+c.getName()+"]"+message);
		indexDebug++;
	}
	public static void show(String message){
		System.out.println("["+indexDebug+"]"+message);
		indexDebug++;
	}
	public static void setDebug(String obj)
	{
		debug = obj;
	}
	public static void appendDebug(String obj)
	{
		debug += obj;
	}
	
	public static void paintDebug()
	{
		if(debug != null && debug != "")
		{
			Graphics g = PaintHandler.g;
			
			g.setClip(0, 0, Utils.SCREEN_WIDTH, Utils.SCREEN_HEIGHT);
			g.setColor(0);
			// The band has one 20-pixel row per 20 characters, rounded up plus one: 45 characters
			// give 3 rows, 60 pixels.
			g.fillRect(0, 0, Utils.SCREEN_WIDTH, (debug.length()/20+1)*20);
			g.setColor(0x00ff00);
			for(int i=0;i<debug.length()/20+1;i++)
			{
				// The final row takes whatever characters are left.
				if(debug.length()<(i+1)*20)
					g.drawString(debug.substring(i*20, debug.length()),2,i*20+1,0);
				else
					g.drawString(debug.substring(i*20, (i+1)*20),2,i*20+1,0);
			}
		}
	}
}
