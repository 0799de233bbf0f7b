// Stand-in for Play services' GoogleSignInApi implementation (shrunk k2.f_2), declared only for auth.AuthApi.
package k2;

public class f_2 implements j2.a_2 {
}
