package cn.com.eltazo.iyueping;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
