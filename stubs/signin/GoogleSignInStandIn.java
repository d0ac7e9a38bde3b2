package signin;

/**
 * Stand-in for Google sign-in.
 */
public class GoogleSignInStandIn extends SignInStandIn {
    public GoogleSignInStandIn() {
        super("google");
    }
}
