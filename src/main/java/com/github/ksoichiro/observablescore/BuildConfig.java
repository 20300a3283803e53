package com.github.ksoichiro.observablescore;

public final class BuildConfig {
}
