package signin;

/**
 * Stand-in for Facebook sign-in.
 */
public class FacebookSignInStandIn extends SignInStandIn {
    public FacebookSignInStandIn() {
        super("facebook");
    }
}
