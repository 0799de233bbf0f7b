// Stand-in for the Google API client's JSON factory (shrunk A3.a_2): nothing is sent as JSON by the local Drive stand-in.
package A3;

public class a_2 {
}
