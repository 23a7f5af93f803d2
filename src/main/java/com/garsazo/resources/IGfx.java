/*
 * Declares named int constants only, with no methods or instance state, so other code can use ids
 * by name instead of by literal. Three value ranges hold: base ids fall in 231–465, names carrying
 * an _S index such as _S0 hold 467–1069, and names carrying a _PAL index hold 1071–1079. Apart
 * from sixteen constants that all equal 0, no value repeats. The _S ids of each base are
 * consecutive, and the blocks follow the numeric order of their bases rather than the order of the
 * lines here, so a block's size is the gap to the next block's first _S id. Each field is a
 * compile-time constant that javac copies into every class that reads it, so a changed value takes
 * effect there only after those classes are recompiled.
 */
package com.garsazo.resources;

/**
 * Every member is static, so callers read them as IGfx.NAME and never need an instance. Each group
 * below pairs one base id with zero or more _S ids (ADV_ICON_MORE has none), or, for the font
 * bases, with one _PAL id.
 */
public class IGfx
{
  /**
   * The sixteen constants from here through ADV_PROMO_LOGO_6 all equal 0, a value no other
   * constant in this class uses, since every other value is 231 or more. Because they are equal, a
   * comparison against any one of them matches all sixteen, and no two of them can stand as case
   * labels in the same switch. Their numbered siblings differ: ADV_ICON_BS_1 to _4 hold 245–248
   * further down.
   */
  public static final int ADV_ICON_BS_5                   = 0;
  public static final int ADV_ICON_BS_6                   = 0;
  public static final int ADV_ICON_BS_7                   = 0;
  public static final int ADV_ICON_BS_8                   = 0;
  /**
   * The WN icons are declared in the order 5, 8, 7, 6; since each is 0, the order changes nothing,
   * while ADV_ICON_WN_1 to _4 below hold the distinct values 269–272.
   */
  public static final int ADV_ICON_WN_5                   = 0;
  public static final int ADV_ICON_WN_8                   = 0;
  public static final int ADV_ICON_WN_7                   = 0;
  public static final int ADV_ICON_WN_6                   = 0;
  /**
   * These three LOGO constants are 0 as well and have no _S ids in this class.
   */
  public static final int ADV_ORANGE_GAMES_LOGO           = 0;
  public static final int ADV_SFR_LOGO                    = 0;
  public static final int ADV_ORANGE_LOGO                 = 0;
  /**
   * ADV_PROMO_LOGO_4 to _8 are declared 4, 5, 8, 7, 6 and all equal 0, unlike logos 1–3, which
   * take 253, 257 and 260 and each carry a run of TITLE ids.
   */
  public static final int ADV_PROMO_LOGO_4                = 0;
  public static final int ADV_PROMO_LOGO_5                = 0;
  public static final int ADV_PROMO_LOGO_8                = 0;
  public static final int ADV_PROMO_LOGO_7                = 0;
  public static final int ADV_PROMO_LOGO_6                = 0;

  /**
   * BACKGROUND opens the run of bases 360–465, whose _S ids follow without a break from 697 to
   * 1069. Within any group, _Sk equals _S0 plus k: BACKGROUND_S1 is 697 + 1 = 698.
   */
  public static final int BACKGROUND                      = 360;
  public static final int BACKGROUND_S0                   = 697;
  public static final int BACKGROUND_S1                   = 698;
  
  /**
   * BACKGROUND_OVER_S0 is 699, one past BACKGROUND_S1, which is how each block is placed: it
   * starts just after the last _S id of the base one lower in value.
   */
  public static final int BACKGROUND_OVER                 = 361;
  public static final int BACKGROUND_OVER_S0              = 699;

  /**
   * BRICKS_1 and BRICKS_2 are bases 362 and 363 with two _S ids each, so their blocks are 700–701
   * and 702–703; a third BRICKS_1 _S id at 702 would collide with BRICKS_2_S0.
   */
  public static final int BRICKS_1                        = 362;
  public static final int BRICKS_1_S0                     = 700;
  public static final int BRICKS_1_S1                     = 701;

  public static final int BRICKS_2                        = 363;
  public static final int BRICKS_2_S0                     = 702;
  public static final int BRICKS_2_S1                     = 703;

  /**
   * The four FINISH bases 364–367 each have one _S id, 704–707, so in this run the _S id equals
   * the base plus 340 (364 + 340 = 704); that offset holds only while every base between has
   * exactly one _S id.
   */
  public static final int FINISH_DOWN                     = 364;
  public static final int FINISH_DOWN_S0                  = 704;

  public static final int FINISH_LEFT                     = 365;
  public static final int FINISH_LEFT_S0                  = 705;

  public static final int FINISH_RIGHT                    = 366;
  public static final int FINISH_RIGHT_S0                 = 706;

  public static final int FINISH_UP                       = 367;
  public static final int FINISH_UP_S0                    = 707;

  /**
   * GLASS_BREAKING has three _S ids, 708–710; the count for any base is the next block's S0 minus
   * this block's S0, here 711 − 708 = 3.
   */
  public static final int GLASS_BREAKING                  = 368;
  public static final int GLASS_BREAKING_S0               = 708;
  public static final int GLASS_BREAKING_S1               = 709;
  public static final int GLASS_BREAKING_S2               = 710;

  public static final int GLASS_SQUARE                    = 369;
  public static final int GLASS_SQUARE_S0                 = 711;

  /**
   * LIVES (370, S0 712) sits between GLASS_SQUARE_S0 711 and ROTATE_DOWN_S0 713, so its block is
   * exactly one id wide.
   */
  public static final int LIVES                           = 370;
  public static final int LIVES_S0                        = 712;

  /**
   * ROTATE_DOWN has the largest block in this class, twenty _S ids from S0 = 713 to S19 = 713 + 19
   * = 732; an index past 19 added to ROTATE_DOWN_S0 lands in the ROTATE_LEFT block, which starts
   * at 733.
   */
  public static final int ROTATE_DOWN                     = 371;
  public static final int ROTATE_DOWN_S0                  = 713;
  public static final int ROTATE_DOWN_S1                  = 714;
  public static final int ROTATE_DOWN_S2                  = 715;
  public static final int ROTATE_DOWN_S3                  = 716;
  public static final int ROTATE_DOWN_S4                  = 717;
  public static final int ROTATE_DOWN_S5                  = 718;
  public static final int ROTATE_DOWN_S6                  = 719;
  public static final int ROTATE_DOWN_S7                  = 720;
  public static final int ROTATE_DOWN_S8                  = 721;
  public static final int ROTATE_DOWN_S9                  = 722;
  public static final int ROTATE_DOWN_S10                 = 723;
  public static final int ROTATE_DOWN_S11                 = 724;
  public static final int ROTATE_DOWN_S12                 = 725;
  public static final int ROTATE_DOWN_S13                 = 726;
  public static final int ROTATE_DOWN_S14                 = 727;
  public static final int ROTATE_DOWN_S15                 = 728;
  public static final int ROTATE_DOWN_S16                 = 729;
  public static final int ROTATE_DOWN_S17                 = 730;
  public static final int ROTATE_DOWN_S18                 = 731;
  public static final int ROTATE_DOWN_S19                 = 732;

  /**
   * ROTATE_LEFT has nineteen _S ids, S0 = 733 to S18 = 751, one fewer than ROTATE_DOWN, so code
   * stepping through both needs a separate bound for each; index 19 here would give 752, which is
   * SPASMODIC_SQUARE_S0.
   */
  public static final int ROTATE_LEFT                     = 372;
  public static final int ROTATE_LEFT_S0                  = 733;
  public static final int ROTATE_LEFT_S1                  = 734;
  public static final int ROTATE_LEFT_S2                  = 735;
  public static final int ROTATE_LEFT_S3                  = 736;
  public static final int ROTATE_LEFT_S4                  = 737;
  public static final int ROTATE_LEFT_S5                  = 738;
  public static final int ROTATE_LEFT_S6                  = 739;
  public static final int ROTATE_LEFT_S7                  = 740;
  public static final int ROTATE_LEFT_S8                  = 741;
  public static final int ROTATE_LEFT_S9                  = 742;
  public static final int ROTATE_LEFT_S10                 = 743;
  public static final int ROTATE_LEFT_S11                 = 744;
  public static final int ROTATE_LEFT_S12                 = 745;
  public static final int ROTATE_LEFT_S13                 = 746;
  public static final int ROTATE_LEFT_S14                 = 747;
  public static final int ROTATE_LEFT_S15                 = 748;
  public static final int ROTATE_LEFT_S16                 = 749;
  public static final int ROTATE_LEFT_S17                 = 750;
  public static final int ROTATE_LEFT_S18                 = 751;

  public static final int SPASMODIC_SQUARE                = 373;
  public static final int SPASMODIC_SQUARE_S0             = 752;

  /**
   * TELEPORT's eight _S ids are 753–760; for example TELEPORT_S5 = 753 + 5 = 758, and TIME_S0 at
   * 761 comes next.
   */
  public static final int TELEPORT                        = 374;
  public static final int TELEPORT_S0                     = 753;
  public static final int TELEPORT_S1                     = 754;
  public static final int TELEPORT_S2                     = 755;
  public static final int TELEPORT_S3                     = 756;
  public static final int TELEPORT_S4                     = 757;
  public static final int TELEPORT_S5                     = 758;
  public static final int TELEPORT_S6                     = 759;
  public static final int TELEPORT_S7                     = 760;

  public static final int TIME                            = 375;
  public static final int TIME_S0                         = 761;

  /**
   * UPPER_BOX (376) has two _S ids, 762–763; UPPER_SHAPE further down is a separate base, 430,
   * with _S id 940.
   */
  public static final int UPPER_BOX                       = 376;
  public static final int UPPER_BOX_S0                    = 762;
  public static final int UPPER_BOX_S1                    = 763;

  /**
   * Java identifiers cannot begin with a digit, so these names need the leading underscore to
   * compile. Bases 377–402, from _1A_STAR1 to _2H_SPRANCENE, each have exactly one _S id, so
   * throughout this run the _S id is the base plus 387: 377 + 387 = 764 and 402 + 387 = 789.
   */
  public static final int _1A_STAR1                       = 377;
  public static final int _1A_STAR1_S0                    = 764;

  public static final int _1A_STAR2                       = 378;
  public static final int _1A_STAR2_S0                    = 765;

  /**
   * _2A1 and _2A2 are followed by the paired OCHI, ROSII and SPRANCENE ids on consecutive bases
   * 381–386 and consecutive _S ids 768–773.
   */
  public static final int _2A1                            = 379;
  public static final int _2A1_S0                         = 766;

  public static final int _2A2                            = 380;
  public static final int _2A2_S0                         = 767;

  public static final int _2A_OCHI1                       = 381;
  public static final int _2A_OCHI1_S0                    = 768;

  public static final int _2A_OCHI2                       = 382;
  public static final int _2A_OCHI2_S0                    = 769;

  public static final int _2A_ROSII1                      = 383;
  public static final int _2A_ROSII1_S0                   = 770;

  public static final int _2A_ROSII2                      = 384;
  public static final int _2A_ROSII2_S0                   = 771;

  public static final int _2A_SPRANCENE1                  = 385;
  public static final int _2A_SPRANCENE1_S0               = 772;

  public static final int _2A_SPRANCENE2                  = 386;
  public static final int _2A_SPRANCENE2_S0               = 773;

  /**
   * CORP_2 drops the leading underscore but keeps the numbering: 387 maps to 774, the same
   * base-plus-387 step as its neighbours.
   */
  public static final int CORP_2                          = 387;
  public static final int CORP_2_S0                       = 774;

  /**
   * _2I1 to _2I5 occupy bases 388–392 and _S ids 775–779; each is _2I1 plus its digit minus one,
   * so _2I4 is 388 + 3 = 391.
   */
  public static final int _2I1                            = 388;
  public static final int _2I1_S0                         = 775;

  public static final int _2I2                            = 389;
  public static final int _2I2_S0                         = 776;

  public static final int _2I3                            = 390;
  public static final int _2I3_S0                         = 777;

  public static final int _2I4                            = 391;
  public static final int _2I4_S0                         = 778;

  public static final int _2I5                            = 392;
  public static final int _2I5_S0                         = 779;

  /**
   * _2I_OCHI1 to _2I_OCHI4 continue the run at bases 393–396 with _S ids 780–783.
   */
  public static final int _2I_OCHI1                       = 393;
  public static final int _2I_OCHI1_S0                    = 780;

  public static final int _2I_OCHI2                       = 394;
  public static final int _2I_OCHI2_S0                    = 781;

  public static final int _2I_OCHI3                       = 395;
  public static final int _2I_OCHI3_S0                    = 782;

  public static final int _2I_OCHI4                       = 396;
  public static final int _2I_OCHI4_S0                    = 783;

  /**
   * _2H1 to _2H3 take 397–399 and 784–786; after _2H_OCHI_1, _2H_OCHI_2 and _2H_SPRANCENE close
   * the one-per-base run at 789, ARROW starts 790 with four _S ids.
   */
  public static final int _2H1                            = 397;
  public static final int _2H1_S0                         = 784;

  public static final int _2H2                            = 398;
  public static final int _2H2_S0                         = 785;

  public static final int _2H3                            = 399;
  public static final int _2H3_S0                         = 786;

  public static final int _2H_OCHI_1                      = 400;
  public static final int _2H_OCHI_1_S0                   = 787;

  public static final int _2H_OCHI_2                      = 401;
  public static final int _2H_OCHI_2_S0                   = 788;

  public static final int _2H_SPRANCENE                   = 402;
  public static final int _2H_SPRANCENE_S0                = 789;

  /**
   * ARROW (403) is a different base from ARROWS (295); their _S ids, 790–793 and 524–531, do not
   * overlap, so the two names cannot be swapped for one another.
   */
  public static final int ARROW                           = 403;
  public static final int ARROW_S0                        = 790;
  public static final int ARROW_S1                        = 791;
  public static final int ARROW_S2                        = 792;
  public static final int ARROW_S3                        = 793;

  /**
   * EASY1 to EASY6 are consecutive bases 404–409, but their blocks hold 6, 4, 6, 6, 9 and 8 _S
   * ids, so EASYn_S0 cannot be computed from n alone; EASY3_S0 = 794 + 6 + 4 = 804.
   */
  public static final int EASY1                           = 404;
  public static final int EASY1_S0                        = 794;
  public static final int EASY1_S1                        = 795;
  public static final int EASY1_S2                        = 796;
  public static final int EASY1_S3                        = 797;
  public static final int EASY1_S4                        = 798;
  public static final int EASY1_S5                        = 799;

  public static final int EASY2                           = 405;
  public static final int EASY2_S0                        = 800;
  public static final int EASY2_S1                        = 801;
  public static final int EASY2_S2                        = 802;
  public static final int EASY2_S3                        = 803;

  public static final int EASY3                           = 406;
  public static final int EASY3_S0                        = 804;
  public static final int EASY3_S1                        = 805;
  public static final int EASY3_S2                        = 806;
  public static final int EASY3_S3                        = 807;
  public static final int EASY3_S4                        = 808;
  public static final int EASY3_S5                        = 809;

  public static final int EASY4                           = 407;
  public static final int EASY4_S0                        = 810;
  public static final int EASY4_S1                        = 811;
  public static final int EASY4_S2                        = 812;
  public static final int EASY4_S3                        = 813;
  public static final int EASY4_S4                        = 814;
  public static final int EASY4_S5                        = 815;

  /**
   * EASY5 has the largest EASY block, nine _S ids from 816 to 816 + 8 = 824.
   */
  public static final int EASY5                           = 408;
  public static final int EASY5_S0                        = 816;
  public static final int EASY5_S1                        = 817;
  public static final int EASY5_S2                        = 818;
  public static final int EASY5_S3                        = 819;
  public static final int EASY5_S4                        = 820;
  public static final int EASY5_S5                        = 821;
  public static final int EASY5_S6                        = 822;
  public static final int EASY5_S7                        = 823;
  public static final int EASY5_S8                        = 824;

  public static final int EASY6                           = 409;
  public static final int EASY6_S0                        = 825;
  public static final int EASY6_S1                        = 826;
  public static final int EASY6_S2                        = 827;
  public static final int EASY6_S3                        = 828;
  public static final int EASY6_S4                        = 829;
  public static final int EASY6_S5                        = 830;
  public static final int EASY6_S6                        = 831;
  public static final int EASY6_S7                        = 832;

  /**
   * HARD1 to HARD6 are bases 410–415 with blocks of 8, 8, 6, 8, 8 and 8 _S ids, so HARD4_S0 = 833
   * + 8 + 8 + 6 = 855.
   */
  public static final int HARD1                           = 410;
  public static final int HARD1_S0                        = 833;
  public static final int HARD1_S1                        = 834;
  public static final int HARD1_S2                        = 835;
  public static final int HARD1_S3                        = 836;
  public static final int HARD1_S4                        = 837;
  public static final int HARD1_S5                        = 838;
  public static final int HARD1_S6                        = 839;
  public static final int HARD1_S7                        = 840;

  public static final int HARD2                           = 411;
  public static final int HARD2_S0                        = 841;
  public static final int HARD2_S1                        = 842;
  public static final int HARD2_S2                        = 843;
  public static final int HARD2_S3                        = 844;
  public static final int HARD2_S4                        = 845;
  public static final int HARD2_S5                        = 846;
  public static final int HARD2_S6                        = 847;
  public static final int HARD2_S7                        = 848;

  /**
   * HARD3 stops at S5 = 854, and 849 + 6 = 855 is already HARD4_S0.
   */
  public static final int HARD3                           = 412;
  public static final int HARD3_S0                        = 849;
  public static final int HARD3_S1                        = 850;
  public static final int HARD3_S2                        = 851;
  public static final int HARD3_S3                        = 852;
  public static final int HARD3_S4                        = 853;
  public static final int HARD3_S5                        = 854;

  public static final int HARD4                           = 413;
  public static final int HARD4_S0                        = 855;
  public static final int HARD4_S1                        = 856;
  public static final int HARD4_S2                        = 857;
  public static final int HARD4_S3                        = 858;
  public static final int HARD4_S4                        = 859;
  public static final int HARD4_S5                        = 860;
  public static final int HARD4_S6                        = 861;
  public static final int HARD4_S7                        = 862;

  public static final int HARD5                           = 414;
  public static final int HARD5_S0                        = 863;
  public static final int HARD5_S1                        = 864;
  public static final int HARD5_S2                        = 865;
  public static final int HARD5_S3                        = 866;
  public static final int HARD5_S4                        = 867;
  public static final int HARD5_S5                        = 868;
  public static final int HARD5_S6                        = 869;
  public static final int HARD5_S7                        = 870;

  public static final int HARD6                           = 415;
  public static final int HARD6_S0                        = 871;
  public static final int HARD6_S1                        = 872;
  public static final int HARD6_S2                        = 873;
  public static final int HARD6_S3                        = 874;
  public static final int HARD6_S4                        = 875;
  public static final int HARD6_S5                        = 876;
  public static final int HARD6_S6                        = 877;
  public static final int HARD6_S7                        = 878;

  /**
   * MECHANIC_ARM (416) sits numerically between HARD6 and MEDIUM1, so its single _S id 879
   * separates their blocks.
   */
  public static final int MECHANIC_ARM                    = 416;
  public static final int MECHANIC_ARM_S0                 = 879;

  /**
   * MEDIUM1 to MEDIUM6 are bases 417–422 with blocks of 8, 8, 10, 9, 8 and 8 _S ids, covering 880
   * to 930 in all.
   */
  public static final int MEDIUM1                         = 417;
  public static final int MEDIUM1_S0                      = 880;
  public static final int MEDIUM1_S1                      = 881;
  public static final int MEDIUM1_S2                      = 882;
  public static final int MEDIUM1_S3                      = 883;
  public static final int MEDIUM1_S4                      = 884;
  public static final int MEDIUM1_S5                      = 885;
  public static final int MEDIUM1_S6                      = 886;
  public static final int MEDIUM1_S7                      = 887;

  public static final int MEDIUM2                         = 418;
  public static final int MEDIUM2_S0                      = 888;
  public static final int MEDIUM2_S1                      = 889;
  public static final int MEDIUM2_S2                      = 890;
  public static final int MEDIUM2_S3                      = 891;
  public static final int MEDIUM2_S4                      = 892;
  public static final int MEDIUM2_S5                      = 893;
  public static final int MEDIUM2_S6                      = 894;
  public static final int MEDIUM2_S7                      = 895;

  /**
   * MEDIUM3 has ten _S ids, so its last is 896 + 9 = 905.
   */
  public static final int MEDIUM3                         = 419;
  public static final int MEDIUM3_S0                      = 896;
  public static final int MEDIUM3_S1                      = 897;
  public static final int MEDIUM3_S2                      = 898;
  public static final int MEDIUM3_S3                      = 899;
  public static final int MEDIUM3_S4                      = 900;
  public static final int MEDIUM3_S5                      = 901;
  public static final int MEDIUM3_S6                      = 902;
  public static final int MEDIUM3_S7                      = 903;
  public static final int MEDIUM3_S8                      = 904;
  public static final int MEDIUM3_S9                      = 905;

  /**
   * MEDIUM4 has nine _S ids, 906 through 914.
   */
  public static final int MEDIUM4                         = 420;
  public static final int MEDIUM4_S0                      = 906;
  public static final int MEDIUM4_S1                      = 907;
  public static final int MEDIUM4_S2                      = 908;
  public static final int MEDIUM4_S3                      = 909;
  public static final int MEDIUM4_S4                      = 910;
  public static final int MEDIUM4_S5                      = 911;
  public static final int MEDIUM4_S6                      = 912;
  public static final int MEDIUM4_S7                      = 913;
  public static final int MEDIUM4_S8                      = 914;
  
  public static final int MEDIUM5                         = 421;
  public static final int MEDIUM5_S0                      = 915;
  public static final int MEDIUM5_S1                      = 916;
  public static final int MEDIUM5_S2                      = 917;
  public static final int MEDIUM5_S3                      = 918;
  public static final int MEDIUM5_S4                      = 919;
  public static final int MEDIUM5_S5                      = 920;
  public static final int MEDIUM5_S6                      = 921;
  public static final int MEDIUM5_S7                      = 922;
  
  public static final int MEDIUM6                         = 422;
  public static final int MEDIUM6_S0                      = 923;
  public static final int MEDIUM6_S1                      = 924;
  public static final int MEDIUM6_S2                      = 925;
  public static final int MEDIUM6_S3                      = 926;
  public static final int MEDIUM6_S4                      = 927;
  public static final int MEDIUM6_S5                      = 928;
  public static final int MEDIUM6_S6                      = 929;
  public static final int MEDIUM6_S7                      = 930;
  
  /**
   * MIDDLE (423, S0 931) is a separate base from MIDDLE_BUBBLE (309) and its variants.
   */
  public static final int MIDDLE                          = 423;
  public static final int MIDDLE_S0                       = 931;

  /**
   * The NUMBER_BOX names put the index after the _S part: NUMBER_BOX_n = 424 + n and
   * NUMBER_BOX_S0_n = 932 + n for n from 0 to 2, so NUMBER_BOX_S0_2 is 934.
   */
  public static final int NUMBER_BOX_0                    = 424;
  public static final int NUMBER_BOX_S0_0                 = 932;

  public static final int NUMBER_BOX_1                    = 425;
  public static final int NUMBER_BOX_S0_1                 = 933;

  public static final int NUMBER_BOX_2                    = 426;
  public static final int NUMBER_BOX_S0_2                 = 934;

  /**
   * QUESTION_BOX (427) has two _S ids, 935 and 936.
   */
  public static final int QUESTION_BOX                    = 427;
  public static final int QUESTION_BOX_S0                 = 935;
  public static final int QUESTION_BOX_S1                 = 936;

  /**
   * SEQ_CHECKBOX and SEQ_CHECKS (428, 429) are separate bases from CHECKBOX and CHECKS (448, 449),
   * with _S ids 937–939 against 1041–1043.
   */
  public static final int SEQ_CHECKBOX                    = 428;
  public static final int SEQ_CHECKBOX_S0                 = 937;

  public static final int SEQ_CHECKS                      = 429;
  public static final int SEQ_CHECKS_S0                   = 938;
  public static final int SEQ_CHECKS_S1                   = 939;

  public static final int UPPER_SHAPE                     = 430;
  public static final int UPPER_SHAPE_S0                  = 940;

  /**
   * VERY_HARD1 to VERY_HARD6 are bases 431–436 with blocks of 8, 6, 8, 8, 5 and 10 _S ids,
   * covering 941 to 985.
   */
  public static final int VERY_HARD1                      = 431;
  public static final int VERY_HARD1_S0                   = 941;
  public static final int VERY_HARD1_S1                   = 942;
  public static final int VERY_HARD1_S2                   = 943;
  public static final int VERY_HARD1_S3                   = 944;
  public static final int VERY_HARD1_S4                   = 945;
  public static final int VERY_HARD1_S5                   = 946;
  public static final int VERY_HARD1_S6                   = 947;
  public static final int VERY_HARD1_S7                   = 948;

  public static final int VERY_HARD2                      = 432;
  public static final int VERY_HARD2_S0                   = 949;
  public static final int VERY_HARD2_S1                   = 950;
  public static final int VERY_HARD2_S2                   = 951;
  public static final int VERY_HARD2_S3                   = 952;
  public static final int VERY_HARD2_S4                   = 953;
  public static final int VERY_HARD2_S5                   = 954;

  public static final int VERY_HARD3                      = 433;
  public static final int VERY_HARD3_S0                   = 955;
  public static final int VERY_HARD3_S1                   = 956;
  public static final int VERY_HARD3_S2                   = 957;
  public static final int VERY_HARD3_S3                   = 958;
  public static final int VERY_HARD3_S4                   = 959;
  public static final int VERY_HARD3_S5                   = 960;
  public static final int VERY_HARD3_S6                   = 961;
  public static final int VERY_HARD3_S7                   = 962;

  public static final int VERY_HARD4                      = 434;
  public static final int VERY_HARD4_S0                   = 963;
  public static final int VERY_HARD4_S1                   = 964;
  public static final int VERY_HARD4_S2                   = 965;
  public static final int VERY_HARD4_S3                   = 966;
  public static final int VERY_HARD4_S4                   = 967;
  public static final int VERY_HARD4_S5                   = 968;
  public static final int VERY_HARD4_S6                   = 969;
  public static final int VERY_HARD4_S7                   = 970;

  /**
   * VERY_HARD5 has the smallest VERY_HARD block, five _S ids, so its last is 971 + 4 = 975.
   */
  public static final int VERY_HARD5                      = 435;
  public static final int VERY_HARD5_S0                   = 971;
  public static final int VERY_HARD5_S1                   = 972;
  public static final int VERY_HARD5_S2                   = 973;
  public static final int VERY_HARD5_S3                   = 974;
  public static final int VERY_HARD5_S4                   = 975;

  /**
   * VERY_HARD6 has ten _S ids, S9 = 976 + 9 = 985, and the BALLOON blocks begin at 986.
   */
  public static final int VERY_HARD6                      = 436;
  public static final int VERY_HARD6_S0                   = 976;
  public static final int VERY_HARD6_S1                   = 977;
  public static final int VERY_HARD6_S2                   = 978;
  public static final int VERY_HARD6_S3                   = 979;
  public static final int VERY_HARD6_S4                   = 980;
  public static final int VERY_HARD6_S5                   = 981;
  public static final int VERY_HARD6_S6                   = 982;
  public static final int VERY_HARD6_S7                   = 983;
  public static final int VERY_HARD6_S8                   = 984;
  public static final int VERY_HARD6_S9                   = 985;

  /**
   * BALLOON_n is 437 + n for n from 0 to 10, and each has five _S ids following BALLOON_Sk_n = 986
   * + 5n + k with k from 0 to 4; for n = 3 and k = 2 that gives 986 + 15 + 2 = 1003, the value of
   * BALLOON_S2_3.
   */
  public static final int BALLOON_0                       = 437;
  public static final int BALLOON_S0_0                    = 986;
  public static final int BALLOON_S1_0                    = 987;
  public static final int BALLOON_S2_0                    = 988;
  public static final int BALLOON_S3_0                    = 989;
  public static final int BALLOON_S4_0                    = 990;

  public static final int BALLOON_1                       = 438;
  public static final int BALLOON_S0_1                    = 991;
  public static final int BALLOON_S1_1                    = 992;
  public static final int BALLOON_S2_1                    = 993;
  public static final int BALLOON_S3_1                    = 994;
  public static final int BALLOON_S4_1                    = 995;

  public static final int BALLOON_2                       = 439;
  public static final int BALLOON_S0_2                    = 996;
  public static final int BALLOON_S1_2                    = 997;
  public static final int BALLOON_S2_2                    = 998;
  public static final int BALLOON_S3_2                    = 999;
  public static final int BALLOON_S4_2                    = 1000;

  public static final int BALLOON_3                       = 440;
  public static final int BALLOON_S0_3                    = 1001;
  public static final int BALLOON_S1_3                    = 1002;
  public static final int BALLOON_S2_3                    = 1003;
  public static final int BALLOON_S3_3                    = 1004;
  public static final int BALLOON_S4_3                    = 1005;

  public static final int BALLOON_4                       = 441;
  public static final int BALLOON_S0_4                    = 1006;
  public static final int BALLOON_S1_4                    = 1007;
  public static final int BALLOON_S2_4                    = 1008;
  public static final int BALLOON_S3_4                    = 1009;
  public static final int BALLOON_S4_4                    = 1010;

  public static final int BALLOON_5                       = 442;
  public static final int BALLOON_S0_5                    = 1011;
  public static final int BALLOON_S1_5                    = 1012;
  public static final int BALLOON_S2_5                    = 1013;
  public static final int BALLOON_S3_5                    = 1014;
  public static final int BALLOON_S4_5                    = 1015;

  public static final int BALLOON_6                       = 443;
  public static final int BALLOON_S0_6                    = 1016;
  public static final int BALLOON_S1_6                    = 1017;
  public static final int BALLOON_S2_6                    = 1018;
  public static final int BALLOON_S3_6                    = 1019;
  public static final int BALLOON_S4_6                    = 1020;

  public static final int BALLOON_7                       = 444;
  public static final int BALLOON_S0_7                    = 1021;
  public static final int BALLOON_S1_7                    = 1022;
  public static final int BALLOON_S2_7                    = 1023;
  public static final int BALLOON_S3_7                    = 1024;
  public static final int BALLOON_S4_7                    = 1025;

  public static final int BALLOON_8                       = 445;
  public static final int BALLOON_S0_8                    = 1026;
  public static final int BALLOON_S1_8                    = 1027;
  public static final int BALLOON_S2_8                    = 1028;
  public static final int BALLOON_S3_8                    = 1029;
  public static final int BALLOON_S4_8                    = 1030;

  public static final int BALLOON_9                       = 446;
  public static final int BALLOON_S0_9                    = 1031;
  public static final int BALLOON_S1_9                    = 1032;
  public static final int BALLOON_S2_9                    = 1033;
  public static final int BALLOON_S3_9                    = 1034;
  public static final int BALLOON_S4_9                    = 1035;

  /**
   * BALLOON_10 is the last of the eleven; BALLOON_S4_10 = 986 + 50 + 4 = 1040, and CHECKBOX_S0
   * takes 1041.
   */
  public static final int BALLOON_10                      = 447;
  public static final int BALLOON_S0_10                   = 1036;
  public static final int BALLOON_S1_10                   = 1037;
  public static final int BALLOON_S2_10                   = 1038;
  public static final int BALLOON_S3_10                   = 1039;
  public static final int BALLOON_S4_10                   = 1040;

  /**
   * CHECKBOX (448) has one _S id, 1041, and CHECKS (449) has two, 1042–1043.
   */
  public static final int CHECKBOX                        = 448;
  public static final int CHECKBOX_S0                     = 1041;

  public static final int CHECKS                          = 449;
  public static final int CHECKS_S0                       = 1042;
  public static final int CHECKS_S1                       = 1043;

  /**
   * CLOUD_n is 449 + n with its single _S id at 1043 + n, for n of 1 or 2.
   */
  public static final int CLOUD_1                         = 450;
  public static final int CLOUD_1_S0                      = 1044;

  public static final int CLOUD_2                         = 451;
  public static final int CLOUD_2_S0                      = 1045;

  /**
   * HANDS (452) is unrelated in value to ROBOT_HANDS (358); their _S ids are 1046–1047 and
   * 689–693.
   */
  public static final int HANDS                           = 452;
  public static final int HANDS_S0                        = 1046;
  public static final int HANDS_S1                        = 1047;

  public static final int HILL                            = 453;
  public static final int HILL_S0                         = 1048;
  public static final int HILL_S1                         = 1049;

  /**
   * PROBLEM_BOX and PROBLEM_BOX_ELEMENTS are bases 454 and 455 with two _S ids each, 1050–1051 and
   * 1052–1053.
   */
  public static final int PROBLEM_BOX                     = 454;
  public static final int PROBLEM_BOX_S0                  = 1050;
  public static final int PROBLEM_BOX_S1                  = 1051;

  public static final int PROBLEM_BOX_ELEMENTS            = 455;
  public static final int PROBLEM_BOX_ELEMENTS_S0         = 1052;
  public static final int PROBLEM_BOX_ELEMENTS_S1         = 1053;


  /**
   * SKY_BACKGROUND (456) has two _S ids, 1054 and 1055.
   */
  public static final int SKY_BACKGROUND                  = 456;
  public static final int SKY_BACKGROUND_S0               = 1054;
  public static final int SKY_BACKGROUND_S1               = 1055;

  /**
   * Bases 457–463, from BOOSTER to SPLASH_PROBLEM, each have one _S id, so here the _S id is the
   * base plus 599: BOOSTER 457 + 599 = 1056 and SPLASH_PROBLEM 463 + 599 = 1062.
   */
  public static final int BOOSTER                         = 457;
  public static final int BOOSTER_S0                      = 1056;

  public static final int IQ                              = 458;
  public static final int IQ_S0                           = 1057;

  public static final int LOGIC                           = 459;
  public static final int LOGIC_S0                        = 1058;

  /**
   * ROBOT_LEFT and ROBOT_RIGHT (460, 461) are far in value from ROBOT_BODY to ROBOT_LEGS
   * (356–359), so the ROBOT prefix does not group their ids.
   */
  public static final int ROBOT_LEFT                      = 460;
  public static final int ROBOT_LEFT_S0                   = 1059;

  public static final int ROBOT_RIGHT                     = 461;
  public static final int ROBOT_RIGHT_S0                  = 1060;

  public static final int SPLASH_BACKGROUND               = 462;
  public static final int SPLASH_BACKGROUND_S0            = 1061;

  public static final int SPLASH_PROBLEM                  = 463;
  public static final int SPLASH_PROBLEM_S0               = 1062;

  /**
   * SYMBOLS (464) has six _S ids, 1063–1068.
   */
  public static final int SYMBOLS                         = 464;
  public static final int SYMBOLS_S0                      = 1063;
  public static final int SYMBOLS_S1                      = 1064;
  public static final int SYMBOLS_S2                      = 1065;
  public static final int SYMBOLS_S3                      = 1066;
  public static final int SYMBOLS_S4                      = 1067;
  public static final int SYMBOLS_S5                      = 1068;

  /**
   * TEXT_SCREEN_ELEMENTS holds the highest base, 465, and its S0 = 1069 is the highest _S id; only
   * the _PAL ids 1071–1079 are larger.
   */
  public static final int TEXT_SCREEN_ELEMENTS            = 465;
  public static final int TEXT_SCREEN_ELEMENTS_S0         = 1069;

  /**
   * From here on the declarations cover the lower ranges, bases 231–359 with _S ids 467–696, in an
   * order that does not follow their values. ADV_PROMO_LOGO_1 and its three TITLE ids take
   * consecutive bases 253–256 and have no _S ids.
   */
  public static final int ADV_PROMO_LOGO_1                = 253;
  public static final int ADV_PROMO_LOGO_1_TITLE          = 254;
  public static final int ADV_PROMO_LOGO_1_TITLE_FR       = 255;
  public static final int ADV_PROMO_LOGO_1_TITLE_SP       = 256;

  /**
   * ADV_PROMO_LOGO_2 has TITLE and TITLE_FR only, 257–259, so ADV_PROMO_LOGO_3 begins at 260; the
   * three logos sit at 253, 257 and 260, not at an even step.
   */
  public static final int ADV_PROMO_LOGO_2                = 257;
  public static final int ADV_PROMO_LOGO_2_TITLE          = 258;
  public static final int ADV_PROMO_LOGO_2_TITLE_FR       = 259;

  public static final int ADV_PROMO_LOGO_3                = 260;
  public static final int ADV_PROMO_LOGO_3_TITLE          = 261;
  public static final int ADV_PROMO_LOGO_3_TITLE_FR       = 262;
  public static final int ADV_PROMO_LOGO_3_TITLE_SP       = 263;

  /**
   * ARROWS (295) has eight _S ids, 524–531, following LABYRINTH_SHADOW_S1 at 523.
   */
  public static final int ARROWS                          = 295;
  public static final int ARROWS_S0                       = 524;
  public static final int ARROWS_S1                       = 525;
  public static final int ARROWS_S2                       = 526;
  public static final int ARROWS_S3                       = 527;
  public static final int ARROWS_S4                       = 528;
  public static final int ARROWS_S5                       = 529;
  public static final int ARROWS_S6                       = 530;
  public static final int ARROWS_S7                       = 531;

  /**
   * ADV_ARROWS_46_n is 232 + n, and ADV_ARROWS_46_Sk_n = 468 + 2n + k for k of 0 or 1, so
   * ADV_ARROWS_46_S1_1 = 468 + 2 + 1 = 471; the 46 in the name plays no part in the arithmetic.
   */
  public static final int ADV_ARROWS_46_0                 = 232;
  public static final int ADV_ARROWS_46_S0_0              = 468;
  public static final int ADV_ARROWS_46_S1_0              = 469;
  public static final int ADV_ARROWS_46_1                 = 233;
  public static final int ADV_ARROWS_46_S0_1              = 470;
  public static final int ADV_ARROWS_46_S1_1              = 471;

  /**
   * BALLS (296) has four _S ids, 532–535, so INFO_S0 takes 536.
   */
  public static final int BALLS                           = 296;
  public static final int BALLS_S0                        = 532;
  public static final int BALLS_S1                        = 533;
  public static final int BALLS_S2                        = 534;
  public static final int BALLS_S3                        = 535;

  /**
   * BORDER (321, S0 573) is declared here, yet by value it follows MENU_BUTTON_SELECT (320, _S ids
   * 571–572) and precedes BUSH1.
   */
  public static final int BORDER                          = 321;
  public static final int BORDER_S0                       = 573;

  /**
   * BRAIN (284) has six _S ids, 479–484, directly after LOGO_S0 at 478.
   */
  public static final int BRAIN                           = 284;
  public static final int BRAIN_S0                        = 479;
  public static final int BRAIN_S1                        = 480;
  public static final int BRAIN_S2                        = 481;
  public static final int BRAIN_S3                        = 482;
  public static final int BRAIN_S4                        = 483;
  public static final int BRAIN_S5                        = 484;

  /**
   * BUSH1 (322) has four _S ids, 574–577, and BUSH2 (323) has eight, 578–585.
   */
  public static final int BUSH1                           = 322;
  public static final int BUSH1_S0                        = 574;
  public static final int BUSH1_S1                        = 575;
  public static final int BUSH1_S2                        = 576;
  public static final int BUSH1_S3                        = 577;

  public static final int BUSH2                           = 323;
  public static final int BUSH2_S0                        = 578;
  public static final int BUSH2_S1                        = 579;
  public static final int BUSH2_S2                        = 580;
  public static final int BUSH2_S3                        = 581;
  public static final int BUSH2_S4                        = 582;
  public static final int BUSH2_S5                        = 583;
  public static final int BUSH2_S6                        = 584;
  public static final int BUSH2_S7                        = 585;

  public static final int BUTTERFLY                       = 298;
  public static final int BUTTERFLY_S0                    = 537;

  /**
   * CAR1 to CAR7 are bases 324–330 with four _S ids each, so CARn_Sk = 586 + 4(n − 1) + k; CAR5_S2
   * = 586 + 16 + 2 = 604.
   */
  public static final int CAR1                            = 324;
  public static final int CAR1_S0                         = 586;
  public static final int CAR1_S1                         = 587;
  public static final int CAR1_S2                         = 588;
  public static final int CAR1_S3                         = 589;

  public static final int CAR2                            = 325;
  public static final int CAR2_S0                         = 590;
  public static final int CAR2_S1                         = 591;
  public static final int CAR2_S2                         = 592;
  public static final int CAR2_S3                         = 593;

  public static final int CAR3                            = 326;
  public static final int CAR3_S0                         = 594;
  public static final int CAR3_S1                         = 595;
  public static final int CAR3_S2                         = 596;
  public static final int CAR3_S3                         = 597;

  public static final int CAR4                            = 327;
  public static final int CAR4_S0                         = 598;
  public static final int CAR4_S1                         = 599;
  public static final int CAR4_S2                         = 600;
  public static final int CAR4_S3                         = 601;

  public static final int CAR5                            = 328;
  public static final int CAR5_S0                         = 602;
  public static final int CAR5_S1                         = 603;
  public static final int CAR5_S2                         = 604;
  public static final int CAR5_S3                         = 605;

  public static final int CAR6                            = 329;
  public static final int CAR6_S0                         = 606;
  public static final int CAR6_S1                         = 607;
  public static final int CAR6_S2                         = 608;
  public static final int CAR6_S3                         = 609;

  public static final int CAR7                            = 330;
  public static final int CAR7_S0                         = 610;
  public static final int CAR7_S1                         = 611;
  public static final int CAR7_S2                         = 612;
  public static final int CAR7_S3                         = 613;

  /**
   * CAR_SELECT_n is 331 + n, and CAR_SELECT_Sk_n = 614 + 4n + k for k from 0 to 3, so
   * CAR_SELECT_S3_1 = 614 + 4 + 3 = 621.
   */
  public static final int CAR_SELECT_0                    = 331;
  public static final int CAR_SELECT_S0_0                 = 614;
  public static final int CAR_SELECT_S1_0                 = 615;
  public static final int CAR_SELECT_S2_0                 = 616;
  public static final int CAR_SELECT_S3_0                 = 617;

  public static final int CAR_SELECT_1                    = 332;
  public static final int CAR_SELECT_S0_1                 = 618;
  public static final int CAR_SELECT_S1_1                 = 619;
  public static final int CAR_SELECT_S2_1                 = 620;
  public static final int CAR_SELECT_S3_1                 = 621;

  /**
   * CAT (299) has one _S id, 538, but DOG (301) is at 543 rather than 540, because CLUE_BOX (300)
   * between them holds four: 538 + 1 + 4 = 543.
   */
  public static final int CAT                             = 299;
  public static final int CAT_S0                          = 538;

  /**
   * CLUE_BOX (300) has four _S ids, 539–542.
   */
  public static final int CLUE_BOX                        = 300;
  public static final int CLUE_BOX_S0                     = 539;
  public static final int CLUE_BOX_S1                     = 540;
  public static final int CLUE_BOX_S2                     = 541;
  public static final int CLUE_BOX_S3                     = 542;

  /**
   * COG (315) has one _S id, 560, and COGS (316) has three, 561–563.
   */
  public static final int COG                             = 315;
  public static final int COG_S0                          = 560;

  public static final int COGS                            = 316;
  public static final int COGS_S0                         = 561;
  public static final int COGS_S1                         = 562;
  public static final int COGS_S2                         = 563;

  /**
   * DOG, ELEPHANT and FISH are consecutive bases 301–303 with single _S ids 543–545.
   */
  public static final int DOG                             = 301;
  public static final int DOG_S0                          = 543;

  public static final int ELEPHANT                        = 302;
  public static final int ELEPHANT_S0                     = 544;

  /**
   * ENERGY (352) is declared here, but by value it follows TRANSP (351, _S ids 661–662); its eight
   * _S ids run 663–670.
   */
  public static final int ENERGY                          = 352;
  public static final int ENERGY_S0                       = 663;
  public static final int ENERGY_S1                       = 664;
  public static final int ENERGY_S2                       = 665;
  public static final int ENERGY_S3                       = 666;
  public static final int ENERGY_S4                       = 667;
  public static final int ENERGY_S5                       = 668;
  public static final int ENERGY_S6                       = 669;
  public static final int ENERGY_S7                       = 670;

  /**
   * EXIT (333) has four _S ids, 622–625, and GROUND_S0 follows at 626.
   */
  public static final int EXIT                            = 333;
  public static final int EXIT_S0                         = 622;
  public static final int EXIT_S1                         = 623;
  public static final int EXIT_S2                         = 624;
  public static final int EXIT_S3                         = 625;

  public static final int FISH                            = 303;
  public static final int FISH_S0                         = 545;

  /**
   * FLAGS (304) has four _S ids, 546–549, so HORSE_S0 takes 550.
   */
  public static final int FLAGS                           = 304;
  public static final int FLAGS_S0                        = 546;
  public static final int FLAGS_S1                        = 547;
  public static final int FLAGS_S2                        = 548;
  public static final int FLAGS_S3                        = 549;

  /**
   * Each FONT base pairs with one _PAL id instead of _S ids: FONT_0 277 maps to 1074 and
   * FONT_SKYMATH_2 282 to 1079, so in this run the _PAL id is the base plus 797 (FONT_BLACK 279 +
   * 797 = 1076).
   */
  public static final int FONT_0                          = 277;
  public static final int FONT_PAL0                       = 1074;
  public static final int FONT_1                          = 278;
  public static final int FONT_PAL1                       = 1075;
  public static final int FONT_BLACK                      = 279;
  public static final int FONT_BLACK_PAL0                 = 1076;
  public static final int FONT_SKYMATH_0                  = 280;
  public static final int FONT_SKYMATH_PAL0               = 1077;
  public static final int FONT_SKYMATH_1                  = 281;
  public static final int FONT_SKYMATH_PAL1               = 1078;
  public static final int FONT_SKYMATH_2                  = 282;
  public static final int FONT_SKYMATH_PAL2               = 1079;

  /**
   * FOOTER (285) maps to 485 and HEADER (288) to 490, with GAME_ICON_SELECTIONS (three _S ids) and
   * GAMEMAP_BACKGROUND (one) between: 485 + 1 + 3 + 1 = 490.
   */
  public static final int FOOTER                          = 285;
  public static final int FOOTER_S0                       = 485;

  /**
   * GAME_ICON_SELECTIONS (286) has three _S ids, 486–488.
   */
  public static final int GAME_ICON_SELECTIONS            = 286;
  public static final int GAME_ICON_SELECTIONS_S0         = 486;
  public static final int GAME_ICON_SELECTIONS_S1         = 487;
  public static final int GAME_ICON_SELECTIONS_S2         = 488;

  public static final int GAMEMAP_BACKGROUND              = 287;
  public static final int GAMEMAP_BACKGROUND_S0           = 489;

  /**
   * GROUND_EXIT is declared before GROUND's _S ids, yet its S0 is 633, after GROUND_S6 = 632,
   * because _S blocks follow base order (334 before 335) and not the order of the lines.
   */
  public static final int GROUND                          = 334;
  public static final int GROUND_EXIT                     = 335;
  public static final int GROUND_EXIT_S0                  = 633;
  public static final int GROUND_S0                       = 626;
  public static final int GROUND_S1                       = 627;
  public static final int GROUND_S2                       = 628;
  public static final int GROUND_S3                       = 629;
  public static final int GROUND_S4                       = 630;
  public static final int GROUND_S5                       = 631;
  public static final int GROUND_S6                       = 632;
  
  public static final int HEADER                          = 288;
  public static final int HEADER_S0                       = 490;

  public static final int HORSE                           = 305;
  public static final int HORSE_S0                        = 550;

  /**
   * ICON_LINKS (340, S0 645) is declared ahead of ICON_LABYRINTH (339, S0 644); the six ICON bases
   * 339–344 map to 644–649, the base plus 305.
   */
  public static final int ICON_LINKS                      = 340;
  public static final int ICON_LINKS_S0                   = 645;

  public static final int ICON_LABYRINTH                  = 339;
  public static final int ICON_LABYRINTH_S0               = 644;

  public static final int ICON_PARKING_ESCAPE             = 341;
  public static final int ICON_PARKING_ESCAPE_S0          = 646;

  public static final int ICON_ROADBLOCKS                 = 342;
  public static final int ICON_ROADBLOCKS_S0              = 647;

  public static final int ICON_SEQUENCE                   = 343;
  public static final int ICON_SEQUENCE_S0                = 648;

  public static final int ICON_SKYMATH                    = 344;
  public static final int ICON_SKYMATH_S0                 = 649;

  /**
   * INFO (297, S0 536) sits between BALLS_S3 535 and BUTTERFLY_S0 537.
   */
  public static final int INFO                            = 297;
  public static final int INFO_S0                         = 536;

  /**
   * JOYSTICK (290) has five _S ids, 492–496.
   */
  public static final int JOYSTICK                        = 290;
  public static final int JOYSTICK_S0                     = 492;
  public static final int JOYSTICK_S1                     = 493;
  public static final int JOYSTICK_S2                     = 494;
  public static final int JOYSTICK_S3                     = 495;
  public static final int JOYSTICK_S4                     = 496;

  /**
   * LABYRINTH (291) has six _S ids, 497–502, and LABYRINTH_EXIT (292) takes 503.
   */
  public static final int LABYRINTH                       = 291;
  public static final int LABYRINTH_S0                    = 497;
  public static final int LABYRINTH_S1                    = 498;
  public static final int LABYRINTH_S2                    = 499;
  public static final int LABYRINTH_S3                    = 500;
  public static final int LABYRINTH_S4                    = 501;
  public static final int LABYRINTH_S5                    = 502;

  public static final int LABYRINTH_EXIT                  = 292;
  public static final int LABYRINTH_EXIT_S0               = 503;

  /**
   * LABYRINTH_ELEMENTS has eighteen _S ids, S0 = 504 to S17 = 504 + 17 = 521.
   */
  public static final int LABYRINTH_ELEMENTS              = 293;
  public static final int LABYRINTH_ELEMENTS_S0           = 504;
  public static final int LABYRINTH_ELEMENTS_S1           = 505;
  public static final int LABYRINTH_ELEMENTS_S2           = 506;
  public static final int LABYRINTH_ELEMENTS_S3           = 507;
  public static final int LABYRINTH_ELEMENTS_S4           = 508;
  public static final int LABYRINTH_ELEMENTS_S5           = 509;
  public static final int LABYRINTH_ELEMENTS_S6           = 510;
  public static final int LABYRINTH_ELEMENTS_S7           = 511;
  public static final int LABYRINTH_ELEMENTS_S8           = 512;
  public static final int LABYRINTH_ELEMENTS_S9           = 513;
  public static final int LABYRINTH_ELEMENTS_S10          = 514;
  public static final int LABYRINTH_ELEMENTS_S11          = 515;
  public static final int LABYRINTH_ELEMENTS_S12          = 516;
  public static final int LABYRINTH_ELEMENTS_S13          = 517;
  public static final int LABYRINTH_ELEMENTS_S14          = 518;
  public static final int LABYRINTH_ELEMENTS_S15          = 519;
  public static final int LABYRINTH_ELEMENTS_S16          = 520;
  public static final int LABYRINTH_ELEMENTS_S17          = 521;

  /**
   * LABYRINTH_SHADOW (294) has two _S ids, 522–523, ending just before ARROWS_S0 at 524.
   */
  public static final int LABYRINTH_SHADOW                = 294;
  public static final int LABYRINTH_SHADOW_S0             = 522;
  public static final int LABYRINTH_SHADOW_S1             = 523;

  /**
   * LABYRINTH_POPUP (345) lies far from the other LABYRINTH bases (291–294); by value it follows
   * ICON_SKYMATH (344) and takes _S id 650.
   */
  public static final int LABYRINTH_POPUP                 = 345;
  public static final int LABYRINTH_POPUP_S0              = 650;

  /**
   * LINKS_BACKGROUND_NEW, LINKS_BIRD and LINKS_CHECKBOX are bases 306–308 with single _S ids
   * 551–553.
   */
  public static final int LINKS_BACKGROUND_NEW            = 306;
  public static final int LINKS_BACKGROUND_NEW_S0         = 551;

  public static final int LINKS_BIRD                      = 307;
  public static final int LINKS_BIRD_S0                   = 552;

  public static final int LINKS_CHECKBOX                  = 308;
  public static final int LINKS_CHECKBOX_S0               = 553;

  /**
   * ADV_AMA holds the lowest base, 231, and the lowest _S id, 467, so the lower _S range starts
   * with it.
   */
  public static final int ADV_AMA                         = 231;
  public static final int ADV_AMA_S0                      = 467;

  /**
   * ADV_ICON_BS_1 to _4 are consecutive, 245–248, and have no _S ids; the numbered series does not
   * continue in value, since ADV_ICON_BS_5 is 0.
   */
  public static final int ADV_ICON_BS_1                   = 245;
  public static final int ADV_ICON_BS_2                   = 246;
  public static final int ADV_ICON_BS_3                   = 247;
  public static final int ADV_ICON_BS_4                   = 248;

  /**
   * ADV_ICON_WN_1 to _4 are consecutive, 269–272, with no _S ids, while WN_5 to _8 are 0.
   */
  public static final int ADV_ICON_WN_1                   = 269;
  public static final int ADV_ICON_WN_2                   = 270;
  public static final int ADV_ICON_WN_3                   = 271;
  public static final int ADV_ICON_WN_4                   = 272;

  /**
   * ADV_ICON_MORE (238) stands alone, with neither an _S nor a _PAL id.
   */
  public static final int ADV_ICON_MORE                   = 238;

  /**
   * ADV_BUTTONS (234) has two _S ids, 472–473.
   */
  public static final int ADV_BUTTONS                     = 234;
  public static final int ADV_BUTTONS_S0                  = 472;
  public static final int ADV_BUTTONS_S1                  = 473;

  /**
   * ADV_FONT_n is 235 + n and ADV_FONT_PALn is 1071 + n, so ADV_FONT_PAL2 = 1073 sits one below
   * FONT_PAL0 at 1074; the _PAL ids follow the numeric order of all font bases.
   */
  public static final int ADV_FONT_0                      = 235;
  public static final int ADV_FONT_PAL0                   = 1071;
  public static final int ADV_FONT_1                      = 236;
  public static final int ADV_FONT_PAL1                   = 1072;
  public static final int ADV_FONT_2                      = 237;
  public static final int ADV_FONT_PAL2                   = 1073;

  /**
   * ADV_PROMOTION_n is 241 + n and ADV_PROMOTION_S0_n is 474 + n, for n of 0 or 1.
   */
  public static final int ADV_PROMOTION_0                 = 241;
  public static final int ADV_PROMOTION_S0_0              = 474;
  public static final int ADV_PROMOTION_1                 = 242;
  public static final int ADV_PROMOTION_S0_1              = 475;

  /**
   * ADV_WHITE_ARROW (244) has two _S ids, 476–477, and LOGO_S0 follows at 478.
   */
  public static final int ADV_WHITE_ARROW                 = 244;
  public static final int ADV_WHITE_ARROW_S0              = 476;
  public static final int ADV_WHITE_ARROW_S1              = 477;

  /**
   * STAR (289, S0 491) is a separate base from _1A_STAR1 and _1A_STAR2 (377–378).
   */
  public static final int STAR                            = 289;
  public static final int STAR_S0                         = 491;

  /**
   * LIGHT_BULB (353) has two _S ids, 671–672, and MAGNIFIER (354) two more, 673–674.
   */
  public static final int LIGHT_BULB                      = 353;
  public static final int LIGHT_BULB_S0                   = 671;
  public static final int LIGHT_BULB_S1                   = 672;

  /**
   * LOGO (283) has one _S id, 478, between ADV_WHITE_ARROW_S1 and BRAIN_S0.
   */
  public static final int LOGO                            = 283;
  public static final int LOGO_S0                         = 478;

  /**
   * ROBO_BACK (350, S0 660) differs in spelling from the ROBOT_ bases and is separate from them in
   * value.
   */
  public static final int ROBO_BACK                       = 350;
  public static final int ROBO_BACK_S0                    = 660;

  public static final int TRANSP                          = 351;
  public static final int TRANSP_S0                       = 661;
  public static final int TRANSP_S1                       = 662;

  public static final int MAGNIFIER                       = 354;
  public static final int MAGNIFIER_S0                    = 673;
  public static final int MAGNIFIER_S1                    = 674;

  /**
   * The MENU bases 317–320 hold 4, 1, 2 and 2 _S ids, filling 564–572 without a break.
   */
  public static final int MENU_ARROWS                     = 317;
  public static final int MENU_ARROWS_S0                  = 564;
  public static final int MENU_ARROWS_S1                  = 565;
  public static final int MENU_ARROWS_S2                  = 566;
  public static final int MENU_ARROWS_S3                  = 567;

  public static final int MENU_BACK                       = 318;
  public static final int MENU_BACK_S0                    = 568;

  public static final int MENU_BUTTON                     = 319;
  public static final int MENU_BUTTON_S0                  = 569;
  public static final int MENU_BUTTON_S1                  = 570;

  public static final int MENU_BUTTON_SELECT              = 320;
  public static final int MENU_BUTTON_SELECT_S0           = 571;
  public static final int MENU_BUTTON_SELECT_S1           = 572;

  /**
   * MIDDLE_BUBBLE and its RIGHT, SELECT and WRONG forms are bases 309–312 with single _S ids
   * 554–557, the base plus 245.
   */
  public static final int MIDDLE_BUBBLE                   = 309;
  public static final int MIDDLE_BUBBLE_S0                = 554;

  public static final int MIDDLE_BUBBLE_RIGHT             = 310;
  public static final int MIDDLE_BUBBLE_RIGHT_S0          = 555;

  public static final int MIDDLE_BUBBLE_SELECT            = 311;
  public static final int MIDDLE_BUBBLE_SELECT_S0         = 556;

  public static final int MIDDLE_BUBBLE_WRONG             = 312;
  public static final int MIDDLE_BUBBLE_WRONG_S0          = 557;

  /**
   * NAME_BUBBLE_n is 313 + n and NAME_BUBBLE_S0_n is 558 + n, for n of 0 or 1.
   */
  public static final int NAME_BUBBLE_0                   = 313;
  public static final int NAME_BUBBLE_S0_0                = 558;

  public static final int NAME_BUBBLE_1                   = 314;
  public static final int NAME_BUBBLE_S0_1                = 559;

  /**
   * POPUP (346) and POPUP_BOT (347) have three _S ids each, 651–653 and 654–656; POPUP_BUBBLES has
   * two, 657–658, and POPUP_DIVISION one, 659.
   */
  public static final int POPUP                           = 346;
  public static final int POPUP_S0                        = 651;
  public static final int POPUP_S1                        = 652;
  public static final int POPUP_S2                        = 653;

  public static final int POPUP_BOT                       = 347;
  public static final int POPUP_BOT_S0                    = 654;
  public static final int POPUP_BOT_S1                    = 655;
  public static final int POPUP_BOT_S2                    = 656;

  public static final int POPUP_BUBBLES                   = 348;
  public static final int POPUP_BUBBLES_S0                = 657;
  public static final int POPUP_BUBBLES_S1                = 658;

  public static final int POPUP_DIVISION                  = 349;
  public static final int POPUP_DIVISION_S0               = 659;

  /**
   * PROGRESS (355) has three _S ids, 675–677.
   */
  public static final int PROGRESS                        = 355;
  public static final int PROGRESS_S0                     = 675;
  public static final int PROGRESS_S1                     = 676;
  public static final int PROGRESS_S2                     = 677;

  /**
   * ROBOT_BODY, ROBOT_FACE, ROBOT_HANDS and ROBOT_LEGS are bases 356–359 with 3, 8, 5 and 3 _S
   * ids, nineteen in all from 678 to 696; 696 is the top of the lower _S range, and BACKGROUND_S0
   * continues at 697.
   */
  public static final int ROBOT_BODY                      = 356;
  public static final int ROBOT_BODY_S0                   = 678;
  public static final int ROBOT_BODY_S1                   = 679;
  public static final int ROBOT_BODY_S2                   = 680;

  /**
   * ROBOT_FACE has eight _S ids, so its last is 681 + 7 = 688.
   */
  public static final int ROBOT_FACE                      = 357;
  public static final int ROBOT_FACE_S0                   = 681;
  public static final int ROBOT_FACE_S1                   = 682;
  public static final int ROBOT_FACE_S2                   = 683;
  public static final int ROBOT_FACE_S3                   = 684;
  public static final int ROBOT_FACE_S4                   = 685;
  public static final int ROBOT_FACE_S5                   = 686;
  public static final int ROBOT_FACE_S6                   = 687;
  public static final int ROBOT_FACE_S7                   = 688;

  public static final int ROBOT_HANDS                     = 358;
  public static final int ROBOT_HANDS_S0                  = 689;
  public static final int ROBOT_HANDS_S1                  = 690;
  public static final int ROBOT_HANDS_S2                  = 691;
  public static final int ROBOT_HANDS_S3                  = 692;
  public static final int ROBOT_HANDS_S4                  = 693;

  public static final int ROBOT_LEGS                      = 359;
  public static final int ROBOT_LEGS_S0                   = 694;
  public static final int ROBOT_LEGS_S1                   = 695;
  public static final int ROBOT_LEGS_S2                   = 696;

  /**
   * SIDEWALK (336) has four _S ids, 634–637, and STREET (337) has two, 638–639.
   */
  public static final int SIDEWALK                        = 336;
  public static final int SIDEWALK_S0                     = 634;
  public static final int SIDEWALK_S1                     = 635;
  public static final int SIDEWALK_S2                     = 636;
  public static final int SIDEWALK_S3                     = 637;

  public static final int STREET                          = 337;
  public static final int STREET_S0                       = 638;
  public static final int STREET_S1                       = 639;

  /**
   * YOUR_CAR (338) is declared last but is not the highest value: its _S ids 640–643 are followed
   * by ICON_LABYRINTH_S0 at 644.
   */
  public static final int YOUR_CAR                        = 338;
  public static final int YOUR_CAR_S0                     = 640;
  public static final int YOUR_CAR_S1                     = 641;
  public static final int YOUR_CAR_S2                     = 642;
  public static final int YOUR_CAR_S3                     = 643;

}
