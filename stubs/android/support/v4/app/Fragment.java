/*
 * Stand-in for the support library's Fragment, kept under the obfuscated member names the app
 * uses. It is the framework's Fragment, so activities host it with their FragmentManager; b(), o()
 * and q() are called from the framework callbacks they stand for.
 */
package android.support.v4.app;

public class Fragment extends android.app.Fragment {

    /** The host activity. */
    public final ab h() {
        return (ab) getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        b();
    }

    @Override
    public void onResume() {
        super.onResume();
        o();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        q();
    }

    /** onDestroyView. */
    public void b() {
    }

    /** onResume. */
    public void o() {
    }

    /** onDestroy. */
    public void q() {
    }
}
