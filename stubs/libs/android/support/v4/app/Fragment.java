package android.support.v4.app;

/**
 * Stands in for the old support-library Fragment type name. ARouter's arouter-compiler 1.5.2 looks
 * this type up (Consts.FRAGMENT_V4) while it processes any @Route class and fails when it is absent
 * from the class path. Nothing in the app uses it: the app's fragments are androidx ones.
 */
public class Fragment {
}
