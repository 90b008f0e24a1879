package com.galnonix.flutter.influencer;

public final class BuildConfig {
}
