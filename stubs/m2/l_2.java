// Stand-in for Play services' Result (shrunk m2.l_2): a result with a status, declared for the unused signin.SignInResult copy.
package m2;

import com.google.android.gms.common.api.Status;

public interface l_2 {
    Status c();
}
