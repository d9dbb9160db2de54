package me.dorbevo;

public final class R {
}
