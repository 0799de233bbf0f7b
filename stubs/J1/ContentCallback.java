// Stand-in for AdMob's FullScreenContentCallback (shrunk J1.ContentCallback): a type declared only for the interstitial copy.
package J1;

public abstract class ContentCallback {
}
