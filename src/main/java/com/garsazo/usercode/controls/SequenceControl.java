/*
 * Runs a sequence exercise. A row of item animations is built from levelSpritesInfo[0], or two
 * rows if the items are too wide, and these are started one after another by a repeating timer. An
 * answer slot cycles through the candidates in levelSpritesInfo[1] by key or pointer. The shuffled
 * answer order and the current selection live in General.seAnswersOrder and General.seSelection,
 * so passing generate=false rebuilds the previous arrangement. Confirming stops input and shows a
 * check sprite, and a later feedbackTimer tick raises feedbackEvent with General.RIGHT or
 * General.WRONG.
 */
package com.garsazo.usercode.controls;

import com.garsazo.engine.Event;
import com.garsazo.engine.EventArgs;
import com.garsazo.engine.IEventProcessor;
import com.garsazo.engine.Rectangle;
import com.garsazo.engine.ResourceManager;
import com.garsazo.engine.Timer;
import com.garsazo.engine.WindowManager;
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

public class SequenceControl extends Control implements IEventProcessor{

	/**
	 * Original bounds of the answer slot in the zone's coordinates. They are kept apart because
	 * answSprite's own position is moved to center each candidate.
	 */
	private Rectangle answBounds;

	private Sprite [] answersSprites;
	/**
	 * Slot in answersSprites holding the entry whose shuffled index is the last one of
	 * levelSpritesInfo[1].
	 */
	int correctAnswerIdx;
	private AnimationControl answSprite;
	private Label answLabel;
	/**
	 * Modes for updateCheckBox, which hides the check control or shows one of two sprites.
	 */
	private final byte MODE_HIDDEN = 0;
	private final byte MODE_WRONG = 1;
	private final byte MODE_RIGHT = 2;
	/**
	 * Control indices inside frame 0 of the sequenceZone animation.
	 */
	private final int CHECK_SPRITE_IDX = 1;

	private final int LEFT_ARROW_BOUNDS_IDX = 2;
	private final int RIGHT_ARROW_BOUDNS_IDX = 3;
	private final int ANSWER_IDX = 4;

	private final int ARROW_BOUNDS_FRAME = 1;
	private final int MECHANIC_ARM_ITEM_IDX = 1;
	private final int MECHANIC_ARM_LABEL_IDX = 2;

	private Animation sequenceZone;

	private final int START_SEQUENCE_TIME = 100;
	private final int FEEDBACK_TIME = 1000;


	private final byte DIRECTION_NONE = -1;
	private final byte DIRECTION_LEFT = 0;
	private final byte DIRECTION_RIGHT = 1;
	private byte scrollDirection = DIRECTION_NONE;
	private int [][] levelSpritesInfo;
	private String [][] levelTextInfo;
	private Animation leftArrowAni;
	private Animation rightArrowAni;
	int itemWidth;
	private Animation [] sequenceAni;
	/**
	 * Indices from Utils.generateUnique that give the order in which the startSequenceTimer ticks
	 * start entries of sequenceAni.
	 */
	private int [] aniPlayingOrder;
	private int aniIdx;
	/**
	 * Listeners subscribe here to learn the result: args.info is General.RIGHT or General.WRONG.
	 */
	public Event feedbackEvent; 


	private Timer startSequenceTimer;
	private Timer feedbackTimer;

	/**
	 * init must run first because it creates every child that is added below. The children added
	 * here are the ones the pointer handler searches.
	 */
	public SequenceControl(Rectangle bounds, int [][] levelSpritesInfo, String [][] levelTextInfo, boolean generate) {
		super(bounds);
		this.levelSpritesInfo = levelSpritesInfo;
		this.levelTextInfo = levelTextInfo;
		init(generate);
		addChildControl(sequenceZone);
		sequenceZone.alignToParent(Utils.ALIGN_CENTER, true);
		addChildControl(leftArrowAni);
		leftArrowAni.alignToParent(Utils.ALIGN_LEFT, true);
		addChildControl(rightArrowAni);
		rightArrowAni.alignToParent(Utils.ALIGN_RIGHT, true);

		for(int i = 0; i < sequenceAni.length; i++){
			addChildControl(sequenceAni[i]);
			sequenceAni[i].alignToParent(Utils.ALIGN_TOP, true);
		}
		
		// Pointer input is live from construction, but key input is attached only on the first
		// startSequenceTimer tick.
		aniIdx = 0;
		startSequenceTimer = new Timer(START_SEQUENCE_TIME, true);
		startSequenceTimer.tickEvent.addProcessor(this);
		startSequenceTimer.start();
		
		feedbackTimer = new Timer(FEEDBACK_TIME, false);
		feedbackTimer.tickEvent.addProcessor(this);
		
		feedbackEvent = new Event();
		
		WindowManager.registerToPointerEvents(this);
	}

	private void init(boolean generate) {
		// A fresh exercise starts with the first answer candidate selected.
		if(generate){
			General.seSelection = 0;
		}
		
		sequenceZone = new Animation((short) 1824, Utils.activeBounds);
		
		RawAnimation leftArrowRaw = (RawAnimation) ResourceManager.getResourceItem(1825);
		leftArrowAni = new Animation(leftArrowRaw, leftArrowRaw.getControl(1, 0).getBounds());
		
		// The arrows are placed where the zone animation's marker controls sit in frame 0.
		Rectangle arrowBounds = sequenceZone.data.getControl(0, LEFT_ARROW_BOUNDS_IDX).getBounds();
		leftArrowAni.bounds.moveTo(arrowBounds.left, arrowBounds.top);
		
		leftArrowAni.changeFrameEvent.addProcessor(this);
		// The arrow is started and then paused at once, so each resume plays it until processEvent
		// pauses it again on its last frame.
		leftArrowAni.start(0, ARROW_BOUNDS_FRAME, Animation.LOOP);
		leftArrowAni.pause();
		
		RawAnimation rightArrowRaw = (RawAnimation) ResourceManager.getResourceItem(1826);
		rightArrowAni = new Animation(rightArrowRaw, rightArrowRaw.getControl(1, 0).getBounds());
		
		arrowBounds = sequenceZone.data.getControl(0, RIGHT_ARROW_BOUDNS_IDX).getBounds();
		rightArrowAni.bounds.moveTo(arrowBounds.left, arrowBounds.top);
		
		rightArrowAni.changeFrameEvent.addProcessor(this);
		rightArrowAni.start(0, ARROW_BOUNDS_FRAME, Animation.LOOP);
		rightArrowAni.pause();
		
		updateCheckBox(MODE_HIDDEN);
		setSequenceAnimations(generate);
		setAnswers(generate);
	}

	private void setAnswers(boolean generate) {
		// One answer candidate per entry of levelSpritesInfo[1].
		answersSprites = new Sprite[levelSpritesInfo[1].length];

		//the present answers order
		int [] answersOrder;

		if(generate){
			answersOrder =
					Utils.generateUnique(answersSprites.length, answersSprites.length);

			//save this exercise's selection
			int count = 0;
			for(count = 0; count < answersOrder.length; count ++){
				// The order is saved as bytes, so indices must fit a byte, and
				// General.seAnswersOrder must be at least as long as the candidate list.
				General.seAnswersOrder[count] = (byte) answersOrder[count];
			}

			//set the rest of the items as invalid
			for(; count < General.seAnswersOrder.length; count ++){
				// -1 marks unused trailing slots, so a restore can count the saved entries, e.g.
				// {2,0,1,-1,-1} gives 3.
				General.seAnswersOrder[count] = -1;
			}
		}else{
			int count = 0;
			//get the number of items in the answersorder, values != -1
			for(count = 0; count < General.seAnswersOrder.length; count ++){
				if(General.seAnswersOrder[count] != -1){
				}else{
					// Counting stops at the first -1 sentinel.
					break;
				}
			}

			answersOrder = new int[count];

			for(int i = 0; i < count; i++){
				answersOrder[i] = General.seAnswersOrder[i];
			}
		}

		for(int i = 0; i < answersSprites.length; i++){
			answersSprites[i] = (Sprite) ResourceManager.getResourceItem
					(levelSpritesInfo[1][answersOrder[i]]);

			// The correct answer is the candidate whose original index is the last one. For
			// example, with order {2,0,1} and three candidates, slot 0 shows candidate 2, so
			// correctAnswerIdx = 0.
			if(answersOrder[i] == answersOrder.length - 1){
				correctAnswerIdx = i;
			}
		}

		answSprite = sequenceZone.data.getControl(0, ANSWER_IDX);

		answBounds = answSprite.getBounds();

		updateAnswer();
	}

	private void updateAnswer() {

		// General.seSelection indexes the shuffled slots, so it must stay in
		// 0..answersSprites.length-1.
		answSprite.setSprite(answersSprites[General.seSelection]);

		// Subtraction binds tighter than >>, so this is half the free space. For example, a slot
		// 60 wide with a sprite 40 wide gives dx = 10, which centers the sprite.
		int dx = answBounds.width - answSprite.getWidth() >> 1;
		int dy = answBounds.height - answSprite.getHeight() >> 1;

		answSprite.setLeft(answBounds.left + dx);
		answSprite.setTop(answBounds.top + dy);

		// The label text is looked up through the saved shuffled order, so it matches the sprite
		// of the same slot.
		if(levelTextInfo[0] != null){
			if(answLabel == null){
				answLabel = new Label(answSprite.getBounds(),
						new AString(levelTextInfo[1][General.seAnswersOrder[General.seSelection]]),
						(Font)ResourceManager.getResourceItem(1074), Label.ALIGNMENT_DEFAULT);

				sequenceZone.addChildControl(answLabel);
			}else{
				answLabel.updateBounds(answSprite.getBounds());
				answLabel.setText(new AString(levelTextInfo[1][General.seAnswersOrder[General.seSelection]]));
			}
		}

		invalidate();
	}

	private void updateSequenceAni(Animation sequenceAni, Sprite sprite, String labelStr){
		// Puts the sprite, and optionally a label, into every frame of one item animation.
		int defaultItemWidth = sequenceAni.data.getControl(0, MECHANIC_ARM_ITEM_IDX).getWidth();

		// Half the gap between the template item width and the first sequence sprite's width (the
		// field), so the item is centered in its slot.
		int offset = defaultItemWidth - itemWidth >> 1;

		Font font = null;

		if(labelStr != null){
			font = (Font) ResourceManager.getResourceItem(1074);
		}

		for(int i = 0; i < sequenceAni.data.getCountFrames(); i++){
			AnimationControl item =
					sequenceAni.data.getControl(i, MECHANIC_ARM_ITEM_IDX);

			item.setSprite(sprite);

			item.setLeft(item.getLeft() + offset);

			if(labelStr != null){
				item = sequenceAni.data.getControl(i, MECHANIC_ARM_LABEL_IDX);
				item.setText(new AString(labelStr));
				item.setFont(font);
			}
		}
	}

	private void setSequenceAnimations(boolean generate){
		sequenceAni = new Animation[levelSpritesInfo[0].length];
		// The first sprite's width is kept in the field and later used by updateSequenceAni and
		// updateChildsBounds.
		itemWidth = ((Sprite) ResourceManager.getResourceItem(levelSpritesInfo[0][0])).getWidth();
		int firstRawWidth = 0;
		int firstRawItemsNb = 0;
		int secondRawWidth = 0;
		int secondRawItemsNb = 0;
		int i;

		for(i = 0; i < levelSpritesInfo[0].length; i++){
			int itemWidth = ((Sprite)ResourceManager.getResourceItem(levelSpritesInfo[0][i])).getWidth();

			// An item joins the first row while the running first-row width plus the item stays
			// below this control's width. Any item that does not fit is counted for the second
			// row.
			if(firstRawWidth + itemWidth < bounds.width){
				firstRawWidth += itemWidth;
				firstRawItemsNb ++;
			}else{
				secondRawWidth += itemWidth;
				secondRawItemsNb ++;
			}
		}

		int diff = 0;
		int offset = 0;
		int realDiff = 0;
		int left = 0;

		// Each row spreads its items evenly. diff is the free width, offset is the gap per item,
		// and diff - realDiff is the remainder of that integer division.
		if(secondRawItemsNb > 0){
			diff = bounds.width - secondRawWidth;
			offset = diff / secondRawItemsNb;
			realDiff = offset * secondRawItemsNb;
			RawAnimation secondRowRaw = (RawAnimation) ResourceManager.getResourceItem
					(1828);

			int count = firstRawItemsNb + secondRawItemsNb;
			for(i = firstRawItemsNb ; i < count; i ++){
				Sprite item = (Sprite) ResourceManager.getResourceItem(levelSpritesInfo[0][i]);

				if(i == firstRawItemsNb){
					// For example, with a width of 240 and three 50-wide items: diff = 90 and
					// offset = 30, so the first left is 15 minus half of (activeBounds.width -
					// 50). This is because each animation spans Utils.activeBounds while the item
					// is narrower.
					left = (offset >> 1) + (diff - realDiff >> 1) - (Utils.activeBounds.width - item.width >> 1);
				}

				// Each item gets its own copy of the row template, because updateSequenceAni
				// changes the sprites and positions of the template's controls.
				RawAnimation sequenceRaw = (RawAnimation) RawAnimation.createCopy(secondRowRaw);

				sequenceAni[i] = new Animation(sequenceRaw, Utils.activeBounds);
				sequenceAni[i].bounds.left = left;

				updateSequenceAni(sequenceAni[i], item, levelTextInfo[0] != null ? levelTextInfo[0][i] : null);

				// The next item starts after this item's width plus one gap.
				left +=  item.width + offset;
			}
		}

		diff = bounds.width - firstRawWidth;

		offset = diff / firstRawItemsNb;
		realDiff = offset * firstRawItemsNb;

		RawAnimation firstRowRaw = (RawAnimation) ResourceManager.getResourceItem
				(1827);

		// The first row uses the template 1827, while the second row above uses 1828, with the
		// same spacing formula.
		for(i = 0 ; i < firstRawItemsNb; i ++){
			Sprite item = (Sprite) ResourceManager.getResourceItem(levelSpritesInfo[0][i]);

			if(i == 0){
				left = (offset >> 1) + (diff - realDiff >> 1) - (Utils.activeBounds.width - item.width >> 1);
			}

			RawAnimation sequenceRaw = (RawAnimation) RawAnimation.createCopy(firstRowRaw);

			sequenceAni[i] = new Animation(sequenceRaw, Utils.activeBounds);
			sequenceAni[i].bounds.left = left;

			updateSequenceAni(sequenceAni[i], item, levelTextInfo[0] != null ? levelTextInfo[0][i] : null);

			left +=  item.width + offset;
		}

		// The play order covers every entry of sequenceAni, whichever row it is in.
		aniPlayingOrder = Utils.generateUnique(sequenceAni.length, sequenceAni.length);
	}

	private void updateCheckBox(byte mode) {
		AnimationControl check = sequenceZone.data.getControl(0, CHECK_SPRITE_IDX);

		if(mode == MODE_HIDDEN){
			check.setVisible(false);
		}else{
			check.setVisible(true);
			// The visible check sprite is picked by mode: MODE_RIGHT gets one resource and
			// MODE_WRONG the other.
			Sprite checkSprite = (Sprite) ResourceManager.getResourceItem(mode == MODE_RIGHT ? 938 : 939);
			check.setSprite(checkSprite);
			invalidate();
		}
	}

	/**
	 * Re-lays all items as a single row, using the uniform itemWidth and the same spacing formula
	 * as setSequenceAnimations. This replaces any left positions computed for two rows.
	 */
	public void updateChildsBounds() {
		int sequenceWidth = itemWidth * levelSpritesInfo[0].length;
		int diff = bounds.width - sequenceWidth;

		int offset = diff / levelSpritesInfo[0].length;

		int realDiff = offset * levelSpritesInfo[0].length;

		int left = (offset >> 1)
		+ (diff - realDiff >> 1) - (Utils.activeBounds.width - itemWidth >> 1);

		for(int i = 0; i < sequenceAni.length; i++){
			sequenceAni[i].bounds.left = left;
			left +=  itemWidth + offset;
			sequenceAni[i].alignToParent(Utils.ALIGN_TOP, true);
		}
	}

	@Override
	public void processEvent(EventArgs args) {

		if(args.event == WindowManager.KEY_PRESSED_EVENT){
			switch(args.keyCode){

			case WindowManager.KEY_LEFT:
				leftArrowAni.resume();
				General.seSelection --;

				// Selection wraps backwards, so from 0 it goes to the last slot.
				if(General.seSelection < 0){
					General.seSelection = answersSprites.length - 1;
				}

				updateAnswer();
				break;

			case WindowManager.KEY_RIGHT:
				rightArrowAni.resume();
				General.seSelection ++;

				// Selection wraps forwards. For example, with 3 candidates the selection goes from
				// 2 to 0.
				General.seSelection %= answersSprites.length;

				updateAnswer();
				break;
				
			
			case WindowManager.KEY_SOFT_LEFT:
			case WindowManager.KEY_SELECT:
				// Key and pointer input stop after confirming, so an answer can be given only once.
				WindowManager.KEY_PRESSED_EVENT.removeProcessor(this);
				WindowManager.unregisterFromPointerEvents(this);
				updateCheckBox(General.seSelection != correctAnswerIdx ? MODE_WRONG : MODE_RIGHT);
				feedbackTimer.start();
				break;
			}
		}else if(args.event == WindowManager.POINTER_PRESSED_EVENT){

			for(int answerIdx = 0; answerIdx < childrenCount; answerIdx++){

				// A press counts only inside one of the children. Arrows are tested before the
				// answer box, and the handler returns after the first match.
				if(children[answerIdx].bounds.contains(args.pointerX, args.pointerY)){
					if(rightArrowAni.bounds.contains(args.pointerX, args.pointerY)){
						rightArrowAni.resume();
						General.seSelection ++;

						General.seSelection %= answersSprites.length;

						updateAnswer();
					}else if(leftArrowAni.bounds.contains(args.pointerX, args.pointerY)){
						leftArrowAni.resume();
						General.seSelection --;

						if(General.seSelection < 0){
							General.seSelection = answersSprites.length - 1;
						}

						updateAnswer();
					}else if(answBounds.contains(args.pointerX - sequenceZone.bounds.left, args.pointerY - sequenceZone.bounds.top)){
						// answBounds is in the zone's coordinates.
						// Pointer and key input stop after confirming, so the answer cannot be
						// confirmed twice.
						WindowManager.unregisterFromPointerEvents(this);
						WindowManager.KEY_PRESSED_EVENT.removeProcessor(this);
						updateCheckBox(General.seSelection != correctAnswerIdx ? MODE_WRONG : MODE_RIGHT);
						feedbackTimer.start();
					}

					return;
				}
			}

		}else if(args.event == leftArrowAni.changeFrameEvent){
			// Pausing on the last frame limits each press to one run of the arrow animation.
			if(leftArrowAni.getFrame() == leftArrowAni.data.getCountFrames() - 1){
				leftArrowAni.pause();
			}
		}else if(args.event == rightArrowAni.changeFrameEvent){
			if(rightArrowAni.getFrame() == leftArrowAni.data.getCountFrames() - 1){
				rightArrowAni.pause();
			}
		}else if(startSequenceTimer != null && args.event == startSequenceTimer.tickEvent){
			// Each tick starts the next item once, in aniPlayingOrder order. The timer stops after
			// the last one, so aniIdx never runs past the array.
			sequenceAni[aniPlayingOrder[aniIdx ++]].start(0, Animation.FORWARD, Animation.ONCE);
			
			if(aniIdx == aniPlayingOrder.length){
				startSequenceTimer.stop();
			}
			
			// Keys are accepted only once the sequence has begun playing.
			WindowManager.KEY_PRESSED_EVENT.addProcessor(this);
		}else if(feedbackTimer != null && args.event == feedbackTimer.tickEvent){
			// The result is decided again at the moment the timer fires, from the stored
			// selection.
			feedbackEvent.args.info =  General.seSelection == correctAnswerIdx ? General.RIGHT : General.WRONG;
			feedbackEvent.raise();
		}
	}

	@Override
	public void dispose() {
		// Input hooks are removed and both timers are killed. The fields are nulled so that
		// processEvent's null checks skip stray ticks.
		super.dispose();
		
		WindowManager.KEY_PRESSED_EVENT.removeProcessor(this);
		WindowManager.unregisterFromPointerEvents(this);
		
		startSequenceTimer.kill();
		startSequenceTimer = null;
		feedbackTimer.kill();
		feedbackTimer = null;
	}
}
