package net.minovik.easynotepad;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
