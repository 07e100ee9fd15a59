package com.ixrovo.braveheartlow;

public final class R$array {
    public static final int hint=0x7f060000;
}
