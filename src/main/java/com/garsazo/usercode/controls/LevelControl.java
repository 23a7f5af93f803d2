/*
 * Shows one label naming the given level, with its text picked from string ids by level and
 * GameMap.selLanguage, and sizes itself to that text.
 */
package com.garsazo.usercode.controls;

import com.garsazo.engine.Rectangle;
import com.garsazo.engine.ResourceManager;
import com.garsazo.lcdui.Font;
import com.garsazo.sapi.Control;
import com.garsazo.sapi.Label;
import com.garsazo.usercode.General;
import com.garsazo.usercode.states.GameMap;
import com.garsazo.utils.AString;
import com.garsazo.utils.Utils;

public class LevelControl extends Control
{
	Label info;
	
	public LevelControl(int level, int round)
	{
		super(new Rectangle(0,0,0,0));
		
		setInfo(level, round);		
	}
	
	public void setInfo(int level, int round)
	{
		AString str;
		// Level ids step by two and the language index is added, so level 2 with selLanguage 1
		// reads string 1190; any other level gives empty text.
		switch (level)
		{
		case 0:
			str = ResourceManager.getString(1185 + GameMap.selLanguage);
			break;
		case 1:
			str = ResourceManager.getString(1187 + GameMap.selLanguage);
			break;
		case 2:
			str = ResourceManager.getString(1189 + GameMap.selLanguage);
			break;
		case 3:
			str = ResourceManager.getString(1191 + GameMap.selLanguage);
			break;
		default:
			str = new AString("");
		}
		
		Font fnt = (Font) ResourceManager.getResourceItem(1075);
		Rectangle infoBounds = new Rectangle(0,0, fnt.getStringWidth(str), fnt.getHeight());		
		// The old label is disposed before a new one is built at the text's exact width and font
		// height; the control takes those bounds before both are centred at the top of the parent.
		if (info != null)
			info.dispose();
		info = new Label(infoBounds, str, fnt, Label.ALIGNMENT_DEFAULT);
		bounds = infoBounds;
		
		addChildControl(info);
		info.alignToParent(Utils.ALIGN_HCENTER | Utils.ALIGN_TOP, true);
		alignToParent(Utils.ALIGN_HCENTER | Utils.ALIGN_TOP, true);		
	}
}
