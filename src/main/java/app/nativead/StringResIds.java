package app.nativead;

public final class StringResIds {

    /**
     * Each value equals the hex in its field name, for example 0x7f12001b = 2131886107. All
     * entries share the upper half 0x7f12, so only the low 16 bits tell them apart.
     */
    public static int string_7f12001b = 2131886107;
    /**
     * The entries run in ascending value order with gaps. A hex value skipped in the sequence,
     * such as 0x7f12001f, has no field in this class.
     */
    public static int string_7f12001c = 2131886108;
    public static int string_7f12001d = 2131886109;
    public static int string_7f12001e = 2131886110;
    public static int string_7f120020 = 2131886112;
    public static int string_7f120021 = 2131886113;
    public static int string_7f120022 = 2131886114;
    public static int string_7f120023 = 2131886115;
    public static int string_7f120024 = 2131886116;
    public static int string_7f120027 = 2131886119;
    public static int string_7f12002a = 2131886122;
    public static int string_7f12002c = 2131886124;
    public static int string_7f12002d = 2131886125;
    public static int string_7f12002e = 2131886126;
    public static int string_7f12002f = 2131886127;
    public static int string_7f120030 = 2131886128;
    public static int string_7f120033 = 2131886131;
    public static int string_7f120034 = 2131886132;
    public static int string_7f120035 = 2131886133;
    public static int string_7f120036 = 2131886134;
    public static int string_7f120038 = 2131886136;
    public static int string_7f120039 = 2131886137;
    public static int string_7f12003a = 2131886138;
    public static int string_7f12004a = 2131886154;
    public static int string_7f12004b = 2131886155;
    public static int string_7f120064 = 2131886180;
    public static int string_7f120065 = 2131886181;
    public static int string_7f120066 = 2131886182;
    public static int string_7f120067 = 2131886183;
    public static int string_7f120068 = 2131886184;
    public static int string_7f120069 = 2131886185;
    public static int string_7f120072 = 2131886194;
    public static int string_7f120074 = 2131886196;
    public static int string_7f120076 = 2131886198;
    public static int string_7f120077 = 2131886199;
    public static int string_7f120078 = 2131886200;
    public static int string_7f120079 = 2131886201;
    public static int string_7f12007a = 2131886202;
    public static int string_7f12007c = 2131886204;
    public static int string_7f12007d = 2131886205;
    public static int string_7f12007e = 2131886206;
    public static int string_7f12007f = 2131886207;
    public static int string_7f120080 = 2131886208;
    public static int string_7f120082 = 2131886210;
    public static int string_7f120083 = 2131886211;
    public static int string_7f120084 = 2131886212;
    public static int string_7f120085 = 2131886213;
    public static int string_7f120086 = 2131886214;
    public static int string_7f120087 = 2131886215;
    public static int string_7f120088 = 2131886216;
    public static int string_7f12008a = 2131886218;
    public static int string_7f12008b = 2131886219;
    public static int string_7f12008c = 2131886220;
    public static int string_7f12008d = 2131886221;
    public static int string_7f12008f = 2131886223;
    public static int string_7f120090 = 2131886224;
    public static int string_7f120091 = 2131886225;
    public static int string_7f120092 = 2131886226;
    public static int string_7f120093 = 2131886227;
    public static int string_7f120094 = 2131886228;
    public static int string_7f120095 = 2131886229;
    public static int string_7f120098 = 2131886232;
    public static int string_7f120099 = 2131886233;
    public static int string_7f12009a = 2131886234;
    /**
     * The fields are static but not final, so they are not constant expressions. They are read at
     * run time and cannot be used as switch case labels.
     */
    public static int string_7f12009b = 2131886235;
    public static int string_7f12009c = 2131886236;
    public static int string_7f1200a0 = 2131886240;
    public static int string_7f1200a1 = 2131886241;
    public static int string_7f1200a5 = 2131886245;
    public static int string_7f1200a8 = 2131886248;
    public static int string_7f1200a9 = 2131886249;
    public static int string_7f1200aa = 2131886250;
    public static int string_7f1200ac = 2131886252;
    public static int string_7f1200ad = 2131886253;
    public static int string_7f1200ae = 2131886254;
    public static int string_7f1200af = 2131886255;
    public static int string_7f1200b3 = 2131886259;
    public static int string_7f1200b4 = 2131886260;
    public static int string_7f1200b6 = 2131886262;
    public static int string_7f1200b7 = 2131886263;
    public static int string_7f1200b8 = 2131886264;
    public static int string_7f1200b9 = 2131886265;
    public static int string_7f1200ba = 2131886266;
    public static int string_7f1200bb = 2131886267;
    public static int string_7f1200bd = 2131886269;
    public static int string_7f1200be = 2131886270;
    public static int string_7f1200bf = 2131886271;
    public static int string_7f1200c0 = 2131886272;
    public static int string_7f1200c1 = 2131886273;
    public static int string_7f1200c2 = 2131886274;
    public static int string_7f1200c4 = 2131886276;
    public static int string_7f1200da = 2131886298;
    public static int string_7f1200db = 2131886299;
    public static int string_7f1200dc = 2131886300;
    public static int string_7f120106 = 2131886342;
    public static int string_7f120107 = 2131886343;
    public static int string_7f12010c = 2131886348;
    public static int string_7f12010d = 2131886349;
    public static int string_7f120151 = 2131886417;
    public static int string_7f120152 = 2131886418;
    public static int string_7f120153 = 2131886419;
    public static int string_7f120154 = 2131886420;
    public static int string_7f12015c = 2131886428;
    public static int string_7f12015d = 2131886429;
    public static int string_7f12015e = 2131886430;
    public static int string_7f12015f = 2131886431;
    public static int string_7f120169 = 2131886441;
    public static int string_7f12016a = 2131886442;
    public static int string_7f12016b = 2131886443;
    public static int string_7f12016c = 2131886444;
    public static int string_7f12016d = 2131886445;
    public static int string_7f12016e = 2131886446;
    public static int string_7f120174 = 2131886452;
    public static int string_7f120175 = 2131886453;
    public static int string_7f120176 = 2131886454;
    public static int string_7f120177 = 2131886455;
    public static int string_7f12017e = 2131886462;
    public static int string_7f120180 = 2131886464;
    public static int string_7f120183 = 2131886467;
    public static int string_7f120185 = 2131886469;
    public static int string_7f120194 = 2131886484;
    public static int string_7f120195 = 2131886485;
    public static int string_7f120196 = 2131886486;
    public static int string_7f120197 = 2131886487;
    public static int string_7f120198 = 2131886488;
    public static int string_7f120199 = 2131886489;
    public static int string_7f12019a = 2131886490;
    public static int string_7f12019f = 2131886495;
    public static int string_7f1201a0 = 2131886496;
    public static int string_7f1201a1 = 2131886497;
    public static int string_7f1201a2 = 2131886498;
    public static int string_7f1201a3 = 2131886499;
    public static int string_7f1201a5 = 2131886501;
    public static int string_7f1201a9 = 2131886505;
    public static int string_7f1201aa = 2131886506;
    public static int string_7f1201ad = 2131886509;
    public static int string_7f1201b1 = 2131886513;
    public static int string_7f1201b2 = 2131886514;
    public static int string_7f1201b7 = 2131886519;
    public static int string_7f1201b8 = 2131886520;
    public static int string_7f1201bc = 2131886524;
    public static int string_7f1201bf = 2131886527;
    public static int string_7f1201c3 = 2131886531;
    public static int string_7f1201c4 = 2131886532;
    public static int string_7f1201c5 = 2131886533;
    public static int string_7f1201c6 = 2131886534;
    public static int string_7f1201c7 = 2131886535;
    public static int string_7f1201c9 = 2131886537;
    public static int string_7f1201ca = 2131886538;
    public static int string_7f1201cb = 2131886539;
    public static int string_7f1201d2 = 2131886546;
    public static int string_7f1201d3 = 2131886547;
    public static int string_7f1201d6 = 2131886550;
    public static int string_7f1201de = 2131886558;
    public static int string_7f1201df = 2131886559;
    /**
     * This is the highest value here: 0x7f1201e1 = 2131886561. Any new entry should keep its name
     * and value matching in the same way.
     */
    public static int string_7f1201e1 = 2131886561;
}
