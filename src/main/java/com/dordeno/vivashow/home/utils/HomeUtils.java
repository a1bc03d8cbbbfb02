package com.dordeno.vivashow.home.utils;

public final class HomeUtils {
}
