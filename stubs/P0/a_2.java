// Stand-in for an image-loading library's data-source key (shrunk P0.a_2): a plain type, only named by request.TransitionFactory.
package P0;

public class a_2 {
}
