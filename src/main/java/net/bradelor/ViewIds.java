/*
 * Declares a holder of named int constants and nothing else: each field is a public static final
 * int set to a hexadecimal literal, and no code here reads, computes or changes them. Each one is
 * a constant variable, so javac copies its value into every class that uses it. After a value or
 * name changes, those dependent classes must be recompiled. The names can also serve as switch
 * case labels, where two equal values in one switch fail to compile. Names appear in
 * character-code order with capitalised ones first, which says nothing about the values. Several
 * name families hold values at fixed offsets, noted below, that nothing enforces.
 */
package net.bradelor;

/**
 * Being final, the class cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one: an instance can be created but carries no state. Members are reached
 * statically as ViewIds.NAME.
 */
public final class ViewIds {
  /**
   * Declaration order follows the names, not the values: this first entry holds 0x7f09036d, while
   * AngleText below it holds the lower 0x7f09011f. An int met at run time therefore has to be
   * matched by searching the values, not by its place in the list.
   */
  public static final int AddlinearLayout = 0x7f09036d;

  public static final int AngleText = 0x7f09011f;

  /**
   * Number0 (0x7f090197), Decimal (0x7f090198), this key (0x7f090199) and Enter (0x7f09019a) form
   * one unbroken run, so Enter equals Number0 plus 3. The run continues the digit block described
   * at Number0 and Number1.
   */
  public static final int Backspace = 0x7f090199;

  /**
   * Biggest, Digits and Operands take 0x7f0900f7 to 0x7f0900f9 in that order. sto, mem and mc
   * follow at 0x7f0900fa to 0x7f0900fc, leading straight into the buttonClear run, and
   * calc_frag_back sits just before at 0x7f0900f6.
   */
  public static final int Biggest = 0x7f0900f7;

  /**
   * Java names are case-sensitive, so this constant (0x7f090015) and the lowercase bottom
   * (0x7f0904bd) hold unrelated values. Typing the wrong case still compiles and silently points
   * at a different id. The same trap holds for Top/TOP, Result/result and Settings/settings.
   */
  public static final int Bottom = 0x7f090015;

  /**
   * Center, Fill, Left, Right, Bottom and Top take the unbroken run 0x7f090011 to 0x7f090016 in
   * that order, which is not their alphabetical order. For example, Left is Center plus 2 (0x011 +
   * 2 = 0x013). bevel, miter and round continue the run at 0x017 to 0x019.
   */
  public static final int Center = 0x7f090011;

  public static final int Decimal = 0x7f090198;

  public static final int Digits = 0x7f0900f8;

  public static final int Enter = 0x7f09019a;

  public static final int ExplanationBox = 0x7f0901a9;

  public static final int Fill = 0x7f090012;

  public static final int Graph = 0x7f09011a;

  public static final int ImageView01 = 0x7f0901a5;

  public static final int Left = 0x7f090013;

  public static final int LinearLayout01 = 0x7f09019f;

  public static final int LinearLayout02 = 0x7f0901a3;

  public static final int LinearLayout03 = 0x7f0901a7;

  /**
   * LinearLayout1 (0x7f0904c7) and linearLayout1 (0x7f0902c9) differ only in the case of the first
   * letter. LinearLayout2 (0x7f0904c8) and linearLayout2 (0x7f0904b9) do the same. Pick by exact
   * spelling, since either one compiles.
   */
  public static final int LinearLayout1 = 0x7f0904c7;

  public static final int LinearLayout1t = 0x7f0904d3;

  public static final int LinearLayout2 = 0x7f0904c8;

  public static final int LinearLayout5 = 0x7f0904d4;

  public static final int LinearLayoutKaf = 0x7f0904c9;

  public static final int MainContainer = 0x7f090180;

  /**
   * The digit constants do not rise with the digit, so an id cannot be computed as Number0 plus a
   * digit. Number0 + 5 gives 0x7f09019c, which is quoteCurrencySelectorButton, while Number5 is
   * 0x7f090190. Code that maps a digit to an id, or an id back to a digit, needs an explicit table
   * or a switch over these constants.
   */
  public static final int Number0 = 0x7f090197;

  /**
   * Number1 to Number9 fall into three runs of three, each run 4 below the one before: 1 to 3 at
   * 0x193 to 0x195, 4 to 6 at 0x18f to 0x191, 7 to 9 at 0x18b to 0x18d. Worked case for digit 8:
   * 0x193 + (7 mod 3) − 4 × (7 div 3) = 0x193 + 1 − 8 = 0x18c, which is Number8. The pattern holds
   * only for the values shown.
   */
  public static final int Number1 = 0x7f090193;

  public static final int Number2 = 0x7f090194;

  public static final int Number3 = 0x7f090195;

  public static final int Number4 = 0x7f09018f;

  public static final int Number5 = 0x7f090190;

  public static final int Number6 = 0x7f090191;

  public static final int Number7 = 0x7f09018b;

  public static final int Number8 = 0x7f09018c;

  public static final int Number9 = 0x7f09018d;

  /**
   * Numbers (0x7f090109) directly precedes button7 at 0x7f09010a, the start of the run that holds
   * the button digits and operators.
   */
  public static final int Numbers = 0x7f090109;

  public static final int Operands = 0x7f0900f9;

  public static final int Rcheckbox = 0x7f0903a2;

  public static final int RelativeLayout01 = 0x7f0904dc;

  public static final int RelativeLayout1 = 0x7f0904c2;

  public static final int Result = 0x7f09011d;

  public static final int Result1 = 0x7f09011e;

  public static final int Right = 0x7f090014;

  public static final int ScrollContainer = 0x7f090181;

  public static final int Settings = 0x7f09055a;

  /**
   * TOP (0x7f090122) and Top (0x7f090016) are distinct constants that differ only in case. TOP
   * lies next to calc_pager (0x121), while Top ends the Center-to-Top run.
   */
  public static final int TOP = 0x7f090122;

  /**
   * Each TableRow value sits one below the first digit key after it: TableRow03 0x18a before
   * Number7 0x18b, TableRow02 0x18e before Number4 0x18f, TableRow01 0x192 before Number1 0x193,
   * and TableRow04 0x196 before Number0 0x197. Their values therefore fall as the suffix rises
   * from 01 to 03, and TableRow04 is the highest of the four.
   */
  public static final int TableRow01 = 0x7f090192;

  public static final int TableRow02 = 0x7f09018e;

  public static final int TableRow03 = 0x7f09018a;

  public static final int TableRow04 = 0x7f090196;

  public static final int TextView01 = 0x7f0901cb;

  public static final int TextView02 = 0x7f0904dd;

  public static final int Top = 0x7f090016;

  public static final int View01 = 0x7f0901ce;

  public static final int WhiteBox = 0x7f0901a0;

  public static final int abacus_act_abacus_beads_view = 0x7f09002c;

  public static final int abacus_act_bottom_layout = 0x7f09001c;

  public static final int abacus_act_btn_reset = 0x7f09052b;

  public static final int abacus_act_iv_lower_frame = 0x7f09001d;

  public static final int abacus_act_iv_upper_frame = 0x7f09002b;

  public static final int abacus_act_main_layout = 0x7f09001e;

  /**
   * The abacus_act layout ids top_layout, bottom_layout, iv_lower_frame and main_layout take 0x01b
   * to 0x01e, directly below tv_value_12 at 0x01f. abacus_back is 0x01a, while iv_upper_frame
   * (0x02b) and beads_view (0x02c) sit just above tv_value_01.
   */
  public static final int abacus_act_top_layout = 0x7f09001b;

  /**
   * The twelve tv_value ids run downward as their suffix rises: tv_value_01 is 0x7f09002a, each
   * later suffix is one lower, and tv_value_12 ends at 0x7f09001f. So tv_value_n equals
   * tv_value_01 − (n − 1); for n = 5 that is 0x02a − 4 = 0x026, matching tv_value_05. A loop that
   * adds one to reach the next index walks the wrong way.
   */
  public static final int abacus_act_tv_value_01 = 0x7f09002a;

  public static final int abacus_act_tv_value_02 = 0x7f090029;

  public static final int abacus_act_tv_value_03 = 0x7f090028;

  public static final int abacus_act_tv_value_04 = 0x7f090027;

  public static final int abacus_act_tv_value_05 = 0x7f090026;

  public static final int abacus_act_tv_value_06 = 0x7f090025;

  public static final int abacus_act_tv_value_07 = 0x7f090024;

  public static final int abacus_act_tv_value_08 = 0x7f090023;

  public static final int abacus_act_tv_value_09 = 0x7f090022;

  public static final int abacus_act_tv_value_10 = 0x7f090021;

  public static final int abacus_act_tv_value_11 = 0x7f090020;

  public static final int abacus_act_tv_value_12 = 0x7f09001f;

  public static final int abacus_back = 0x7f09001a;

  public static final int abacus_help = 0x7f09052a;

  public static final int abacus_setup = 0x7f09052c;

  /**
   * Each decline constant is the matching accept constant plus one across the five suffixes: cali
   * 0x2b0/0x2b1, comp 0x1d9/0x1da, muzik 0x1d5/0x1d6, tr 0x1d7/0x1d8 and trall 0x1dd/0x1de. tr and
   * trall are different pairs, so a prefix match on the suffix picks up both.
   */
  public static final int acceptButtoncali = 0x7f0902b0;

  public static final int acceptButtoncomp = 0x7f0901d9;

  public static final int acceptButtonmuzik = 0x7f0901d5;

  public static final int acceptButtontr = 0x7f0901d7;

  public static final int acceptButtontrall = 0x7f0901dd;

  public static final int act_lower_layout = 0x7f090440;

  public static final int act_upper_layout = 0x7f09009f;

  /**
   * action_hybrid, action_map, action_terrain and action_satellite take 0x551 to 0x554 in that
   * order, so terrain comes before satellite by value though after it by name. These are separate
   * from the plain hybrid, satellite and terrain constants at 0x00a, 0x00d and 0x00e.
   */
  public static final int action_hybrid = 0x7f090551;

  public static final int action_installed_apks = 0x7f090566;

  public static final int action_map = 0x7f090552;

  public static final int action_player = 0x7f09055c;

  public static final int action_refresh = 0x7f090565;

  public static final int action_reset = 0x7f09053f;

  public static final int action_satellite = 0x7f090554;

  public static final int action_search = 0x7f09055b;

  public static final int action_select_all_none = 0x7f090564;

  public static final int action_settings = 0x7f090536;

  public static final int action_terrain = 0x7f090553;

  public static final int adMobLayout = 0x7f090219;

  public static final int adView = 0x7f09016b;

  public static final int adViewall = 0x7f09016e;

  public static final int adViewfav = 0x7f090171;

  public static final int adViewmusic = 0x7f09033d;

  public static final int ad_speedoo = 0x7f09042a;

  public static final int ad_timer_load = 0x7f090466;

  public static final int adcurrencies = 0x7f09017c;

  public static final int add_alert = 0x7f090575;

  public static final int add_item = 0x7f090476;

  public static final int add_item_edit = 0x7f090475;

  public static final int add_rem = 0x7f09047b;

  public static final int adfilein = 0x7f090273;

  public static final int adholder = 0x7f09003d;

  public static final int admob_adview = 0x7f0903fb;

  public static final int admusikk = 0x7f090323;

  public static final int adstorlist = 0x7f09029a;

  public static final int all_label = 0x7f09016d;

  public static final int allfavs = 0x7f090540;

  public static final int alti_help = 0x7f09052d;

  public static final int alti_setup = 0x7f09052e;

  public static final int altimeter_act_dial = 0x7f090038;

  public static final int altimeter_act_graph = 0x7f09003e;

  public static final int altimeter_act_lower_layout = 0x7f090040;

  /**
   * altimeter_act ids run main_ll 0x036, upper_layout 0x037, dial 0x038, tv_alt 0x039, tv_lat
   * 0x03a, tv_lon 0x03b, with latitude below longitude. compass_act has the reverse, tv_longitude
   * 0x158 then tv_latitude 0x159. Code shared between the two cannot assume one order.
   */
  public static final int altimeter_act_main_ll = 0x7f090036;

  public static final int altimeter_act_tv_alt = 0x7f090039;

  public static final int altimeter_act_tv_lat = 0x7f09003a;

  public static final int altimeter_act_tv_lon = 0x7f09003b;

  public static final int altimeter_act_upper_layout = 0x7f090037;

  public static final int altmnbt = 0x7f090239;

  public static final int apkLoc = 0x7f0903cc;

  public static final int appCount = 0x7f0903a0;

  public static final int appGrammer = 0x7f0903a1;

  public static final int appInfo = 0x7f0903c9;

  public static final int appInstalled = 0x7f09038d;

  public static final int appList = 0x7f09039a;

  public static final int appName = 0x7f09038c;

  public static final int appPath = 0x7f09038e;

  public static final int appSize = 0x7f09038f;

  public static final int app_list = 0x7f09037c;

  public static final int appheading = 0x7f090372;

  public static final int audio_bar = 0x7f0903e0;

  public static final int audio_created_date = 0x7f0903f1;

  public static final int audio_format = 0x7f0903ed;

  public static final int audio_panel = 0x7f0903da;

  public static final int audio_size = 0x7f0903ef;

  public static final int audio_time = 0x7f0903ee;

  public static final int audio_title_name = 0x7f0903f0;

  public static final int aumented_dark = 0x7f0900a3;

  /**
   * This constant holds 0x7f090000. decode, decode_failed, decode_succeeded, launch_product_query,
   * quit, restart_preview, return_scan_result and the failed and succeeded search_book_contents
   * constants follow one apart, from 0x001 to 0x009. Their values are distinct, so they can all
   * appear as case labels in one switch.
   */
  public static final int auto_focus = 0x7f090000;

  public static final int avatar = 0x7f090150;

  public static final int b_layout = 0x7f090399;

  public static final int back_button = 0x7f09014c;

  public static final int back_down = 0x7f09034d;

  public static final int back_trends = 0x7f090169;

  public static final int bana = 0x7f09003f;

  public static final int barcode_image_view = 0x7f090129;

  public static final int baseAmountEditText = 0x7f090176;

  public static final int baseCurrency = 0x7f0901b2;

  /**
   * The quote-side ids lie 0x27 above their base-side partners: fromContainer 0x174 to toContainer
   * 0x19b, baseCurrencySelectorButton 0x175 to quoteCurrencySelectorButton 0x19c, and
   * baseAmountEditText 0x176 to quoteAmountEditText 0x19d. baseCurrency and quoteCurrency (0x1b2,
   * 0x1b3) and the widget selector pair (0x1cc, 0x1cd) differ by one instead, so the offset is not
   * uniform.
   */
  public static final int baseCurrencySelectorButton = 0x7f090175;

  public static final int bat_one = 0x7f0900e7;

  public static final int bat_tow = 0x7f0900ec;

  public static final int batbak = 0x7f0900a2;

  public static final int batt_setup = 0x7f090537;

  public static final int bevel = 0x7f090017;

  public static final int bkgnd = 0x7f0901e9;

  public static final int bookmark_title = 0x7f0900f3;

  public static final int bookmark_url = 0x7f0900f4;

  public static final int bottom = 0x7f0904bd;

  public static final int bottom_layout = 0x7f0902b3;

  public static final int bought_total_items = 0x7f090483;

  public static final int bpmvalue = 0x7f09013d;

  public static final int brighnesscontroll = 0x7f09006c;

  public static final int btHelpOk = 0x7f090232;

  /**
   * btab1 to btab4 are consecutive from 0x09b, so btab n equals btab1 + n − 1; btab3 is 0x09b + 2
   * = 0x09d. act_upper_layout follows at 0x09f.
   */
  public static final int btab1 = 0x7f09009b;

  public static final int btab2 = 0x7f09009c;

  public static final int btab3 = 0x7f09009d;

  public static final int btab4 = 0x7f09009e;

  public static final int btadd = 0x7f090245;

  public static final int btallfav = 0x7f090248;

  public static final int btback = 0x7f09024c;

  public static final int btcancelme = 0x7f090267;

  public static final int bthome = 0x7f090244;

  public static final int btmultit = 0x7f090246;

  public static final int btmultitlib = 0x7f09023d;

  public static final int btnDelete = 0x7f09034c;

  public static final int btnNegative = 0x7f0903c5;

  public static final int btnNext = 0x7f09034b;

  public static final int btnOK = 0x7f090391;

  /**
   * btnPause, btnPlay, btnNext and btnDelete are consecutive from 0x349 to 0x34c, with pause below
   * play. In the player group, player_play (0x336) comes before player_previous (0x337) and
   * player_next (0x338), so the two groups do not share an order.
   */
  public static final int btnPause = 0x7f090349;

  public static final int btnPlay = 0x7f09034a;

  public static final int btnPositive = 0x7f0903c4;

  /**
   * btn_pause_record, btn_start_record and btn_stop_record are consecutive at 0x3e5 to 0x3e7. The
   * pair btn_play_audio and btn_stop_audio sits at 0x3dd and 0x3de, bracketed by passed_time 0x3dc
   * and remained_time 0x3df.
   */
  public static final int btn_pause_record = 0x7f0903e5;

  public static final int btn_play_audio = 0x7f0903dd;

  public static final int btn_start_record = 0x7f0903e6;

  public static final int btn_stop_audio = 0x7f0903de;

  public static final int btn_stop_record = 0x7f0903e7;

  /**
   * Each mode cancel button is its ok button plus one: advancemode 0x069/0x06a, sleepmode
   * 0x0d1/0x0d2 and savingmode 0x0d4/0x0d5. lstdata at 0x0d3 separates the sleep and saving pairs.
   */
  public static final int btnadvancemodecancel = 0x7f09006a;

  public static final int btnadvancemodeok = 0x7f090069;

  public static final int btnsavingmodecancel = 0x7f0900d5;

  public static final int btnsavingmodeok = 0x7f0900d4;

  public static final int btnsleepmodecancel = 0x7f0900d2;

  public static final int btnsleepmodeok = 0x7f0900d1;

  public static final int btokay = 0x7f090280;

  public static final int btpasteme = 0x7f090266;

  public static final int btsearch = 0x7f090247;

  public static final int btsearched = 0x7f09024e;

  public static final int btsearchlib = 0x7f09023e;

  public static final int bttabcanc = 0x7f09021c;

  public static final int btuplevel = 0x7f090241;

  public static final int button = 0x7f09028c;

  /**
   * button0 is 0x7f090115, and adding one gives buttonDecimalPoint (0x116), not button1. The
   * digits sit in runs: button7 to 9 at 0x10a to 0x10c, button4 to 6 at 0x10e to 0x110, and
   * button2 and 3 at 0x112 and 0x113, with operators in the gaps. A digit-to-id mapping must
   * therefore be listed case by case.
   */
  public static final int button0 = 0x7f090115;

  /**
   * button1 is 0x7f090033, far outside the 0x10a to 0x118 run that holds the other buttonN digits
   * and the Add, Subtract, Multiply and Divide ids. It lies between kiT360 (0x032) and textView1
   * (0x034). A range check such as id >= button7 && id <= buttonDivide therefore misses it.
   */
  public static final int button1 = 0x7f090033;

  public static final int button1Menu = 0x7f09048d;

  public static final int button2 = 0x7f090112;

  public static final int button3 = 0x7f090113;

  public static final int button4 = 0x7f09010e;

  public static final int button5 = 0x7f09010f;

  public static final int button6 = 0x7f090110;

  public static final int button7 = 0x7f09010a;

  public static final int button8 = 0x7f09010b;

  public static final int button9 = 0x7f09010c;

  /**
   * Operators fill the gaps between the digit runs: buttonAdd 0x10d after button9, buttonSubtract
   * 0x111 after button6, and buttonMultiply 0x114 after button3. buttonDecimalPoint 0x116,
   * buttonToggleSign 0x117 and buttonDivide 0x118 follow button0.
   */
  public static final int buttonAdd = 0x7f09010d;

  /**
   * buttonClear starts the unbroken run 0x0fd to 0x108. buttondel, buttontrig, buttonlog,
   * buttonsqrt, buttonx, buttonx2, buttonxy, buttonpercent, buttonpi, buttonklammer and
   * buttonklammer2 follow in that order, then Numbers at 0x109. So buttonpi is buttonClear + 9
   * (0x0fd + 9 = 0x106).
   */
  public static final int buttonClear = 0x7f0900fd;

  public static final int buttonDecimalPoint = 0x7f090116;

  public static final int buttonDivide = 0x7f090118;

  public static final int buttonLight = 0x7f090317;

  public static final int buttonMultiply = 0x7f090114;

  public static final int buttonPausePlay = 0x7f090319;

  public static final int buttonSubtract = 0x7f090111;

  public static final int buttonToggleSign = 0x7f090117;

  public static final int button_choose_contact = 0x7f0901e1;

  public static final int button_do_nothing = 0x7f0901e2;

  public static final int button_make_default = 0x7f0901e0;

  public static final int button_panel = 0x7f0903db;

  public static final int button_record = 0x7f0903ea;

  public static final int buttonapp = 0x7f090123;

  public static final int buttonc = 0x7f090125;

  public static final int buttondel = 0x7f0900fe;

  public static final int buttonfunc = 0x7f090124;

  public static final int buttonklammer = 0x7f090107;

  public static final int buttonklammer2 = 0x7f090108;

  public static final int buttonlog = 0x7f090100;

  public static final int buttonpercent = 0x7f090105;

  public static final int buttonpi = 0x7f090106;

  /**
   * buttons (0x416), buttonsL (0x43a), buttonsLayout (0x316) and buttons_view (0x33a) share a stem
   * but hold unrelated values, so none can be derived from another.
   */
  public static final int buttons = 0x7f090416;

  public static final int buttonsL = 0x7f09043a;

  public static final int buttonsLayout = 0x7f090316;

  public static final int buttons_view = 0x7f09033a;

  public static final int buttonsqrt = 0x7f090101;

  public static final int buttontrig = 0x7f0900ff;

  public static final int buttonx = 0x7f090102;

  public static final int buttonx2 = 0x7f090103;

  public static final int buttonxy = 0x7f090104;

  public static final int cacheValueUnit = 0x7f090394;

  public static final int cache_info = 0x7f090392;

  public static final int calc_block = 0x7f0904a3;

  public static final int calc_frag_back = 0x7f0900f6;

  public static final int calc_main = 0x7f09011c;

  public static final int calc_pager = 0x7f090121;

  public static final int calc_setup = 0x7f090538;

  public static final int calibrate = 0x7f090417;

  public static final int calibrate_wrapper = 0x7f090415;

  /**
   * Plain cancel (0x1fb) and plain ok (0x36e) are not paired by value. ok2/cancel2 (0x45c/0x45d)
   * and ok3/cancel3 (0x45f/0x460) are, with cancel one above ok.
   */
  public static final int cancel = 0x7f0901fb;

  public static final int cancel2 = 0x7f09045d;

  public static final int cancel3 = 0x7f090460;

  public static final int cardio_clr = 0x7f090539;

  public static final int cardio_his_act_ad = 0x7f090139;

  public static final int catimg = 0x7f090221;

  public static final int cattitle = 0x7f090222;

  public static final int cc_bluebar = 0x7f090183;

  public static final int chargornot = 0x7f090074;

  public static final int checkBox1 = 0x7f0900f5;

  public static final int checkSel = 0x7f09022e;

  public static final int check_box1 = 0x7f09020c;

  public static final int circa = 0x7f090156;

  public static final int circularSeekBar1 = 0x7f090140;

  public static final int cleanCache = 0x7f09039f;

  public static final int cleanRAM = 0x7f0903a9;

  public static final int clean_layout = 0x7f0903b1;

  public static final int clean_low_layout = 0x7f0903c2;

  public static final int clear = 0x7f0904c1;

  public static final int clearAppsCache = 0x7f0903aa;

  public static final int clearBrowserHistory = 0x7f0903ac;

  public static final int clearCacheValue = 0x7f090393;

  public static final int clearClipboard = 0x7f0903ab;

  public static final int clearGmailHistory = 0x7f0903ad;

  public static final int clearGoogleMaps = 0x7f0903af;

  public static final int clearMarketHistory = 0x7f0903ae;

  public static final int clear_apps_cache_it = 0x7f0903bc;

  public static final int clearr = 0x7f09039e;

  public static final int clipboard = 0x7f090535;

  public static final int code_ads = 0x7f090148;

  public static final int code_menu_history = 0x7f090531;

  public static final int code_menu_settings = 0x7f090532;

  public static final int codeframe = 0x7f090149;

  public static final int colo = 0x7f09034e;

  public static final int colorgrid = 0x7f090354;

  public static final int colorpickerheading = 0x7f090353;

  public static final int compassView = 0x7f09015e;

  public static final int compass_act_lower_layout = 0x7f090155;

  /**
   * compass_act ids and their neighbours form one run from preview_view 0x153 to compass_back
   * 0x160. In between, in order, lie rl_layout, lower_layout, circa, tv_address, tv_longitude,
   * tv_latitude, tv_altitude, tv_barometer, direc, directionView, compassView and upper_layout.
   */
  public static final int compass_act_preview_view = 0x7f090153;

  public static final int compass_act_rl_layout = 0x7f090154;

  public static final int compass_act_tv_address = 0x7f090157;

  public static final int compass_act_tv_altitude = 0x7f09015a;

  public static final int compass_act_tv_barometer = 0x7f09015b;

  public static final int compass_act_tv_latitude = 0x7f090159;

  public static final int compass_act_tv_longitude = 0x7f090158;

  public static final int compass_act_upper_layout = 0x7f09015f;

  public static final int compass_back = 0x7f090160;

  public static final int compass_help = 0x7f09053c;

  /**
   * compass_help ids run from 0x162 to 0x168: title_point, cont_point, title_instruction,
   * cont_instruction, cont_reference, title_ver, cont_ver. For point, instruction and ver the cont
   * id is its title plus one. cont_reference at 0x166 breaks that step, so title_ver is
   * cont_instruction + 2, not + 1.
   */
  public static final int compass_help_tv_cont_instruction = 0x7f090165;

  public static final int compass_help_tv_cont_point = 0x7f090163;

  public static final int compass_help_tv_cont_reference = 0x7f090166;

  public static final int compass_help_tv_cont_ver = 0x7f090168;

  public static final int compass_help_tv_title_instruction = 0x7f090164;

  public static final int compass_help_tv_title_point = 0x7f090162;

  public static final int compass_help_tv_title_ver = 0x7f090167;

  public static final int compass_setup = 0x7f09053d;

  public static final int con_fav = 0x7f090578;

  public static final int contact_ringtones = 0x7f09020a;

  public static final int container = 0x7f0902df;

  public static final int content_wrapper = 0x7f0903d8;

  public static final int contents_supplement_text_view = 0x7f090133;

  public static final int contents_text_view = 0x7f090132;

  /**
   * context_open (0x560) and context_delete (0x561) are adjacent. context_play, context_share,
   * context_rename and context_set_ringtone form a separate run from 0x567 to 0x56a, and menu_add,
   * menu_settings and several action ids fill the values in between.
   */
  public static final int context_delete = 0x7f090561;

  public static final int context_open = 0x7f090560;

  public static final int context_play = 0x7f090567;

  public static final int context_rename = 0x7f090569;

  public static final int context_set_ringtone = 0x7f09056a;

  public static final int context_share = 0x7f090568;

  public static final int control_panel = 0x7f0903e3;

  /**
   * List-mode keypad ids run from 0x4ed to 0x4fb in groups: 7, 8, 9, then del; 4, 5, 6, then ac;
   * 1, 2, 3, then sign; then 0, dot and down. So btn_0 is btn_7 + 12 (0x4ed + 0xc = 0x4f9), and a
   * digit's id cannot be found by adding the digit to btn_0.
   */
  public static final int converter_act_list_mode_btn_0 = 0x7f0904f9;

  public static final int converter_act_list_mode_btn_1 = 0x7f0904f5;

  public static final int converter_act_list_mode_btn_2 = 0x7f0904f6;

  public static final int converter_act_list_mode_btn_3 = 0x7f0904f7;

  public static final int converter_act_list_mode_btn_4 = 0x7f0904f1;

  public static final int converter_act_list_mode_btn_5 = 0x7f0904f2;

  public static final int converter_act_list_mode_btn_6 = 0x7f0904f3;

  public static final int converter_act_list_mode_btn_7 = 0x7f0904ed;

  public static final int converter_act_list_mode_btn_8 = 0x7f0904ee;

  public static final int converter_act_list_mode_btn_9 = 0x7f0904ef;

  public static final int converter_act_list_mode_btn_ac = 0x7f0904f4;

  public static final int converter_act_list_mode_btn_del = 0x7f0904f0;

  public static final int converter_act_list_mode_btn_dot = 0x7f0904fa;

  public static final int converter_act_list_mode_btn_down = 0x7f0904fb;

  public static final int converter_act_list_mode_btn_sign = 0x7f0904f8;

  public static final int converter_act_list_mode_btn_unit = 0x7f0904e8;

  public static final int converter_act_list_mode_ll_ad = 0x7f0904eb;

  public static final int converter_act_list_mode_ll_category = 0x7f0904e4;

  public static final int converter_act_list_mode_ll_key_pad = 0x7f0904ec;

  public static final int converter_act_list_mode_lv_result = 0x7f0904fc;

  public static final int converter_act_list_mode_tv_input = 0x7f0904e7;

  public static final int converter_act_list_mode_tv_unit_category = 0x7f0904e5;

  /**
   * Wheel-mode digits, del and dot are exactly 0x20 above their list-mode partners (btn_0: 0x4f9 +
   * 0x20 = 0x519). ac and sign break that offset: list ac 0x4f4 + 0x20 gives 0x514, which is wheel
   * btn_swap. List sign 0x4f8 + 0x20 gives 0x518, which is wheel ac, while wheel sign is 0x51b.
   */
  public static final int converter_act_wheel_mode_btn_0 = 0x7f090519;

  public static final int converter_act_wheel_mode_btn_1 = 0x7f090515;

  public static final int converter_act_wheel_mode_btn_2 = 0x7f090516;

  public static final int converter_act_wheel_mode_btn_3 = 0x7f090517;

  public static final int converter_act_wheel_mode_btn_4 = 0x7f090511;

  public static final int converter_act_wheel_mode_btn_5 = 0x7f090512;

  public static final int converter_act_wheel_mode_btn_6 = 0x7f090513;

  public static final int converter_act_wheel_mode_btn_7 = 0x7f09050d;

  public static final int converter_act_wheel_mode_btn_8 = 0x7f09050e;

  public static final int converter_act_wheel_mode_btn_9 = 0x7f09050f;

  public static final int converter_act_wheel_mode_btn_ac = 0x7f090518;

  public static final int converter_act_wheel_mode_btn_del = 0x7f090510;

  public static final int converter_act_wheel_mode_btn_dot = 0x7f09051a;

  public static final int converter_act_wheel_mode_btn_sign = 0x7f09051b;

  public static final int converter_act_wheel_mode_btn_swap = 0x7f090514;

  public static final int converter_act_wheel_mode_ib_favorite = 0x7f09050c;

  /**
   * Input and output display ids pair at an offset of 4: iv_input_flag 0x501 with iv_out_flag
   * 0x505, and tv_input_text 0x502 with tv_output_text 0x506. The input main and sub unit views
   * 0x503/0x504 pair with 0x507/0x508. wheel_input and wheel_output (0x4ff, 0x500) differ by one
   * instead.
   */
  public static final int converter_act_wheel_mode_iv_input_flag = 0x7f090501;

  public static final int converter_act_wheel_mode_iv_out_flag = 0x7f090505;

  public static final int converter_act_wheel_mode_ll_category = 0x7f09050a;

  public static final int converter_act_wheel_mode_tv_input_main_unit = 0x7f090503;

  public static final int converter_act_wheel_mode_tv_input_sub_unit = 0x7f090504;

  public static final int converter_act_wheel_mode_tv_input_text = 0x7f090502;

  public static final int converter_act_wheel_mode_tv_output_main_unit = 0x7f090507;

  public static final int converter_act_wheel_mode_tv_output_sub_unit = 0x7f090508;

  public static final int converter_act_wheel_mode_tv_output_text = 0x7f090506;

  public static final int converter_act_wheel_mode_tv_unit_category = 0x7f09050b;

  public static final int converter_act_wheel_mode_wheel_input = 0x7f0904ff;

  public static final int converter_act_wheel_mode_wheel_output = 0x7f090500;

  /**
   * The cool triple reads print 0x44d, val 0x44e, modify 0x44f, the same order as the other timer
   * triples described at prepmodify. totalprint and totalval follow at 0x450 and 0x451, so total's
   * val is also print plus one, and load comes next at 0x452.
   */
  public static final int coolmodify = 0x7f09044f;

  public static final int coolprint = 0x7f09044d;

  public static final int coolval = 0x7f09044e;

  public static final int counterH = 0x7f090145;

  public static final int counter_text = 0x7f090435;

  public static final int cptbtns = 0x7f090265;

  public static final int creat_newNote = 0x7f090378;

  public static final int crosshair = 0x7f0902e4;

  public static final int currdir = 0x7f090242;

  public static final int currencies_act_ll_ad = 0x7f09017d;

  public static final int currencyIsoTextView = 0x7f090178;

  public static final int currencyNameTextView = 0x7f090179;

  public static final int currencyViewLayout = 0x7f090177;

  public static final int currency_act_upper_layout = 0x7f090189;

  public static final int currlib = 0x7f09023b;

  public static final int customLoader = 0x7f09039c;

  public static final int custom_toast_main_layout = 0x7f0900b6;

  public static final int custom_toast_message = 0x7f0900b9;

  public static final int custom_toast_text_layout = 0x7f0900b8;

  public static final int cut_edit_bk = 0x7f0901e8;

  public static final int cut_track = 0x7f090204;

  public static final int cutter_edit_ads_layout = 0x7f0901f8;

  public static final int cutter_m_back = 0x7f0901fc;

  public static final int date = 0x7f0903d2;

  public static final int date_picker = 0x7f090485;

  public static final int datentime = 0x7f09013c;

  public static final int datetime = 0x7f09035f;

  public static final int db = 0x7f090411;

  public static final int declineButtoncali = 0x7f0902b1;

  public static final int declineButtoncomp = 0x7f0901da;

  public static final int declineButtonmuzik = 0x7f0901d6;

  public static final int declineButtontr = 0x7f0901d8;

  public static final int declineButtontrall = 0x7f0901de;

  public static final int decode = 0x7f090001;

  public static final int decode_failed = 0x7f090002;

  public static final int decode_succeeded = 0x7f090003;

  public static final int default_notification = 0x7f09020b;

  public static final int default_ringtones = 0x7f090209;

  public static final int defaultcolor = 0x7f090368;

  public static final int delete = 0x7f090365;

  public static final int deleteAPKs = 0x7f0903d7;

  public static final int delete_items = 0x7f090573;

  public static final int delete_ringtones = 0x7f090208;

  public static final int desc = 0x7f0901a1;

  public static final int det_act_lower_layout = 0x7f0901a2;

  public static final int deviationText = 0x7f0902c6;

  public static final int devicename = 0x7f090085;

  public static final int dialogInfo = 0x7f0903c3;

  public static final int dialogTitle = 0x7f09038b;

  public static final int dialog_text = 0x7f090173;

  public static final int dialogtitle = 0x7f090455;

  public static final int dialogtitle2 = 0x7f09045a;

  public static final int dialogtitle3 = 0x7f09045e;

  public static final int direc = 0x7f09015c;

  public static final int directionView = 0x7f09015d;

  public static final int directionskaf = 0x7f09054e;

  public static final int distance_control = 0x7f0903f5;

  public static final int divider = 0x7f0902ab;

  /**
   * Each divider constant is one above the popup constant with the same suffix: Rename
   * 0x269/0x26a, Properties 0x26b/0x26c, AddToFavorite 0x26d/0x26e, SelectAll 0x26f/0x270 and
   * UnselectAll 0x271/0x272. The plain divider at 0x2ab stands apart from these pairs.
   */
  public static final int dividerAddToFavorite = 0x7f09026e;

  public static final int dividerProperties = 0x7f09026c;

  public static final int dividerRename = 0x7f09026a;

  public static final int dividerSelectAll = 0x7f090270;

  public static final int dividerUnselectAll = 0x7f090272;

  public static final int dmin = 0x7f090456;

  public static final int done_button = 0x7f09014d;

  /**
   * dotsMenu (0x249), dotsMenuPopup (0x257), dotsMenuPopupLib (0x254) and dotsmenulib (0x23f)
   * differ only in case and suffix. The Lib popup is below the plain popup, and dotsmenulib uses a
   * lowercase m, so each must be spelled exactly.
   */
  public static final int dotsMenu = 0x7f090249;

  public static final int dotsMenuPopup = 0x7f090257;

  public static final int dotsMenuPopupLib = 0x7f090254;

  public static final int dotsmenulib = 0x7f09023f;

  public static final int down = 0x7f0903fd;

  public static final int download_stop = 0x7f09033b;

  public static final int dsec = 0x7f090458;

  public static final int duration_played = 0x7f09032d;

  public static final int duration_remaining = 0x7f09032f;

  public static final int dynamicArcView = 0x7f0903b3;

  public static final int dynamicArcViewContainer = 0x7f0903b2;

  public static final int editText1 = 0x7f090035;

  public static final int editText2 = 0x7f090120;

  public static final int edit_ringtones = 0x7f090207;

  public static final int edit_setup_height_dialog = 0x7f090407;

  public static final int edtName = 0x7f09008c;

  public static final int empty = 0x7f0901fd;

  public static final int empty_folder = 0x7f090251;

  public static final int emptyfolder = 0x7f09022b;

  public static final int encode_view = 0x7f09020d;

  /**
   * Waveform editing ids form the run 0x1e8 to 0x1f7, with startmarker and endmarker adjacent at
   * 0x1eb and 0x1ec. Each label sits one above its mark button: mark_start 0x1f3 to starttext
   * 0x1f4, and mark_end 0x1f5 to endtext 0x1f6.
   */
  public static final int endmarker = 0x7f0901ec;

  public static final int endtext = 0x7f0901f6;

  public static final int eula_text = 0x7f0902e0;

  public static final int ex = 0x7f0901aa;

  public static final int export = 0x7f090530;

  public static final int fade = 0x7f090414;

  public static final int favLayout = 0x7f09020f;

  public static final int favMe = 0x7f090214;

  public static final int fav_label = 0x7f090170;

  public static final int favbody = 0x7f090210;

  public static final int favbtns = 0x7f090215;

  public static final int favimg = 0x7f09022c;

  public static final int favlist = 0x7f090218;

  public static final int favnbt = 0x7f090212;

  public static final int favsbut = 0x7f090211;

  public static final int favtitle = 0x7f09022d;

  public static final int ffwd = 0x7f0901f0;

  public static final int file_fav = 0x7f090542;

  public static final int file_fav_ad_layout = 0x7f09021a;

  public static final int file_settings = 0x7f090543;

  public static final int file_size = 0x7f090345;

  public static final int filename = 0x7f0901fa;

  public static final int fineProgressBar = 0x7f0902c4;

  public static final int fiveleft = 0x7f090473;

  public static final int flash = 0x7f09014a;

  public static final int flash_act_btn_flash = 0x7f0902a6;

  public static final int flash_act_fl_main = 0x7f09029f;

  public static final int flash_act_preview_view = 0x7f0902a0;

  public static final int flash_ads = 0x7f0902a3;

  public static final int flash_help = 0x7f090544;

  public static final int flashview = 0x7f0902a1;

  public static final int fmgrid = 0x7f090250;

  public static final int footer_view = 0x7f090329;

  public static final int format_text_view = 0x7f09012b;

  public static final int format_text_view_label = 0x7f09012a;

  public static final int free_memory = 0x7f090293;

  public static final int freeleg = 0x7f090298;

  public static final int frmdash = 0x7f09021d;

  /**
   * Each suffixed to-constant is its from-partner plus 9: fromClip 0x4cd to toClip 0x4d6, and
   * likewise Share, Pro, Sound, Mute and Text. The bare pair breaks this: from is 0x4cb and to is
   * 0x4d5, a gap of 10, with LinearLayout5 at 0x4d4 in between. from1 (0x4de) follows neither
   * rule.
   */
  public static final int from = 0x7f0904cb;

  public static final int from1 = 0x7f0904de;

  public static final int fromClip = 0x7f0904cd;

  public static final int fromContainer = 0x7f090174;

  public static final int fromMute = 0x7f0904d1;

  public static final int fromPro = 0x7f0904cf;

  public static final int fromShare = 0x7f0904ce;

  public static final int fromSound = 0x7f0904d0;

  /**
   * fromSpin (0x4ba), swap (0x4bb) and toSpin (0x4bc) are consecutive, so the spin pair differs by
   * 2, unlike the plus-9 step of the other from/to pairs.
   */
  public static final int fromSpin = 0x7f0904ba;

  public static final int fromText = 0x7f0904d2;

  public static final int fvback = 0x7f090213;

  public static final int fvclear = 0x7f090216;

  public static final int fvdelsel = 0x7f090217;

  public static final int gear_back = 0x7f0902a9;

  public static final int go = 0x7f090453;

  public static final int gps_share = 0x7f09054f;

  public static final int graph1 = 0x7f09011b;

  public static final int graph_frag_back = 0x7f090119;

  public static final int grid = 0x7f090274;

  public static final int h_mataren = 0x7f09041d;

  public static final int handler = 0x7f090488;

  public static final int headRow = 0x7f0901b1;

  public static final int header = 0x7f090356;

  public static final int heading = 0x7f090358;

  public static final int heart_act_tv_bmp = 0x7f090143;

  public static final int help_contents = 0x7f09014b;

  public static final int history_detail = 0x7f0902af;

  public static final int history_title = 0x7f0902ae;

  public static final int hll = 0x7f090141;

  public static final int holder = 0x7f0902a2;

  public static final int holdit = 0x7f09019e;

  public static final int hybrid = 0x7f09000a;

  public static final int i_more = 0x7f09014e;

  public static final int ib_additem = 0x7f09036f;

  public static final int ib_icon = 0x7f09035e;

  public static final int ib_leveler_act_pause = 0x7f0902b7;

  public static final int ib_leveler_act_tolerance = 0x7f0902b6;

  public static final int ib_more = 0x7f09035a;

  public static final int ib_search = 0x7f090370;

  public static final int ib_speak = 0x7f09035b;

  public static final int icon = 0x7f0900bb;

  public static final int iconpref = 0x7f0900ba;

  public static final int imCut = 0x7f090203;

  public static final int image = 0x7f09013a;

  public static final int imageHeart = 0x7f090144;

  public static final int imageView1 = 0x7f09002e;

  public static final int imageView2 = 0x7f0902a8;

  public static final int imageViewAlbumArt = 0x7f090347;

  public static final int imageView_up_arrow = 0x7f0900b7;

  public static final int image_view = 0x7f09020e;

  public static final int imageicon = 0x7f090277;

  public static final int img = 0x7f09022f;

  public static final int imgBattery_Status_Notification = 0x7f0900bf;

  public static final int imgCharging_sound = 0x7f0900c5;

  public static final int imgExpandCollapse = 0x7f0903cf;

  public static final int imgStandbytimearrow = 0x7f090061;

  public static final int imgStart_App_on_Charging = 0x7f0900c2;

  public static final int img_cali = 0x7f090480;

  public static final int img_tiki = 0x7f090482;

  public static final int imgadvance = 0x7f0900b3;

  public static final int imgbrighnessarrow = 0x7f09005d;

  /**
   * Battery summary rows come in runs of three, in ll, imgbtn, txt order:
   * llBattery/imgbtnBattery/txtBatteryn at 0x08f to 0x091, llCharge at 0x092 to 0x094, llMode at
   * 0x095 to 0x097 and llbatttery_Details at 0x098 to 0x09a. Within each row imgbtn is ll + 1 and
   * txt is ll + 2.
   */
  public static final int imgbtnBattery = 0x7f090090;

  public static final int imgbtnCharge = 0x7f090093;

  public static final int imgbtnData = 0x7f0900e3;

  public static final int imgbtnFlightmode = 0x7f0900d9;

  public static final int imgbtnMode = 0x7f090096;

  public static final int imgbtnSound = 0x7f0900e5;

  public static final int imgbtnTimeout = 0x7f0900f0;

  /**
   * In the advanced-setting block each imgbtnadvance id is its label plus one: lblwifi 0x04f to
   * 0x050, lblBluetooth 0x051 to 0x052, lblMobile_data 0x054 to 0x055 and lblFlight_Mode 0x057 to
   * 0x058. The same holds for lblmute 0x063 to 0x064, lblvibrate 0x065 to 0x066 and lblsynch 0x067
   * to 0x068.
   */
  public static final int imgbtnadvance_Flight_Mode = 0x7f090058;

  public static final int imgbtnadvance_Mobile_data = 0x7f090055;

  public static final int imgbtnadvance_bluetooth = 0x7f090052;

  public static final int imgbtnadvance_mute = 0x7f090064;

  public static final int imgbtnadvance_sync = 0x7f090068;

  public static final int imgbtnadvance_vibrate = 0x7f090066;

  public static final int imgbtnadvance_wifi = 0x7f090050;

  public static final int imgbtnbatttery_Details = 0x7f090099;

  public static final int imgbtnbluetooth = 0x7f0900df;

  /**
   * Quick-toggle pairs put the text one above its button: imgbtnFlightmode
   * 0x0d9/txtFlightmodeoption 0x0da, brightness 0x0db/0x0dc, wifi 0x0dd/0x0de, bluetooth
   * 0x0df/0x0e0, gps 0x0e1/0x0e2, Data 0x0e3/0x0e4 and Sound 0x0e5/0x0e6. imgbtnTimeout 0x0f0 and
   * txtTimeout 0x0f1 follow the same step.
   */
  public static final int imgbtnbrightness = 0x7f0900db;

  public static final int imgbtngps = 0x7f0900e1;

  public static final int imgbtnmodeon = 0x7f0900a6;

  public static final int imgbtnwifi = 0x7f0900dd;

  public static final int imgcharge_zigzag = 0x7f0900d8;

  public static final int imgchargeicon = 0x7f090072;

  /**
   * Charge-stage images come in circle, image, line order: imgfastcharge_circle 0x076,
   * imgfastcharge 0x077, imgfastcharge_line 0x078. The full-charge trio takes 0x079 to 0x07b, and
   * the trickle circle and image take 0x07c and 0x07d. So each _circle id is its base image minus
   * one.
   */
  public static final int imgfastcharge = 0x7f090077;

  public static final int imgfastcharge_circle = 0x7f090076;

  public static final int imgfastcharge_line = 0x7f090078;

  public static final int imgfill = 0x7f0900d7;

  public static final int imgfullcharge = 0x7f09007a;

  public static final int imgfullcharge_circle = 0x7f090079;

  public static final int imgfullcharge_line = 0x7f09007b;

  public static final int imghome = 0x7f09023c;

  public static final int imglib = 0x7f09023a;

  public static final int imgpowersave = 0x7f0900ab;

  public static final int imgsettingicon = 0x7f09008d;

  public static final int imgsleepmode = 0x7f0900af;

  public static final int imgtricklecharge = 0x7f09007d;

  public static final int imgtricklecharge_circle = 0x7f09007c;

  public static final int include01 = 0x7f090186;

  public static final int include02 = 0x7f090187;

  public static final int include03 = 0x7f090188;

  public static final int info = 0x7f0901ed;

  public static final int info_container = 0x7f090330;

  public static final int installed = 0x7f0903cb;

  public static final int interbankRate = 0x7f09017e;

  public static final int item_check = 0x7f090487;

  public static final int item_image = 0x7f0900bc;

  public static final int item_list = 0x7f090477;

  public static final int item_name = 0x7f090489;

  public static final int iv_clear = 0x7f090375;

  public static final int iv_icon = 0x7f09035d;

  public static final int iv_manual_item = 0x7f09037b;

  public static final int keypad = 0x7f090182;

  public static final int kiT360 = 0x7f090032;

  public static final int ku = 0x7f0902ac;

  public static final int lapdiff = 0x7f09042c;

  public static final int laptime_text = 0x7f09042b;

  public static final int laptime_text2 = 0x7f09042d;

  public static final int laptimes_fragment = 0x7f09042e;

  public static final int laptimes_fragment_from_layout = 0x7f09042f;

  public static final int laptimes_list_item_holder = 0x7f090430;

  public static final int launch_product_query = 0x7f090004;

  public static final int layout = 0x7f0900d6;

  public static final int layout_root = 0x7f09002d;

  public static final int lblBluetooth = 0x7f090051;

  public static final int lblFlight_Mode = 0x7f090057;

  /**
   * Speed readouts sit two above their labels because the label and data pairs interleave:
   * lblMaxlbl_kmh 0x420 to lblMax_kmh 0x422, and lbl_Tripmeter 0x421 to lbl_TripmeterData 0x423.
   * lbl_AvgSpeed 0x424 goes to lbl_AvgSpeedData 0x426, and lbl_Odometer 0x425 to lbl_OdometerData
   * 0x427.
   */
  public static final int lblMax_kmh = 0x7f090422;

  public static final int lblMaxlbl_kmh = 0x7f090420;

  public static final int lblMobile_data = 0x7f090054;

  public static final int lblSpeed_kmh = 0x7f09041e;

  public static final int lblSpeed_mps = 0x7f09041f;

  public static final int lblStandbytime = 0x7f09005f;

  public static final int lbl_AvgSpeed = 0x7f090424;

  public static final int lbl_AvgSpeedData = 0x7f090426;

  public static final int lbl_Odometer = 0x7f090425;

  public static final int lbl_OdometerData = 0x7f090427;

  public static final int lbl_Tripmeter = 0x7f090421;

  public static final int lbl_TripmeterData = 0x7f090423;

  /**
   * lblbluetooth (0x0cc) and lblBluetooth (0x051) differ only in the case of one letter.
   * lblbrightness (0x0cf) and lblbrighness (0x05b) differ by one letter of spelling. Each spelling
   * is a separate constant with its own value.
   */
  public static final int lblbluetooth = 0x7f0900cc;

  public static final int lblbrighness = 0x7f09005b;

  public static final int lblbrightness = 0x7f0900cf;

  public static final int lblflightmode = 0x7f0900c7;

  public static final int lblmobile_netwrk = 0x7f0900ce;

  public static final int lblmodtxt = 0x7f090235;

  public static final int lblmute = 0x7f090063;

  public static final int lblnetwrksetting = 0x7f09004e;

  public static final int lblothersetting = 0x7f090062;

  public static final int lblphone = 0x7f0900c9;

  public static final int lblscreen_controlsetting = 0x7f090059;

  public static final int lblstandby_time = 0x7f0900d0;

  public static final int lblsynch = 0x7f090067;

  public static final int lbltypetxt = 0x7f090233;

  public static final int lblvibrate = 0x7f090065;

  public static final int lblvibration = 0x7f0900cb;

  public static final int lblwifi = 0x7f09004f;

  public static final int left_ad = 0x7f0903fc;

  public static final int left_arrow = 0x7f0903f6;

  public static final int levelView = 0x7f0902b8;

  public static final int level_help = 0x7f090545;

  public static final int leveler_act_rl_main = 0x7f0902b2;

  /**
   * leveler_help pairs each title with a cont one above it across four topics: point 0x2b9/0x2ba,
   * instruction 0x2bb/0x2bc, reference 0x2bd/0x2be and ver 0x2bf/0x2c0. So the cont id for topic k
   * (0 to 3) is 0x2ba + 2k.
   */
  public static final int leveler_help_tv_cont_instruction = 0x7f0902bc;

  public static final int leveler_help_tv_cont_point = 0x7f0902ba;

  public static final int leveler_help_tv_cont_reference = 0x7f0902be;

  public static final int leveler_help_tv_cont_ver = 0x7f0902c0;

  public static final int leveler_help_tv_title_instruction = 0x7f0902bb;

  public static final int leveler_help_tv_title_point = 0x7f0902b9;

  public static final int leveler_help_tv_title_reference = 0x7f0902bd;

  public static final int leveler_help_tv_title_ver = 0x7f0902bf;

  public static final int liearelayout66 = 0x7f0904cc;

  public static final int lin = 0x7f090290;

  public static final int linHelp = 0x7f090231;

  public static final int linbut = 0x7f090238;

  public static final int lincanc = 0x7f09021b;

  public static final int linearLayout1 = 0x7f0902c9;

  public static final int linearLayout2 = 0x7f0904b9;

  public static final int linearLayout3 = 0x7f0904c0;

  public static final int linearlayout55 = 0x7f0904ca;

  public static final int lineartop = 0x7f090223;

  public static final int linmnbt = 0x7f090240;

  public static final int linsmnbt = 0x7f09024b;

  public static final int linstbut = 0x7f09024a;

  public static final int list = 0x7f090138;

  public static final int listColors = 0x7f090376;

  public static final int list_all = 0x7f09016c;

  public static final int list_back = 0x7f0904e2;

  public static final int list_container = 0x7f09016a;

  public static final int list_delete = 0x7f09047d;

  public static final int list_detail = 0x7f090481;

  public static final int list_fav = 0x7f09016f;

  public static final int list_load_timer = 0x7f090465;

  public static final int list_title = 0x7f09047f;

  public static final int listview = 0x7f090436;

  public static final int llAdvanced_Customized_Mode = 0x7f0900b2;

  public static final int llBattery = 0x7f09008f;

  /**
   * Option rows here run ll, txt, img: llBattery_Status_Notification 0x0bd, its txt 0x0be and its
   * img 0x0bf. llStart_App_on_Charging follows at 0x0c0 to 0x0c2 and llCharging_sound at 0x0c3 to
   * 0x0c5. That is the reverse of the ll, imgbtn, txt order used by llBattery.
   */
  public static final int llBattery_Status_Notification = 0x7f0900bd;

  public static final int llBatterymain = 0x7f09006d;

  public static final int llCharge = 0x7f090092;

  public static final int llCharging_sound = 0x7f0900c3;

  public static final int llData = 0x7f0900ed;

  /**
   * llFlight_Mode (0x056), llFlightmode (0x0eb) and llflight_mode (0x0c6) differ only in case and
   * underscores. The same holds for llMobile_data (0x053) and llmobile_data (0x0cd). Each is its
   * own value.
   */
  public static final int llFlight_Mode = 0x7f090056;

  public static final int llFlightmode = 0x7f0900eb;

  public static final int llMobile_data = 0x7f090053;

  public static final int llMode = 0x7f090095;

  public static final int llSleep_Mode = 0x7f0900ae;

  public static final int llSound = 0x7f0900ee;

  public static final int llStart_App_on_Charging = 0x7f0900c0;

  /**
   * Battery mode blocks are four consecutive ids in ll, img, txt, txt-data order:
   * llSuper_Power_Saving_Mode 0x0aa to txtsavingmodedata 0x0ad, llSleep_Mode 0x0ae to
   * txtsleepmodedata 0x0b1, and llAdvanced_Customized_Mode 0x0b2 to txtcustomizedmodedata 0x0b5.
   * Each block starts 4 above the previous one.
   */
  public static final int llSuper_Power_Saving_Mode = 0x7f0900aa;

  public static final int llTimeout = 0x7f0900ef;

  public static final int ll_ads = 0x7f09038a;

  public static final int ll_bat_mode_list = 0x7f0900a9;

  public static final int ll_optionview = 0x7f090075;

  public static final int llbat_advaance_setting = 0x7f09004d;

  public static final int llbatttery_Details = 0x7f090098;

  public static final int llbetteryimage = 0x7f09006f;

  public static final int llbluetooth = 0x7f0900e9;

  public static final int llbrighnesssetting = 0x7f09005a;

  public static final int llbrightness = 0x7f0900f2;

  public static final int llbt_details = 0x7f090084;

  public static final int llbtcharge = 0x7f09006e;

  public static final int lldefaultcolor = 0x7f090367;

  public static final int llfillrect = 0x7f090070;

  public static final int llflight_mode = 0x7f0900c6;

  public static final int llgps = 0x7f0900ea;

  public static final int llmain = 0x7f0900a0;

  public static final int llmobile_data = 0x7f0900cd;

  public static final int llphone_on = 0x7f0900c8;

  public static final int llstandbytime = 0x7f09005e;

  public static final int llvibrate = 0x7f0900ca;

  public static final int llwifi = 0x7f0900e8;

  public static final int lnprefbtns = 0x7f090390;

  public static final int load = 0x7f090452;

  public static final int load_back = 0x7f090462;

  public static final int loading_container = 0x7f09032a;

  public static final int loading_view = 0x7f09032b;

  public static final int loca_search = 0x7f09054d;

  public static final int locationdesc = 0x7f0902e6;

  public static final int lower_block = 0x7f090434;

  public static final int lstdata = 0x7f0900d3;

  public static final int lview1 = 0x7f090276;

  public static final int lview4 = 0x7f09027f;

  public static final int magView = 0x7f0902ca;

  public static final int mag_act_btn_scale = 0x7f0902c8;

  public static final int mag_act_rl_main = 0x7f0902c1;

  public static final int mag_btn_reset = 0x7f0902ff;

  public static final int mag_help = 0x7f090555;

  /**
   * mag_help ids are all cont ids, consecutive from 0x2cb: point, metal, mag, setting, ver. No
   * title id sits between them, so cont_ver is cont_point + 4 rather than following the
   * title-plus-one layout of the other help groups.
   */
  public static final int mag_help_tv_cont_mag = 0x7f0902cd;

  public static final int mag_help_tv_cont_metal = 0x7f0902cc;

  public static final int mag_help_tv_cont_point = 0x7f0902cb;

  public static final int mag_help_tv_cont_setting = 0x7f0902ce;

  public static final int mag_help_tv_cont_ver = 0x7f0902cf;

  public static final int mag_setup = 0x7f090556;

  /**
   * magnifier_act ids are consecutive from 0x2d0 to 0x2d6: preview_view, iv_capture, ll_ad,
   * btn_flash, btn_auto_focus, sbar_zoom_control, btn_pause. The zoom bar therefore lies between
   * auto focus and pause.
   */
  public static final int magnifier_act_btn_auto_focus = 0x7f0902d4;

  public static final int magnifier_act_btn_flash = 0x7f0902d3;

  public static final int magnifier_act_btn_pause = 0x7f0902d6;

  public static final int magnifier_act_iv_capture = 0x7f0902d1;

  public static final int magnifier_act_ll_ad = 0x7f0902d2;

  public static final int magnifier_act_preview_view = 0x7f0902d0;

  public static final int magnifier_act_sbar_zoom_control = 0x7f0902d5;

  /**
   * magnifier_help repeats the leveler layout, each cont one above its title: point 0x2d7/0x2d8,
   * instruction 0x2d9/0x2da, reference 0x2db/0x2dc and ver 0x2dd/0x2de. Each magnifier value is
   * the leveler one plus 0x1e (0x2b9 + 0x1e = 0x2d7).
   */
  public static final int magnifier_help_tv_cont_instruction = 0x7f0902da;

  public static final int magnifier_help_tv_cont_point = 0x7f0902d8;

  public static final int magnifier_help_tv_cont_reference = 0x7f0902dc;

  public static final int magnifier_help_tv_cont_ver = 0x7f0902de;

  public static final int magnifier_help_tv_title_instruction = 0x7f0902d9;

  public static final int magnifier_help_tv_title_point = 0x7f0902d7;

  public static final int magnifier_help_tv_title_reference = 0x7f0902db;

  public static final int magnifier_help_tv_title_ver = 0x7f0902dd;

  public static final int mainLayout = 0x7f090237;

  public static final int mainListView = 0x7f09036c;

  /**
   * main_act_ll values span 0x492 (stopwatch) to 0x4b5 (vibrometer), not in name order: abacus,
   * first by name, is 0x4a4. The range has gaps too: main_act_tv_title_utility_tools 0x4a2,
   * calc_block 0x4a3, main_act_tv_title_time_tools 0x4a8 and navigation_block 0x4a9 sit inside it,
   * so a range test on ids would catch those as well.
   */
  public static final int main_act_ll_abacus = 0x7f0904a4;

  public static final int main_act_ll_altimeter = 0x7f0904aa;

  public static final int main_act_ll_audiorec = 0x7f090497;

  public static final int main_act_ll_barcode = 0x7f09049d;

  public static final int main_act_ll_battery = 0x7f09049f;

  public static final int main_act_ll_calculator = 0x7f0904a5;

  public static final int main_act_ll_compass = 0x7f0904ab;

  public static final int main_act_ll_converter = 0x7f0904a7;

  public static final int main_act_ll_currency = 0x7f0904a6;

  public static final int main_act_ll_dic = 0x7f090493;

  public static final int main_act_ll_flash = 0x7f09049a;

  public static final int main_act_ll_laps = 0x7f0904a0;

  public static final int main_act_ll_leveler = 0x7f0904ac;

  public static final int main_act_ll_mag_detector = 0x7f0904ae;

  public static final int main_act_ll_magnifier = 0x7f09049c;

  public static final int main_act_ll_measure = 0x7f0904b1;

  public static final int main_act_ll_metal = 0x7f0904af;

  public static final int main_act_ll_metronome = 0x7f090498;

  public static final int main_act_ll_mirror = 0x7f09049b;

  public static final int main_act_ll_mp3cutter = 0x7f090496;

  public static final int main_act_ll_musicfinder = 0x7f090495;

  public static final int main_act_ll_protractor = 0x7f0904b0;

  public static final int main_act_ll_ram = 0x7f09049e;

  public static final int main_act_ll_roulette = 0x7f090499;

  public static final int main_act_ll_sound = 0x7f0904b2;

  public static final int main_act_ll_speed = 0x7f0904b4;

  public static final int main_act_ll_stopwatch = 0x7f090492;

  public static final int main_act_ll_timer = 0x7f090494;

  public static final int main_act_ll_tracker = 0x7f0904ad;

  public static final int main_act_ll_tuner = 0x7f0904b3;

  public static final int main_act_ll_vibrometer = 0x7f0904b5;

  public static final int main_act_ll_weather = 0x7f0904a1;

  public static final int main_act_tv_title_measuring_tools = 0x7f09048c;

  public static final int main_act_tv_title_time_tools = 0x7f0904a8;

  public static final int main_act_tv_title_utility_tools = 0x7f0904a2;

  public static final int main_content = 0x7f090398;

  public static final int main_content3 = 0x7f0903be;

  public static final int main_layout = 0x7f090325;

  public static final int main_menu_about = 0x7f09054b;

  public static final int main_menu_bug = 0x7f090548;

  public static final int main_menu_exit = 0x7f09054c;

  public static final int main_menu_friend = 0x7f090547;

  public static final int main_menu_rate = 0x7f090549;

  public static final int main_menu_shortcuts = 0x7f090546;

  public static final int main_menu_sound = 0x7f09054a;

  public static final int main_record = 0x7f0903e8;

  public static final int mainentry = 0x7f09036b;

  public static final int mainlinear = 0x7f09040e;

  public static final int map = 0x7f0902e3;

  public static final int map_search_lay = 0x7f0902e5;

  public static final int map_type = 0x7f090550;

  public static final int mapoo_block = 0x7f0902e2;

  public static final int mapoo_block_player = 0x7f0902e7;

  public static final int mark_end = 0x7f0901f5;

  public static final int mark_start = 0x7f0901f3;

  public static final int mc = 0x7f0900fc;

  /**
   * Calibration controls run increase 0x2ec, wheel_calibrate 0x2ed, decrease 0x2ee, ok 0x2ef. The
   * increase button sits below the wheel and decrease above it, the reverse of the metronome
   * pairs, so no single plus-or-minus-one rule fits both.
   */
  public static final int measure_act_btn_calibrate_decrease = 0x7f0902ee;

  public static final int measure_act_btn_calibrate_increase = 0x7f0902ec;

  public static final int measure_act_btn_calibrate_ok = 0x7f0902ef;

  public static final int measure_act_ll_ad = 0x7f0902e9;

  public static final int measure_act_ll_scale_control = 0x7f0902eb;

  public static final int measure_act_preview_view = 0x7f0902e8;

  public static final int measure_act_wheel_calibrate = 0x7f0902ed;

  /**
   * measure_help is one run from 0x2f0 to 0x2fc: title_point, cont_point, title_instruction and
   * ll_cont_instruction come first. Then come cont_ruler, cont_measuring_tape, cont_length_rate,
   * cont_sweep and cont_distance, followed by the title/cont pairs for reference and ver. The
   * extra cont ids push reference to 0x2f9, so offsets taken from leveler_help do not carry over.
   */
  public static final int measure_help_ll_cont_instruction = 0x7f0902f3;

  public static final int measure_help_tv_cont_distance = 0x7f0902f8;

  public static final int measure_help_tv_cont_length_rate = 0x7f0902f6;

  public static final int measure_help_tv_cont_measuring_tape = 0x7f0902f5;

  public static final int measure_help_tv_cont_point = 0x7f0902f1;

  public static final int measure_help_tv_cont_reference = 0x7f0902fa;

  public static final int measure_help_tv_cont_ruler = 0x7f0902f4;

  public static final int measure_help_tv_cont_sweep = 0x7f0902f7;

  public static final int measure_help_tv_cont_ver = 0x7f0902fc;

  public static final int measure_help_tv_title_instruction = 0x7f0902f2;

  public static final int measure_help_tv_title_point = 0x7f0902f0;

  public static final int measure_help_tv_title_reference = 0x7f0902f9;

  public static final int measure_help_tv_title_ver = 0x7f0902fb;

  public static final int measure_view = 0x7f0902ea;

  public static final int measure_wheel_image = 0x7f0902fd;

  public static final int mem = 0x7f0900fb;

  /**
   * memory_bar, memory_bar_green, free_memory and total_memory (0x291 to 0x294) are the stor_ ids
   * of the same names plus 0x6a. For example stor_memory_bar 0x227 + 0x6a = 0x291, and
   * stor_total_memory 0x22a + 0x6a = 0x294.
   */
  public static final int memory_bar = 0x7f090291;

  public static final int memory_bar_green = 0x7f090292;

  public static final int memory_legend = 0x7f090295;

  public static final int menu = 0x7f090289;

  public static final int menu_add = 0x7f090562;

  public static final int menu_audiotoggle = 0x7f09056e;

  public static final int menu_clearlaps = 0x7f09056f;

  public static final int menu_context_delete = 0x7f090571;

  public static final int menu_delete = 0x7f09055f;

  public static final int menu_group_edit = 0x7f09055e;

  public static final int menu_help = 0x7f09053a;

  public static final int menu_history_clear_text = 0x7f090534;

  public static final int menu_history_send = 0x7f090533;

  public static final int menu_pro = 0x7f09053b;

  public static final int menu_save = 0x7f09055d;

  public static final int menu_settings = 0x7f090563;

  public static final int message = 0x7f0901d4;

  public static final int meta_text_view = 0x7f090131;

  public static final int meta_text_view_label = 0x7f090130;

  public static final int metalView = 0x7f090300;

  public static final int metal_act_rl_main = 0x7f0902fe;

  public static final int metal_bottom_layout = 0x7f0902c3;

  public static final int metal_help = 0x7f090557;

  public static final int metal_setup = 0x7f090558;

  public static final int metro_help = 0x7f090559;

  public static final int metron_back = 0x7f090301;

  /**
   * Each metronome seek bar sits between its buttons: bpm_decrease 0x30c, sb_bpm 0x30d,
   * bpm_increase 0x30e, then vol_decrease 0x30f, sb_vol 0x310, vol_increase 0x311. So decrease is
   * bar − 1 and increase is bar + 1 for both bars.
   */
  public static final int metronome_act_btn_bpm_decrease = 0x7f09030c;

  public static final int metronome_act_btn_bpm_increase = 0x7f09030e;

  public static final int metronome_act_btn_start = 0x7f090306;

  public static final int metronome_act_btn_tap_tempo = 0x7f090307;

  public static final int metronome_act_btn_vol_decrease = 0x7f09030f;

  public static final int metronome_act_btn_vol_increase = 0x7f090311;

  public static final int metronome_act_cb_1st = 0x7f09030b;

  public static final int metronome_act_sb_bpm = 0x7f09030d;

  public static final int metronome_act_sb_vol = 0x7f090310;

  public static final int metronome_act_sp_main_beat_denominator = 0x7f090309;

  public static final int metronome_act_sp_main_beat_numerator = 0x7f090308;

  public static final int metronome_act_sp_sub_beat = 0x7f09030a;

  public static final int metronome_act_tv_bpm = 0x7f090303;

  public static final int metronome_act_tv_count = 0x7f090302;

  public static final int metronome_act_tv_measure = 0x7f090304;

  public static final int metronome_act_tv_speed = 0x7f090305;

  public static final int mins = 0x7f090457;

  public static final int mirmain = 0x7f090312;

  public static final int mirror_cameraLayout = 0x7f090313;

  /**
   * mirror_help follows the same title-then-cont pairing from 0x31a to 0x321 for point,
   * instruction, reference and ver, each cont one above its title.
   */
  public static final int mirror_help_tv_cont_instruction = 0x7f09031d;

  public static final int mirror_help_tv_cont_point = 0x7f09031b;

  public static final int mirror_help_tv_cont_reference = 0x7f09031f;

  public static final int mirror_help_tv_cont_ver = 0x7f090321;

  public static final int mirror_help_tv_title_instruction = 0x7f09031c;

  public static final int mirror_help_tv_title_point = 0x7f09031a;

  public static final int mirror_help_tv_title_reference = 0x7f09031e;

  public static final int mirror_help_tv_title_ver = 0x7f090320;

  public static final int mirror_overlayLayout = 0x7f090314;

  public static final int mirror_whiteCarpetLayout = 0x7f090315;

  public static final int miter = 0x7f090018;

  public static final int modtxt = 0x7f090236;

  public static final int mplayer_back = 0x7f090328;

  public static final int mtbtns = 0x7f090243;

  /**
   * Multi-select buttons form the run mulbtns 0x25e, copy 0x25f, cut 0x260, paste 0x261, zip
   * 0x262, del 0x263, DotsMenu 0x264, so their value order differs from their name order.
   */
  public static final int mulbtDotsMenu = 0x7f090264;

  public static final int mulbtcopy = 0x7f09025f;

  public static final int mulbtcut = 0x7f090260;

  public static final int mulbtdel = 0x7f090263;

  public static final int mulbtns = 0x7f09025e;

  public static final int mulbtpaste = 0x7f090261;

  public static final int mulbtzip = 0x7f090262;

  public static final int multipleOption = 0x7f0903c8;

  public static final int music_act_ll_ad = 0x7f090324;

  public static final int music_pager = 0x7f090322;

  public static final int music_txt = 0x7f090351;

  public static final int muteCardio = 0x7f090147;

  public static final int name = 0x7f090151;

  public static final int name_record = 0x7f0903eb;

  public static final int navigation_block = 0x7f0904a9;

  public static final int negascrol = 0x7f0901db;

  public static final int new_record_name = 0x7f0903d9;

  public static final int noHistoryTv = 0x7f090137;

  public static final int noTimeTv = 0x7f090464;

  public static final int no_apps = 0x7f09039b;

  public static final int no_rem = 0x7f090479;

  public static final int nodata = 0x7f090439;

  public static final int none = 0x7f09000b;

  public static final int normal = 0x7f09000c;

  public static final int normal_image = 0x7f090161;

  public static final int note_act_lower_layout = 0x7f090377;

  public static final int note_adb = 0x7f090362;

  public static final int note_appheading = 0x7f090359;

  public static final int note_edit_low_layout = 0x7f090363;

  public static final int note_header = 0x7f09035c;

  public static final int note_parent = 0x7f090357;

  public static final int noteicon = 0x7f090379;

  public static final int notelistrow = 0x7f09037a;

  public static final int notepadIcon = 0x7f090371;

  public static final int nt_note = 0x7f090361;

  public static final int obsolete_apks_it = 0x7f0903bf;

  /**
   * ok is 0x36e, while ok2 (0x45c), ok3 (0x45f) and ok4 (0x474) share no common step with it. Only
   * ok2 and ok3 have their cancel one above them; ok4 + 1 is add_item_edit.
   */
  public static final int ok = 0x7f09036e;

  public static final int ok2 = 0x7f09045c;

  public static final int ok3 = 0x7f09045f;

  public static final int ok4 = 0x7f090474;

  public static final int ok_save = 0x7f0903f9;

  public static final int okok = 0x7f0900a1;

  public static final int page_number_view = 0x7f090404;

  public static final int pager = 0x7f090172;

  public static final int passOrfail = 0x7f0901df;

  public static final int passed_time = 0x7f0903dc;

  public static final int picker = 0x7f090419;

  public static final int picture_menu_on_listview = 0x7f090350;

  public static final int play = 0x7f0901ee;

  public static final int play_ringtones = 0x7f090205;

  public static final int play_ringtones_pause = 0x7f090206;

  /**
   * Player controls run playback_controls 0x334, then repeat, play, previous, next and shuffle at
   * 0x335 to 0x339. So previous is play + 1 and next is play + 2.
   */
  public static final int playback_controls = 0x7f090334;

  public static final int player_next = 0x7f090338;

  public static final int player_play = 0x7f090336;

  public static final int player_previous = 0x7f090337;

  public static final int player_repeat = 0x7f090335;

  public static final int player_shuffle = 0x7f090339;

  public static final int player_thumb_container = 0x7f090331;

  public static final int player_thumbnail = 0x7f090332;

  public static final int player_track_title = 0x7f090333;

  public static final int playlist = 0x7f090352;

  public static final int playlist_back = 0x7f09033e;

  public static final int playlist_vg = 0x7f09033f;

  public static final int playorpausebutton = 0x7f09046d;

  public static final int popupAddToFavorite = 0x7f09026d;

  /**
   * popupNewFolder, popupRefresh, popupSortBy, popupFavorites, popupDisplayMode and popupSettings
   * are consecutive from 0x258 to 0x25d. The Lib variants sit lower, popupDisplayModeLib at 0x255
   * and popupSortByLib at 0x256, in the opposite order to their plain partners 0x25c and 0x25a.
   */
  public static final int popupDisplayMode = 0x7f09025c;

  public static final int popupDisplayModeLib = 0x7f090255;

  public static final int popupFavorites = 0x7f09025b;

  public static final int popupMenu = 0x7f090268;

  public static final int popupNewFolder = 0x7f090258;

  public static final int popupProperties = 0x7f09026b;

  public static final int popupRefresh = 0x7f090259;

  public static final int popupRename = 0x7f090269;

  public static final int popupSelectAll = 0x7f09026f;

  public static final int popupSettings = 0x7f09025d;

  public static final int popupSortBy = 0x7f09025a;

  public static final int popupSortByLib = 0x7f090256;

  public static final int popupUnselectAll = 0x7f090271;

  /**
   * Timer setting triples each take three consecutive ids in print, val, modify order, and the
   * triples follow one another: prep 0x441 to 0x443, work 0x444 to 0x446, rest 0x447 to 0x449,
   * round 0x44a to 0x44c, cool 0x44d to 0x44f. For triple k counted from prep, print is 0x441 +
   * 3k; for round (k = 3) that gives 0x44a.
   */
  public static final int prepmodify = 0x7f090443;

  public static final int prepprint = 0x7f090441;

  public static final int prepval = 0x7f090442;

  public static final int preview = 0x7f09013e;

  public static final int preview_view = 0x7f090126;

  public static final int proAd = 0x7f09021f;

  public static final int process = 0x7f0901d2;

  public static final int productivity_block = 0x7f090491;

  public static final int progress = 0x7f090252;

  public static final int progressBar = 0x7f09039d;

  public static final int progress_container = 0x7f09032c;

  public static final int progress_seekbar = 0x7f09032e;

  public static final int progresscirc = 0x7f090397;

  /**
   * protractor_help has the measure_help shape: the title/cont point pair, title_instruction and
   * ll_cont_instruction, then five cont ids (plumb, frame, inclination, touch, plane), then the
   * reference and ver pairs. The whole group is consecutive from 0x37d to 0x389.
   */
  public static final int protractor_help_ll_cont_instruction = 0x7f090380;

  public static final int protractor_help_tv_cont_frame = 0x7f090382;

  public static final int protractor_help_tv_cont_inclination = 0x7f090383;

  public static final int protractor_help_tv_cont_plane = 0x7f090385;

  public static final int protractor_help_tv_cont_plumb = 0x7f090381;

  public static final int protractor_help_tv_cont_point = 0x7f09037e;

  public static final int protractor_help_tv_cont_reference = 0x7f090387;

  public static final int protractor_help_tv_cont_touch = 0x7f090384;

  public static final int protractor_help_tv_cont_ver = 0x7f090389;

  public static final int protractor_help_tv_title_instruction = 0x7f09037f;

  public static final int protractor_help_tv_title_point = 0x7f09037d;

  public static final int protractor_help_tv_title_reference = 0x7f090386;

  public static final int protractor_help_tv_title_ver = 0x7f090388;

  public static final int pulse_ads = 0x7f090146;

  public static final int query_button = 0x7f090402;

  public static final int query_text_view = 0x7f090401;

  public static final int quit = 0x7f090005;

  public static final int quoteAmountEditText = 0x7f09019d;

  public static final int quoteCurrency = 0x7f0901b3;

  public static final int quoteCurrencySelectorButton = 0x7f09019c;

  public static final int ram = 0x7f0903c7;

  public static final int ramFreeable = 0x7f0903a6;

  public static final int ramFreeableValue = 0x7f0903a4;

  public static final int ramInfo = 0x7f0903a7;

  public static final int ramLayout = 0x7f0903b8;

  public static final int ramMInfo = 0x7f0903a8;

  public static final int ramUnit = 0x7f0903a5;

  /**
   * RAM readout ids are consecutive from ram_bar 0x3a3 through ramFreeableValue, ramUnit,
   * ramFreeable, ramInfo and ramMInfo at 0x3a8. The cleaning action ids continue the run from
   * cleanRAM at 0x3a9.
   */
  public static final int ram_bar = 0x7f0903a3;

  public static final int ram_cleaner_it = 0x7f0903bd;

  public static final int rate_dt = 0x7f09053e;

  public static final int ratedevider = 0x7f090369;

  public static final int rbm_listview = 0x7f09028b;

  public static final int rbm_listview2 = 0x7f09028d;

  /**
   * Sort radio ids pair ascending and descending with desc one above asc: rdnasc 0x283/rdndesc
   * 0x284, rdsasc 0x285/rdsdesc 0x286 and rddasc 0x287/rdddesc 0x288, right after sortradio at
   * 0x282. By value the order is n, s, d, not the alphabetical d, n, s.
   */
  public static final int rddasc = 0x7f090287;

  public static final int rdddesc = 0x7f090288;

  public static final int rdnasc = 0x7f090283;

  public static final int rdndesc = 0x7f090284;

  public static final int rdsasc = 0x7f090285;

  public static final int rdsdesc = 0x7f090286;

  public static final int record_info = 0x7f0903ec;

  public static final int relativeLayout1 = 0x7f09013f;

  public static final int relativeLayout2 = 0x7f0901d1;

  public static final int relativeLayout3 = 0x7f0901d3;

  public static final int relmain = 0x7f090220;

  public static final int reltop = 0x7f090041;

  public static final int remained_time = 0x7f0903df;

  public static final int remainingTime = 0x7f0900a8;

  public static final int remove = 0x7f0903c6;

  public static final int reordered = 0x7f090253;

  public static final int resetButton = 0x7f09043b;

  public static final int restart_preview = 0x7f090006;

  public static final int restmodify = 0x7f090449;

  public static final int restprint = 0x7f090447;

  public static final int restval = 0x7f090448;

  public static final int result = 0x7f0904be;

  public static final int result_button_view = 0x7f090134;

  public static final int result_list_view = 0x7f090403;

  public static final int result_view = 0x7f090128;

  public static final int return_scan_result = 0x7f090007;

  public static final int rew = 0x7f0901ef;

  /**
   * Base and quote price ids do not mirror each other. The base side runs baseCurrencyDisplay
   * 0x1a4, baseAskPrice 0x1a6, baseBidPrice 0x1a8. The quote side runs quoteCurrencyDisplay 0x1ab,
   * quoteBidPrice 0x1ac, quoteAskPrice 0x1ad, with Bid before Ask. ri_title and ri_timestamp
   * follow at 0x1ae and 0x1af.
   */
  public static final int ri_baseAskPrice = 0x7f0901a6;

  public static final int ri_baseBidPrice = 0x7f0901a8;

  public static final int ri_baseCurrencyDisplay = 0x7f0901a4;

  public static final int ri_quoteAskPrice = 0x7f0901ad;

  public static final int ri_quoteBidPrice = 0x7f0901ac;

  public static final int ri_quoteCurrencyDisplay = 0x7f0901ab;

  public static final int ri_timestamp = 0x7f0901af;

  public static final int ri_title = 0x7f0901ae;

  public static final int right_arrow = 0x7f0903f8;

  public static final int right_layout = 0x7f09047c;

  public static final int ringtone_type = 0x7f0901f9;

  public static final int rlmain = 0x7f0901d0;

  public static final int round = 0x7f090019;

  public static final int roundmodify = 0x7f09044c;

  public static final int roundprint = 0x7f09044a;

  public static final int roundval = 0x7f09044b;

  public static final int roundwheel = 0x7f09045b;

  /**
   * rowN, rowN_base and rowN_quote fill 0x1b5 to 0x1c9 in steps of three: rowN = 0x1b5 + 3(N − 1),
   * base is rowN + 1 and quote is rowN + 2. For N = 4: 0x1b5 + 9 = 0x1be, with base 0x1bf and
   * quote 0x1c0, matching row4, row4_base and row4_quote.
   */
  public static final int row1 = 0x7f0901b5;

  public static final int row1_base = 0x7f0901b6;

  public static final int row1_quote = 0x7f0901b7;

  public static final int row2 = 0x7f0901b8;

  public static final int row2_base = 0x7f0901b9;

  public static final int row2_quote = 0x7f0901ba;

  public static final int row3 = 0x7f0901bb;

  public static final int row3_base = 0x7f0901bc;

  public static final int row3_quote = 0x7f0901bd;

  public static final int row4 = 0x7f0901be;

  public static final int row4_base = 0x7f0901bf;

  public static final int row4_quote = 0x7f0901c0;

  public static final int row5 = 0x7f0901c1;

  public static final int row5_base = 0x7f0901c2;

  public static final int row5_quote = 0x7f0901c3;

  public static final int row6 = 0x7f0901c4;

  public static final int row6_base = 0x7f0901c5;

  public static final int row6_quote = 0x7f0901c6;

  public static final int row7 = 0x7f0901c7;

  public static final int row7_base = 0x7f0901c8;

  public static final int row7_quote = 0x7f0901c9;

  public static final int rowTextView = 0x7f09036a;

  public static final int row_album = 0x7f090200;

  public static final int row_artist = 0x7f0901ff;

  public static final int row_display_name = 0x7f0901e7;

  public static final int row_icon = 0x7f0901fe;

  public static final int row_options_button = 0x7f090202;

  public static final int row_ringtone = 0x7f0901e5;

  public static final int row_starred = 0x7f0901e6;

  public static final int row_title = 0x7f090201;

  public static final int rule_reset = 0x7f0903fa;

  /**
   * Ruler ids run from 0x3f2 to 0x3fa: ruler_back, ruler_l, scbase, distance_control, left_arrow,
   * tv_size, right_arrow, ok_save, rule_reset. tv_size sits between the two arrows, so left_arrow
   * is tv_size − 1 and right_arrow is tv_size + 1.
   */
  public static final int ruler_back = 0x7f0903f2;

  public static final int ruler_cn = 0x7f0903ff;

  public static final int ruler_l = 0x7f0903f3;

  public static final int ruler_menu = 0x7f0903fe;

  public static final int ruler_more = 0x7f090400;

  public static final int satellite = 0x7f09000d;

  public static final int save = 0x7f0901f7;

  public static final int saveButton = 0x7f09043d;

  public static final int scbase = 0x7f0903f4;

  public static final int scrollView1 = 0x7f090275;

  public static final int scrollview = 0x7f090490;

  public static final int search = 0x7f09028a;

  public static final int search_book_contents_failed = 0x7f090008;

  public static final int search_book_contents_succeeded = 0x7f090009;

  public static final int search_filter = 0x7f0901e3;

  public static final int search_history = 0x7f090326;

  public static final int search_suggestions = 0x7f090327;

  public static final int search_text = 0x7f0901e4;

  public static final int searchlayout = 0x7f090373;

  public static final int secs = 0x7f090459;

  public static final int seekBar1 = 0x7f090471;

  public static final int seekBarMirror = 0x7f090318;

  public static final int sensitivityText = 0x7f0902c7;

  public static final int separator = 0x7f09024f;

  public static final int seplabel = 0x7f09028f;

  public static final int setWidgetButton = 0x7f0901cf;

  public static final int setting = 0x7f09052f;

  public static final int settingbutton = 0x7f09046e;

  /**
   * settings (0x541), Settings (0x55a) and setting (0x52f) are three separate values that differ
   * in case or a trailing s. file_settings (0x543) and popupSettings (0x25d) are further ids
   * unrelated to all three.
   */
  public static final int settings = 0x7f090541;

  public static final int settings_endless_alert = 0x7f090433;

  public static final int settings_seconds_sound = 0x7f090431;

  public static final int settings_vibrate = 0x7f090432;

  public static final int settingsdb = 0x7f090418;

  public static final int share = 0x7f090364;

  /**
   * Share buttons are consecutive from 0x408 to 0x40b in app, bookmark, contact, clipboard order,
   * with share_text_view next at 0x40c. Contact comes before clipboard by value though not by
   * name.
   */
  public static final int share_app_button = 0x7f090408;

  public static final int share_bookmark_button = 0x7f090409;

  public static final int share_clipboard_button = 0x7f09040b;

  public static final int share_contact_button = 0x7f09040a;

  public static final int share_text_view = 0x7f09040c;

  public static final int shopper_button = 0x7f090135;

  public static final int shopping_list_list = 0x7f09047a;

  public static final int showaddress = 0x7f090428;

  public static final int size = 0x7f0903ca;

  public static final int sizeUnit = 0x7f0903d5;

  public static final int size_info = 0x7f0903d3;

  public static final int smartpro = 0x7f09002f;

  public static final int snippet = 0x7f0902e1;

  public static final int snippet_view = 0x7f090405;

  public static final int sortby = 0x7f090366;

  public static final int sortradio = 0x7f090282;

  public static final int soundView = 0x7f090413;

  public static final int sound_ad = 0x7f09041a;

  public static final int sound_back = 0x7f09040d;

  public static final int sound_graf = 0x7f090412;

  public static final int sound_help = 0x7f09056b;

  public static final int soundbutton = 0x7f09046b;

  public static final int speed_back = 0x7f09041b;

  public static final int speed_contain = 0x7f09041c;

  public static final int speed_help = 0x7f09056c;

  public static final int speed_setup = 0x7f09056d;

  public static final int speed_tv_address = 0x7f090429;

  public static final int spinnerTarget = 0x7f09017a;

  public static final int spinstuff = 0x7f0904b8;

  public static final int srchstring = 0x7f09024d;

  public static final int startButton = 0x7f09043c;

  public static final int startmarker = 0x7f0901eb;

  public static final int starttext = 0x7f0901f4;

  /**
   * stateval is stateprint + 1 (0x467/0x468), and totallefttimeval is totallefttimeprint + 1
   * (0x469/0x46a). This is the same print-then-val step the timer triples use.
   */
  public static final int stateprint = 0x7f090467;

  public static final int stateval = 0x7f090468;

  public static final int status = 0x7f09013b;

  public static final int statusText = 0x7f0902c5;

  public static final int status_info = 0x7f090395;

  public static final int status_title = 0x7f090396;

  public static final int status_view = 0x7f090136;

  public static final int stext = 0x7f090281;

  public static final int sto = 0x7f0900fa;

  public static final int stop_act_upper_layout = 0x7f09043e;

  public static final int stop_label = 0x7f090438;

  public static final int stop_menu_settings = 0x7f090570;

  public static final int stor_free_memory = 0x7f090229;

  public static final int stor_memory_bar = 0x7f090227;

  public static final int stor_memory_bar_green = 0x7f090228;

  public static final int stor_total_memory = 0x7f09022a;

  public static final int storageLayout = 0x7f0903b4;

  public static final int storfnum = 0x7f090226;

  public static final int storlabel = 0x7f090225;

  public static final int storlogo = 0x7f090224;

  public static final int stuborn = 0x7f09003c;

  public static final int sub = 0x7f090152;

  public static final int sub_bottom_layout = 0x7f0902b5;

  public static final int sub_upper_layout = 0x7f0902b4;

  public static final int swap = 0x7f0904bb;

  public static final int swapImageButton = 0x7f09017f;

  public static final int switch_stuff = 0x7f0900a4;

  public static final int switcher = 0x7f09040f;

  public static final int swview = 0x7f090437;

  public static final int systemCache = 0x7f0903ce;

  public static final int systemCacheInfo = 0x7f0903cd;

  public static final int systemCacheStatus = 0x7f0903d0;

  public static final int t_name = 0x7f09014f;

  /**
   * tab 0x29b, tabLabel 0x29c, tabSelectedDivider 0x29d, tabDivider 0x29e. The selected divider
   * sits below the plain one, opposite to their name order.
   */
  public static final int tab = 0x7f09029b;

  public static final int tabDivider = 0x7f09029e;

  public static final int tabLabel = 0x7f09029c;

  public static final int tabSelectedDivider = 0x7f09029d;

  public static final int tabcontainer = 0x7f09021e;

  public static final int task_complete_ornot = 0x7f090484;

  public static final int tempera = 0x7f0900a7;

  public static final int terrain = 0x7f09000e;

  public static final int text = 0x7f09028e;

  public static final int textDialog = 0x7f0904e1;

  public static final int textSongName = 0x7f090348;

  /**
   * textView ids do not rise with the suffix: textView1 is 0x034, and textView4 (0x042) comes
   * before textView2 (0x043) and textView3 (0x044). textView5 to textView12 run from 0x045 to
   * 0x04c, and textView13 is 0x27d, among the txtf file-detail ids.
   */
  public static final int textView1 = 0x7f090034;

  public static final int textView10 = 0x7f09004a;

  public static final int textView11 = 0x7f09004b;

  public static final int textView12 = 0x7f09004c;

  public static final int textView13 = 0x7f09027d;

  public static final int textView2 = 0x7f090043;

  public static final int textView3 = 0x7f090044;

  public static final int textView4 = 0x7f090042;

  public static final int textView5 = 0x7f090045;

  public static final int textView6 = 0x7f090046;

  public static final int textView7 = 0x7f090047;

  public static final int textView8 = 0x7f090048;

  public static final int textView9 = 0x7f090049;

  public static final int textViewRate = 0x7f090142;

  public static final int text_layout = 0x7f09047e;

  public static final int text_setup_height_dialog = 0x7f090406;

  public static final int texth = 0x7f090030;

  public static final int textsub = 0x7f090031;

  public static final int thekit = 0x7f0902aa;

  public static final int threeleft = 0x7f090472;

  public static final int time_back = 0x7f09043f;

  public static final int time_picker = 0x7f090486;

  public static final int time_record = 0x7f0903e9;

  public static final int time_text_view = 0x7f09012f;

  public static final int time_text_view_label = 0x7f09012e;

  public static final int timer_act_low_layout = 0x7f090454;

  public static final int timer_help = 0x7f090572;

  public static final int timer_play_act_layout = 0x7f09046f;

  public static final int title = 0x7f0901ca;

  public static final int title_bar = 0x7f090184;

  public static final int title_name = 0x7f090185;

  public static final int titlesearch = 0x7f090374;

  public static final int to = 0x7f0904d5;

  public static final int toClip = 0x7f0904d6;

  public static final int toContainer = 0x7f09019b;

  public static final int toMute = 0x7f0904da;

  public static final int toPro = 0x7f0904d8;

  public static final int toShare = 0x7f0904d7;

  public static final int toSound = 0x7f0904d9;

  public static final int toSpin = 0x7f0904bc;

  public static final int toText = 0x7f0904db;

  public static final int todo_act_upper_layout = 0x7f090478;

  public static final int tool_box_main_act_lower_layout = 0x7f09048f;

  public static final int tool_box_main_act_upper_layout = 0x7f09048a;

  public static final int tools_ads = 0x7f0903d6;

  public static final int totalSize = 0x7f0903d4;

  public static final int total_memory = 0x7f090294;

  public static final int totallefttimeprint = 0x7f090469;

  public static final int totallefttimeval = 0x7f09046a;

  public static final int totalprint = 0x7f090450;

  public static final int totalval = 0x7f090451;

  public static final int touch_cleaner_it = 0x7f0903c0;

  public static final int track_artist = 0x7f090342;

  public static final int track_download_btn = 0x7f09033c;

  public static final int track_duration = 0x7f090344;

  public static final int track_thumbnail = 0x7f090340;

  public static final int track_thumbnail_img = 0x7f090341;

  public static final int track_title = 0x7f090343;

  public static final int transEmpty = 0x7f0904b7;

  public static final int trans_back = 0x7f0904b6;

  public static final int translate = 0x7f0904c3;

  public static final int translatePro = 0x7f0904c5;

  public static final int transtuff = 0x7f0904bf;

  public static final int trasads = 0x7f0904c6;

  public static final int trend_label = 0x7f09034f;

  public static final int tuner_act_btn_start = 0x7f0904df;

  public static final int tuner_act_rl_main = 0x7f090461;

  public static final int tuner_act_view = 0x7f0904e0;

  public static final int tuner_help = 0x7f090576;

  public static final int tuner_setup = 0x7f090577;

  public static final int tv = 0x7f0901dc;

  public static final int tvBuddy = 0x7f09048e;

  /**
   * Each RAM display id is its storage partner plus 4: storageLayout 0x3b4 to ramLayout 0x3b8,
   * tvStoragePercent 0x3b5 to tvRAMPercent 0x3b9, Title 0x3b6 to 0x3ba and Text 0x3b7 to 0x3bb.
   * Percent, Title, Text is the value order on both sides.
   */
  public static final int tvRAMPercent = 0x7f0903b9;

  public static final int tvRAMText = 0x7f0903bb;

  public static final int tvRAMTitle = 0x7f0903ba;

  public static final int tvStoragePercent = 0x7f0903b5;

  public static final int tvStorageText = 0x7f0903b7;

  public static final int tvStorageTitle = 0x7f0903b6;

  public static final int tvUtils = 0x7f0902ad;

  public static final int tv_flash_g = 0x7f0902a5;

  public static final int tv_flash_h = 0x7f0902a4;

  public static final int tv_flash_i = 0x7f0902a7;

  public static final int tv_size = 0x7f0903f7;

  public static final int tvcolor = 0x7f090355;

  public static final int tvdiv = 0x7f090299;

  public static final int tvkkk = 0x7f09048b;

  public static final int tvloadtimerlist = 0x7f090463;

  /**
   * Battery info texts are consecutive after devicename 0x085: Technology 0x086, Level 0x087,
   * Charging 0x088, Health 0x089, Temperature 0x08a, Voltage 0x08b. edtName follows at 0x08c.
   */
  public static final int txtBatteryInfoCharging = 0x7f090088;

  public static final int txtBatteryInfoHealth = 0x7f090089;

  public static final int txtBatteryInfoLevel = 0x7f090087;

  public static final int txtBatteryInfoTechnology = 0x7f090086;

  public static final int txtBatteryInfoTemperature = 0x7f09008a;

  public static final int txtBatteryInfoVoltage = 0x7f09008b;

  public static final int txtBattery_Status_Notification = 0x7f0900be;

  public static final int txtBatteryn = 0x7f090091;

  public static final int txtCharge = 0x7f090094;

  public static final int txtCharging_sound = 0x7f0900c4;

  public static final int txtData = 0x7f0900e4;

  public static final int txtFlightmodeoption = 0x7f0900da;

  public static final int txtMode = 0x7f090097;

  public static final int txtSound = 0x7f0900e6;

  public static final int txtStart_App_on_Charging = 0x7f0900c1;

  public static final int txtTimeout = 0x7f0900f1;

  public static final int txtUnit = 0x7f0904e6;

  public static final int txt_not_records = 0x7f0903e1;

  public static final int txtbattery_text = 0x7f090071;

  public static final int txtbatttery_Details = 0x7f09009a;

  public static final int txtbluetoothoption = 0x7f0900e0;

  public static final int txtbrighness = 0x7f09005c;

  public static final int txtbrighnesscontroll = 0x7f09006b;

  public static final int txtbrightnessoption = 0x7f0900dc;

  public static final int txtcustomizedmode = 0x7f0900b4;

  public static final int txtcustomizedmodedata = 0x7f0900b5;

  /**
   * Each charge-stage text is its _title plus one: txtfastcharge_title 0x07e/txtfastcharge 0x07f,
   * full 0x080/0x081 and trickle 0x082/0x083. Titles and texts continue the image run that ends
   * with imgtricklecharge at 0x07d.
   */
  public static final int txtfastcharge = 0x7f09007f;

  public static final int txtfastcharge_title = 0x7f09007e;

  /**
   * File detail texts run txtfname 0x278, txtfloc 0x279, txtftype 0x27a, txtfsize 0x27b and
   * txtfmodified 0x27c. textView13 (0x27d) comes before txtfperm (0x27e), so txtfperm is txtfname
   * + 6, not + 5.
   */
  public static final int txtfloc = 0x7f090279;

  public static final int txtfmodified = 0x7f09027c;

  public static final int txtfname = 0x7f090278;

  public static final int txtfperm = 0x7f09027e;

  public static final int txtfsize = 0x7f09027b;

  public static final int txtftype = 0x7f09027a;

  public static final int txtfullcharge = 0x7f090081;

  public static final int txtfullcharge_title = 0x7f090080;

  public static final int txtgpsoption = 0x7f0900e2;

  public static final int txtimgchargeicon = 0x7f090073;

  public static final int txtinfoname = 0x7f09008e;

  public static final int txtmode = 0x7f0900a5;

  public static final int txtsavingmode = 0x7f0900ac;

  public static final int txtsavingmodedata = 0x7f0900ad;

  public static final int txtsleepmode = 0x7f0900b0;

  public static final int txtsleepmodedata = 0x7f0900b1;

  public static final int txtstandby = 0x7f090060;

  public static final int txttricklecharge = 0x7f090083;

  public static final int txttricklecharge_title = 0x7f090082;

  public static final int txtusedleg = 0x7f090297;

  public static final int txtwifioption = 0x7f0900de;

  /**
   * type_countdown (0x00f) and type_stopwatch (0x010) are adjacent in the low block, between
   * terrain (0x00e) and Center (0x011).
   */
  public static final int type_countdown = 0x7f09000f;

  public static final int type_stopwatch = 0x7f090010;

  public static final int type_text_view = 0x7f09012d;

  public static final int type_text_view_label = 0x7f09012c;

  public static final int typetxt = 0x7f090234;

  public static final int unit_converter_act_list_mode_lower_layout = 0x7f0904ea;

  public static final int unit_converter_act_list_mode_upper_layout = 0x7f0904e3;

  public static final int unit_converter_act_wheel_mode_lower_layout = 0x7f090509;

  public static final int unit_converter_act_wheel_mode_upper_layout = 0x7f0904fe;

  public static final int upgrade2pro = 0x7f0903c1;

  public static final int upper_layout = 0x7f0902c2;

  public static final int usedleg = 0x7f090296;

  public static final int version = 0x7f0903d1;

  public static final int vibrationbutton = 0x7f09046c;

  public static final int vibrimeter_view = 0x7f090529;

  public static final int vibro_help = 0x7f090579;

  public static final int vibro_setup = 0x7f09057a;

  public static final int vibrometer_act_btn_clear = 0x7f090522;

  public static final int vibrometer_act_btn_hold = 0x7f09051f;

  public static final int vibrometer_act_btn_reset_origin = 0x7f090521;

  public static final int vibrometer_act_btn_reset_scale = 0x7f090520;

  public static final int vibrometer_act_ll_ad = 0x7f09051e;

  /**
   * Each axis has an ll_value id and a tv_index id one above it: x 0x523/0x524, y 0x525/0x526, z
   * 0x527/0x528. For axis k (x = 0), ll_value is 0x523 + 2k and tv_index is that plus one.
   */
  public static final int vibrometer_act_ll_value_x = 0x7f090523;

  public static final int vibrometer_act_ll_value_y = 0x7f090525;

  public static final int vibrometer_act_ll_value_z = 0x7f090527;

  public static final int vibrometer_act_rl_main = 0x7f09051c;

  public static final int vibrometer_act_tv_index_x = 0x7f090524;

  public static final int vibrometer_act_tv_index_y = 0x7f090526;

  public static final int vibrometer_act_tv_index_z = 0x7f090528;

  public static final int view1 = 0x7f0904e9;

  public static final int view_count = 0x7f090346;

  public static final int viewbreak = 0x7f090360;

  public static final int viewfinder_view = 0x7f090127;

  public static final int voice_input = 0x7f090574;

  public static final int voice_translate = 0x7f0904c4;

  public static final int volume_envelope = 0x7f0903e4;

  public static final int volume_wrapper = 0x7f0903e2;

  public static final int volumelevel = 0x7f090410;

  public static final int volumemessage = 0x7f090470;

  public static final int vpager = 0x7f09017b;

  public static final int vswitcher = 0x7f09051d;

  public static final int waveform = 0x7f0901ea;

  public static final int webviewHelp = 0x7f090230;

  public static final int wheel_back = 0x7f0904fd;

  public static final int wheel_help = 0x7f09057b;

  public static final int wheel_setup = 0x7f09057c;

  public static final int widget = 0x7f0901b0;

  /**
   * widget (0x1b0), headRow, baseCurrency, quoteCurrency and this container (0x1b4) are
   * consecutive and lead straight into row1 at 0x1b5. The widget selector buttons sit later, at
   * 0x1cc and 0x1cd, right after TextView01 at 0x1cb.
   */
  public static final int widgetConversionContainer = 0x7f0901b4;

  public static final int widget_baseCurrencySelectorButton = 0x7f0901cc;

  public static final int widget_quoteCurrencySelectorButton = 0x7f0901cd;

  public static final int workmodify = 0x7f090446;

  public static final int workprint = 0x7f090444;

  public static final int workval = 0x7f090445;

  public static final int yes = 0x7f0903b0;

  /**
   * zoom_in and zoom_out (0x1f1, 0x1f2) sit inside the waveform run between ffwd 0x1f0 and
   * mark_start 0x1f3, so zoom_out is zoom_in + 1. They are the last names in declaration order but
   * not the highest values.
   */
  public static final int zoom_in = 0x7f0901f1;

  public static final int zoom_out = 0x7f0901f2;
}
