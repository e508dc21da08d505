// Stand-in for Google Sign-In's GoogleSignInClient (play-services-auth): nobody is signed in to it.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInClient {
    public void signOut() {
    }
}
