/*
 * Shows one equation across three animation boxes laid out in a row: equation parts in the first
 * box, the result in the second, and a check-mark box that stays hidden until feedback.
 * fillInTheBlank writes the chosen answer into the label holding the placeholder, then
 * flickerTimer alternates the label fonts. After the flicker ends, the check mark shows right or
 * wrong and a one-shot feedbackTimer raises feedback carrying a Boolean. In the constructor, the
 * three boxes must be built before updateChildsBounds and createEquation, which read their bounds.
 */
package com.garsazo.usercode.controls;

import com.garsazo.engine.Event;
import com.garsazo.engine.EventArgs;
import com.garsazo.engine.Rectangle;
import com.garsazo.engine.ResourceManager;
import com.garsazo.engine.Timer;
import com.garsazo.lcdui.Font;
import com.garsazo.lcdui.RawAnimation;
import com.garsazo.lcdui.Sprite;
import com.garsazo.sapi.Animation;
import com.garsazo.sapi.AnimationControl;
import com.garsazo.sapi.Control;
import com.garsazo.sapi.Label;
import com.garsazo.usercode.General;
import com.garsazo.utils.AString;
import com.garsazo.utils.Utils;

public class SkyProblemControl extends Control
{
	// some components
	Label[] equationLabels;
	/**
	 * Flicker ticks since the last fillInTheBlank, which resets it.
	 */
	int flickerCount;
	boolean isTheCorrectOne;
	/**
	 * Index of the last label whose text holds either placeholder; it stays 0 if none does.
	 */
	int missingLabelIdx; 
	
	/// animation control indices
	private final int BACK_IDX = 0;	
	/**
	 * Both indices name control 3, each read from its own animation.
	 */
	private final int EQUATION_BOUNDS_IDX = 3;	
	private final int RESULT_BOUNDS_IDX = 3;	

	/**
	 * The answer text, parsed as an int, indexes this table in the power case, so only 0 to 9 map
	 * to a symbol.
	 */
	private final String[] powSymbolMap = new String[] {"l", "z", "x", "c", "v", "b", "n", "m", "j", "k"};
	
	/**
	 * Control in the check-mark animation that shows the right or wrong sprite.
	 */
	private final int ANSW_IDX = 2;
	private final byte MODE_HIDDEN = 0;
	private final byte MODE_WRONG = 1;
	private final byte MODE_RIGHT = 2;

	private final int FLICKER_TIME = 100;
	/**
	 * With the > test in processEvent, the flicker lasts FLICKERS_NB + 1 ticks.
	 */
	private final int FLICKERS_NB = 10;
	private final int FEEDBACK_TIME = 1000;
	
	public Event feedback;
	
	Timer feedbackTimer;
	Timer flickerTimer;
	public SkyProblemControl(String[] equation)
	{
		// Starts empty; the height grows to the tallest child below and the width is set to the
		// screen width.
		super(new Rectangle(0, 0, 0, 0));
		
		feedback = new Event();
		
		feedbackTimer = new Timer(FEEDBACK_TIME, false);
		feedbackTimer.tickEvent.addProcessor(this);
		
		flickerTimer = new Timer(FLICKER_TIME, true);
		flickerTimer.tickEvent.addProcessor(this);

		defaultFont = (Font)ResourceManager.getResourceItem(1077);
		wrongAnswerFont = (Font)ResourceManager.getResourceItem(1078);
		rightAnswerFont = (Font)ResourceManager.getResourceItem(1079);

		totalWidth = 0;
		

		RawAnimation raw = (RawAnimation)ResourceManager.getResourceItem(1807);
		// Each box takes its size from control BACK_IDX of frame 0.
		Rectangle aniBounds = new Rectangle(raw.getControl(0, BACK_IDX).getBounds());
		equationBox = new Animation(raw, aniBounds);
		equationBounds = equationBox.data.getControl(0, EQUATION_BOUNDS_IDX).getBounds();
		
		totalWidth += aniBounds.width;
		
		
		RawAnimation resultRaw = (RawAnimation)ResourceManager.getResourceItem(1808);
		Rectangle resultAniBounds = new Rectangle(resultRaw.getControl(0, BACK_IDX).getBounds());
		resultBox = new Animation(resultRaw, resultAniBounds);
		resultBounds = resultBox.data.getControl(0, RESULT_BOUNDS_IDX).getBounds();

		totalWidth += resultAniBounds.width;
		
		RawAnimation checkRaw = (RawAnimation)ResourceManager.getResourceItem(1809);
		Rectangle checkAniBounds = new Rectangle(checkRaw.getControl(0, BACK_IDX).getBounds());
		checkBox = new Animation(checkRaw, checkAniBounds);

		totalWidth += checkAniBounds.width;
		
		updateChildsBounds();

		updateCheckBox(MODE_HIDDEN);
		createEquation(equation);

		addChildControl(equationBox);
		addChildControl(resultBox);
		addChildControl(checkBox);

		for (int i = 0; i < childrenCount; i++)
		{
			if (bounds.height < children[i].bounds.height)
			{
				bounds.height = children[i].bounds.height;
			}
		}
		
		bounds.width = Utils.SCREEN_WIDTH;
		
		// Done after the height is final, so boxes of different heights share one bottom edge.
		equationBox.alignToParent(Utils.ALIGN_BOTTOM, true);
		resultBox.alignToParent(Utils.ALIGN_BOTTOM, true);
		checkBox.alignToParent(Utils.ALIGN_BOTTOM, true);
	}
	
	Font defaultFont;
	Font wrongAnswerFont;
	Font rightAnswerFont;

	int totalWidth;

	Animation equationBox;
	Rectangle equationBounds;
	Animation resultBox;
	Rectangle resultBounds;
	Animation checkBox;
	public void updateChildsBounds()
	{
		// Spreads the three boxes with equal gaps. For example, screen width 240 and totalWidth
		// 200 give distance 13, diff 1, and the first left is 6 + 0.
		int spaceLeft = Utils.SCREEN_WIDTH - totalWidth;
		int distance = spaceLeft / 3; 
		int diff = spaceLeft - (distance * 3);
		int left = (distance >> 1) + (diff >> 1);

		equationBox.bounds.left = left;
		left += equationBox.bounds.width + distance;

		resultBox.bounds.left = left;
		left += resultBox.bounds.width + distance;

		checkBox.bounds.left = left;
	}
	
	private void updateCheckBox(int mode)
	{
		AnimationControl theAnswer = checkBox.data.getControl(0, ANSW_IDX);

		if (mode == MODE_HIDDEN)
		{
			theAnswer.setVisible(false);
		}
		else
		{
			theAnswer.setSprite((Sprite)ResourceManager.getResourceItem(mode == MODE_RIGHT ? 1043 : 1042));
			theAnswer.setVisible(true);
		}		
	}
	
	public void fillInTheBlank(AString[] answerInfo)
	{
		// answerInfo[0] is the chosen text and answerInfo[1] the marker, the same layout
		// SkyBalloonsControl puts in fillInEvent.
		AString answer = equationLabels[missingLabelIdx].getText();
		if (answer.indexOf(General.ANSWER_FIELD) != -1)
		{
			answer.replace(General.ANSWER_FIELD, answerInfo[0]);
		}
		else
		{
			int symbolIdx = Utils.toInt(answerInfo[0].toString()); 
			answer.replace(General.POW_ANSWER_FIELD, new AString(powSymbolMap[symbolIdx]));
		}

		int width = equationLabels[missingLabelIdx].getFont().getStringWidth(answer);
		Rectangle newBounds = new Rectangle(equationLabels[missingLabelIdx].bounds);

		// Recentres the label on its old centre. For example, left 50 and width 30 shrinking to
		// width 20 gives left 55.
		newBounds.left += ((newBounds.width - width) >> 1);
		newBounds.width = width;
		
		equationLabels[missingLabelIdx].updateBounds(newBounds);
		equationLabels[missingLabelIdx].setText(answer);
		
		isTheCorrectOne = answerInfo[1].equals(General.RIGHT);

		flickerCount = 0;

		flickerTimer.start();
		invalidate();
	}

	private void createEquation(String[] equation)
	{
		equationLabels = new Label[equation.length];

		int width = 0;
		int i;
		// Every entry except the last is an equation part in the equation box; the last one is the
		// result.
		for (i = 0; i < equationLabels.length - 1; i++)
		{
			AString equationText = new AString(equation[i]);
			equationLabels[i] = new Label(new Rectangle(0, equationBounds.top, defaultFont.getStringWidth(equationText), equationBounds.height), equationText, defaultFont, Label.ALIGNMENT_DEFAULT);
			width += equationLabels[i].bounds.width;
			if (equationText.indexOf(General.ANSWER_FIELD) != -1 || equationText.indexOf(General.POW_ANSWER_FIELD) != -1)
			{
				missingLabelIdx = i;
			}
		}
		
		int spaceLeft = equationBounds.width - (width);
		// Divides by the part count, so at least two entries are needed; the gaps are split as in
		// updateChildsBounds.
		int distance = (equationBounds.width - (width)) / (equationLabels.length - 1); 
		int diff = spaceLeft - (distance * (equationLabels.length - 1));
		int left = (distance >> 1) + (diff >> 1) + equationBounds.left;
		
		for (i = 0; i < equationLabels.length - 1; i++)
		{			
			equationLabels[i].bounds.left = left;
			left += equationLabels[i].bounds.width + distance;
			equationBox.addChildControl(equationLabels[i]);
		}
		
		/// result

		AString equationText = new AString(equation[equationLabels.length - 1]);
		width = defaultFont.getStringWidth(equationText);

		// The result is centred horizontally in resultBounds.
		equationLabels[equationLabels.length - 1] = new Label(new Rectangle(((resultBounds.width - width) >> 1) + resultBounds.left, resultBounds.top, width, resultBounds.height), 
				equationText, defaultFont, Label.ALIGNMENT_DEFAULT);
		
		if (equationText.indexOf(General.ANSWER_FIELD) != -1 || equationText.indexOf(General.POW_ANSWER_FIELD) != -1)
		{
			missingLabelIdx = equationLabels.length - 1;
		}
		
		resultBox.addChildControl(equationLabels[equationLabels.length - 1]);
	}
	
	public void updateLabels(Font font)
	{
		for(int i = 0; i < equationLabels.length; i++)
		{
			equationLabels[i].setFont(font);
		}

		invalidate();
	}
	
	public void processEvent(EventArgs args) 
	{
		if (args.event == flickerTimer.tickEvent)
		{
			// Odd ticks show the right or wrong font and even ticks the default one. Past
			// FLICKERS_NB, the default font is restored and the check mark appears.
			++flickerCount;
			if (flickerCount > FLICKERS_NB)
			{
				updateLabels(defaultFont);
				flickerTimer.stop();

				feedbackTimer.start();
				
				updateCheckBox(isTheCorrectOne ? MODE_RIGHT : MODE_WRONG);
			}
			else
			{
				updateLabels(flickerCount % 2 == 0 ? defaultFont : (isTheCorrectOne ? rightAnswerFont : wrongAnswerFont));
			}
		}
		else if (args.event == feedbackTimer.tickEvent)
		{
			// The feedback timer is not repeating, so feedback is raised once per fillInTheBlank.
			feedback.args.info = new Boolean(isTheCorrectOne);
			feedback.raise();
		}
	}

	public void dispose()
	{
		super.dispose();
		
		// Both timers are killed and nulled after super.dispose.
		flickerTimer.kill();
		flickerTimer = null;
		
		feedbackTimer.kill();
		feedbackTimer = null;
	}	
}
