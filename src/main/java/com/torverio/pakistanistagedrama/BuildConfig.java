package com.torverio.pakistanistagedrama;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
