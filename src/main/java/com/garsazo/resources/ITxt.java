/*
 * Declares only static final int ids, with no methods and no state beyond them, grouped under
 * section comments into general prompts, buttons, menus, game modes, per-level names, objects,
 * hints and problems, intros, an ads area and a block of constant strings. Ids are assigned by
 * chaining. The first is the literal 1083, and every later constant is some earlier constant plus
 * one, so the whole set runs from 1083 to 1786 with no gap and no repeat. Almost every entry is a
 * pair of an unsuffixed id and an _FR twin one higher. Every value is a compile-time constant, so
 * classes that read them have the numbers inlined when they are compiled.
 */
package com.garsazo.resources;

/**
 * Holds nothing but int constants. Because each initializer refers to the one before it,
 * inserting, removing or reordering a declaration renumbers every constant chained after it. Code
 * compiled against the old numbers keeps them until it is recompiled, since constant values are
 * copied into the classes that use them. The only literal is the base 1083 on SWITCH_PHONE.
 * Changing it shifts all 704 ids by the same amount.
 */
public class ITxt {
// i18n Resource File

	public static final int SWITCH_PHONE = 1083;
	/**
	 * Sets the pattern used through most of the class: the _FR twin is its unsuffixed id plus one,
	 * and the next unsuffixed id is that twin plus one. With SWITCH_PHONE at 1083, SWITCH_PHONE_FR
	 * is 1084 and LANG is 1085. So within a run of pairs every unsuffixed id is odd and every _FR
	 * id is even, until the round block below breaks the alternation.
	 */
	public static final int SWITCH_PHONE_FR = SWITCH_PHONE + 1;
	/**
	 * LANG continues the chain at 1085, with LANG_FR at 1086. PLEASE_WAIT follows at 1087. This
	 * PLEASE_WAIT pair is a different id from ADV_PLEASE_WAIT declared in the ads area, so the two
	 * texts can differ.
	 */
	public static final int LANG	= SWITCH_PHONE_FR + 1;
	public static final int LANG_FR	= LANG + 1;
	public static final int PLEASE_WAIT	= LANG_FR + 1;
	public static final int PLEASE_WAIT_FR = PLEASE_WAIT + 1;
	/**
	 * The two sound question pairs occupy 1089 to 1092, enable first and then disable. A caller
	 * picking one by adding an offset to SOUNDS_Q_ENABLE must step by two to reach
	 * SOUNDS_Q_DISABLE (1091), because the _FR twin sits in between.
	 */
	public static final int SOUNDS_Q_ENABLE	= PLEASE_WAIT_FR + 1;
	public static final int SOUNDS_Q_ENABLE_FR = SOUNDS_Q_ENABLE + 1;
	public static final int SOUNDS_Q_DISABLE = SOUNDS_Q_ENABLE_FR + 1;
	public static final int SOUNDS_Q_DISABLE_FR = SOUNDS_Q_DISABLE + 1;
	/**
	 * RESET_GAME is 1093 and EXIT_CONF is 1095, each with its _FR twin one higher. EXIT_CONF_FR at
	 * 1096 closes the first group of seven pairs.
	 */
	public static final int RESET_GAME = SOUNDS_Q_DISABLE_FR + 1;
	public static final int RESET_GAME_FR	= RESET_GAME + 1;
	public static final int EXIT_CONF = RESET_GAME_FR + 1;
	public static final int EXIT_CONF_FR = EXIT_CONF + 1;
	
	/**
	 * The button group starts at BTN_APPLY = 1097 and runs in pairs to BTN_MENU_FR = 1126, fifteen
	 * pairs in all. For example BTN_NO is 1097 + 2·4 = 1105, being the fifth button declared, and
	 * BTN_NO_FR is 1106.
	 */
	public static final int BTN_APPLY = EXIT_CONF_FR + 1;
	public static final int BTN_APPLY_FR = BTN_APPLY + 1;
	public static final int BTN_BACK = BTN_APPLY_FR + 1;
	public static final int BTN_BACK_FR = BTN_BACK + 1;
	public static final int BTN_DELETE = BTN_BACK_FR + 1;
	public static final int BTN_DELETE_FR = BTN_DELETE + 1;
	public static final int BTN_NEXT = BTN_DELETE_FR + 1;
	public static final int BTN_NEXT_FR = BTN_NEXT + 1;
	public static final int BTN_NO = BTN_NEXT_FR + 1;
	public static final int BTN_NO_FR = BTN_NO + 1;
	public static final int BTN_RESUME = BTN_NO_FR + 1;
	public static final int BTN_RESUME_FR = BTN_RESUME + 1;
	public static final int BTN_SELECT = BTN_RESUME_FR + 1;
	public static final int BTN_SELECT_FR = BTN_SELECT + 1;
	public static final int BTN_DESELECT = BTN_SELECT_FR + 1;
	public static final int BTN_DESELECT_FR = BTN_DESELECT + 1;
	public static final int BTN_SKIP = BTN_DESELECT_FR + 1;
	public static final int BTN_SKIP_FR = BTN_SKIP + 1;
	public static final int BTN_YES = BTN_SKIP_FR + 1;	
	public static final int BTN_YES_FR = BTN_YES + 1;
	public static final int BTN_DONE = BTN_YES_FR + 1;
	public static final int BTN_DONE_FR = BTN_DONE + 1;
	public static final int BTN_CLUES = BTN_DONE_FR + 1;	
	public static final int BTN_CLUES_FR = BTN_CLUES + 1;
	public static final int BTN_START = BTN_CLUES_FR + 1;
	public static final int BTN_START_FR = BTN_START + 1;
	
	/**
	 * BTN_RESET and BTN_MENU continue the same chain from BTN_START_FR (1122), giving 1123 and
	 * 1125. The blank line above does not restart numbering.
	 */
	public static final int BTN_RESET = BTN_START_FR + 1;	
	public static final int BTN_RESET_FR = BTN_RESET + 1;
	public static final int BTN_MENU = BTN_RESET_FR + 1;
	public static final int BTN_MENU_FR = BTN_MENU + 1;
	
	/**
	 * QM_MENU is 1127 and QM_MENU_CONF is 1129. Their _FR twins are 1128 and 1130.
	 */
	public static final int QM_MENU = BTN_MENU_FR + 1;
	public static final int QM_MENU_FR = QM_MENU + 1;
	public static final int QM_MENU_CONF = QM_MENU_FR + 1;
	public static final int QM_MENU_CONF_FR = QM_MENU_CONF + 1;
	
	/**
	 * RESUME_GAME (1131), RESUME_APP (1133), HELP (1135) and CREDITS (1137) follow the menu pairs
	 * directly. HELP here is a separate id from MM_HELP further down.
	 */
	public static final int RESUME_GAME = QM_MENU_CONF_FR + 1;
	public static final int RESUME_GAME_FR = RESUME_GAME + 1;	
	public static final int RESUME_APP = RESUME_GAME_FR + 1;
	public static final int RESUME_APP_FR = RESUME_APP + 1;
	public static final int HELP = RESUME_APP_FR + 1;
	public static final int HELP_FR = HELP + 1;
	public static final int CREDITS = HELP_FR + 1;
	public static final int CREDITS_FR = CREDITS + 1; 
	
	/**
	 * MOVES is 1139 and CORRECT_ANSWERS is 1141. CORRECT_ANSWERS_FR at 1142 is the last id before
	 * the game mode block.
	 */
	public static final int MOVES = CREDITS_FR + 1;
	public static final int MOVES_FR = MOVES + 1;
	public static final int CORRECT_ANSWERS = MOVES_FR + 1;
	public static final int CORRECT_ANSWERS_FR = CORRECT_ANSWERS + 1;
	
	// parking escape
	
	public static final int FM_PARKING_ESCAPE = CORRECT_ANSWERS_FR + 1;
	/**
	 * The game mode names form a run of nine pairs. It starts at FM_PARKING_ESCAPE = 1143 (twin
	 * 1144), with one pair under each short section comment, and ends at FM_FREE_PLAY_FR = 1160.
	 */
	public static final int FM_PARKING_ESCAPE_FR = FM_PARKING_ESCAPE + 1;
	
	// sky math
	
	public static final int FM_SKY_MATH = FM_PARKING_ESCAPE_FR + 1;
	public static final int FM_SKY_MATH_FR = FM_SKY_MATH + 1;
	
	// road blocks
	
	public static final int FM_ROAD_BLOCKS = FM_SKY_MATH_FR + 1;
	/**
	 * FM_ROAD_BLOCKS is 1147 and FM_SEQUENCE is 1149. The section comments between them hold no
	 * declarations, so they add nothing to the count.
	 */
	public static final int FM_ROAD_BLOCKS_FR = FM_ROAD_BLOCKS + 1;
	
	// sequence
	
	public static final int FM_SEQUENCE	= FM_ROAD_BLOCKS_FR + 1;
	public static final int FM_SEQUENCE_FR = FM_SEQUENCE + 1;
	
	// Linx
	
	public static final int FM_LINX = FM_SEQUENCE_FR + 1;
	public static final int FM_LINX_FR = FM_LINX + 1;
	
	// time maze
	
	public static final int FM_LABYRINTH = FM_LINX_FR + 1;
	/**
	 * The constant under the time maze heading is named FM_LABYRINTH, at 1153 with its twin at
	 * 1154. Later intros under the same heading use the LABYRINTH prefix as well.
	 */
	public static final int FM_LABYRINTH_FR = FM_LABYRINTH + 1;
	
	// IQ Test
	
	public static final int FM_IQ_TEST = FM_LABYRINTH_FR + 1;
	/**
	 * The IQ section declares two pairs rather than one. FM_IQ_TEST is 1155 and FM_IQ_TRAINING is
	 * 1157, so FM_FREE_PLAY lands at 1159.
	 */
	public static final int FM_IQ_TEST_FR = FM_IQ_TEST + 1;
	public static final int FM_IQ_TRAINING = FM_IQ_TEST_FR + 1;
	public static final int FM_IQ_TRAINING_FR = FM_IQ_TRAINING + 1;
	
	public static final int FM_FREE_PLAY = FM_IQ_TRAINING_FR + 1;
	public static final int FM_FREE_PLAY_FR = FM_FREE_PLAY + 1;
	
	// Main Menu
	
	public static final int MM_START = FM_FREE_PLAY_FR + 1;
	/**
	 * The main menu entries run from MM_START = 1161 to MM_TOP_GAMES_FR = 1172, six pairs.
	 * MM_TOP_GAMES is declared last even though it is not a menu exit. Its id is 1171.
	 */
	public static final int MM_START_FR = MM_START + 1;
	public static final int MM_OPTION = MM_START_FR + 1;
	public static final int MM_OPTION_FR = MM_OPTION + 1;
	public static final int MM_ABOUT = MM_OPTION_FR + 1;
	public static final int MM_ABOUT_FR = MM_ABOUT + 1;
	public static final int MM_HELP = MM_ABOUT_FR + 1;
	public static final int MM_HELP_FR = MM_HELP + 1;
	public static final int MM_EXIT = MM_HELP_FR + 1;
	public static final int MM_EXIT_FR = MM_EXIT + 1;
	public static final int MM_TOP_GAMES = MM_EXIT_FR + 1;
	public static final int MM_TOP_GAMES_FR = MM_TOP_GAMES + 1;
	
	// Options
	
	public static final int OP_SOUND = MM_TOP_GAMES_FR + 1;
	/**
	 * OP_SOUND is 1173 and OP_RESET is 1175. OP_RESET is a separate id from RESET_GAME and
	 * BTN_RESET.
	 */
	public static final int OP_SOUND_FR = OP_SOUND + 1;	
	public static final int OP_RESET = OP_SOUND_FR + 1;
	public static final int OP_RESET_FR = OP_RESET + 1;
	
	// Levels Selection
	
	public static final int ROUND_1	= OP_RESET_FR + 1;
	/**
	 * The three round ids are declared back to back, with no _FR twin between them. ROUND_1,
	 * ROUND_2 and ROUND_3 are 1177, 1178 and 1179. In this block, adding one to ROUND_1 gives
	 * ROUND_2, not a twin.
	 */
	public static final int ROUND_2	= ROUND_1 + 1;
	public static final int ROUND_3	= ROUND_2 + 1;	
	/**
	 * The round twins come after all three unsuffixed ids: ROUND_1_FR = ROUND_3 + 1 = 1180,
	 * ROUND_2_FR = 1181, ROUND_3_FR = 1182. So here each twin is its unsuffixed id plus three
	 * rather than plus one. This also flips the parity, leaving RESULTS on an odd number again
	 * only because six ids were used.
	 */
	public static final int ROUND_1_FR = ROUND_3 + 1;
	public static final int ROUND_2_FR = ROUND_1_FR + 1;
	public static final int ROUND_3_FR = ROUND_2_FR + 1;
	/**
	 * RESULTS is 1183 and the normal pairing resumes. RESULTS_FR is 1184.
	 */
	public static final int RESULTS	= ROUND_3_FR + 1;
	public static final int RESULTS_FR = RESULTS + 1;
	/**
	 * The four difficulty pairs run from DIFFICULTY_EASY = 1185 to DIFFICULTY_VERYHARD_FR = 1192.
	 * The k-th difficulty, counting from zero, is 1185 + 2k, so DIFFICULTY_HARD is 1189.
	 */
	public static final int DIFFICULTY_EASY	= RESULTS_FR + 1;
	public static final int DIFFICULTY_EASY_FR = DIFFICULTY_EASY + 1;
	public static final int DIFFICULTY_MEDIUM = DIFFICULTY_EASY_FR + 1;
	public static final int DIFFICULTY_MEDIUM_FR = DIFFICULTY_MEDIUM + 1;
	public static final int DIFFICULTY_HARD = DIFFICULTY_MEDIUM_FR + 1;
	public static final int DIFFICULTY_HARD_FR = DIFFICULTY_HARD + 1;
	public static final int DIFFICULTY_VERYHARD = DIFFICULTY_HARD_FR + 1;
	public static final int DIFFICULTY_VERYHARD_FR = DIFFICULTY_VERYHARD + 1;

	// Persons to track in maze level 1
	
	public static final int LEVEL1_NAME1 = DIFFICULTY_VERYHARD_FR + 1;
	/**
	 * The twin of LEVEL1_NAME1 is declared as LEVEL1_NAME1_F, not with the _FR suffix the other
	 * pairs use. It still sits in the +1 slot, at 1194 against 1193. Anything looking it up by
	 * name must use the name exactly as declared.
	 */
	public static final int LEVEL1_NAME1_F = LEVEL1_NAME1 + 1;
	public static final int LEVEL1_NAME2 = LEVEL1_NAME1_F + 1;
	/**
	 * The level 1 names take 1193 to 1200, four pairs. The k-th name, counting from one, is 1193 +
	 * 2(k − 1), so LEVEL1_NAME4 is 1199.
	 */
	public static final int LEVEL1_NAME2_FR	= LEVEL1_NAME2 + 1;
	public static final int LEVEL1_NAME3 = LEVEL1_NAME2_FR + 1;
	public static final int LEVEL1_NAME3_FR	= LEVEL1_NAME3 + 1;
	public static final int LEVEL1_NAME4 = LEVEL1_NAME3_FR + 1;	
	public static final int LEVEL1_NAME4_FR	= LEVEL1_NAME4 + 1;
	
	// Persons to track in maze level 2
	
	public static final int LEVEL2_NAME1 = LEVEL1_NAME4_FR + 1;
	/**
	 * The level 2 names continue straight on from the level 1 names: LEVEL2_NAME1 is 1201 and
	 * LEVEL2_NAME4_FR is 1208. The next constant chained from 1208 is LEVEL3_NAME1, not the object
	 * block declared in between.
	 */
	public static final int LEVEL2_NAME1_FR	= LEVEL2_NAME1 + 1;
	public static final int LEVEL2_NAME2 = LEVEL2_NAME1_FR + 1;
	public static final int LEVEL2_NAME2_FR	= LEVEL2_NAME2 + 1;
	public static final int LEVEL2_NAME3 = LEVEL2_NAME2_FR + 1;
	public static final int LEVEL2_NAME3_FR	= LEVEL2_NAME3 + 1;
	public static final int LEVEL2_NAME4 = LEVEL2_NAME3_FR + 1;	
	public static final int LEVEL2_NAME4_FR	= LEVEL2_NAME4 + 1;
	
	// Hints to track in mase level 2 (numbered after the level 4 names)
	
	public static final int LEVEL2_OBJECT1 = ITxt.LEVEL4_NAME4_FR + 1;
	public static final int LEVEL2_OBJECT1_FR = LEVEL2_OBJECT1 + 1;
	/**
	 * The level 2 objects take 1225 to 1232 in pairs, so LEVEL2_OBJECT4 is 1231. They are numbered
	 * after all four levels of names, not after the level 2 names that precede them in the text.
	 */
	public static final int LEVEL2_OBJECT2 = LEVEL2_OBJECT1_FR + 1;
	public static final int LEVEL2_OBJECT2_FR = LEVEL2_OBJECT2 + 1;
	public static final int LEVEL2_OBJECT3 = LEVEL2_OBJECT2_FR + 1;
	public static final int LEVEL2_OBJECT3_FR = LEVEL2_OBJECT3 + 1;
	/**
	 * LEVEL2_OBJECT4_FR (1232) is the link that LEVEL4_OBJECT1 chains from. Moving or dropping
	 * this constant would renumber the level 4 object block and all hints and problems after it.
	 */
	public static final int LEVEL2_OBJECT4 = LEVEL2_OBJECT3_FR + 1;
	public static final int LEVEL2_OBJECT4_FR = LEVEL2_OBJECT4 + 1;
	
	// Persons to track in maze level 3
	
	public static final int LEVEL3_NAME1 = LEVEL2_NAME4_FR + 1;
	/**
	 * LEVEL3_NAME1 chains from LEVEL2_NAME4_FR, not from the object constants just above, so it is
	 * 1209. The level 3 names run to LEVEL3_NAME4_FR = 1216.
	 */
	public static final int LEVEL3_NAME1_FR	= LEVEL3_NAME1 + 1;
	public static final int LEVEL3_NAME2 = LEVEL3_NAME1_FR + 1;
	public static final int LEVEL3_NAME2_FR	= LEVEL3_NAME2 + 1;
	public static final int LEVEL3_NAME3 = LEVEL3_NAME2_FR + 1;
	public static final int LEVEL3_NAME3_FR	= LEVEL3_NAME3 + 1;
	public static final int LEVEL3_NAME4 = LEVEL3_NAME3_FR + 1;	
	public static final int LEVEL3_NAME4_FR	= LEVEL3_NAME4 + 1;
	
	// Persons to track in maze level 4
	
	public static final int LEVEL4_NAME1 = LEVEL3_NAME4_FR + 1;
	/**
	 * The level 4 names take 1217 to 1224. LEVEL4_NAME4_FR, at 1224, is the value LEVEL2_OBJECT1
	 * builds on, which puts the level 2 objects right after this block numerically.
	 */
	public static final int LEVEL4_NAME1_FR	= LEVEL4_NAME1 + 1;
	public static final int LEVEL4_NAME2 = LEVEL4_NAME1_FR + 1;
	public static final int LEVEL4_NAME2_FR	= LEVEL4_NAME2 + 1;
	public static final int LEVEL4_NAME3 = LEVEL4_NAME2_FR + 1;
	public static final int LEVEL4_NAME3_FR	= LEVEL4_NAME3 + 1;
	public static final int LEVEL4_NAME4 = LEVEL4_NAME3_FR + 1;	
	public static final int LEVEL4_NAME4_FR	= LEVEL4_NAME4 + 1;
	
	// Hints to track in mase level 4
	
	public static final int LEVEL4_OBJECT1 = LEVEL2_OBJECT4_FR + 1;
	/**
	 * LEVEL4_OBJECT1 chains from LEVEL2_OBJECT4_FR, giving 1233, and the level 4 objects run to
	 * 1240. No level 1 or level 3 object ids are declared, so the object range is 1225 to 1240
	 * with level 2 first.
	 */
	public static final int LEVEL4_OBJECT1_FR = LEVEL4_OBJECT1 + 1;
	public static final int LEVEL4_OBJECT2 = LEVEL4_OBJECT1_FR + 1;
	public static final int LEVEL4_OBJECT2_FR = LEVEL4_OBJECT2 + 1;
	public static final int LEVEL4_OBJECT3 = LEVEL4_OBJECT2_FR + 1;
	public static final int LEVEL4_OBJECT3_FR = LEVEL4_OBJECT3 + 1;
	public static final int LEVEL4_OBJECT4 = LEVEL4_OBJECT3_FR + 1;
	public static final int LEVEL4_OBJECT4_FR = LEVEL4_OBJECT4 + 1;
	
	// LEVEL 1 HINTS
	
	public static final int LEVEL1_HINT1 = LEVEL4_OBJECT4_FR + 1;
	/**
	 * LEVEL1_HINT1 chains from LEVEL4_OBJECT4_FR and is 1241. From here on each constant again
	 * chains from the one declared just above it, so text order and numeric order agree through
	 * the end of the class.
	 */
	public static final int LEVEL1_HINT1_FR	= LEVEL1_HINT1 + 1;

	public static final int LEVEL1_HINT2 = LEVEL1_HINT1_FR + 1;
	public static final int LEVEL1_HINT2_FR	= LEVEL1_HINT2 + 1;
	
	/**
	 * Level 1 has three hint pairs, 1241 to 1246. LEVEL1_HINT3_FR (1246) is followed directly by
	 * LEVEL2_HINT1.
	 */
	public static final int LEVEL1_HINT3 = LEVEL1_HINT2_FR + 1;
	public static final int LEVEL1_HINT3_FR	= LEVEL1_HINT3 + 1;
	
	// LEVEL 2 HINTS
	public static final int LEVEL2_HINT1 = LEVEL1_HINT3_FR + 1;
	/**
	 * Level 2 has four hint pairs, from 1247 to 1254. Level 3 has three, so a per-level hint count
	 * cannot be assumed from the neighbouring level.
	 */
	public static final int LEVEL2_HINT1_FR	= LEVEL2_HINT1 + 1;
	
	public static final int LEVEL2_HINT2 = LEVEL2_HINT1_FR + 1;
	public static final int LEVEL2_HINT2_FR	= LEVEL2_HINT2 + 1;
	
	public static final int LEVEL2_HINT3 = LEVEL2_HINT2_FR + 1;
	public static final int LEVEL2_HINT3_FR	= LEVEL2_HINT3 + 1;
	
	public static final int LEVEL2_HINT4 = LEVEL2_HINT3_FR + 1;
	public static final int LEVEL2_HINT4_FR	= LEVEL2_HINT4 + 1;
	
	// LEVEL 3 HINTS
	
	public static final int LEVEL3_HINT1 = LEVEL2_HINT4_FR + 1;
	/**
	 * The level 3 hints take 1255 to 1260, three pairs. LEVEL3_HINT3 is 1259.
	 */
	public static final int LEVEL3_HINT1_FR	= LEVEL3_HINT1 + 1;
	
	public static final int LEVEL3_HINT2 = LEVEL3_HINT1_FR + 1;
	public static final int LEVEL3_HINT2_FR	= LEVEL3_HINT2 + 1;
	
	public static final int LEVEL3_HINT3 = LEVEL3_HINT2_FR + 1;
	public static final int LEVEL3_HINT3_FR	= LEVEL3_HINT3 + 1;
	
	// LEVEL 4 HINTS
	
	public static final int LEVEL4_HINT1 = LEVEL3_HINT3_FR + 1;
	/**
	 * The level 4 hints take four pairs, 1261 to 1268. LEVEL4_HINT4_FR is 1268.
	 */
	public static final int LEVEL4_HINT1_FR	= LEVEL4_HINT1 + 1;
	
	public static final int LEVEL4_HINT2 = LEVEL4_HINT1_FR + 1;
	public static final int LEVEL4_HINT2_FR	= LEVEL4_HINT2 + 1;
	
	public static final int LEVEL4_HINT3 = LEVEL4_HINT2_FR + 1;
	public static final int LEVEL4_HINT3_FR	= LEVEL4_HINT3 + 1;
	
	public static final int LEVEL4_HINT4 = LEVEL4_HINT3_FR + 1;
	public static final int LEVEL4_HINT4_FR	= LEVEL4_HINT4 + 1;
	
	// Links to track in maze
	
	public static final int LINKS_INTRO = LEVEL4_HINT4_FR + 1;
	/**
	 * LINKS_INTRO is 1269 and its twin is 1270. The problem blocks start right after.
	 */
	public static final int LINKS_INTRO_FR = LINKS_INTRO + 1;
	
	// PROBLEMS lvl 1
	
	public static final int LEVEL1_P1 = LINKS_INTRO_FR + 1;
	/**
	 * Each problem is laid out as the problem pair, then a DATA_1 pair, then one pair per answer.
	 * LEVEL1_P1 has four answers, so it spans 12 ids: 1271 for the problem, 1273 for DATA_1, 1275
	 * to 1281 for A1 to A4, and 1282 for LEVEL1_P1_A4_FR.
	 */
	public static final int LEVEL1_P1_FR = LEVEL1_P1 + 1;
	public static final int LEVEL1_P1_DATA_1 = LEVEL1_P1_FR + 1;
	public static final int LEVEL1_P1_DATA_1_FR = LEVEL1_P1_DATA_1 + 1;
	public static final int LEVEL1_P1_A1 = LEVEL1_P1_DATA_1_FR + 1;
	public static final int LEVEL1_P1_A1_FR = LEVEL1_P1_A1 + 1;
	public static final int LEVEL1_P1_A2 = LEVEL1_P1_A1_FR + 1;
	public static final int LEVEL1_P1_A2_FR = LEVEL1_P1_A2 + 1;
	public static final int LEVEL1_P1_A3 = LEVEL1_P1_A2_FR + 1;
	public static final int LEVEL1_P1_A3_FR = LEVEL1_P1_A3 + 1;
	public static final int LEVEL1_P1_A4 = LEVEL1_P1_A3_FR + 1;
	public static final int LEVEL1_P1_A4_FR = LEVEL1_P1_A4 + 1;
	
	public static final int LEVEL1_P2 = LEVEL1_P1_A4_FR + 1;
	/**
	 * LEVEL1_P2 starts at 1283 and has only A1 and A2, so it spans 8 ids. The two-answer problems
	 * P2 to P8 of level 1 start at 1283, 1291, 1299, 1307, 1315, 1323 and 1331.
	 */
	public static final int LEVEL1_P2_FR = LEVEL1_P2 + 1;
	public static final int LEVEL1_P2_DATA_1 = LEVEL1_P2_FR + 1;
	public static final int LEVEL1_P2_DATA_1_FR = LEVEL1_P2_DATA_1 + 1;
	public static final int LEVEL1_P2_A1 = LEVEL1_P2_DATA_1_FR + 1;
	public static final int LEVEL1_P2_A1_FR = LEVEL1_P2_A1 + 1;
	public static final int LEVEL1_P2_A2 = LEVEL1_P2_A1_FR + 1;
	public static final int LEVEL1_P2_A2_FR = LEVEL1_P2_A2 + 1;

	public static final int LEVEL1_P3 = LEVEL1_P2_A2_FR + 1;
	public static final int LEVEL1_P3_FR = LEVEL1_P3 + 1;
	public static final int LEVEL1_P3_DATA_1 = LEVEL1_P3_FR + 1;
	public static final int LEVEL1_P3_DATA_1_FR = LEVEL1_P3_DATA_1 + 1;
	public static final int LEVEL1_P3_A1 = LEVEL1_P3_DATA_1_FR + 1;
	public static final int LEVEL1_P3_A1_FR = LEVEL1_P3_A1 + 1;
	public static final int LEVEL1_P3_A2 = LEVEL1_P3_A1_FR + 1;
	public static final int LEVEL1_P3_A2_FR = LEVEL1_P3_A2 + 1;

	public static final int LEVEL1_P4 = LEVEL1_P3_A2_FR + 1;
	public static final int LEVEL1_P4_FR = LEVEL1_P4 + 1;
	public static final int LEVEL1_P4_DATA_1 = LEVEL1_P4_FR + 1;
	public static final int LEVEL1_P4_DATA_1_FR = LEVEL1_P4_DATA_1 + 1;
	public static final int LEVEL1_P4_A1 = LEVEL1_P4_DATA_1_FR + 1;
	public static final int LEVEL1_P4_A1_FR = LEVEL1_P4_A1 + 1;
	public static final int LEVEL1_P4_A2 = LEVEL1_P4_A1_FR + 1;
	public static final int LEVEL1_P4_A2_FR = LEVEL1_P4_A2 + 1;

	public static final int LEVEL1_P5 = LEVEL1_P4_A2_FR + 1;
	public static final int LEVEL1_P5_FR = LEVEL1_P5 + 1;
	public static final int LEVEL1_P5_DATA_1 = LEVEL1_P5_FR + 1;
	public static final int LEVEL1_P5_DATA_1_FR = LEVEL1_P5_DATA_1 + 1;
	public static final int LEVEL1_P5_A1 = LEVEL1_P5_DATA_1_FR + 1;
	public static final int LEVEL1_P5_A1_FR = LEVEL1_P5_A1 + 1;
	public static final int LEVEL1_P5_A2 = LEVEL1_P5_A1_FR + 1;
	public static final int LEVEL1_P5_A2_FR = LEVEL1_P5_A2 + 1;

	public static final int LEVEL1_P6 = LEVEL1_P5_A2_FR + 1;
	public static final int LEVEL1_P6_FR = LEVEL1_P6 + 1;
	public static final int LEVEL1_P6_DATA_1 = LEVEL1_P6_FR + 1;
	public static final int LEVEL1_P6_DATA_1_FR = LEVEL1_P6_DATA_1 + 1;
	public static final int LEVEL1_P6_A1 = LEVEL1_P6_DATA_1_FR + 1;
	public static final int LEVEL1_P6_A1_FR = LEVEL1_P6_A1 + 1;
	public static final int LEVEL1_P6_A2 = LEVEL1_P6_A1_FR + 1;
	public static final int LEVEL1_P6_A2_FR = LEVEL1_P6_A2 + 1;

	public static final int LEVEL1_P7 = LEVEL1_P6_A2_FR + 1;
	public static final int LEVEL1_P7_FR = LEVEL1_P7 + 1;
	public static final int LEVEL1_P7_DATA_1 = LEVEL1_P7_FR + 1;
	public static final int LEVEL1_P7_DATA_1_FR = LEVEL1_P7_DATA_1 + 1;
	public static final int LEVEL1_P7_A1 = LEVEL1_P7_DATA_1_FR + 1;
	public static final int LEVEL1_P7_A1_FR = LEVEL1_P7_A1 + 1;
	public static final int LEVEL1_P7_A2 = LEVEL1_P7_A1_FR + 1;
	public static final int LEVEL1_P7_A2_FR = LEVEL1_P7_A2 + 1;

	public static final int LEVEL1_P8 = LEVEL1_P7_A2_FR + 1;
	public static final int LEVEL1_P8_FR = LEVEL1_P8 + 1;
	public static final int LEVEL1_P8_DATA_1 = LEVEL1_P8_FR + 1;
	public static final int LEVEL1_P8_DATA_1_FR = LEVEL1_P8_DATA_1 + 1;
	public static final int LEVEL1_P8_A1 = LEVEL1_P8_DATA_1_FR + 1;
	public static final int LEVEL1_P8_A1_FR = LEVEL1_P8_A1 + 1;
	public static final int LEVEL1_P8_A2 = LEVEL1_P8_A1_FR + 1;
	public static final int LEVEL1_P8_A2_FR = LEVEL1_P8_A2 + 1;

	public static final int LEVEL1_P9 = LEVEL1_P8_A2_FR + 1;
	/**
	 * LEVEL1_P9 starts at 1339 and, like P1, has four answers, so it ends at LEVEL1_P9_A4_FR =
	 * 1350. An answer index beyond A2 exists only for P1, P9 and P10 of this level.
	 */
	public static final int LEVEL1_P9_FR = LEVEL1_P9 + 1;
	public static final int LEVEL1_P9_DATA_1 = LEVEL1_P9_FR + 1;
	public static final int LEVEL1_P9_DATA_1_FR = LEVEL1_P9_DATA_1 + 1;
	public static final int LEVEL1_P9_A1 = LEVEL1_P9_DATA_1_FR + 1;
	public static final int LEVEL1_P9_A1_FR = LEVEL1_P9_A1 + 1;
	public static final int LEVEL1_P9_A2 = LEVEL1_P9_A1_FR + 1;
	public static final int LEVEL1_P9_A2_FR = LEVEL1_P9_A2 + 1;
	public static final int LEVEL1_P9_A3 = LEVEL1_P9_A2_FR + 1;
	public static final int LEVEL1_P9_A3_FR = LEVEL1_P9_A3 + 1;
	public static final int LEVEL1_P9_A4 = LEVEL1_P9_A3_FR + 1;
	public static final int LEVEL1_P9_A4_FR = LEVEL1_P9_A4 + 1;

	public static final int LEVEL1_P10 = LEVEL1_P9_A4_FR + 1;
	/**
	 * LEVEL1_P10 runs from 1351 to 1362 with four answers. Level 1 problems therefore use 12 + 7·8
	 * + 12 + 12 = 92 ids in all.
	 */
	public static final int LEVEL1_P10_FR = LEVEL1_P10 + 1;
	public static final int LEVEL1_P10_DATA_1 = LEVEL1_P10_FR + 1;
	public static final int LEVEL1_P10_DATA_1_FR = LEVEL1_P10_DATA_1 + 1;
	public static final int LEVEL1_P10_A1 = LEVEL1_P10_DATA_1_FR + 1;
	public static final int LEVEL1_P10_A1_FR = LEVEL1_P10_A1 + 1;
	public static final int LEVEL1_P10_A2 = LEVEL1_P10_A1_FR + 1;
	public static final int LEVEL1_P10_A2_FR = LEVEL1_P10_A2 + 1;
	public static final int LEVEL1_P10_A3 = LEVEL1_P10_A2_FR + 1;
	public static final int LEVEL1_P10_A3_FR = LEVEL1_P10_A3 + 1;
	public static final int LEVEL1_P10_A4 = LEVEL1_P10_A3_FR + 1;
	public static final int LEVEL1_P10_A4_FR = LEVEL1_P10_A4 + 1;
	
	// PROBLEMS lvl 2
	
	public static final int LEVEL2_P1 = LEVEL1_P10_A4_FR + 1;
	/**
	 * LEVEL2_P1 is 1363. In level 2 only P9 and P10 have four answers, so P1 to P8 take 8 ids each
	 * and the level ends at LEVEL2_P10_A4_FR = 1363 + 64 + 12 + 12 − 1 = 1450.
	 */
	public static final int LEVEL2_P1_FR = LEVEL2_P1 + 1;
	public static final int LEVEL2_P1_DATA_1 = LEVEL2_P1_FR + 1;
	public static final int LEVEL2_P1_DATA_1_FR = LEVEL2_P1_DATA_1 + 1;
	public static final int LEVEL2_P1_A1 = LEVEL2_P1_DATA_1_FR + 1;
	public static final int LEVEL2_P1_A1_FR = LEVEL2_P1_A1 + 1;
	public static final int LEVEL2_P1_A2 = LEVEL2_P1_A1_FR + 1;
	public static final int LEVEL2_P1_A2_FR = LEVEL2_P1_A2 + 1;
	
	public static final int LEVEL2_P2 = LEVEL2_P1_A2_FR + 1;
	public static final int LEVEL2_P2_FR = LEVEL2_P2 + 1;
	public static final int LEVEL2_P2_DATA_1 = LEVEL2_P2_FR + 1;
	public static final int LEVEL2_P2_DATA_1_FR = LEVEL2_P2_DATA_1 + 1;
	public static final int LEVEL2_P2_A1 = LEVEL2_P2_DATA_1_FR + 1;
	public static final int LEVEL2_P2_A1_FR = LEVEL2_P2_A1 + 1;
	public static final int LEVEL2_P2_A2 = LEVEL2_P2_A1_FR + 1;
	public static final int LEVEL2_P2_A2_FR = LEVEL2_P2_A2 + 1;

	public static final int LEVEL2_P3 = LEVEL2_P2_A2_FR + 1;
	public static final int LEVEL2_P3_FR = LEVEL2_P3 + 1;
	public static final int LEVEL2_P3_DATA_1 = LEVEL2_P3_FR + 1;
	public static final int LEVEL2_P3_DATA_1_FR = LEVEL2_P3_DATA_1 + 1;
	public static final int LEVEL2_P3_A1 = LEVEL2_P3_DATA_1_FR + 1;
	public static final int LEVEL2_P3_A1_FR = LEVEL2_P3_A1 + 1;
	public static final int LEVEL2_P3_A2 = LEVEL2_P3_A1_FR + 1;
	public static final int LEVEL2_P3_A2_FR = LEVEL2_P3_A2 + 1;

	public static final int LEVEL2_P4 = LEVEL2_P3_A2_FR + 1;
	public static final int LEVEL2_P4_FR = LEVEL2_P4 + 1;
	public static final int LEVEL2_P4_DATA_1 = LEVEL2_P4_FR + 1;
	public static final int LEVEL2_P4_DATA_1_FR = LEVEL2_P4_DATA_1 + 1;
	public static final int LEVEL2_P4_A1 = LEVEL2_P4_DATA_1_FR + 1;
	public static final int LEVEL2_P4_A1_FR = LEVEL2_P4_A1 + 1;
	public static final int LEVEL2_P4_A2 = LEVEL2_P4_A1_FR + 1;
	public static final int LEVEL2_P4_A2_FR = LEVEL2_P4_A2 + 1;

	public static final int LEVEL2_P5 = LEVEL2_P4_A2_FR + 1;
	public static final int LEVEL2_P5_FR = LEVEL2_P5 + 1;
	public static final int LEVEL2_P5_DATA_1 = LEVEL2_P5_FR + 1;
	public static final int LEVEL2_P5_DATA_1_FR = LEVEL2_P5_DATA_1 + 1;
	public static final int LEVEL2_P5_A1 = LEVEL2_P5_DATA_1_FR + 1;
	public static final int LEVEL2_P5_A1_FR = LEVEL2_P5_A1 + 1;
	public static final int LEVEL2_P5_A2 = LEVEL2_P5_A1_FR + 1;
	public static final int LEVEL2_P5_A2_FR = LEVEL2_P5_A2 + 1;

	public static final int LEVEL2_P6 = LEVEL2_P5_A2_FR + 1;
	public static final int LEVEL2_P6_FR = LEVEL2_P6 + 1;
	public static final int LEVEL2_P6_DATA_1 = LEVEL2_P6_FR + 1;
	public static final int LEVEL2_P6_DATA_1_FR = LEVEL2_P6_DATA_1 + 1;
	public static final int LEVEL2_P6_A1 = LEVEL2_P6_DATA_1_FR + 1;
	public static final int LEVEL2_P6_A1_FR = LEVEL2_P6_A1 + 1;
	public static final int LEVEL2_P6_A2 = LEVEL2_P6_A1_FR + 1;
	public static final int LEVEL2_P6_A2_FR = LEVEL2_P6_A2 + 1;

	public static final int LEVEL2_P7 = LEVEL2_P6_A2_FR + 1;
	public static final int LEVEL2_P7_FR = LEVEL2_P7 + 1;
	public static final int LEVEL2_P7_DATA_1 = LEVEL2_P7_FR + 1;
	public static final int LEVEL2_P7_DATA_1_FR = LEVEL2_P7_DATA_1 + 1;
	public static final int LEVEL2_P7_A1 = LEVEL2_P7_DATA_1_FR + 1;
	public static final int LEVEL2_P7_A1_FR = LEVEL2_P7_A1 + 1;
	public static final int LEVEL2_P7_A2 = LEVEL2_P7_A1_FR + 1;
	public static final int LEVEL2_P7_A2_FR = LEVEL2_P7_A2 + 1;

	public static final int LEVEL2_P8 = LEVEL2_P7_A2_FR + 1;
	public static final int LEVEL2_P8_FR = LEVEL2_P8 + 1;
	public static final int LEVEL2_P8_DATA_1 = LEVEL2_P8_FR + 1;
	public static final int LEVEL2_P8_DATA_1_FR = LEVEL2_P8_DATA_1 + 1;
	public static final int LEVEL2_P8_A1 = LEVEL2_P8_DATA_1_FR + 1;
	public static final int LEVEL2_P8_A1_FR = LEVEL2_P8_A1 + 1;
	public static final int LEVEL2_P8_A2 = LEVEL2_P8_A1_FR + 1;
	public static final int LEVEL2_P8_A2_FR = LEVEL2_P8_A2 + 1;

	public static final int LEVEL2_P9 = LEVEL2_P8_A2_FR + 1;
	/**
	 * LEVEL2_P9 is 1363 + 8·8 = 1427. Its four answers end at 1438, so LEVEL2_P10 begins at 1439.
	 */
	public static final int LEVEL2_P9_FR = LEVEL2_P9 + 1;
	public static final int LEVEL2_P9_DATA_1 = LEVEL2_P9_FR + 1;
	public static final int LEVEL2_P9_DATA_1_FR = LEVEL2_P9_DATA_1 + 1;
	public static final int LEVEL2_P9_A1 = LEVEL2_P9_DATA_1_FR + 1;
	public static final int LEVEL2_P9_A1_FR = LEVEL2_P9_A1 + 1;
	public static final int LEVEL2_P9_A2 = LEVEL2_P9_A1_FR + 1;
	public static final int LEVEL2_P9_A2_FR = LEVEL2_P9_A2 + 1;
	public static final int LEVEL2_P9_A3 = LEVEL2_P9_A2_FR + 1;
	public static final int LEVEL2_P9_A3_FR = LEVEL2_P9_A3 + 1;
	public static final int LEVEL2_P9_A4 = LEVEL2_P9_A3_FR + 1;
	public static final int LEVEL2_P9_A4_FR = LEVEL2_P9_A4 + 1;

	public static final int LEVEL2_P10 = LEVEL2_P9_A4_FR + 1;
	public static final int LEVEL2_P10_FR = LEVEL2_P10 + 1;
	public static final int LEVEL2_P10_DATA_1 = LEVEL2_P10_FR + 1;
	public static final int LEVEL2_P10_DATA_1_FR = LEVEL2_P10_DATA_1 + 1;
	public static final int LEVEL2_P10_A1 = LEVEL2_P10_DATA_1_FR + 1;
	public static final int LEVEL2_P10_A1_FR = LEVEL2_P10_A1 + 1;
	public static final int LEVEL2_P10_A2 = LEVEL2_P10_A1_FR + 1;
	public static final int LEVEL2_P10_A2_FR = LEVEL2_P10_A2 + 1;
	public static final int LEVEL2_P10_A3 = LEVEL2_P10_A2_FR + 1;
	public static final int LEVEL2_P10_A3_FR = LEVEL2_P10_A3 + 1;
	public static final int LEVEL2_P10_A4 = LEVEL2_P10_A3_FR + 1;
	public static final int LEVEL2_P10_A4_FR = LEVEL2_P10_A4 + 1;
	
	// PROBLEMS lvl 3
	
	public static final int LEVEL3_P1 = LEVEL2_P10_A4_FR + 1;
	/**
	 * Every level 3 problem has exactly two answers, so each takes 8 ids. LEVEL3_Pn is 1451 + 8(n
	 * − 1); for example LEVEL3_P5 is 1483. The level ends at LEVEL3_P10_A2_FR = 1530.
	 */
	public static final int LEVEL3_P1_FR = LEVEL3_P1 + 1;
	public static final int LEVEL3_P1_DATA_1 = LEVEL3_P1_FR + 1;
	public static final int LEVEL3_P1_DATA_1_FR = LEVEL3_P1_DATA_1 + 1;
	public static final int LEVEL3_P1_A1 = LEVEL3_P1_DATA_1_FR + 1;
	public static final int LEVEL3_P1_A1_FR = LEVEL3_P1_A1 + 1;
	public static final int LEVEL3_P1_A2 = LEVEL3_P1_A1_FR + 1;
	public static final int LEVEL3_P1_A2_FR = LEVEL3_P1_A2 + 1;
	
	public static final int LEVEL3_P2 = LEVEL3_P1_A2_FR + 1;
	public static final int LEVEL3_P2_FR = LEVEL3_P2 + 1;
	public static final int LEVEL3_P2_DATA_1 = LEVEL3_P2_FR + 1;
	public static final int LEVEL3_P2_DATA_1_FR = LEVEL3_P2_DATA_1 + 1;
	public static final int LEVEL3_P2_A1 = LEVEL3_P2_DATA_1_FR + 1;
	public static final int LEVEL3_P2_A1_FR = LEVEL3_P2_A1 + 1;
	public static final int LEVEL3_P2_A2 = LEVEL3_P2_A1_FR + 1;
	public static final int LEVEL3_P2_A2_FR = LEVEL3_P2_A2 + 1;

	public static final int LEVEL3_P3 = LEVEL3_P2_A2_FR + 1;
	public static final int LEVEL3_P3_FR = LEVEL3_P3 + 1;
	public static final int LEVEL3_P3_DATA_1 = LEVEL3_P3_FR + 1;
	public static final int LEVEL3_P3_DATA_1_FR = LEVEL3_P3_DATA_1 + 1;
	public static final int LEVEL3_P3_A1 = LEVEL3_P3_DATA_1_FR + 1;
	public static final int LEVEL3_P3_A1_FR = LEVEL3_P3_A1 + 1;
	public static final int LEVEL3_P3_A2 = LEVEL3_P3_A1_FR + 1;
	public static final int LEVEL3_P3_A2_FR = LEVEL3_P3_A2 + 1;

	public static final int LEVEL3_P4 = LEVEL3_P3_A2_FR + 1;
	public static final int LEVEL3_P4_FR = LEVEL3_P4 + 1;
	public static final int LEVEL3_P4_DATA_1 = LEVEL3_P4_FR + 1;
	public static final int LEVEL3_P4_DATA_1_FR = LEVEL3_P4_DATA_1 + 1;
	public static final int LEVEL3_P4_A1 = LEVEL3_P4_DATA_1_FR + 1;
	public static final int LEVEL3_P4_A1_FR = LEVEL3_P4_A1 + 1;
	public static final int LEVEL3_P4_A2 = LEVEL3_P4_A1_FR + 1;
	public static final int LEVEL3_P4_A2_FR = LEVEL3_P4_A2 + 1;

	public static final int LEVEL3_P5 = LEVEL3_P4_A2_FR + 1;
	public static final int LEVEL3_P5_FR = LEVEL3_P5 + 1;
	public static final int LEVEL3_P5_DATA_1 = LEVEL3_P5_FR + 1;
	public static final int LEVEL3_P5_DATA_1_FR = LEVEL3_P5_DATA_1 + 1;
	public static final int LEVEL3_P5_A1 = LEVEL3_P5_DATA_1_FR + 1;
	public static final int LEVEL3_P5_A1_FR = LEVEL3_P5_A1 + 1;
	public static final int LEVEL3_P5_A2 = LEVEL3_P5_A1_FR + 1;
	public static final int LEVEL3_P5_A2_FR = LEVEL3_P5_A2 + 1;

	public static final int LEVEL3_P6 = LEVEL3_P5_A2_FR + 1;
	public static final int LEVEL3_P6_FR = LEVEL3_P6 + 1;
	public static final int LEVEL3_P6_DATA_1 = LEVEL3_P6_FR + 1;
	public static final int LEVEL3_P6_DATA_1_FR = LEVEL3_P6_DATA_1 + 1;
	public static final int LEVEL3_P6_A1 = LEVEL3_P6_DATA_1_FR + 1;
	public static final int LEVEL3_P6_A1_FR = LEVEL3_P6_A1 + 1;
	public static final int LEVEL3_P6_A2 = LEVEL3_P6_A1_FR + 1;
	public static final int LEVEL3_P6_A2_FR = LEVEL3_P6_A2 + 1;

	public static final int LEVEL3_P7 = LEVEL3_P6_A2_FR + 1;
	public static final int LEVEL3_P7_FR = LEVEL3_P7 + 1;
	public static final int LEVEL3_P7_DATA_1 = LEVEL3_P7_FR + 1;
	public static final int LEVEL3_P7_DATA_1_FR = LEVEL3_P7_DATA_1 + 1;
	public static final int LEVEL3_P7_A1 = LEVEL3_P7_DATA_1_FR + 1;
	public static final int LEVEL3_P7_A1_FR = LEVEL3_P7_A1 + 1;
	public static final int LEVEL3_P7_A2 = LEVEL3_P7_A1_FR + 1;
	public static final int LEVEL3_P7_A2_FR = LEVEL3_P7_A2 + 1;

	public static final int LEVEL3_P8 = LEVEL3_P7_A2_FR + 1;
	public static final int LEVEL3_P8_FR = LEVEL3_P8 + 1;
	public static final int LEVEL3_P8_DATA_1 = LEVEL3_P8_FR + 1;
	public static final int LEVEL3_P8_DATA_1_FR = LEVEL3_P8_DATA_1 + 1;
	public static final int LEVEL3_P8_A1 = LEVEL3_P8_DATA_1_FR + 1;
	public static final int LEVEL3_P8_A1_FR = LEVEL3_P8_A1 + 1;
	public static final int LEVEL3_P8_A2 = LEVEL3_P8_A1_FR + 1;
	public static final int LEVEL3_P8_A2_FR = LEVEL3_P8_A2 + 1;

	public static final int LEVEL3_P9 = LEVEL3_P8_A2_FR + 1;
	public static final int LEVEL3_P9_FR = LEVEL3_P9 + 1;
	public static final int LEVEL3_P9_DATA_1 = LEVEL3_P9_FR + 1;
	public static final int LEVEL3_P9_DATA_1_FR = LEVEL3_P9_DATA_1 + 1;
	public static final int LEVEL3_P9_A1 = LEVEL3_P9_DATA_1_FR + 1;
	public static final int LEVEL3_P9_A1_FR = LEVEL3_P9_A1 + 1;
	public static final int LEVEL3_P9_A2 = LEVEL3_P9_A1_FR + 1;
	public static final int LEVEL3_P9_A2_FR = LEVEL3_P9_A2 + 1;

	public static final int LEVEL3_P10 = LEVEL3_P9_A2_FR + 1;
	public static final int LEVEL3_P10_FR = LEVEL3_P10 + 1;
	public static final int LEVEL3_P10_DATA_1 = LEVEL3_P10_FR + 1;
	public static final int LEVEL3_P10_DATA_1_FR = LEVEL3_P10_DATA_1 + 1;
	public static final int LEVEL3_P10_A1 = LEVEL3_P10_DATA_1_FR + 1;
	public static final int LEVEL3_P10_A1_FR = LEVEL3_P10_A1 + 1;
	public static final int LEVEL3_P10_A2 = LEVEL3_P10_A1_FR + 1;
	public static final int LEVEL3_P10_A2_FR = LEVEL3_P10_A2 + 1;
	
	// PROBLEMS lvl 4
	
	public static final int LEVEL4_P1 = LEVEL3_P10_A2_FR + 1;
	/**
	 * Level 4 repeats the two-answer layout of level 3 from 1531. LEVEL4_P10 is 1531 + 8·9 = 1603,
	 * and LEVEL4_P10_A2_FR, at 1610, is the last problem id.
	 */
	public static final int LEVEL4_P1_FR = LEVEL4_P1 + 1;
	public static final int LEVEL4_P1_DATA_1 = LEVEL4_P1_FR + 1;
	public static final int LEVEL4_P1_DATA_1_FR = LEVEL4_P1_DATA_1 + 1;
	public static final int LEVEL4_P1_A1 = LEVEL4_P1_DATA_1_FR + 1;
	public static final int LEVEL4_P1_A1_FR = LEVEL4_P1_A1 + 1;
	public static final int LEVEL4_P1_A2 = LEVEL4_P1_A1_FR + 1;
	public static final int LEVEL4_P1_A2_FR = LEVEL4_P1_A2 + 1;
	
	public static final int LEVEL4_P2 = LEVEL4_P1_A2_FR + 1;
	public static final int LEVEL4_P2_FR = LEVEL4_P2 + 1;
	public static final int LEVEL4_P2_DATA_1 = LEVEL4_P2_FR + 1;
	public static final int LEVEL4_P2_DATA_1_FR = LEVEL4_P2_DATA_1 + 1;
	public static final int LEVEL4_P2_A1 = LEVEL4_P2_DATA_1_FR + 1;
	public static final int LEVEL4_P2_A1_FR = LEVEL4_P2_A1 + 1;
	public static final int LEVEL4_P2_A2 = LEVEL4_P2_A1_FR + 1;
	public static final int LEVEL4_P2_A2_FR = LEVEL4_P2_A2 + 1;

	public static final int LEVEL4_P3 = LEVEL4_P2_A2_FR + 1;
	public static final int LEVEL4_P3_FR = LEVEL4_P3 + 1;
	public static final int LEVEL4_P3_DATA_1 = LEVEL4_P3_FR + 1;
	public static final int LEVEL4_P3_DATA_1_FR = LEVEL4_P3_DATA_1 + 1;
	public static final int LEVEL4_P3_A1 = LEVEL4_P3_DATA_1_FR + 1;
	public static final int LEVEL4_P3_A1_FR = LEVEL4_P3_A1 + 1;
	public static final int LEVEL4_P3_A2 = LEVEL4_P3_A1_FR + 1;
	public static final int LEVEL4_P3_A2_FR = LEVEL4_P3_A2 + 1;

	public static final int LEVEL4_P4 = LEVEL4_P3_A2_FR + 1;
	public static final int LEVEL4_P4_FR = LEVEL4_P4 + 1;
	public static final int LEVEL4_P4_DATA_1 = LEVEL4_P4_FR + 1;
	public static final int LEVEL4_P4_DATA_1_FR = LEVEL4_P4_DATA_1 + 1;
	public static final int LEVEL4_P4_A1 = LEVEL4_P4_DATA_1_FR + 1;
	public static final int LEVEL4_P4_A1_FR = LEVEL4_P4_A1 + 1;
	public static final int LEVEL4_P4_A2 = LEVEL4_P4_A1_FR + 1;
	public static final int LEVEL4_P4_A2_FR = LEVEL4_P4_A2 + 1;

	public static final int LEVEL4_P5 = LEVEL4_P4_A2_FR + 1;
	public static final int LEVEL4_P5_FR = LEVEL4_P5 + 1;
	public static final int LEVEL4_P5_DATA_1 = LEVEL4_P5_FR + 1;
	public static final int LEVEL4_P5_DATA_1_FR = LEVEL4_P5_DATA_1 + 1;
	public static final int LEVEL4_P5_A1 = LEVEL4_P5_DATA_1_FR + 1;
	public static final int LEVEL4_P5_A1_FR = LEVEL4_P5_A1 + 1;
	public static final int LEVEL4_P5_A2 = LEVEL4_P5_A1_FR + 1;
	public static final int LEVEL4_P5_A2_FR = LEVEL4_P5_A2 + 1;

	public static final int LEVEL4_P6 = LEVEL4_P5_A2_FR + 1;
	public static final int LEVEL4_P6_FR = LEVEL4_P6 + 1;
	public static final int LEVEL4_P6_DATA_1 = LEVEL4_P6_FR + 1;
	public static final int LEVEL4_P6_DATA_1_FR = LEVEL4_P6_DATA_1 + 1;
	public static final int LEVEL4_P6_A1 = LEVEL4_P6_DATA_1_FR + 1;
	public static final int LEVEL4_P6_A1_FR = LEVEL4_P6_A1 + 1;
	public static final int LEVEL4_P6_A2 = LEVEL4_P6_A1_FR + 1;
	public static final int LEVEL4_P6_A2_FR = LEVEL4_P6_A2 + 1;

	public static final int LEVEL4_P7 = LEVEL4_P6_A2_FR + 1;
	public static final int LEVEL4_P7_FR = LEVEL4_P7 + 1;
	public static final int LEVEL4_P7_DATA_1 = LEVEL4_P7_FR + 1;
	public static final int LEVEL4_P7_DATA_1_FR = LEVEL4_P7_DATA_1 + 1;
	public static final int LEVEL4_P7_A1 = LEVEL4_P7_DATA_1_FR + 1;
	public static final int LEVEL4_P7_A1_FR = LEVEL4_P7_A1 + 1;
	public static final int LEVEL4_P7_A2 = LEVEL4_P7_A1_FR + 1;
	public static final int LEVEL4_P7_A2_FR = LEVEL4_P7_A2 + 1;

	public static final int LEVEL4_P8 = LEVEL4_P7_A2_FR + 1;
	public static final int LEVEL4_P8_FR = LEVEL4_P8 + 1;
	public static final int LEVEL4_P8_DATA_1 = LEVEL4_P8_FR + 1;
	public static final int LEVEL4_P8_DATA_1_FR = LEVEL4_P8_DATA_1 + 1;
	public static final int LEVEL4_P8_A1 = LEVEL4_P8_DATA_1_FR + 1;
	public static final int LEVEL4_P8_A1_FR = LEVEL4_P8_A1 + 1;
	public static final int LEVEL4_P8_A2 = LEVEL4_P8_A1_FR + 1;
	public static final int LEVEL4_P8_A2_FR = LEVEL4_P8_A2 + 1;

	public static final int LEVEL4_P9 = LEVEL4_P8_A2_FR + 1;
	public static final int LEVEL4_P9_FR = LEVEL4_P9 + 1;
	public static final int LEVEL4_P9_DATA_1 = LEVEL4_P9_FR + 1;
	public static final int LEVEL4_P9_DATA_1_FR = LEVEL4_P9_DATA_1 + 1;
	public static final int LEVEL4_P9_A1 = LEVEL4_P9_DATA_1_FR + 1;
	public static final int LEVEL4_P9_A1_FR = LEVEL4_P9_A1 + 1;
	public static final int LEVEL4_P9_A2 = LEVEL4_P9_A1_FR + 1;
	public static final int LEVEL4_P9_A2_FR = LEVEL4_P9_A2 + 1;
	
	public static final int LEVEL4_P10 = LEVEL4_P9_A2_FR + 1;
	public static final int LEVEL4_P10_FR = LEVEL4_P10 + 1;
	public static final int LEVEL4_P10_DATA_1 = LEVEL4_P10_FR + 1;
	public static final int LEVEL4_P10_DATA_1_FR = LEVEL4_P10_DATA_1 + 1;
	public static final int LEVEL4_P10_A1 = LEVEL4_P10_DATA_1_FR + 1;
	public static final int LEVEL4_P10_A1_FR = LEVEL4_P10_A1 + 1;
	public static final int LEVEL4_P10_A2 = LEVEL4_P10_A1_FR + 1;
	public static final int LEVEL4_P10_A2_FR = LEVEL4_P10_A2 + 1;
	
	// Time Maze intros
	
	public static final int LABYRINTH_INTRO1 = LEVEL4_P10_A2_FR + 1;
	/**
	 * The five LABYRINTH intro pairs take 1611 to 1620. There are five of them, while the road
	 * block intros below have four.
	 */
	public static final int LABYRINTH_INTRO1_FR = LABYRINTH_INTRO1 + 1;
	public static final int LABYRINTH_INTRO2 = LABYRINTH_INTRO1_FR + 1;
	public static final int LABYRINTH_INTRO2_FR = LABYRINTH_INTRO2 + 1;
	public static final int LABYRINTH_INTRO3 = LABYRINTH_INTRO2_FR + 1;
	public static final int LABYRINTH_INTRO3_FR = LABYRINTH_INTRO3 + 1;
	public static final int LABYRINTH_INTRO4 = LABYRINTH_INTRO3_FR + 1;
	public static final int LABYRINTH_INTRO4_FR = LABYRINTH_INTRO4 + 1;
	public static final int LABYRINTH_INTRO5 = LABYRINTH_INTRO4_FR + 1;
	public static final int LABYRINTH_INTRO5_FR = LABYRINTH_INTRO5 + 1;
	
	// Road Blocks intros
	
	public static final int ROADBLOCKS_INTRO1 = LABYRINTH_INTRO5_FR + 1;
	/**
	 * The road block intros run from 1621 to 1628, four pairs. ROADBLOCKS_INTRO3 is 1625.
	 */
	public static final int ROADBLOCKS_INTRO1_FR = ROADBLOCKS_INTRO1 + 1;
	public static final int ROADBLOCKS_INTRO2 = ROADBLOCKS_INTRO1_FR + 1;
	public static final int ROADBLOCKS_INTRO2_FR = ROADBLOCKS_INTRO2 + 1;
	public static final int ROADBLOCKS_INTRO3 = ROADBLOCKS_INTRO2_FR + 1;
	public static final int ROADBLOCKS_INTRO3_FR = ROADBLOCKS_INTRO3 + 1;
	public static final int ROADBLOCKS_INTRO4 = ROADBLOCKS_INTRO3_FR + 1;
	public static final int ROADBLOCKS_INTRO4_FR = ROADBLOCKS_INTRO4 + 1;
	
	// Parking Escape and Sky Math intros
	
	public static final int PARKINGESCAPE_INTRO = ROADBLOCKS_INTRO4_FR + 1;
	/**
	 * PARKINGESCAPE_INTRO is 1629 and SKYMATH_INTRO is 1631. Each game mode with a single intro
	 * gets one pair.
	 */
	public static final int PARKINGESCAPE_INTRO_FR = PARKINGESCAPE_INTRO + 1;
	
	public static final int SKYMATH_INTRO = PARKINGESCAPE_INTRO_FR + 1;
	public static final int SKYMATH_INTRO_FR = SKYMATH_INTRO + 1;

	// Sequence intro
	
	public static final int SEQUENCE_INTRO = SKYMATH_INTRO_FR + 1;
	/**
	 * SEQUENCE_INTRO is 1633, with its twin at 1634. This is the last intro before the ads area.
	 */
	public static final int SEQUENCE_INTRO_FR = SEQUENCE_INTRO + 1;
	
	// -> Ads Area
	
	public static final int ADV_PROMO_DESC_1	= SEQUENCE_INTRO_FR + 1;
	/**
	 * The eight promo description pairs take 1635 to 1650. The k-th description, counting from
	 * one, is 1635 + 2(k − 1), so ADV_PROMO_DESC_4 is 1641.
	 */
	public static final int ADV_PROMO_DESC_1_FR	= ADV_PROMO_DESC_1	+ 1;
	public static final int ADV_PROMO_DESC_2	= ADV_PROMO_DESC_1_FR + 1;
	public static final int ADV_PROMO_DESC_2_FR	= ADV_PROMO_DESC_2	+ 1;
	public static final int ADV_PROMO_DESC_3	= ADV_PROMO_DESC_2_FR + 1;
	public static final int ADV_PROMO_DESC_3_FR	= ADV_PROMO_DESC_3	+ 1;
	public static final int ADV_PROMO_DESC_4	= ADV_PROMO_DESC_3_FR + 1;
	public static final int ADV_PROMO_DESC_4_FR	= ADV_PROMO_DESC_4 + 1;
	public static final int ADV_PROMO_DESC_5	= ADV_PROMO_DESC_4_FR + 1;
	public static final int ADV_PROMO_DESC_5_FR	= ADV_PROMO_DESC_5 + 1;
	public static final int ADV_PROMO_DESC_6	= ADV_PROMO_DESC_5_FR + 1;
	public static final int ADV_PROMO_DESC_6_FR	= ADV_PROMO_DESC_6 + 1;
	public static final int ADV_PROMO_DESC_7	= ADV_PROMO_DESC_6_FR + 1;
	public static final int ADV_PROMO_DESC_7_FR	= ADV_PROMO_DESC_7 + 1;
	public static final int ADV_PROMO_DESC_8	= ADV_PROMO_DESC_7_FR + 1;
	public static final int ADV_PROMO_DESC_8_FR	= ADV_PROMO_DESC_8 + 1;
	
	// Starting MiniApp Text
	
	public static final int ADV_BS_APP_1 = ADV_PROMO_DESC_8_FR + 1;
	/**
	 * The eight ADV_BS_APP pairs take 1651 to 1666. ADV_BS_APP_5 is 1651 + 8 = 1659.
	 */
	public static final int ADV_BS_APP_1_FR = ADV_BS_APP_1 + 1;
	public static final int ADV_BS_APP_2 = ADV_BS_APP_1_FR + 1;
	public static final int ADV_BS_APP_2_FR = ADV_BS_APP_2 + 1;
	public static final int ADV_BS_APP_3 = ADV_BS_APP_2_FR + 1;
	public static final int ADV_BS_APP_3_FR = ADV_BS_APP_3 + 1;
	public static final int ADV_BS_APP_4 = ADV_BS_APP_3_FR + 1;
	public static final int ADV_BS_APP_4_FR = ADV_BS_APP_4 + 1;
	public static final int ADV_BS_APP_5 = ADV_BS_APP_4_FR + 1;
	public static final int ADV_BS_APP_5_FR = ADV_BS_APP_5 + 1;
	public static final int ADV_BS_APP_6 = ADV_BS_APP_5_FR + 1;
	public static final int ADV_BS_APP_6_FR = ADV_BS_APP_6 + 1;
	public static final int ADV_BS_APP_7 = ADV_BS_APP_6_FR + 1;
	public static final int ADV_BS_APP_7_FR = ADV_BS_APP_7 + 1;
	public static final int ADV_BS_APP_8 = ADV_BS_APP_7_FR + 1;
	public static final int ADV_BS_APP_8_FR = ADV_BS_APP_8 + 1;
	
	
	public static final int ADV_WN_APP_1 =  ADV_BS_APP_8_FR + 1;
	/**
	 * The eight ADV_WN_APP pairs take 1667 to 1682. They match the ADV_BS_APP block in size, so
	 * index k in one block is always 16 ids away from index k in the other.
	 */
	public static final int ADV_WN_APP_1_FR =  ADV_WN_APP_1 + 1;
	public static final int ADV_WN_APP_2 =  ADV_WN_APP_1_FR + 1;
	public static final int ADV_WN_APP_2_FR =  ADV_WN_APP_2 + 1;
	public static final int ADV_WN_APP_3 =  ADV_WN_APP_2_FR + 1;
	public static final int ADV_WN_APP_3_FR =  ADV_WN_APP_3 + 1;
	public static final int ADV_WN_APP_4 =  ADV_WN_APP_3_FR + 1;
	public static final int ADV_WN_APP_4_FR =  ADV_WN_APP_4 + 1;
	public static final int ADV_WN_APP_5 =  ADV_WN_APP_4_FR + 1;
	public static final int ADV_WN_APP_5_FR =  ADV_WN_APP_5 + 1;
	public static final int ADV_WN_APP_6 =  ADV_WN_APP_5_FR + 1;
	public static final int ADV_WN_APP_6_FR =  ADV_WN_APP_6 + 1;
	public static final int ADV_WN_APP_7 =  ADV_WN_APP_6_FR + 1;
	public static final int ADV_WN_APP_7_FR =  ADV_WN_APP_7 + 1;
	public static final int ADV_WN_APP_8 =  ADV_WN_APP_7_FR + 1;
	public static final int ADV_WN_APP_8_FR =  ADV_WN_APP_8 + 1;
	
	/**
	 * The three app code pairs take 1683 to 1688, one pair each for the promo, BS and WN lists
	 * above.
	 */
	public static final int ADV_PROMO_APP_CODES	= ADV_WN_APP_8_FR + 1;
	public static final int ADV_PROMO_APP_CODES_FR = ADV_PROMO_APP_CODES + 1;
	public static final int ADV_BS_APP_CODES = ADV_PROMO_APP_CODES_FR + 1;
	public static final int ADV_BS_APP_CODES_FR = ADV_BS_APP_CODES + 1;
	public static final int ADV_WN_APP_CODES = ADV_BS_APP_CODES_FR + 1;
	public static final int ADV_WN_APP_CODES_FR = ADV_WN_APP_CODES + 1;
	
	// Confirmation Promo Buttons
	
	public static final int ADV_YES	= ADV_WN_APP_CODES_FR + 1;
	/**
	 * The confirmation and status pairs in the ads area run from ADV_YES = 1689 to
	 * ADV_PLEASE_WAIT_FR = 1706. These are separate ids from BTN_YES, BTN_NO and PLEASE_WAIT, even
	 * where the names match.
	 */
	public static final int ADV_YES_FR	= ADV_YES + 1;
	public static final int ADV_NO = ADV_YES_FR + 1;
	public static final int ADV_NO_FR = ADV_NO + 1;	
	public static final int ADV_BACK = ADV_NO_FR + 1;
	public static final int ADV_BACK_FR	= ADV_BACK + 1;
	public static final int ADV_BUY	= ADV_BACK_FR + 1;
	public static final int ADV_BUY_FR = ADV_BUY + 1;
	public static final int ADV_VISIT = ADV_BUY_FR + 1;
	public static final int ADV_VISIT_FR = ADV_VISIT + 1;
	/**
	 * ADV_BROWSER_NOT_SUPPORTED is 1699. It is a different id from BROWSER_NOT_SUPORTED at 1783,
	 * which is spelled differently, so each needs its own entry.
	 */
	public static final int ADV_BROWSER_NOT_SUPPORTED = ADV_VISIT_FR + 1;
	public static final int ADV_BROWSER_NOT_SUPPORTED_FR = ADV_BROWSER_NOT_SUPPORTED + 1;
	public static final int ADV_BROWSER_CLOSE_APP = ADV_BROWSER_NOT_SUPPORTED_FR + 1;
	public static final int ADV_BROWSER_CLOSE_APP_FR = ADV_BROWSER_CLOSE_APP + 1;	
	public static final int ADV_LOADING = ADV_BROWSER_CLOSE_APP_FR + 1;
	public static final int ADV_LOADING_FR = ADV_LOADING + 1;
	public static final int ADV_PLEASE_WAIT	= ADV_LOADING_FR + 1;
	public static final int ADV_PLEASE_WAIT_FR = ADV_PLEASE_WAIT + 1;
	
	//more & links
	
	public static final int ADV_PROMO_SELECT = ADV_PLEASE_WAIT_FR + 1;
	/**
	 * The remaining ads area pairs run from ADV_PROMO_SELECT = 1707 to ADV_SFR_TEXT_BNS_FR = 1726.
	 * The last three pairs hold operator-specific text.
	 */
	public static final int ADV_PROMO_SELECT_FR = ADV_PROMO_SELECT + 1;
	public static final int ADV_CATALOG_TITLE = ADV_PROMO_SELECT_FR + 1;
	public static final int ADV_CATALOG_TITLE_FR = ADV_CATALOG_TITLE + 1;
	public static final int ADV_CATALOG_SELECT = ADV_CATALOG_TITLE_FR + 1;
	public static final int ADV_CATALOG_SELECT_FR = ADV_CATALOG_SELECT + 1;
	public static final int ADV_WN_TITLE = ADV_CATALOG_SELECT_FR + 1;
	public static final int ADV_WN_TITLE_FR = ADV_WN_TITLE + 1;	
	public static final int ADV_BS_TITLE = ADV_WN_TITLE_FR + 1;
	public static final int ADV_BS_TITLE_FR = ADV_BS_TITLE + 1;
	public static final int ADV_BS_MORE = ADV_BS_TITLE_FR + 1;
	public static final int ADV_BS_MORE_FR = ADV_BS_MORE + 1;
	public static final int ADV_WN_MORE = ADV_BS_MORE_FR + 1;
	public static final int ADV_WN_MORE_FR = ADV_WN_MORE + 1;
	public static final int ADV_ORANGEFR_TEXT = ADV_WN_MORE_FR +1;
	public static final int ADV_ORANGEFR_TEXT_FR = ADV_ORANGEFR_TEXT + 1;
	public static final int ADV_SFR_TEXT = ADV_ORANGEFR_TEXT_FR +1;
	public static final int ADV_SFR_TEXT_FR = ADV_SFR_TEXT + 1;
	public static final int ADV_SFR_TEXT_BNS = ADV_SFR_TEXT_FR +1;
	public static final int ADV_SFR_TEXT_BNS_FR = ADV_SFR_TEXT_BNS + 1;
	
	// <- Ads Area
	
	
	//-----------------------------------------
	// ->  CONSTANTS (ROMs txt area)
	//-----------------------------------------
	
	// URL
	
	public static final int URL_PREFIX = ADV_SFR_TEXT_BNS_FR +1;
	/**
	 * URL_PREFIX opens the block the section comment calls constants, at 1727. It is still paired
	 * with an _FR twin at 1728, like the translated entries.
	 */
	public static final int URL_PREFIX_FR = URL_PREFIX + 1;
	
	// IGP in MiniApp
	
	public static final int s_IGP_PROMOS = URL_PREFIX_FR +1;
	/**
	 * The s_IGP and related constants take 1729 to 1750, eleven pairs. They are named with s_ and
	 * k_ prefixes instead of upper case only, but they are chained the same way.
	 */
	public static final int s_IGP_PROMOS_FR = s_IGP_PROMOS + 1;
	public static final int s_IGP_DEMOS = s_IGP_PROMOS_FR +1;
	public static final int s_IGP_DEMOS_FR = s_IGP_DEMOS + 1;
	public static final int s_IGP_WN = s_IGP_DEMOS_FR +1;
	public static final int s_IGP_WN_FR = s_IGP_WN + 1;
	public static final int s_IGP_BS = s_IGP_WN_FR +1;
	public static final int s_IGP_BS_FR = s_IGP_BS + 1;
	public static final int s_IGP_HOST = s_IGP_BS_FR +1;
	public static final int s_IGP_HOST_FR = s_IGP_HOST + 1;
	public static final int s_IGP_CATEGORIES = s_IGP_HOST_FR +1;
	public static final int s_IGP_CATEGORIES_FR = s_IGP_CATEGORIES + 1;
	public static final int k_URL_TEMPLATE_GAME = s_IGP_CATEGORIES_FR +1;
	public static final int k_URL_TEMPLATE_GAME_FR = k_URL_TEMPLATE_GAME + 1;
	public static final int k_IGP_VERSION = k_URL_TEMPLATE_GAME_FR +1;
	public static final int k_IGP_VERSION_FR = k_IGP_VERSION + 1;
	/**
	 * The three placeholder pairs sit at 1745, 1747 and 1749, with their twins one higher.
	 */
	public static final int s_PLACEHOLDER = k_IGP_VERSION_FR +1;
	public static final int s_PLACEHOLDER_FR = s_PLACEHOLDER + 1;
	public static final int s_ctg_PLACEHOLDER = s_PLACEHOLDER_FR +1;
	public static final int s_ctg_PLACEHOLDER_FR = s_ctg_PLACEHOLDER + 1;
	public static final int s_VERSION_PLACEHOLDER = s_ctg_PLACEHOLDER_FR +1;
	public static final int s_VERSION_PLACEHOLDER_FR = s_VERSION_PLACEHOLDER + 1;
	
	// Ingame Ads infos
	
	public static final int s_INGAMEADS_SERVER = s_VERSION_PLACEHOLDER_FR +1;
	/**
	 * s_INGAMEADS_SERVER is 1751 and s_GAME_SEPARATOR is 1753.
	 */
	public static final int s_INGAMEADS_SERVER_FR = s_INGAMEADS_SERVER + 1;
	public static final int s_GAME_SEPARATOR = s_INGAMEADS_SERVER_FR +1;
	public static final int s_GAME_SEPARATOR_FR = s_GAME_SEPARATOR + 1;

	
	// App Links
	
	public static final int AMA_APP_LINK_1 = s_GAME_SEPARATOR_FR +1;
	/**
	 * The eight AMA_APP_LINK pairs take 1755 to 1770. AMA_APP_LINK_k is 1755 + 2(k − 1), so
	 * AMA_APP_LINK_8 is 1769.
	 */
	public static final int AMA_APP_LINK_1_FR = AMA_APP_LINK_1 + 1;
	public static final int AMA_APP_LINK_2 = AMA_APP_LINK_1_FR +1;
	public static final int AMA_APP_LINK_2_FR = AMA_APP_LINK_2 + 1;
	public static final int AMA_APP_LINK_3 = AMA_APP_LINK_2_FR +1;
	public static final int AMA_APP_LINK_3_FR = AMA_APP_LINK_3 + 1;
	public static final int AMA_APP_LINK_4 = AMA_APP_LINK_3_FR +1;
	public static final int AMA_APP_LINK_4_FR = AMA_APP_LINK_4 + 1;
	public static final int AMA_APP_LINK_5 = AMA_APP_LINK_4_FR +1;
	public static final int AMA_APP_LINK_5_FR = AMA_APP_LINK_5 + 1;
	public static final int AMA_APP_LINK_6 = AMA_APP_LINK_5_FR +1;
	public static final int AMA_APP_LINK_6_FR = AMA_APP_LINK_6 + 1;
	public static final int AMA_APP_LINK_7 = AMA_APP_LINK_6_FR +1;
	public static final int AMA_APP_LINK_7_FR = AMA_APP_LINK_7 + 1;
	public static final int AMA_APP_LINK_8 = AMA_APP_LINK_7_FR +1;
	public static final int AMA_APP_LINK_8_FR = AMA_APP_LINK_8 + 1;
	
	public static final int OPERATOR = AMA_APP_LINK_8_FR +1;
	/**
	 * The operator and browser pairs close the chain, running from OPERATOR = 1771 to
	 * BROWSER_FAULTY_FR = 1786.
	 */
	public static final int OPERATOR_FR = OPERATOR + 1;
	public static final int OPERATOR_LINK = OPERATOR_FR +1;
	public static final int OPERATOR_LINK_FR = OPERATOR_LINK + 1;
	public static final int OP_SFR = OPERATOR_LINK_FR +1;
	public static final int OP_SFR_FR = OP_SFR + 1;
	public static final int OP_ORANGE = OP_SFR_FR +1;
	public static final int OP_ORANGE_FR = OP_ORANGE + 1;
	public static final int BROWSING = OP_ORANGE_FR +1;
	public static final int BROWSING_FR = BROWSING + 1;
	public static final int BROWSER_SUPORTED = BROWSING_FR +1;
	public static final int BROWSER_SUPORTED_FR = BROWSER_SUPORTED + 1;
	public static final int BROWSER_NOT_SUPORTED = BROWSER_SUPORTED_FR +1;
	public static final int BROWSER_NOT_SUPORTED_FR = BROWSER_NOT_SUPORTED + 1;
	public static final int BROWSER_FAULTY = BROWSER_NOT_SUPORTED_FR +1;
	/**
	 * BROWSER_FAULTY_FR, at 1786, is the highest id, giving 1786 − 1083 + 1 = 704 constants. A new
	 * entry appended here, chained from this one, would start at 1787 without shifting any
	 * existing value.
	 */
	public static final int BROWSER_FAULTY_FR = BROWSER_FAULTY + 1;
	
	
	
	
// <- CONSTANTS (ROMs txt) End of Data
}
