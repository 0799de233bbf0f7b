// Stand-in for AdMob's ResponseInfo (shrunk J1.AdInfo): a type declared only for the interstitial copy.
package J1;

public class AdInfo {
}
