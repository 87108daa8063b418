package com.elsatra.parkkur.egame;

public final class R {

    public static final class attr {
    }

    public static final class drawable {
        public static final int a_x = 2130837504;
        public static final int a_x_1 = 2130837505;
        public static final int again = 2130837506;
        public static final int back1 = 2130837507;
        public static final int back2 = 2130837508;
        public static final int bg = 2130837509;
        public static final int buy2000coin = 2130837510;
        public static final int buy4000coin = 2130837511;
        public static final int buy8000coin = 2130837512;
        public static final int buycitie = 2130837513;
        public static final int buyfly = 2130837514;
        public static final int buyhaohualibao = 2130837515;
        public static final int buyshouchong = 2130837516;
        public static final int buysuperbiglibao = 2130837517;
        public static final int citie0 = 2130837518;
        public static final int citie1 = 2130837519;
        public static final int coin1_0 = 2130837520;
        public static final int coin1_1 = 2130837521;
        public static final int coin1_2 = 2130837522;
        public static final int coin1_3 = 2130837523;
        public static final int coin1_4 = 2130837524;
        public static final int coin1_5 = 2130837525;
        public static final int coin2 = 2130837526;
        public static final int coinlan = 2130837527;
        public static final int daoju_1 = 2130837528;
        public static final int daoju_2 = 2130837529;
        public static final int dead = 2130837530;
        public static final int egame_sdk_btn_close_selector = 2130837531;
        public static final int egame_sdk_btn_green_selector = 2130837532;
        public static final int egame_sdk_btn_grey_selector = 2130837533;
        public static final int egame_sdk_egame_logo = 2130837534;
        public static final int egame_sdk_icon_arrow_right = 2130837535;
        public static final int egame_sdk_icon_pay_alipay = 2130837536;
        public static final int egame_sdk_icon_pay_more = 2130837537;
        public static final int egame_sdk_icon_pay_phone = 2130837538;
        public static final int egame_sdk_list_item_selector = 2130837539;
        public static final int egame_sdk_popup_btn_close_normal = 2130837540;
        public static final int egame_sdk_popup_btn_close_pressed = 2130837541;
        public static final int egame_sdk_popup_btn_green_normal = 2130837542;
        public static final int egame_sdk_popup_btn_green_pressed = 2130837543;
        public static final int egame_sdk_popup_btn_grey_normal = 2130837544;
        public static final int egame_sdk_popup_btn_grey_pressed = 2130837545;
        public static final int egame_sdk_popup_dotted_line = 2130837546;
        public static final int egame_sdk_popup_import_box = 2130837547;
        public static final int egame_sdk_popup_loading = 2130837548;
        public static final int egame_sdk_popup_orange_bg = 2130837549;
        public static final int egame_sdk_popup_parting = 2130837550;
        public static final int egame_sdk_popup_title = 2130837551;
        public static final int egame_sdk_popup_white_bg = 2130837552;
        public static final int egame_sdk_pressed = 2130837553;
        public static final int egame_sdk_progress_loading_style = 2130837554;
        public static final int fb1 = 2130837555;
        public static final int fb2 = 2130837556;
        public static final int fly1 = 2130837557;
        public static final int fly2 = 2130837558;
        public static final int fuhuo = 2130837559;
        public static final int gdyx1 = 2130837560;
        public static final int gdyx2 = 2130837561;
        public static final int h1_1 = 2130837562;
        public static final int h1_2 = 2130837563;
        public static final int h1_3 = 2130837564;
        public static final int h2 = 2130837565;
        public static final int h3 = 2130837566;
        public static final int help = 2130837567;
        public static final int help1 = 2130837568;
        public static final int help2 = 2130837569;
        public static final int hill = 2130837570;
        public static final int hscoremenu = 2130837571;
        public static final int ic_launcher = 2130837572;
        public static final int icon = 2130837573;
        public static final int jump = 2130837574;
        public static final int k1 = 2130837575;
        public static final int k11 = 2130837576;
        public static final int k12 = 2130837577;
        public static final int k13 = 2130837578;
        public static final int k14 = 2130837579;
        public static final int k2 = 2130837580;
        public static final int k3 = 2130837581;
        public static final int k4 = 2130837582;
        public static final int light1 = 2130837583;
        public static final int light2 = 2130837584;
        public static final int light3 = 2130837585;
        public static final int light4 = 2130837586;
        public static final int light5 = 2130837587;
        public static final int logo0 = 2130837588;
        public static final int m2 = 2130837589;
        public static final int menu0 = 2130837590;
        public static final int menu1 = 2130837591;
        public static final int no = 2130837592;
        public static final int no1 = 2130837593;
        public static final int num1 = 2130837594;
        public static final int num2 = 2130837595;
        public static final int numcoin = 2130837596;
        public static final int out1 = 2130837597;
        public static final int out2 = 2130837598;
        public static final int overmenu = 2130837599;
        public static final int pause = 2130837600;
        public static final int pause2 = 2130837601;
        public static final int piao1 = 2130837602;
        public static final int piao2 = 2130837603;
        public static final int piao3 = 2130837604;
        public static final int roll = 2130837605;
        public static final int run1 = 2130837606;
        public static final int run2 = 2130837607;
        public static final int run3 = 2130837608;
        public static final int run4 = 2130837609;
        public static final int scoremenu = 2130837610;
        public static final int shop1 = 2130837611;
        public static final int shop2 = 2130837612;
        public static final int shop_0 = 2130837613;
        public static final int shop_00 = 2130837614;
        public static final int shop_1 = 2130837615;
        public static final int shop_2 = 2130837616;
        public static final int shopdi_1 = 2130837617;
        public static final int shopkong = 2130837618;
        public static final int soundclose1 = 2130837619;
        public static final int soundclose2 = 2130837620;
        public static final int soundopen1 = 2130837621;
        public static final int soundopen2 = 2130837622;
        public static final int speedup = 2130837623;
        public static final int start = 2130837624;
        public static final int tanchukuang = 2130837625;
        public static final int title = 2130837626;
        public static final int y0 = 2130837627;
        public static final int y10 = 2130837628;
        public static final int y2 = 2130837629;
        public static final int y20 = 2130837630;
        public static final int y4 = 2130837631;
        public static final int y8 = 2130837632;
        public static final int yes = 2130837633;
        public static final int yes1 = 2130837634;
        public static final int zhuce = 2130837635;
    }

    public static final class id {
        public static final int alipay = 2131099662;
        public static final int alipay_layout = 2131099682;
        public static final int close = 2131099650;
        public static final int confirm = 2131099657;
        public static final int custom_service = 2131099691;
        public static final int fee_info_layout = 2131099651;
        public static final int fee_tip = 2131099656;
        public static final int fee_two_layout = 2131099664;
        public static final int game_name_text = 2131099652;
        public static final int icon_alipay = 2131099683;
        public static final int icon_more = 2131099687;
        public static final int icon_phone = 2131099679;
        public static final int input = 2131099667;
        public static final int line = 2131099690;
        public static final int list_layout = 2131099677;
        public static final int logo = 2131099648;
        public static final int more_layout = 2131099686;
        public static final int morepay = 2131099663;
        public static final int number_cancel = 2131099670;
        public static final int number_layout = 2131099666;
        public static final int number_pay = 2131099669;
        public static final int number_tip = 2131099668;
        public static final int one_cancel = 2131099660;
        public static final int one_confirm = 2131099659;
        public static final int one_confirm_btn_layout = 2131099658;
        public static final int other_pay_layout = 2131099661;
        public static final int progress = 2131099672;
        public static final int progress_layout = 2131099671;
        public static final int progress_tip = 2131099673;
        public static final int result_tip = 2131099675;
        public static final int return_game = 2131099676;
        public static final int sms_layout = 2131099678;
        public static final int text1_alipay = 2131099685;
        public static final int text1_more = 2131099689;
        public static final int text1_phone = 2131099681;
        public static final int text_alipay = 2131099684;
        public static final int text_more = 2131099688;
        public static final int text_phone = 2131099680;
        public static final int tip_layout = 2131099674;
        public static final int title = 2131099649;
        public static final int tools_desc_text = 2131099655;
        public static final int tools_name_text = 2131099653;
        public static final int tools_price_text = 2131099654;
        public static final int two_tip = 2131099665;
    }

    public static final class layout {
        public static final int egame_sdk_fee_layout = 2130903040;
        public static final int main = 2130903041;
    }

    public static final class raw {
        public static final int bg = 2130968576;
        public static final int button = 2130968577;
        public static final int coin1 = 2130968578;
        public static final int coin2 = 2130968579;
        public static final int dead = 2130968580;
        public static final int fly = 2130968581;
        public static final int jump = 2130968582;
        public static final int line = 2130968583;
        public static final int menu = 2130968584;
        public static final int menu0 = 2130968585;
        public static final int menu1 = 2130968586;
        public static final int roll = 2130968587;
        public static final int speedup = 2130968588;
        public static final int start = 2130968589;
    }

    public static final class string {
        public static final int app_name = 2131034114;
        public static final int g_class_name = 2131034112;
        public static final int hello = 2131034113;
    }
}
