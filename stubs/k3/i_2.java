// Stand-in for Play Core's logger (shrunk k3.i_2): a tag for log messages (only the unused review.VersionRegistry copy makes one).
package k3;

public class i_2 {
    private final String tag;

    public i_2(String tag) {
        this.tag = tag;
    }
}
