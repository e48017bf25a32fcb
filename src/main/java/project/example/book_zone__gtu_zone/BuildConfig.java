package project.example.book_zone__gtu_zone;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
