package mon.immeuble;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
