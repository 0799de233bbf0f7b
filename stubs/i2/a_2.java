// Stand-in for Play services' ProxyApi (shrunk i2.a_2), declared only for the auth/* library copies.
package i2;

public interface a_2 {
}
