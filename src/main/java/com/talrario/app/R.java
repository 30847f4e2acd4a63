package com.talrario.app;

public final class R {
  private R() {
  }

  public static final class color {
    private color() {
    }

    public static int bg = 2131099681;

    public static int bg_2 = 2131099682;

    public static int bg_card = 2131099683;

    public static int bg_elev = 2131099684;

    public static int black = 2131099685;

    public static int dim = 2131099738;

    public static int gold = 2131099754;

    public static int gold_dark = 2131099755;

    public static int gold_light = 2131099756;

    public static int icon_bg = 2131099759;

    public static int line = 2131099760;

    public static int line_strong = 2131099761;

    public static int nav_item = 2131100416;

    public static int pri = 2131100420;

    public static int pri_dark = 2131100421;

    public static int txt = 2131100444;

    public static int txt_dim = 2131100445;

    public static int txt_muted = 2131100446;

    public static int white = 2131100447;
  }

  public static final class drawable {
    private drawable() {
    }

    public static int bg_avatar = 2131230841;

    public static int bg_badge = 2131230842;

    public static int bg_card_16 = 2131230843;

    public static int bg_card_stroke = 2131230844;

    public static int bg_chip = 2131230845;

    public static int bg_chip_active = 2131230846;

    public static int bg_circle_glass = 2131230847;

    public static int bg_edit = 2131230848;

    public static int bg_glow_violet = 2131230849;

    public static int bg_glow_warm = 2131230850;

    public static int bg_gold_pill = 2131230851;

    public static int bg_gold_soft = 2131230852;

    public static int bg_input = 2131230853;

    public static int bg_pill_dark = 2131230854;

    public static int bg_pill_glass = 2131230855;

    public static int bg_primary_pill = 2131230856;

    public static int bg_scrim_bottom = 2131230857;

    public static int bg_scrim_deep = 2131230858;

    public static int bg_scrim_mid = 2131230859;

    public static int bg_scrim_top = 2131230860;

    public static int hero_fade_left = 2131230955;

    public static int hero_fade_right = 2131230956;

    public static int ic_back = 2131230958;

    public static int ic_chevron_right = 2131230965;

    public static int ic_close = 2131230968;

    public static int ic_coin = 2131230969;

    public static int ic_comment = 2131230970;

    public static int ic_crown = 2131230971;

    public static int ic_fullscreen = 2131230972;

    public static int ic_gold_coin = 2131230973;

    public static int ic_hd = 2131230974;

    public static int ic_heart = 2131230975;

    public static int ic_heart_outline = 2131230976;

    public static int ic_history = 2131230977;

    public static int ic_menu_lines = 2131230982;

    public static int ic_nav_home = 2131230987;

    public static int ic_nav_library = 2131230988;

    public static int ic_nav_mine = 2131230989;

    public static int ic_nav_search = 2131230990;

    public static int ic_pause = 2131230991;

    public static int ic_play = 2131230992;

    public static int ic_play_tri = 2131230993;

    public static int ic_settings = 2131230995;

    public static int ic_share = 2131230996;

    public static int ic_star = 2131230997;

    public static int ic_star_fill = 2131230998;

    public static int ic_star_outline = 2131230999;

    public static int ic_t_home = 2131231000;

    public static int ic_t_library = 2131231001;

    public static int ic_t_mine = 2131231002;

    public static int ic_t_theater = 2131231003;

    public static int ic_theater_card = 2131231004;

    public static int ic_vip_diamond = 2131231005;

    public static int ic_vol_off = 2131231006;

    public static int ic_vol_on = 2131231007;

    public static int ic_yen = 2131231008;

    public static int launch_splash = 2131231010;

    public static int wm_logo = 2131231086;
  }

  public static final class id {
    private id() {
    }

    public static int adBadge = 2131361863;

    public static int adImage = 2131361864;

    public static int adLayer = 2131361865;

    public static int btnAgeNo = 2131361894;

    public static int btnAgeOk = 2131361895;

    public static int btnBack = 2131361896;

    public static int btnCancel = 2131361897;

    public static int btnClose = 2131361898;

    public static int btnClosePauseAd = 2131361899;

    public static int btnCoin = 2131361900;

    public static int btnComment = 2131361901;

    public static int btnCornerAdClose = 2131361902;

    public static int btnDescMore = 2131361903;

    public static int btnEps = 2131361904;

    public static int btnFav = 2131361905;

    public static int btnForgot = 2131361906;

    public static int btnFullscreen = 2131361907;

    public static int btnLike = 2131361908;

    public static int btnLogin = 2131361909;

    public static int btnMute = 2131361910;

    public static int btnPlay = 2131361911;

    public static int btnPlayPause = 2131361912;

    public static int btnSearch = 2131361913;

    public static int btnSearchTop = 2131361914;

    public static int btnSend = 2131361915;

    public static int btnSettings = 2131361916;

    public static int btnShare = 2131361917;

    public static int btnSubmit = 2131361918;

    public static int btnTip = 2131361919;

    public static int card = 2131361925;

    public static int cardCoin = 2131361926;

    public static int cardVip = 2131361927;

    public static int channelRow = 2131361937;

    public static int coinGrid = 2131361947;

    public static int commentRecycler = 2131361949;

    public static int container = 2131361953;

    public static int continueRecycler = 2131361957;

    public static int continueWrap = 2131361958;

    public static int cover = 2131361963;

    public static int ctrlBar = 2131361965;

    public static int ctrlRow = 2131361966;

    public static int edtComment = 2131362007;

    public static int edtContact = 2131362008;

    public static int edtContent = 2131362009;

    public static int edtInvite = 2131362010;

    public static int edtPassword = 2131362011;

    public static int edtSearch = 2131362012;

    public static int edtUsername = 2131362013;

    public static int epPanel = 2131362021;

    public static int epRecycler = 2131362022;

    public static int heroDots = 2131362107;

    public static int heroPager = 2131362108;

    public static int heroStage = 2131362109;

    public static int icHome = 2131362116;

    public static int icLibrary = 2131362117;

    public static int icMine = 2131362118;

    public static int icTheater = 2131362119;

    public static int iconFav = 2131362121;

    public static int iconLike = 2131362122;

    public static int iconPlay = 2131362123;

    public static int imgAboveNewest = 2131362129;

    public static int imgAvatar = 2131362130;

    public static int imgBanner = 2131362131;

    public static int imgBannerBelow = 2131362132;

    public static int imgBannerTop = 2131362133;

    public static int imgCornerAd = 2131362134;

    public static int imgIcon = 2131362135;

    public static int imgLaunch = 2131362136;

    public static int imgLogo = 2131362137;

    public static int imgPauseAd = 2131362138;

    public static int imgPoster = 2131362139;

    public static int imgPreroll = 2131362140;

    public static int imgSplashAd = 2131362141;

    public static int imgWatermark = 2131362142;

    public static int imgWatermarkBr = 2131362143;

    public static int imgWatermarkTl = 2131362144;

    public static int loading = 2131362166;

    public static int menuContainer = 2131362195;

    public static int muteTip = 2131362230;

    public static int navBar = 2131362231;

    public static int navHome = 2131362232;

    public static int navLibrary = 2131362233;

    public static int navMine = 2131362234;

    public static int navTheater = 2131362235;

    public static int pager = 2131362276;

    public static int pauseAdBox = 2131362285;

    public static int pauseAdLayer = 2131362286;

    public static int playLoading = 2131362290;

    public static int player = 2131362291;

    public static int playerBox = 2131362292;

    public static int podiumRow = 2131362293;

    public static int prerollLayer = 2131362297;

    public static int progress = 2131362299;

    public static int qaComment = 2131362302;

    public static int qaFav = 2131362303;

    public static int qaHistory = 2131362304;

    public static int qaInvite = 2131362305;

    public static int qaRank = 2131362306;

    public static int qaTopic = 2131362307;

    public static int qaVip = 2131362308;

    public static int qaWishlist = 2131362309;

    public static int recycler = 2131362313;

    public static int relatedRecycler = 2131362314;

    public static int sections = 2131362343;

    public static int seek = 2131362344;

    public static int seekBar = 2131362345;

    public static int seekRow = 2131362346;

    public static int sortRow = 2131362364;

    public static int swipe = 2131362392;

    public static int tabLogin = 2131362393;

    public static int tabRegister = 2131362395;

    public static int tab_home = 2131362396;

    public static int tab_library = 2131362397;

    public static int tab_mine = 2131362398;

    public static int tab_search = 2131362399;

    public static int tabs = 2131362400;

    public static int tabsTypes = 2131362401;

    public static int tagRecycler = 2131362402;

    public static int tagRow = 2131362403;

    public static int tip1 = 2131362435;

    public static int tip10 = 2131362436;

    public static int tip5 = 2131362437;

    public static int tip50 = 2131362438;

    public static int topBar = 2131362444;

    public static int txHome = 2131362458;

    public static int txLibrary = 2131362459;

    public static int txMine = 2131362460;

    public static int txTheater = 2131362461;

    public static int txtAction = 2131362462;

    public static int txtAdBadge = 2131362463;

    public static int txtBadge = 2131362464;

    public static int txtBalance = 2131362465;

    public static int txtCoins = 2131362466;

    public static int txtComment = 2131362467;

    public static int txtCommentCount = 2131362468;

    public static int txtContent = 2131362469;

    public static int txtCur = 2131362470;

    public static int txtDesc = 2131362471;

    public static int txtDur = 2131362472;

    public static int txtEmpty = 2131362473;

    public static int txtEp = 2131362474;

    public static int txtEpCount = 2131362475;

    public static int txtFav = 2131362476;

    public static int txtHot = 2131362477;

    public static int txtIntro = 2131362478;

    public static int txtLike = 2131362479;

    public static int txtMeta = 2131362480;

    public static int txtMetric = 2131362481;

    public static int txtMore = 2131362482;

    public static int txtNick = 2131362483;

    public static int txtNoComment = 2131362484;

    public static int txtPanelTitle = 2131362485;

    public static int txtPrerollTip = 2131362486;

    public static int txtRank = 2131362487;

    public static int txtRelatedTitle = 2131362488;

    public static int txtScore = 2131362489;

    public static int txtSectionTitle = 2131362490;

    public static int txtSkip = 2131362491;

    public static int txtStatus = 2131362492;

    public static int txtSub = 2131362493;

    public static int txtTag = 2131362494;

    public static int txtTime = 2131362495;

    public static int txtTip = 2131362496;

    public static int txtTitle = 2131362497;

    public static int txtTotal = 2131362498;

    public static int txtUser = 2131362499;

    public static int txtValue = 2131362500;

    public static int txtVersion = 2131362501;

    public static int web = 2131362517;
  }

  public static final class layout {
    private layout() {
    }

    public static int activity_auth = 2131558428;

    public static int activity_coin = 2131558429;

    public static int activity_detail = 2131558430;

    public static int activity_feedback = 2131558431;

    public static int activity_list = 2131558432;

    public static int activity_main = 2131558433;

    public static int activity_play = 2131558434;

    public static int activity_rank = 2131558435;

    public static int activity_search = 2131558436;

    public static int activity_splash = 2131558437;

    public static int activity_web = 2131558438;

    public static int dialog_age_gate = 2131558455;

    public static int dialog_tip = 2131558456;

    public static int fragment_home = 2131558467;

    public static int fragment_library = 2131558468;

    public static int fragment_mine = 2131558469;

    public static int fragment_theater = 2131558470;

    public static int item_ad_banner = 2131558473;

    public static int item_card = 2131558474;

    public static int item_comment = 2131558475;

    public static int item_episode = 2131558476;

    public static int item_feed = 2131558477;

    public static int item_hero = 2131558478;

    public static int item_home_hero = 2131558479;

    public static int item_podium = 2131558480;

    public static int item_poster = 2131558481;

    public static int item_rank_row = 2131558482;

    public static int item_row = 2131558483;

    public static int item_tag = 2131558484;

    public static int view_section = 2131558555;
  }

  public static final class menu {
    private menu() {
    }

    public static int bottom_nav = 2131689472;
  }

  public static final class mipmap {
    private mipmap() {
    }

    public static int ic_launcher = 2131755008;

    public static int ic_launcher_foreground = 2131755009;

    public static int ic_launcher_round = 2131755010;
  }

  public static final class string {
    private string() {
    }

    public static int age_gate_text = 2131886107;

    public static int age_gate_title = 2131886108;

    public static int age_no = 2131886109;

    public static int age_ok = 2131886110;

    public static int app_name = 2131886112;

    public static int empty = 2131886131;

    public static int loading = 2131886192;

    public static int login_needed = 2131886193;

    public static int mute_hint = 2131886294;

    public static int nav_home = 2131886295;

    public static int nav_library = 2131886296;

    public static int nav_mine = 2131886297;

    public static int nav_search = 2131886298;

    public static int net_error = 2131886299;
  }

  public static final class style {
    private style() {
    }

    public static int Input_Dark = 2131951938;

    public static int Theme_TalraRio = 2131952205;

    public static int Theme_TalraRio_Player = 2131952206;

    public static int Theme_TalraRio_Splash = 2131952207;

    public static int Txt_Body = 2131952399;

    public static int Txt_Cap = 2131952400;

    public static int Txt_H1 = 2131952401;

    public static int Txt_Section = 2131952402;
  }

  public static final class xml {
    private xml() {
    }

    public static int file_paths = 2132082688;
  }
}
