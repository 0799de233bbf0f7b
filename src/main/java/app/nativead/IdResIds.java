package app.nativead;

public final class IdResIds {

    /**
     * Each value equals the hex in its field name, for example 0x7f090049 = 2131296329. All
     * entries share the upper half 0x7f09, so only the low 16 bits tell them apart.
     */
    public static int id_7f090049 = 2131296329;
    /**
     * The entries run in ascending value order with gaps. A hex value skipped in the sequence,
     * such as 0x7f09004a, has no field in this class.
     */
    public static int id_7f09004b = 2131296331;
    public static int id_7f09004e = 2131296334;
    public static int id_7f09004f = 2131296335;
    public static int id_7f090050 = 2131296336;
    public static int id_7f090051 = 2131296337;
    public static int id_7f090052 = 2131296338;
    public static int id_7f090053 = 2131296339;
    public static int id_7f090054 = 2131296340;
    public static int id_7f090056 = 2131296342;
    public static int id_7f090057 = 2131296343;
    public static int id_7f090058 = 2131296344;
    public static int id_7f09006b = 2131296363;
    public static int id_7f090078 = 2131296376;
    public static int id_7f09007e = 2131296382;
    public static int id_7f09008d = 2131296397;
    public static int id_7f090093 = 2131296403;
    public static int id_7f090094 = 2131296404;
    public static int id_7f090095 = 2131296405;
    public static int id_7f090096 = 2131296406;
    public static int id_7f0900ab = 2131296427;
    public static int id_7f0900ac = 2131296428;
    public static int id_7f0900b9 = 2131296441;
    public static int id_7f0900ba = 2131296442;
    public static int id_7f0900bd = 2131296445;
    public static int id_7f0900be = 2131296446;
    public static int id_7f0900c6 = 2131296454;
    public static int id_7f0900c7 = 2131296455;
    public static int id_7f0900c9 = 2131296457;
    public static int id_7f0900d0 = 2131296464;
    public static int id_7f0900e1 = 2131296481;
    public static int id_7f0900e4 = 2131296484;
    public static int id_7f0900e5 = 2131296485;
    /**
     * The fields are static but not final, so they are not constant expressions. They are read at
     * run time and cannot be used as switch case labels.
     */
    public static int id_7f0900e6 = 2131296486;
    public static int id_7f0900e7 = 2131296487;
    public static int id_7f090101 = 2131296513;
    public static int id_7f090102 = 2131296514;
    public static int id_7f090105 = 2131296517;
    public static int id_7f09010f = 2131296527;
    public static int id_7f090111 = 2131296529;
    public static int id_7f090123 = 2131296547;
    public static int id_7f090128 = 2131296552;
    public static int id_7f090129 = 2131296553;
    public static int id_7f09012a = 2131296554;
    public static int id_7f090136 = 2131296566;
    public static int id_7f090148 = 2131296584;
    public static int id_7f090149 = 2131296585;
    public static int id_7f09014e = 2131296590;
    public static int id_7f09014f = 2131296591;
    public static int id_7f090150 = 2131296592;
    public static int id_7f090155 = 2131296597;
    public static int id_7f090162 = 2131296610;
    public static int id_7f090165 = 2131296613;
    public static int id_7f090166 = 2131296614;
    public static int id_7f090169 = 2131296617;
    public static int id_7f09016e = 2131296622;
    public static int id_7f09017a = 2131296634;
    public static int id_7f09017b = 2131296635;
    public static int id_7f090195 = 2131296661;
    public static int id_7f090196 = 2131296662;
    public static int id_7f090198 = 2131296664;
    public static int id_7f090199 = 2131296665;
    public static int id_7f09019e = 2131296670;
    public static int id_7f0901a8 = 2131296680;
    public static int id_7f0901c1 = 2131296705;
    public static int id_7f0901c2 = 2131296706;
    public static int id_7f0901c3 = 2131296707;
    public static int id_7f0901c4 = 2131296708;
    public static int id_7f0901c5 = 2131296709;
    public static int id_7f0901c6 = 2131296710;
    public static int id_7f0901e0 = 2131296736;
    public static int id_7f0901f9 = 2131296761;
    public static int id_7f0901fa = 2131296762;
    public static int id_7f0901fb = 2131296763;
    public static int id_7f0901fc = 2131296764;
    public static int id_7f090205 = 2131296773;
    public static int id_7f090206 = 2131296774;
    public static int id_7f09020d = 2131296781;
    public static int id_7f09020f = 2131296783;
    public static int id_7f090210 = 2131296784;
    public static int id_7f090211 = 2131296785;
    public static int id_7f090212 = 2131296786;
    public static int id_7f090215 = 2131296789;
    public static int id_7f090216 = 2131296790;
    public static int id_7f090217 = 2131296791;
    public static int id_7f090218 = 2131296792;
    public static int id_7f090219 = 2131296793;
    public static int id_7f09021c = 2131296796;
    public static int id_7f09021d = 2131296797;
    public static int id_7f090224 = 2131296804;
    public static int id_7f090229 = 2131296809;
    public static int id_7f09022d = 2131296813;
    public static int id_7f09022e = 2131296814;
    public static int id_7f090234 = 2131296820;
    public static int id_7f090236 = 2131296822;
    public static int id_7f090246 = 2131296838;
    public static int id_7f090283 = 2131296899;
    public static int id_7f090284 = 2131296900;
    public static int id_7f090287 = 2131296903;
    public static int id_7f090289 = 2131296905;
    public static int id_7f09028d = 2131296909;
    public static int id_7f09028e = 2131296910;
    public static int id_7f0902a1 = 2131296929;
    public static int id_7f0902a3 = 2131296931;
    public static int id_7f0902a8 = 2131296936;
    public static int id_7f0902ad = 2131296941;
    public static int id_7f0902ae = 2131296942;
    public static int id_7f0902b0 = 2131296944;
    public static int id_7f0902b1 = 2131296945;
    public static int id_7f0902b4 = 2131296948;
    public static int id_7f0902b7 = 2131296951;
    public static int id_7f0902bb = 2131296955;
    public static int id_7f0902bf = 2131296959;
    public static int id_7f0902c0 = 2131296960;
    public static int id_7f0902c1 = 2131296961;
    public static int id_7f0902c7 = 2131296967;
    public static int id_7f0902c8 = 2131296968;
    public static int id_7f0902c9 = 2131296969;
    public static int id_7f0902cb = 2131296971;
    public static int id_7f0902ce = 2131296974;
    public static int id_7f0902e3 = 2131296995;
    public static int id_7f0902e9 = 2131297001;
    public static int id_7f0902ec = 2131297004;
    public static int id_7f0902ed = 2131297005;
    public static int id_7f0902ee = 2131297006;
    public static int id_7f0902ef = 2131297007;
    public static int id_7f0902f0 = 2131297008;
    public static int id_7f0902f1 = 2131297009;
    public static int id_7f0902f2 = 2131297010;
    public static int id_7f0902f3 = 2131297011;
    public static int id_7f090302 = 2131297026;
    public static int id_7f090303 = 2131297027;
    public static int id_7f090307 = 2131297031;
    /**
     * This is the highest value here: 0x7f090315 = 2131297045. Any new entry should keep its name
     * and value matching in the same way.
     */
    public static int id_7f090315 = 2131297045;
}
